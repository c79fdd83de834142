/*
 * Row-button callbacks, each given the list position of the row whose button was tapped.
 */
package com.k2.vmg.trachanh.activity.itf;

public interface OnButtonOnItemListener {
	public void onAcceptListener(int position);

	public void onCancelListener(int position);

	public void onFBLoginListener(int position);

	public void onFBLogoutListener(int position);
}
