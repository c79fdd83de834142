/*
 * Inflates the chip layout as its own children in the constructor, so every instance carries a
 * fresh copy of those views with no further setup.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import ixmerio.beme.tienlenmiennam.R;

public class ChipFlying extends LinearLayout{
	public ChipFlying(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.chip, this, true);
	}
}
