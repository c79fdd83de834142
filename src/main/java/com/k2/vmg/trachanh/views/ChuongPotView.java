/*
 * Base for two board panels that differ only in the layout they inflate. Each constructor calls
 * init, which subclasses override to inflate their layout and then call findId. findId fills the
 * public text, button, image and container fields, which other code sets and listens on directly.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

public class ChuongPotView extends LinearLayout{
	public TextView txt_mainbet;
	public TextView txt_roundbet;
	public TextView txt_request;
	public Button btn_request;
	public ImageView img_MainBet,img_RoundBet;
	public RelativeLayout l1,l2;
	public ChuongPotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public ChuongPotView(Context context) {
		super(context);
		init();
	}
	/**
	 * Inflates nothing here. Because the constructors call it, an override runs during
	 * construction and must inflate before it calls findId.
	 */
	protected void init() {

	}
	/**
	 * Looks views up in whatever layout has already been inflated. An id missing from that layout
	 * leaves its field null, and a view of another type makes the cast throw.
	 */
	protected void findId() {
		l1 = (RelativeLayout) findViewById(R.id.l1);
		l2 = (RelativeLayout) findViewById(R.id.l2);
		txt_request = (TextView)   findViewById(R.id.txt_request);
		txt_mainbet = (TextView)   findViewById(R.id.txtKoinMain);
		txt_roundbet = (TextView)   findViewById(R.id.txtKoinRound);
		btn_request = (Button) findViewById(R.id.btn_roundbet);
		img_RoundBet = (ImageView) findViewById(R.id.imgRoundBet);
		img_MainBet = (ImageView) findViewById(R.id.imgMainBet);
	}

}
