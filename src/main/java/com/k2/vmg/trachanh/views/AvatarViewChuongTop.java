/*
 * Top-seat Chuong avatar. It inflates the top layout, runs the shared findId and looks up only the
 * 12h badge, so the other three badge fields stay unset.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarViewChuongTop extends AvatarViewChuong {
	public AvatarViewChuongTop(Context context) {
		super(context);
	}

	public AvatarViewChuongTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_chuong_top, this, true);
		findId();
		// In setVip only seats 3 to 6 map to this badge.
		user_god_12h = (ImageView) findViewById(R.id.user_god_12h);
	}
}
