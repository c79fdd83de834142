/*
 * Pot display for an amount. init inflates pot_view and binds the amount text, chip image and coin
 * container. addCoin shows the chip and formatted amount, clearCoin hides both, and removeAPart
 * drops one child of coinpot per call. Subclasses replace init to swap the layout; since it runs
 * from this constructor, any fields a subclass declares are still unset when its init runs.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;

public class PotView extends LinearLayout {

	public TextView pot;
	public ImageView chip;
	public RelativeLayout coinpot;
	int w, h, margin;
	/**
	 * Read during field initialization, after super() has attached resources, so init can already
	 * use it.
	 */
	public final float density = getResources().getDisplayMetrics().density;
	int numberCoin = 0;
	Context context;
	/**
	 * Last amount given to addCoin(long) or removeAPart; clearCoin sets it back to 0.
	 */
	public long money = 0;

	public PotView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public PotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	protected void init() {
		LayoutInflater infalInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infalInflater.inflate(R.layout.pot_view, this, true);

		pot = (TextView) findViewById(R.id.pot);
		coinpot = (RelativeLayout) findViewById(R.id.coinpot);
		chip = (ImageView) findViewById(R.id.my_chip);

                w =  (int) (density * 20);
                h =  (int) (density * 20);

		margin = (int) (2 * density);
		numberCoin = 0;
	}
	
	/**
	 * typecoin is not read, and unlike addCoin(long) this overload leaves money unchanged.
	 */
	public void addCoin(long coin, long typecoin){
		chip.setVisibility(View.VISIBLE);
		pot.setVisibility(View.VISIBLE);
		pot.setText(Util.formatCurrency(coin , false));
	}

	public void addCoin(long coin) {
		money = coin;
		chip.setVisibility(View.VISIBLE);
		pot.setVisibility(View.VISIBLE);
		pot.setText(Util.formatCurrency(coin, false));
	}

	public void clearCoin() {
		money = 0;
		pot.setText("");
		pot.setVisibility(View.INVISIBLE);
		chip.setVisibility(View.INVISIBLE);
	}

	public void removeAPart(int coin) {
		money = coin;
		int c = coinpot.getChildCount();
		// Zero or less clears every child, while a positive amount removes only the last one: 3
		// children and removeAPart(500) leave 2.
		if (coin <= 0) {
			coinpot.removeAllViews();
		} else {
			if (c > 0)
				coinpot.removeViewAt(c - 1);
		}
		pot.setText(Util.formatCurrency2(coin, false));
	}
}
