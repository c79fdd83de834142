/*
 * Same as the lower variant except that init inflates view_chuong_board_xu_up; findId then fills
 * the inherited fields, so that layout needs the same ids.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import ixmerio.beme.tienlenmiennam.R;

public class ChuongPotViewUp extends ChuongPotView{
	public ChuongPotViewUp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ChuongPotViewUp(Context context) {
		super(context);
	}

	@Override
	protected void init() {

		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_chuong_board_xu_up, this, true);

		findId();
	}

}
