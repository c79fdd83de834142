/*
 * Feeds a list of TheCao items into an Android list as ThecaoView rows; the list is supplied
 * through setMyArray and may be null, which shows as no rows. Items flagged isInvisible are
 * disabled for taps and drawn invisible. The listener is only stored and returned here.
 */
package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.k2.vmg.trachanh.activity.itf.OnButtonOnItemListener;
import com.k2.vmg.trachanh.object.TheCao;
import com.k2.vmg.trachanh.views.ThecaoView;

import java.util.List;

public class ThecaoAdapter extends BaseAdapter{
	Context context;
	public List<TheCao> myArray;
	OnButtonOnItemListener listener;
	public OnButtonOnItemListener getListener() {
		return listener;
	}
	public void setListener(OnButtonOnItemListener listener) {
		this.listener = listener;
	}
	public ThecaoAdapter(Context context){
		this.context=context;
	}
	public List<TheCao> getMyArray() {
		return myArray;
	}
	public void setMyArray(List<TheCao> myArray) {
		this.myArray = myArray;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list can be attached before data arrives.
		return (this.myArray == null) ? 0 : myArray.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	@Override
	public boolean isEnabled(int position)
	{
		  TheCao sms = myArray.get(position);
			// A hidden item cannot be selected, so its blank slot does not react to taps.
			if(sms.isInvisible)
			return false;
		return true;
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemview = convertView;
		
		TheCao sms = myArray.get(position);
	
		if (sms != null) {
			// A new ThecaoView is built on every call instead of reusing convertView; for a null
			// item convertView is returned as given.
			itemview = new ThecaoView(context);
			((ThecaoView) itemview).setData(sms);
			if (sms.isInvisible == true) {
				// INVISIBLE keeps the row's space in the layout, unlike GONE.
				itemview.setVisibility(View.INVISIBLE);
			}
		}
		return itemview;
	}
	

}
