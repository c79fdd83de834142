/*
 * Supplies the more-games list: setMyArray gives the rows and setListener the callback. Each row
 * is an OtherGameView whose accept button reports the row's position.
 */
package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.k2.vmg.trachanh.activity.itf.OnButtonOnItemListener;
import com.k2.vmg.trachanh.object.OtherGame;
import com.k2.vmg.trachanh.views.OtherGameView;

import java.util.ArrayList;

/**
 * Rows of the more-games list; a row's button reports its position to the listener.
 */
public class OtherGameAdapter extends BaseAdapter {
	Context context;
	ArrayList<OtherGame> myArray;
	OnButtonOnItemListener listener;

	public OtherGameAdapter(Context context) {
		this.context = context;
	}

	public void setMyArray(ArrayList<OtherGame> myArray) {
		this.myArray = myArray;
	}

	public void setListener(OnButtonOnItemListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Until setMyArray is called, or after it is given null, the list shows no rows.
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
		OtherGame game = myArray.get(position);
		// A new OtherGameView is built on every call and convertView is not reused, so rows
		// scrolled back into view are rebuilt.
		OtherGameView itemview = new OtherGameView(context, game);
		itemview.setData(game);
		itemview.accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after the rows are shown still
				// gets the taps; with none set, a tap does nothing.
				if (listener != null)
					listener.onAcceptListener(position);
			}
		});
		return itemview;
	}
}
