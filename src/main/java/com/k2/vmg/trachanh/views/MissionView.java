/*
 * Displays one Mission in view_mission: the constructor inflates the layout, forces white text on
 * all three TextViews and fills them once from the given mission, with no later update method.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.object.Mission;

public class MissionView extends LinearLayout {
	public TextView name;
	public TextView description;
	public TextView status;
	
	public MissionView(Context context, Mission mission) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_mission, this, true);

		name = (TextView) findViewById(R.id.name);
		name.setTextColor(Color.WHITE);
		name.setText(mission.name);
		description = (TextView) findViewById(R.id.description);
		description.setTextColor(Color.WHITE);
		// Description and status get a " -" prefix, so a description "abc" reads " -abc".
		description.setText(" -" + mission.description);
		status = (TextView) findViewById(R.id.status);
		status.setTextColor(Color.WHITE);
		status.setText(" -" + mission.status);
		
	}
	
}
