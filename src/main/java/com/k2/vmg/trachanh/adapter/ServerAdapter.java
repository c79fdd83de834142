/*
 * Turns the server list held in myArray into text rows for the chooser, reusing a recycled
 * TextView when one is passed in.
 */
package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.k2.vmg.trachanh.data.ServerInfor;

import java.util.Vector;

/**
 * Rows of the server chooser (dialog_chose_server): the server's name, marked when it is full.
 */
public class ServerAdapter extends BaseAdapter {
	Context context;
	public Vector<ServerInfor> myArray = new Vector<ServerInfor>();

	public ServerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return myArray == null ? 0 : myArray.size();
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
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Padding is given in dp: on a density-2 screen, 16 and 12 become 32 px and 24 px.
		float d = context.getResources().getDisplayMetrics().density;
		tv.setPadding((int) (16 * d), (int) (12 * d), (int) (16 * d), (int) (12 * d));
		// With one argument, the size is in sp.
		tv.setTextSize(18);
		ServerInfor s = myArray.get(position);
		// Both branches set the text colour, because a recycled view may still carry the other
		// one; every status other than -1 is shown in white.
		if (s.status == -1) {
			tv.setText(s.name + " (đầy)");
			tv.setTextColor(Color.GRAY);
		} else {
			tv.setText(s.name);
			tv.setTextColor(Color.WHITE);
		}
		return tv;
	}
}
