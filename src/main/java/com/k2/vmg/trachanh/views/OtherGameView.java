/*
 * Shows one OtherGame entry. The constructor inflates view_other_game, caches its views and hides
 * the count badge. setData sets the title and message, and chooses the accept button's label and
 * enabled state and the visibility of the completion marks from status and installed.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.object.OtherGame;

public class OtherGameView extends LinearLayout {
	public LinearLayout layout;
	public RelativeLayout layout_avatar;
	
	public CheckBox checkbox;
	public Button accept;
	public TextView complete;
	public TextView username;
	public TextView desc;
	public TextView noti;
	public ImageView avatar;
	public ImageView isInstall;
	
	public OtherGameView(Context context, OtherGame request) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_other_game, this, true);

		layout = (LinearLayout) findViewById(R.id.layout);
		layout_avatar = (RelativeLayout) findViewById(R.id.layout_ava);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		accept = (Button) findViewById(R.id.accept);
		complete = (TextView) findViewById(R.id.tv_action);
		username = (TextView) findViewById(R.id.name);
		desc = (TextView) findViewById(R.id.desc);
		noti = (TextView) findViewById(R.id.num_noti);
		
		noti.setVisibility(View.GONE);
		
		avatar = (ImageView) findViewById(R.id.avatar);
		isInstall = (ImageView) findViewById(R.id.isInstall);
	}
	
	/**
	 * Status 1 takes precedence over installed; for any other status, installed picks between the
	 * two button labels.
	 */
	public void setData(OtherGame request){
		username.setText(request.title);
		if(request.status == 1){
			// INVISIBLE rather than GONE keeps the button's space, so the row layout does not
			// shift between states.
			accept.setVisibility(View.INVISIBLE);
			accept.setText("Đã cài đặt");
			accept.setEnabled(false);
			
			complete.setVisibility(View.VISIBLE);
			isInstall.setVisibility(View.VISIBLE);
		}else {
			accept.setVisibility(View.VISIBLE);
			// When installed is true only the label changes; the enabled state and the visibility
			// of complete and isInstall keep their earlier values.
			if(request.installed ){
				accept.setText("Nhận");
			}else {
				accept.setText("Cài đặt");
				accept.setEnabled(true);
				
				complete.setVisibility(View.INVISIBLE);
				isInstall.setVisibility(View.INVISIBLE);
			}
			
		} 
		desc.setText(request.msg);
	}
	
}
