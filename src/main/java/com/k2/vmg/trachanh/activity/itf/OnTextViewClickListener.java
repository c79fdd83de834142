/*
 * Callback that receives the list position of a tapped text item.
 */
package com.k2.vmg.trachanh.activity.itf;

public interface OnTextViewClickListener {
	public void onTextViewClickListener(int position);
}
