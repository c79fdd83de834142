/*
 * Inflates a xoc dia door and exposes its container, face image and two stake texts for the table
 * screen to fill. The layout comes from layoutId() during construction, so a subclass can swap the
 * layout and add fields by overriding layoutId and init.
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
 * One xoc dia betting door (chan / le): its face picture, the slot background, the local
 * player's stake and the table total.
 */
public class XocdiaDatcuaView extends RelativeLayout {
	public RelativeLayout layout;
	public ImageView img_chanle;
	public TextView txt_koinme, txt_kointotal;

	public XocdiaDatcuaView(Context context) {
		super(context);
		init();
	}

	public XocdiaDatcuaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * This runs from the superclass constructor, so an override must not depend on the subclass's
	 * own fields, which are not set yet at that point.
	 */
	protected int layoutId() {
		return R.layout.view_xocdia_datcua;
	}

	protected void init() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(layoutId(), this, true);
		layout = (RelativeLayout) findViewById(R.id.layout);
		img_chanle = (ImageView) findViewById(R.id.img_chanle);
		txt_koinme = (TextView) findViewById(R.id.txt_koinme);
		txt_kointotal = (TextView) findViewById(R.id.txt_kointotal);
	}
}
