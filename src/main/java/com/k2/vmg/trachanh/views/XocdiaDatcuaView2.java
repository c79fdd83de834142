/*
 * Swaps in the side-door layout through layoutId. After the shared fields are found, it also looks
 * up the odds text.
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
 * Xoc dia side door (4 trang, 4 do, 3 trang, 3 do): a XocdiaDatcuaView that also shows its odds.
 */
public class XocdiaDatcuaView2 extends XocdiaDatcuaView {
	/**
	 * This field has no initializer because init sets it from inside the superclass constructor;
	 * an initializer here would run afterwards and overwrite it with null.
	 */
	public TextView txt_tyle;

	public XocdiaDatcuaView2(Context context) {
		super(context);
	}

	public XocdiaDatcuaView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int layoutId() {
		return R.layout.view_xocdia_datcua2;
	}

	@Override
	protected void init() {
		super.init();
		txt_tyle = (TextView) findViewById(R.id.txt_tyle);
	}
}
