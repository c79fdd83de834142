/*
 * Inflates one chip entry and exposes its image and amount text. Both constructors run the same
 * init, so the view works when built in code and when inflated from XML. It has no selected state
 * of its own: the caller swaps img_koin's image to mark the choice.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

/**
 * One chip size to bet with: the chip image (its "_hv" image when chosen) and its amount.
 */
public class View_Coin_Pot extends LinearLayout {
	public ImageView img_koin;
	public TextView txt_koin;

	public View_Coin_Pot(Context context) {
		super(context);
		init();
	}

	public View_Coin_Pot(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_coin_pot, this, true);
		img_koin = (ImageView) findViewById(R.id.img_koin);
		txt_koin = (TextView) findViewById(R.id.txt_koin);
	}
}
