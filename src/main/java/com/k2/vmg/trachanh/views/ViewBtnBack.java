package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import ixmerio.beme.tienlenmiennam.R;

/**
 * Top-left buttons of a table: back (opens the left menu) and history (bau cua only, hidden
 * until the game shows it).
 */
public class ViewBtnBack extends LinearLayout {
	public Button btnBack, btn_History;

	public ViewBtnBack(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_btn_back, this, true);
		btnBack = (Button) findViewById(R.id.btnBack);
		btn_History = (Button) findViewById(R.id.btn_History);
	}
}
