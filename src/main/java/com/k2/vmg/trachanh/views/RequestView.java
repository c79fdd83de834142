/*
 * Inflates one request row and exposes its buttons, texts, checkbox, avatar and container as
 * public fields; the adapter fills them and wires the buttons after construction.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.object.AppRequest;

/**
 * Row of AskingAdapter: one app request with accept and reject buttons. The adapter fills it.
 */
public class RequestView extends LinearLayout {
	public Button accept, reject;
	public LinearLayout layout;
	public TextView username, desc;
	public CheckBox checkbox;
	public ImageView avatar;

	public RequestView(Context context, AppRequest request) {
		super(context);
		// The layout is inflated with this row as parent and attached to it, so the findViewById
		// calls below search inside this row.
		LayoutInflater.from(context).inflate(R.layout.view_request, this, true);
		accept = (Button) findViewById(R.id.accept);
		reject = (Button) findViewById(R.id.reject);
		layout = (LinearLayout) findViewById(R.id.layout);
		username = (TextView) findViewById(R.id.username);
		desc = (TextView) findViewById(R.id.desc);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		avatar = (ImageView) findViewById(R.id.avatar);
	}
}
