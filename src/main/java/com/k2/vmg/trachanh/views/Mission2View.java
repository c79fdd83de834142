/*
 * Shows one Mission2 entry. The constructor inflates view_mission2 into this LinearLayout and
 * caches its child views in public fields. setData then writes the title and message and sets the
 * visibility of those views from the entry's id, status and statusLoginFb. Content appears only
 * after setData is called. The three switches in setData are independent, so each field drives its
 * own group of views.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.object.Mission2;

public class Mission2View extends LinearLayout {
	public LinearLayout layout;
	public LinearLayout layout_avatar;
	public LinearLayout layout_avatar1;
	public LinearLayout layout_avatar2;
	
	public CheckBox checkbox;
	public Button accept;
	public TextView tv_action;
	public TextView tv_name1;
	public TextView username;
	public TextView desc;
	public TextView noti;
	public ImageView avatar;
	public Button btn_loginfb;
	public Button btn_logoutfb;
	public Button btn_liked;
	
	public Mission2View(Context context, Mission2 request) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_mission2, this, true);

		layout = (LinearLayout) findViewById(R.id.layout);
		layout_avatar = (LinearLayout) findViewById(R.id.layout_ava);
		layout_avatar1 = (LinearLayout) findViewById(R.id.layout_ava1);
		layout_avatar2 = (LinearLayout) findViewById(R.id.layout_ava2);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		accept = (Button) findViewById(R.id.accept);
		tv_action = (TextView) findViewById(R.id.tv_action);
		tv_name1 = (TextView) findViewById(R.id.name1);
		username = (TextView) findViewById(R.id.name);
		desc = (TextView) findViewById(R.id.desc);
		noti = (TextView) findViewById(R.id.num_noti);
		avatar = (ImageView) findViewById(R.id.avatar);
		btn_loginfb = (Button) findViewById(R.id.btn_loginfb);
		btn_logoutfb = (Button) findViewById(R.id.btn_logoutfb);
		btn_liked = (Button) findViewById(R.id.btn_liked);
		
		
	}
	
	/**
	 * Visibility is never reset at the start, so any view a switch does not touch keeps what the
	 * layout or an earlier setData call gave it. For example, only ids 3 and 6 change the avatar
	 * layouts.
	 */
	public void setData(Mission2 request){
		username.setText(request.title);
		desc.setText(request.msg);
		tv_name1.setText(request.title);
		switch (request.id) {
		case 3:
			layout_avatar2.setVisibility(View.GONE);
			layout_avatar1.setVisibility(View.VISIBLE);
			break;
		case 6:
			layout_avatar2.setVisibility(View.GONE);
			layout_avatar1.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// Status 0 offers the accept button with an optional count badge, status 1 swaps the
		// button for tv_action, and status 2 hides all three; any other status leaves them
		// unchanged.
		switch (request.status) {
		case 0:
			accept.setVisibility(View.VISIBLE);
			tv_action.setVisibility(View.GONE);
			System.out.println("--------------- number noti="+request.noti);
			// The badge appears only for a positive count: noti 3 shows "3", while 0 or a negative
			// count removes it from the layout with GONE.
			if(request.noti > 0){
				noti.setVisibility(View.VISIBLE);
				noti.setText(""+request.noti);
			}else{
				noti.setVisibility(View.GONE);
			}
			break;
		case 1:
			noti.setVisibility(View.GONE);
			accept.setVisibility(View.GONE);
			tv_action.setVisibility(View.VISIBLE);
			// Id 7 shows btn_liked in place of tv_action; setData only ever makes btn_liked
			// visible and never hides it.
			switch (request.id) {
			case 7:
				tv_action.setVisibility(View.GONE);
				btn_liked.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			break;
		case 2:
			noti.setVisibility(View.GONE);
			accept.setVisibility(View.GONE);
			tv_action.setVisibility(View.GONE);
			switch (request.id) {
			case 7:
				tv_action.setVisibility(View.GONE);
				btn_liked.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
		
		// Values other than 0, 1 and 2 leave both Facebook buttons as they were.
		switch (request.statusLoginFb) {
		case 0: //no fb button
			btn_loginfb.setVisibility(View.GONE);
			btn_logoutfb.setVisibility(View.GONE);
			break;
		case 1: //login fb
			btn_loginfb.setVisibility(View.VISIBLE);
			btn_logoutfb.setVisibility(View.GONE);
			break;
		case 2: //logout fb
			btn_loginfb.setVisibility(View.GONE);
			btn_logoutfb.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
	}
	
}
