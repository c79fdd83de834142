/*
 * Left-seat Chuong avatar. It inflates the left layout, runs the shared findId and looks up only
 * the 9h badge, so the other three badge fields stay unset.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarViewChuongLeft extends AvatarViewChuong {
	public AvatarViewChuongLeft(Context context) {
		super(context);
	}

	public AvatarViewChuongLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_chuong_left, this, true);
		findId();
		// In setVip only seats 1 and 2 map to this badge.
		user_god_9h = (ImageView) findViewById(R.id.user_god_9h);
	}
}
