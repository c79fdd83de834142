/*
 * Text-only pot display, separate from PotView: it inflates pot_view_new, shows the amount in
 * yellow and has no chip, so addCoin and clearCoin only change the pot TextView and keep no amount
 * field.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;

public class PotViewNew extends LinearLayout {

	public TextView pot;
	public RelativeLayout coinpot;
	int w, h, margin;
	/**
	 * Initialized before the constructor body, so init can compute pixel sizes from it.
	 */
	public final float density = getResources().getDisplayMetrics().density;
	int numberCoin = 0;
	Context context;

	public PotViewNew(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public PotViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	protected void init() {
		LayoutInflater infalInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infalInflater.inflate(R.layout.pot_view_new, this, true);

		pot = (TextView) findViewById(R.id.pot);
		pot.setTextColor(Color.YELLOW);

                w =  (int) (density * 20);
                h =  (int) (density * 20);
                margin = (int) (2 * density);
		numberCoin = 0;
	}

	/**
	 * typecoin is not read, so both overloads show the same formatted text.
	 */
	public void addCoin(long coin, long typecoin) {
	    pot.setVisibility(View.VISIBLE);
	    pot.setText(Util.formatCurrency(coin, false));
	}

	public void addCoin(long coin) {
	    pot.setVisibility(View.VISIBLE);
	    pot.setText(Util.formatCurrency(coin, false));
	}

	public void clearCoin() {
		pot.setText("");
		// INVISIBLE keeps the pot's space in the layout, so neighbouring views do not move when it
		// clears.
		pot.setVisibility(View.INVISIBLE);
	}

	public void removeAPart(long coin) {
		int c = coinpot.getChildCount();
		if (coin <= 0) {
			coinpot.removeAllViews();
		} else {
			if (c > 0)
				coinpot.removeViewAt(c - 1);
		}
		pot.setText(Util.formatCurrency(coin, false));
	}
}
