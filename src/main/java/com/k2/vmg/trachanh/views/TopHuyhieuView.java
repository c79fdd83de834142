/*
 * Inflates one VIP ranking row and fills in the rank, name and balance from the given user
 * straight away. The avatar, online mark, star images and avatar container stay public for the
 * adapter. The name falls back to the username when screen_name is null or empty, and the balance
 * goes through Util.formatCurrency with " Koin" after it.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.data.User;

/**
 * Row of the VIP ranking: rank, name, balance and five stars. The adapter fills one star per VIP
 * level and sets the avatar and the online mark.
 */
public class TopHuyhieuView extends LinearLayout {
	public ImageView avatar, onOff;
	public ImageView star1, star2, star3, star4, star5;
	public RelativeLayout layout_ava;

	/**
	 * user must not be null, because its fields are read at once; rank is shown exactly as given.
	 */
	public TopHuyhieuView(Context context, User user, int rank) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_top_huyhieu, this, true);
		avatar = (ImageView) findViewById(R.id.avatar);
		onOff = (ImageView) findViewById(R.id.onOff);
		layout_ava = (RelativeLayout) findViewById(R.id.layout_ava);
		star1 = (ImageView) findViewById(R.id.star1);
		star2 = (ImageView) findViewById(R.id.star2);
		star3 = (ImageView) findViewById(R.id.star3);
		star4 = (ImageView) findViewById(R.id.star4);
		star5 = (ImageView) findViewById(R.id.star5);
		((TextView) findViewById(R.id.top_rank)).setText(String.valueOf(rank));
		((TextView) findViewById(R.id.top_name)).setText(user.screen_name != null && !user.screen_name.equals("") ? user.screen_name : user.getUsername());
		((TextView) findViewById(R.id.top_money)).setText(Util.formatCurrency(user.getBalance()) + " Koin");
	}
}
