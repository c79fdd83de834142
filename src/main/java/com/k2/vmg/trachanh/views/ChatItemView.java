/*
 * Builds one chat row: the constructor inflates view_chat_item into this LinearLayout, finds its
 * user and message text views, then fills them through setData, which can be called again to reuse
 * the row.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

// Class is used to create message box view
// Use XML file named view_chat_item.xml
public class ChatItemView extends LinearLayout {

	TextView user;
	TextView message;

	public ChatItemView(Context context, String title, String message) {
		super(context);

		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_chat_item, this, true);
		user = (TextView) findViewById(R.id.user);
		this.message = (TextView) findViewById(R.id.message);

		// Must come after the findViewById lookups, since setData writes into those fields.
		setData(title, message);
	}

	public void setData(String title, String message) {
		user.setText(title);
		this.message.setText(message);
	}

}
