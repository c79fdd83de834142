/*
 * One row for a friend. The constructor only inflates view_friend and looks up its views. setData
 * then fills the name, the layout tag and the online icon from a User, so a row shows the layout's
 * defaults until setData runs.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.data.User;

public class FriendView extends LinearLayout{
	public LinearLayout layout;
	public RelativeLayout layout_avatar;
	public TextView username;
	public ImageView avatar,online, star;
	public RelativeLayout friendview;
	public FriendView(Context context,User user) {
		super(context);

		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_friend, this, true);
		layout = (LinearLayout) findViewById(R.id.layout); 
		layout_avatar = (RelativeLayout) findViewById(R.id.layout_avatar);
		friendview = (RelativeLayout) findViewById(R.id.table);
		username = (TextView) findViewById(R.id.player_name);
		online = (ImageView) findViewById(R.id.online);
		star = (ImageView) findViewById(R.id.star);
		avatar = (ImageView) findViewById(R.id.avatar);
	}
	
	public void setData(User user){
		// Tagging the layout with the username lets code that holds the view read back which user
		// it stands for.
		layout.setTag(user.getUsername());
		// A null or empty screen name falls back to the username; for example, screen_name "" with
		// username "abc" shows "abc".
		username.setText( user.screen_name !=null && !user.screen_name.equals("") ? user.screen_name : user.getUsername());
		if(user.isOnline())
			online.setImageResource(R.drawable.online);
		else online.setImageResource(R.drawable.offline);
	}
}
