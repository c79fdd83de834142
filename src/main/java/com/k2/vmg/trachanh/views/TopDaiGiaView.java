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
 * Row of the richest-players ranking (and of the per-game level ranking): rank, name, balance and VIP badge. The adapter sets the avatar, the online mark and the badge.
 */
public class TopDaiGiaView extends LinearLayout {
	public ImageView avatar, onOff, star;
	public RelativeLayout layout_ava;

	public TopDaiGiaView(Context context, User user, int rank) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_top_user, this, true);
		avatar = (ImageView) findViewById(R.id.avatar);
		onOff = (ImageView) findViewById(R.id.onOff);
		star = (ImageView) findViewById(R.id.star);
		layout_ava = (RelativeLayout) findViewById(R.id.layout_ava);
		((TextView) findViewById(R.id.top_rank)).setText(String.valueOf(rank));
		((TextView) findViewById(R.id.top_name)).setText(user.screen_name != null && !user.screen_name.equals("") ? user.screen_name : user.getUsername());
		((TextView) findViewById(R.id.top_money)).setText(Util.formatCurrency(user.getBalance()) + " Koin");
	}
}
