/*
 * PotView variant that inflates my_pot_view and uses smaller chip metrics than the base. Its
 * addCoin switches number format by amount. This init replaces the base one and runs from the
 * PotView constructor.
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

public class MyPotView extends PotView {

	public MyPotView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPotView(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		LayoutInflater infalInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infalInflater.inflate(R.layout.my_pot_view, this, true);

		pot = (TextView) findViewById(R.id.pot);
		coinpot = (RelativeLayout) findViewById(R.id.coinpot);
		chip = (ImageView) findViewById(R.id.my_chip);

		// 18 dp chip size and 1.5 dp margin in pixels: at density 2.0 that gives w = h = 36 and
		// margin 3.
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
		// Below 10000 the amount goes through formatCurrency, and from 10000 up through
		// formatCurrency2, so 9999 and 10000 take different paths.
		if(coin < 10000)
			pot.setText(Util.formatCurrency(coin));
		else
			pot.setText(Util.formatCurrency2(coin, false));
	}
}
