/*
 * Poker version of ViewTableInfo: the same two public text fields, looked up in the poker layout
 * and left empty here for the table screen to fill.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

/**
 * Table name and stake line of a poker table.
 */
public class ViewTableInfoPoker extends RelativeLayout {
	public TextView tableDeposit, tableName;

	public ViewTableInfoPoker(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_table_info_poker, this, true);
		tableDeposit = (TextView) findViewById(R.id.tableDeposit);
		tableName = (TextView) findViewById(R.id.tableName);
	}
}
