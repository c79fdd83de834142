/*
 * A seat panel that inflates view_avatar_poker_bottom instead of the base layout, then binds
 * children through the inherited findId.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarPokerViewBottom extends AvatarPokerView {

	public AvatarPokerViewBottom(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AvatarPokerViewBottom(Context context) {
		super(context);

	}

	/**
	 * Runs from the base constructor and replaces the base layout choice.
	 */
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_poker_bottom, this, true);
		findId();
	}
}
