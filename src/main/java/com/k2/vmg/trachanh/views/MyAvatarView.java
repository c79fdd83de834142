/*
 * Variant of AvatarView that overrides the initLayout hook to inflate view_my_avatar and bind the
 * inherited fields to its views; both constructors only pass through to AvatarView.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;

public class MyAvatarView extends AvatarView {
	
	public MyAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyAvatarView(Context context) {
		super(context);
	}
	
	@Override
	protected void initLayout() {
		LayoutInflater infalInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infalInflater.inflate(R.layout.view_my_avatar,
				this, true);
		
		username = (TextView) findViewById(R.id.username);
		
		crown = (ImageView) findViewById(R.id.crown);
		user_god_6h = (ImageView) findViewById(R.id.user_god_6h);
		
		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		time = (TimeLeftCircle) findViewById(R.id.time);
		
		money = (TextView) findViewById(R.id.money);
		
		// Target size of the real avatar image: 74.33 by 75 dp, converted to pixels by
		// Util.convertDpToPixel and truncated by the int cast.
		wRealAva = (int) Util.convertDpToPixel(74.33f, getContext());
		hRealAva = (int) Util.convertDpToPixel(75.00f, getContext());
	}
	
}
