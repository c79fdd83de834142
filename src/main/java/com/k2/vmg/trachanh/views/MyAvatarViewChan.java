/*
 * Variant of AvatarViewChan whose initLayout override inflates view_my_avatar_chan and binds the
 * inherited fields, including the avatar container and img_bao, to views in that layout.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;

public class MyAvatarViewChan extends AvatarViewChan {
	

	public MyAvatarViewChan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAvatarViewChan(Context context) {
		super(context);
	}

	@Override
	protected void initLayout() {
		LayoutInflater infalInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infalInflater.inflate(R.layout.view_my_avatar_chan,
				this, true);
		// Every id looked up here must exist in view_my_avatar_chan, or findViewById returns null
		// and the field stays null.
		avatar = (RelativeLayout) findViewById(R.id.avatar);
		username = (TextView) findViewById(R.id.username);

		crown = (ImageView) findViewById(R.id.crown);
		user_god_6h = (ImageView) findViewById(R.id.user_god_6h);

		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		
		img_bao = (ImageView)findViewById(R.id.img_bao);

		time = (TimeLeftCircle) findViewById(R.id.time);

		money = (TextView) findViewById(R.id.money);
		
		// Same 74.33 by 75 dp avatar size as MyAvatarView, converted to whole pixels.
		wRealAva = (int) Util.convertDpToPixel(74.33f, getContext());
		hRealAva = (int) Util.convertDpToPixel(75.00f, getContext());
	}

}
