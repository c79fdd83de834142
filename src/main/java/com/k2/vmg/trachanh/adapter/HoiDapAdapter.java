/*
 * List adapter for HoiDap messages that picks a layout per item: id 2 inflates view_chat_admin,
 * any other id inflates view_chat_user. Both branches fill a message text and a date text and make
 * each scrollable on its own.
 */
package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import java.util.List;

public class HoiDapAdapter extends BaseAdapter {

	TextView tv1, tv2;
	List<HoiDap> list;
	Context context;

	public HoiDapAdapter() {

	}

	public HoiDapAdapter(Context context, List<HoiDap> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// list is set only by the two-argument constructor.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Each call inflates a new view from one of two layouts, so convertView is not reused and rows
	 * of the two kinds never mix.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HoiDap hoidap = list.get(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		if (hoidap.getId() == 2) {
			LayoutInflater li = LayoutInflater.from(context);
			view = li.inflate(R.layout.view_chat_admin, null);
			TextView tv1 = (TextView) view.findViewById(R.id.txt_messange_ad);
			ScrollView scrol = (ScrollView) view
					.findViewById(R.id.ScrollView01);
			tv1.setText(hoidap.getMessanger());
			// ScrollingMovementMethod lets a long message scroll inside its TextView.
			tv1.setMovementMethod(new ScrollingMovementMethod());

			TextView tv2 = (TextView) view.findViewById(R.id.datetime_ad);
			tv2.setText(hoidap.getDate());
			tv2.setMovementMethod(new ScrollingMovementMethod());
		} else {
			LayoutInflater li1 = LayoutInflater.from(context);
			view = li1.inflate(R.layout.view_chat_user, null);
			TextView tv1 = (TextView) view.findViewById(R.id.tvt_ms_us);
			tv1.setMovementMethod(new ScrollingMovementMethod());
			tv1.setText(hoidap.getMessanger());

			TextView tv2 = (TextView) view.findViewById(R.id.datetime_us);
			tv2.setText(hoidap.getDate());
			tv2.setMovementMethod(new ScrollingMovementMethod());
		}
		return view;
	}

}
