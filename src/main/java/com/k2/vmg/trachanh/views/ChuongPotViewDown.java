/*
 * Lower variant of the board panel: init inflates view_chuong_board_xu_down into this view and
 * then runs the inherited findId, so that layout must use the ids findId expects.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ixmerio.beme.tienlenmiennam.R;

public class ChuongPotViewDown extends ChuongPotView{
	public ChuongPotViewDown(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ChuongPotViewDown(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_chuong_board_xu_down, this, true);
		findId();
	}

}
