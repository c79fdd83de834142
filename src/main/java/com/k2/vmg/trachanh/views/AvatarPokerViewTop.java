/*
 * A seat panel that inflates view_avatar_poker_top from its initLayout override, then binds
 * children through the inherited findId.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarPokerViewTop extends AvatarPokerView {

	public AvatarPokerViewTop(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AvatarPokerViewTop(Context context) {
		super(context);

	}

	/**
	 * Called during base construction, before this subclass's constructor body runs.
	 */
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_poker_top, this, true);
		findId();
	}
}
