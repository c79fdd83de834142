package com.k2.vmg.trachanh.views;

import android.content.Context;

/**
 * Table message banner: the same sliding, scrolling banner as NotificationView.
 */
public class MessageView extends NotificationView {

	public MessageView(Context context) {
		super(context);
	}
}
