/*
 * PotView variant that inflates my_pot_kq instead of pot_view and draws the pot amount in yellow;
 * its init binds only the pot TextView and sets no coin sizes.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

public class MyPotKetQua extends PotView {

	public MyPotKetQua(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPotKetQua(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		LayoutInflater infalInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infalInflater.inflate(R.layout.my_pot_kq, this, true);

		pot = (TextView) findViewById(R.id.pot);
		pot.setTextColor(Color.YELLOW);
	}

}
