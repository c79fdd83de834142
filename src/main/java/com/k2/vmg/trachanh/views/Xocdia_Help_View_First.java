/*
 * Inflates the first-visit help overlay and exposes two views, help and layout_help. It attaches
 * no listeners itself, so opening the full help and closing the overlay both depend on the caller
 * wiring clicks on these views.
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

/**
 * First-visit overlay of the bau cua table: help opens the full help, a tap elsewhere closes it.
 */
public class Xocdia_Help_View_First extends RelativeLayout {
	public View help;
	public View layout_help;

	public Xocdia_Help_View_First(Context context) {
		super(context);
		init();
	}

	public Xocdia_Help_View_First(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_xocdia_help_first, this, true);
		help = findViewById(R.id.help);
		layout_help = findViewById(R.id.layout_help);
	}
}
