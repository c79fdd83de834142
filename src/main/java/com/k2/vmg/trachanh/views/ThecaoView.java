package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.object.TheCao;

/**
 * One scratch-card operator tile of the top-up dialog: the operator's image and, under it, its
 * promotion (km above 0, in percent) or "Bảo trì" when the channel is in maintenance (km -1).
 */
public class ThecaoView extends LinearLayout {
	ImageView image;
	TextView km;

	public ThecaoView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_thecao, this, true);
		image = (ImageView) findViewById(R.id.thecao_img);
		km = (TextView) findViewById(R.id.thecao_km);
	}

	public void setData(TheCao the) {
		image.setImageResource(the.drawableRes);
		if (the.km == -1) {
			km.setText(R.string.top_baotri);
		} else if (the.km > 0) {
			km.setText("+" + the.km + "%");
		} else {
			km.setVisibility(View.INVISIBLE);
		}
	}
}
