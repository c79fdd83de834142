/*
 * Right-seat Lieng avatar with the same views and behaviour as the base class, built from the
 * right layout. The override runs from the base constructor, so the bottom layout is never
 * inflated.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarViewLiengRight extends AvatarViewLieng {
	public AvatarViewLiengRight(Context context) {
		super(context);
	}

	public AvatarViewLiengRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_lieng_right, this, true);
		findId();
		user_god = (ImageView) findViewById(R.id.user_god);
	}
}
