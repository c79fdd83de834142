/*
 * Inflates view_event in the constructor and exposes its title and inner layout. The title text
 * comes from the argument t, and callers can add children to the public inner layout.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

public class EventView extends LinearLayout{
	public TextView title;
	public LinearLayout layout;
	public EventView(Context context,String t) {
		super(context);

		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_event, this, true);
		title = (TextView) findViewById(R.id.title);
		layout= (LinearLayout) findViewById(R.id.layout);
		title.setText(t);
	}


}
