/*
 * Feeds a chat list from myArray, a public list that callers fill directly. Changes show only
 * after notifyDataSetChanged is called.
 */
package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.views.ChatItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat log of a table: one ChatItemView (sender, text) per message in myArray.
 */
public class ChatAdapter extends BaseAdapter {
	Context context;
	public List<ChatMessage> myArray = new ArrayList<ChatMessage>();

	public ChatAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return myArray.size();
	}

	@Override
	public Object getItem(int position) {
		return myArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage msg = myArray.get(position);
		// A recycled ChatItemView is refilled rather than rebuilt; any other convertView,
		// including null, leads to a new one.
		if (convertView instanceof ChatItemView) {
			((ChatItemView) convertView).setData(msg.username, msg.message);
			return convertView;
		}
		return new ChatItemView(context, msg.username, msg.message);
	}
}
