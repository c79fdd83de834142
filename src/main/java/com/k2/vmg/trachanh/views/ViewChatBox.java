/*
 * Inflates the chat and top-up button pair and exposes both buttons as public fields. The view
 * sets no listeners itself, so the table screen must attach them after construction.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import ixmerio.beme.tienlenmiennam.R;

/**
 * Top-right buttons of a table: chat and top-up.
 */
public class ViewChatBox extends LinearLayout {
	public Button btnChat, btnCharge;

	public ViewChatBox(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_chat_box, this, true);
		btnChat = (Button) findViewById(R.id.btnChat);
		btnCharge = (Button) findViewById(R.id.btnCharge);
	}
}
