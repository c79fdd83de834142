/*
 * Bottom-seat Lieng avatar. Its initLayout repeats the base one, inflating the same bottom layout
 * and finding the same badge, so it behaves like the base class.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarViewLiengBottom extends AvatarViewLieng {
	public AvatarViewLiengBottom(Context context) {
		super(context);
	}

	public AvatarViewLiengBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_lieng_bottom, this, true);
		findId();
		user_god = (ImageView) findViewById(R.id.user_god);
	}
}
