/*
 * Right-seat Chuong avatar. It inflates the right layout, runs the shared findId and looks up only
 * the 3h badge, so the other three badge fields stay unset.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarViewChuongRight extends AvatarViewChuong {
	public AvatarViewChuongRight(Context context) {
		super(context);
	}

	public AvatarViewChuongRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_chuong_right, this, true);
		findId();
		// In setVip only seats 7 and 8 map to this badge.
		user_god_3h = (ImageView) findViewById(R.id.user_god_3h);
	}
}
