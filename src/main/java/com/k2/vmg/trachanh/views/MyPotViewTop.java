/*
 * PotView variant for my_pot_view_top, the same as MyPotView except for the inflated layout: init
 * sets 18 dp chip metrics and addCoin uses a size-dependent formatter.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;

public class MyPotViewTop extends PotView {

	public MyPotViewTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPotViewTop(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		LayoutInflater infalInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infalInflater.inflate(R.layout.my_pot_view_top, this, true);

		pot = (TextView) findViewById(R.id.pot);
		coinpot = (RelativeLayout) findViewById(R.id.coinpot);
		chip = (ImageView) findViewById(R.id.my_chip);

		// Pixel sizes come from density with truncation: at density 3.0 the chip is 54 px square
		// and the margin is (int) 4.5 = 4 px.
		w =  (int) (density * 18);
		h =  (int) (density * 18);

		margin = (int) (1.5 * density);
		numberCoin = 0;
	}
	
		
	@Override
	public void addCoin(long coin){
		money = coin;
		chip.setVisibility(View.VISIBLE);
		pot.setVisibility(View.VISIBLE);
		// The 10000 threshold is strict, so 10000 itself is formatted by formatCurrency2.
		if(coin < 10000)
			pot.setText(Util.formatCurrency(coin));
		else
			pot.setText(Util.formatCurrency2(coin, false));
	}
}
