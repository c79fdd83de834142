/*
 * Shows XuongU entries by name, inflating xuongu_info rows and reusing them through a ViewHolder
 * kept in the view tag. The constructor copies the given list into xuongUList, which getView
 * reads, while the ArrayAdapter base keeps the caller's list. Row height is fixed in pixels from
 * screen density.
 */
package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.data.XuongU;

import java.util.ArrayList;
import java.util.List;

public class XuongUAdapter extends ArrayAdapter<XuongU> {
	public Context context;
	public List<XuongU> xuongUList;
	public DisplayMetrics metrics;;
	

	public XuongUAdapter(Context context, int resource, List<XuongU> xuongUList) {
		super(context, resource, xuongUList);
		this.context = context;
		// A private copy, so later changes to the caller's list do not reach getView.
		this.xuongUList = new ArrayList<XuongU>();
		this.xuongUList.addAll(xuongUList);
		// The metrics are read once; they drive the row height in getView.
		metrics = context.getResources().getDisplayMetrics();
		System.out.println("-------XuongUAdapter| "+metrics.densityDpi+"| "+metrics.widthPixels+"| "+metrics.heightPixels);
	}
	
	private class ViewHolder {
		TextView name;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		Log.v("ConvertView", String.valueOf(position));
		// Rows are inflated only when no recycled view is offered. A recycled view keeps its
		// holder, so findViewById runs once per row view.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.xuongu_info, null);
			
			// Heights are raw pixels. For example, 240 dpi gives 40 px and 480 dpi gives 80 px,
			// while below 120 dpi the layout's own height stays.
			if (metrics.densityDpi >= 120 && metrics.densityDpi < 320) {
				AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40);
	        	convertView.setLayoutParams(layoutParam);
	        }
			if (metrics.densityDpi >= 320) {
				AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
	        	convertView.setLayoutParams(layoutParam);
	        }
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		XuongU xuongU = xuongUList.get(position);
		holder.name.setText(xuongU.getName());
		// The entry is tagged on the name view, so code holding only the view can recover it.
		holder.name.setTag(xuongU);

		return convertView;

	}

}
