/*
 * One card view. A constructor inflates view_iap, and init looks up its texts, the struck-through
 * text, an image and the background layout. setData then shows or hides the image and the
 * struck-through text from the shared BemConfig.kmIap value. setType stores a type and picks one
 * of five backgrounds, which works only because construction has already found the layout.
 */
package com.k2.vmg.trachanh.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemConfig;

@SuppressLint("NewApi")
public class IapView extends LinearLayout {

	public TextView tv_vnd, tv_xu, tv_baotri;
	public StrikethroughTextView tv_old_xu;
	public ImageView img_km;
	public RelativeLayout layout;
	int type;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
		setBackground();
	}
	
	/**
	 * Maps type 0 to 4 onto iap_1 to iap_5; any other value, such as 5 or -1, leaves the current
	 * background unchanged.
	 */
	private void setBackground() {
		switch (type) {
		case 0:
			layout.setBackgroundResource(R.drawable.iap_1);
			break;
		case 1:
			layout.setBackgroundResource(R.drawable.iap_2);
			break;
		case 2:
			layout.setBackgroundResource(R.drawable.iap_3);
			break;
		case 3:
			layout.setBackgroundResource(R.drawable.iap_4);
			break;
		case 4:
			layout.setBackgroundResource(R.drawable.iap_5);
			break;

		default:
			break;
		}
		
	}
	/**
	 * The layout is inflated before init so that every findViewById in init finds its view, and
	 * setData then uses them.
	 */
	public IapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_iap, this, true);
		init();
	}
	
	private void init() {
		tv_vnd = (TextView) findViewById(R.id.tv_vnd);
		tv_xu = (TextView) findViewById(R.id.tv_xu);
		tv_old_xu = (StrikethroughTextView) findViewById(R.id.tv_old_xu);
		tv_baotri = (TextView) findViewById(R.id.tv_baotri);
		layout = (RelativeLayout) findViewById(R.id.layout);
		img_km = (ImageView) findViewById(R.id.img_km);
		
		setData();
		
	}
	
	/**
	 * Reads the static kmIap each time, so calling it again after that value changes updates the
	 * card. 1 shows the image and the old value; 0 hides both; -1 hides both and also sets the
	 * tv_baotri text; any other value changes nothing.
	 */
	public void setData(){
		if(BemConfig.kmIap == 1){
			img_km.setVisibility(View.VISIBLE);
			tv_old_xu.setVisibility(View.VISIBLE);
		}else if (BemConfig.kmIap == 0) {
			img_km.setVisibility(View.GONE);
			tv_old_xu.setVisibility(View.GONE);
		}else if(BemConfig.kmIap == -1){
			img_km.setVisibility(View.GONE);
			tv_old_xu.setVisibility(View.GONE);
			tv_baotri.setText("Bảo trì");
		}
		
	}

	public IapView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_iap, this, true);
		init();
	}

}
