/*
 * Wraps the view_chuong_pot layout. Both constructors run init, which inflates that layout into
 * this RelativeLayout and then stores the container, the text and the two images in public fields
 * that callers update directly.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

public class ChuongDatCuaView extends RelativeLayout{
	public RelativeLayout layout;
	public TextView txt_koinme;
	public ImageView img_chuong,img_chuongho;
	public ChuongDatCuaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public ChuongDatCuaView(Context context) {
		super(context);
		init();
	}
	protected void init() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_chuong_pot, this, true);
		layout = (RelativeLayout) findViewById(R.id.layout);
		txt_koinme = (TextView)   findViewById(R.id.txtKoinMe);
		img_chuong = (ImageView)   findViewById(R.id.imv_chuong);
		img_chuongho = (ImageView)   findViewById(R.id.imv_chuongho);
		findId();
	}

	/**
	 * Empty hook that init calls last, after the public fields are filled, so a subclass can look
	 * up more views in the same inflated layout.
	 */
	protected void findId() {

	}
	
}
