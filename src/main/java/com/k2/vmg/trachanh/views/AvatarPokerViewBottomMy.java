/*
 * A seat panel that inflates view_avatar_poker_bottom_my and then changes how the main cards row
 * is spread after the inherited binding.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ixmerio.beme.tienlenmiennam.R;

public class AvatarPokerViewBottomMy extends AvatarPokerView {

	public AvatarPokerViewBottomMy(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AvatarPokerViewBottomMy(Context context) {
		super(context);

	}

	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_poker_bottom_my, this, true);
		findId();
		// Runs after findId, so it replaces the setOffsetAbout1per2 setting findId gave cards with
		// the offset the back-card rows use.
		cards.setOffsetAbout4per5(true);
	}
}
