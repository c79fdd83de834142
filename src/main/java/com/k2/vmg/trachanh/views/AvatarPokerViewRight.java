/*
 * A seat panel whose initLayout inflates view_avatar_poker_right, matching the base
 * initRightLayout, so either constructor gives the right-side seat.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarPokerViewRight extends AvatarPokerView {

	public AvatarPokerViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AvatarPokerViewRight(Context context) {
		super(context);

	}

	/**
	 * Runs from the base constructor in place of the base left layout.
	 */
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_poker_right, this, true);
		findId();
	}
}
