/*
 * Inflates one exchange-rate row and sets its only text to the given string as it is. The row
 * keeps no reference to the text view, so showing a new rate means building a new row.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

/**
 * One row of the exchange-rate list, e.g. "Thẻ 10.000 - 12.000 Koin".
 */
public class TyGiaView extends LinearLayout {

	public TyGiaView(Context context, String t) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_tygia, this, true);
		((TextView) findViewById(R.id.tygia_text)).setText(t);
	}
}
