/*
 * List adapter that inflates a view_history_cell for each historyBaucua entry, setting its title
 * to idHistory and three image slots from point1, point2 and point3. Each point value 1 to 6
 * selects one of six drawables and 0 hides its slot, so a row can show fewer than three images.
 */
package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import java.util.List;

public class HistoryBaucuaAdapter extends BaseAdapter {

	TextView tv1, tv2;
	Resources res;
	ImageView im1;
	List<Notify> list;
	Context context;
	List<historyBaucua> lstHistory;

	public HistoryBaucuaAdapter() {

	}

	public HistoryBaucuaAdapter(Context context, List<historyBaucua> objects) {
		lstHistory = objects;
		this.context = context;
	}

	@Override
	public int getCount() {		
		// lstHistory is set only by the two-argument constructor.
		return lstHistory.size();
	}

	@Override
	public Object getItem(int arg0) {		
		return lstHistory.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * A fresh cell is inflated on every call and convertView is ignored, so no state from a
	 * previous row carries over.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		historyBaucua history = lstHistory.get(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = LayoutInflater.from(context).inflate(
				R.layout.view_history_cell, null);
		ImageView im_1 = (ImageView) view.findViewById(R.id.im_point1);
		ImageView im_2 = (ImageView) view.findViewById(R.id.im_point2);
		ImageView im_3 = (ImageView) view.findViewById(R.id.im_point3);
		TextView tv_id = (TextView) view.findViewById(R.id.tv_title);
		// idHistory is turned into text by string concatenation before display.
		tv_id.setText(history.idHistory+"");
		// Visibility is set before the switches, which only hide a slot when its value is 0.
		im_1.setVisibility(View.VISIBLE);
		im_2.setVisibility(View.VISIBLE);
		im_3.setVisibility(View.VISIBLE);
		// Example: points 2, 0, 5 show x_bau, a hidden middle slot and x_cua; a value above 6
		// keeps the slot visible with the layout's own background.
		switch (history.point1) {
		case 0:
			im_1.setVisibility(View.INVISIBLE);
			break;
		case 1:
			im_1.setBackgroundResource(R.drawable.x_huou);
			break;
		case 2:
			im_1.setBackgroundResource(R.drawable.x_bau);
			break;
		case 3:
			im_1.setBackgroundResource(R.drawable.x_ga);
			break;
		case 4:
			im_1.setBackgroundResource(R.drawable.x_ca);
			break;
		case 5:
			im_1.setBackgroundResource(R.drawable.x_cua);
			break;
		case 6:
			im_1.setBackgroundResource(R.drawable.x_tom);
			break;
		}
		switch (history.point2) {
		case 0:
			im_2.setVisibility(View.INVISIBLE);
			break;
		case 1:
			im_2.setBackgroundResource(R.drawable.x_huou);
			break;
		case 2:
			im_2.setBackgroundResource(R.drawable.x_bau);
			break;
		case 3:
			im_2.setBackgroundResource(R.drawable.x_ga);
			break;
		case 4:
			im_2.setBackgroundResource(R.drawable.x_ca);
			break;
		case 5:
			im_2.setBackgroundResource(R.drawable.x_cua);
			break;
		case 6:
			im_2.setBackgroundResource(R.drawable.x_tom);
			break;
		}
		switch (history.point3) {
		case 0:
			im_3.setVisibility(View.INVISIBLE);
			break;
		case 1:
			im_3.setBackgroundResource(R.drawable.x_huou);
			break;
		case 2:
			im_3.setBackgroundResource(R.drawable.x_bau);
			break;
		case 3:
			im_3.setBackgroundResource(R.drawable.x_ga);
			break;
		case 4:
			im_3.setBackgroundResource(R.drawable.x_ca);
			break;
		case 5:
			im_3.setBackgroundResource(R.drawable.x_cua);
			break;
		case 6:
			im_3.setBackgroundResource(R.drawable.x_tom);
			break;
		}
		return view;
	}

}
