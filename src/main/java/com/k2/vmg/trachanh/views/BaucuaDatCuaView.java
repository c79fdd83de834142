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
 * One bau cua betting door: the animal picture (layout's background), a blinking overlay when it
 * wins, the local player's stake and the table total on it.
 */
public class BaucuaDatCuaView extends RelativeLayout {
	public RelativeLayout layout;
	public View layout_win;
	public TextView txt_koinme, txt_kointotal;

	public BaucuaDatCuaView(Context context) {
		super(context);
		init();
	}

	public BaucuaDatCuaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_baucua_datcua, this, true);
		layout = (RelativeLayout) findViewById(R.id.layout);
		layout_win = findViewById(R.id.layout_win);
		txt_koinme = (TextView) findViewById(R.id.txt_koinme);
		txt_kointotal = (TextView) findViewById(R.id.txt_kointotal);
	}
}
