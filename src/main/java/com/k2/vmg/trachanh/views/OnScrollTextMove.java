/*
 * Callback through which NotificationView receives a count from its ScrollTextView.
 */
package com.k2.vmg.trachanh.views;

public interface OnScrollTextMove {
	public void onScrollTextMoveCount(int count);
}
