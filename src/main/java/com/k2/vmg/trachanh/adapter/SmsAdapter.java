package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.activity.itf.OnTextViewClickListener;
import com.k2.vmg.trachanh.data.SmsSyntax;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of the SMS top-up grid: the amount (the syntax's tag) and the syntax itself. A tap on the
 * syntax text reports the position to the listener; a tap elsewhere on the tile is the grid's
 * item click.
 */
public class SmsAdapter extends BaseAdapter {
	Context context;
	List<SmsSyntax> myArray;
	OnTextViewClickListener listener;

	public SmsAdapter(Context context) {
		this.context = context;
	}

	public void setListener(OnTextViewClickListener listener) {
		this.listener = listener;
	}

	public List<SmsSyntax> getMyArray() {
		return myArray;
	}

	public void setMyArray(ArrayList<SmsSyntax> myArray) {
		this.myArray = myArray;
	}

	@Override
	public int getCount() {
		return (this.myArray == null) ? 0 : myArray.size();
	}

	@Override
	public Object getItem(int pos) {
		return myArray.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SmsSyntax sms = myArray.get(position);
		View itemview = LayoutInflater.from(context).inflate(R.layout.view_sms_item, null);
		TextView amount = (TextView) itemview.findViewById(R.id.sms_amount);
		TextView syntax = (TextView) itemview.findViewById(R.id.sms_syntax);
		amount.setText(sms.tag != null ? sms.tag : "");
		syntax.setText(sms.serviceCode + " gửi " + sms.serviceNumber);
		syntax.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onTextViewClickListener(position);
			}
		});
		return itemview;
	}
}
