/*
 * List adapter that builds a RequestView row for each AppRequest in myArray, wiring its accept and
 * reject buttons to the listener by position and its checkbox to the request's checked flag.
 * Avatars load lazily: a missing avatar starts a worker thread that fetches it, and the result is
 * posted back through a Handler, stored on the request and followed by notifyDataSetChanged so the
 * row is rebuilt with the image. setMyArray must be called before rows are requested; until then
 * getCount is 0.
 */
package com.k2.vmg.trachanh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.activity.itf.OnButtonOnItemListener;
import com.k2.vmg.trachanh.object.AppRequest;
import com.k2.vmg.trachanh.views.RequestView;

import java.util.List;

public class AskingAdapter extends BaseAdapter {

	/**
	 * Shared with callers through the getter and setter; the Handler also checks membership in it
	 * before applying an avatar.
	 */
	public List<AppRequest> myArray = null;
	Context context;
	OnButtonOnItemListener listener;

	public OnButtonOnItemListener getListener() {
		return listener;
	}

	public void setListener(OnButtonOnItemListener listener) {
		this.listener = listener;
	}

	public AskingAdapter(Context c) {
		this.context = c;

	}

	public List<AppRequest> getMyArray() {
		return this.myArray;
	}

	public void setMyArray(List<AppRequest> myArray) {
		this.myArray = myArray;
	}

	public int getCount() {
		return this.myArray == null ? 0 : this.myArray.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * convertView is not reused: each call makes a new RequestView, and a null request returns
	 * convertView unchanged.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final AppRequest request = myArray.get(position);
		// The Handler is bound to the thread calling getView, so results from the worker thread
		// are applied there. msg.obj carries the Drawable.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Drawable ava = (Drawable) msg.obj;
				// Nothing is applied if the request has left the list since the fetch started.
				if (myArray.contains(request)) {
					request.setAvatar(ava);
					AskingAdapter.this.notifyDataSetChanged();
				}
				super.handleMessage(msg);
			}
		};
		if (request != null) {
			v = new RequestView(context, request);
			Button ok_asking_call = ((RequestView) v).accept;
			ok_asking_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no listener set the tap does nothing; position is the one captured when
					// this row was built.
					if (listener != null)
						listener.onAcceptListener(position);

				}
			});

			Button no_asking_call = ((RequestView) v).reject;
			no_asking_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onCancelListener(position);

				}
			});

			LinearLayout friendview = ((RequestView) v).layout;
			TextView username_asking_call = ((RequestView) v).username;
			TextView desc = ((RequestView) v).desc;

			username_asking_call.setText(request.name);
			desc.setText(request.message);

			CheckBox cb = ((RequestView) v).checkbox;
			cb.setChecked(request.checked);
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Writes the toggle back to the request so the state survives the row being
					// rebuilt on the next notifyDataSetChanged.
					request.checked = isChecked;
					System.out.println("setOnCheckedChangeListener ="
							+ isChecked);
				}
			});
			ImageView avatar = ((RequestView) v).avatar;
			if (request.getAvatar() != null) {				
				avatar.setImageBitmap(Util.getRoundedCornerBitmap(Util
						.drawableToBitmap(request.getAvatar())));

			} else if (!request.loading) {
				new Thread() {
					@Override
					public void run() {
						// The requested size is 62 dp square, converted to pixels for this
						// context.
						Drawable ava = Util.getAvatarFacebook(
								request.fb_id,
								(int) Util.convertDpToPixel(62,
										context),
								(int) Util.convertDpToPixel(62,
										context));
						request.loading = true;
						if (ava != null) {
							// what is the row position and obj is the Drawable that handleMessage
							// reads.
							Message msg = handler.obtainMessage(position, ava);
							handler.sendMessage(msg);
						}
					}
				}.start();
			}
		}
		return v;
	}

}
