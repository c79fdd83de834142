/*
 * Inflates the die layout into this LinearLayout and keeps its face image in img_chanle.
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
 * One die on the plate; img_chanle shows its face.
 */
public class BauCuaViView extends LinearLayout {
	public ImageView img_chanle;

	public BauCuaViView(Context context) {
		super(context);
		init();
	}

	public BauCuaViView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Shared by both constructors, so img_chanle is set whether the view is made in code or from
	 * XML; inflate attaches the layout's views as children of this view.
	 */
	private void init() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_baucua_vi, this, true);
		img_chanle = (ImageView) findViewById(R.id.img_chanle);
	}
}
