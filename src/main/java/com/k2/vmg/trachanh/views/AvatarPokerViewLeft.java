/*
 * A seat panel whose initLayout inflates view_avatar_poker_left, the same layout the base
 * initLayout uses, and then binds children through findId.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarPokerViewLeft extends AvatarPokerView {

	public AvatarPokerViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AvatarPokerViewLeft(Context context) {
		super(context);

	}

	/**
	 * Called from the base constructor, then findId binds the left-seat children.
	 */
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_poker_left, this, true);
		findId();
	}
}
