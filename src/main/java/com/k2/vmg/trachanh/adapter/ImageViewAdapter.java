/*
 * Grid adapter that turns a list of integer states into small ImageViews: 0 shows the white
 * drawable, 1 the red one and any other value btn_back. New cells are 15 dp square with 3 dp
 * padding and are reused through convertView.
 */
package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the state values that getCount, getItem and getView read; the array constructor copies
	 * into a new list, the list constructor stores the caller's list.
	 */
	private ArrayList<Integer> lstThumb = new ArrayList<Integer>();
	/**
	 * Scratch list rebuilt from lstThumb on each getView call, one drawable id per state.
	 */
	private ArrayList<Integer> lstThumbImage = new ArrayList<Integer>();

	private Integer[] listThumb;

	public ImageViewAdapter(Context c, ArrayList<Integer> arrInt) {
		mContext = c;
		lstThumb = arrInt;
	}

	/**
	 * This constructor fills listThumb and copies its values into lstThumb. getCount and getView
	 * read lstThumb.
	 */
	public ImageViewAdapter(Context c, Integer[] listInt) {
		mContext = c;
		listThumb = listInt;
		lstThumb = new ArrayList<Integer>(Arrays.asList(listInt));
	}

	public int getCount() {
		return lstThumb.size();
	}

	public Object getItem(int position) {
		return lstThumb.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			int sizeHei = (int) convertDpToPixel(15, mContext);
			int sizeWid = (int) convertDpToPixel(15, mContext);
			int padding = (int) convertDpToPixel(3, mContext);
			int paddingPx = (int) convertDpToPixel(3, mContext);
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(sizeWid, sizeHei));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(padding, padding, padding, padding);
		} else {
			imageView = (ImageView) convertView;
		}
		// rebuild the mapping from the current thumb values
		lstThumbImage.clear();
		// The whole mapping is redone for every cell, so a change in lstThumb shows once the grid
		// redraws; states [0, 1, 2] give white, red and btn_back, and position 1 draws red.
		for (int i = 0; i < lstThumb.size(); i++) {
			if (lstThumb.get(i) == 0) {
				lstThumbImage.add(R.drawable.white);
			} else if (lstThumb.get(i) == 1) {
				lstThumbImage.add(R.drawable.red);
			} else {
				lstThumbImage.add(R.drawable.btn_back);
			}
		}
		imageView.setImageResource(lstThumbImage.get(position));
		return imageView;
	}

	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi over 160 scales dp to pixels: 15 dp at 320 dpi gives 30 px, and at 160 dpi
		// gives 15 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}
}
