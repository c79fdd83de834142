/*
 * Builds a dimmed overlay holding one scrollable white help text, chosen between two string
 * resources by a boolean or by a game code. The text is set once in init and the view starts
 * hidden. showmain switches the visibility and stores the flag that isShow reports. A click on the
 * text or on the overlay calls showmain(false), so callers only open it with showmain(true).
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

/**
 * Help overlay for poker (the hand ranking) and xi to; a touch on it closes it.
 */
public class LiengHelpView extends RelativeLayout {
	boolean show = false;

	public LiengHelpView(Context context, boolean poker) {
		super(context);
		init(poker ? context.getString(R.string.poker_help)
				: context.getString(R.string.poker_help_xito));
	}

	/**
	 * Only the exact code "poker" picks the poker text; any other code, null included, gets the xi
	 * to text.
	 */
	public LiengHelpView(Context context, String gameCode) {
		super(context);
		init("poker".equals(gameCode) ? context.getString(R.string.poker_help)
				: context.getString(R.string.poker_help_xito));
	}

	void init(String text) {
		setBackgroundColor(0xE0101010);
		ScrollView sv = new ScrollView(getContext());
		TextView tv = new TextView(getContext());
		tv.setTextColor(Color.WHITE);
		// The padding is 10 density-independent pixels turned into real pixels, so it looks the
		// same on every screen density.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setText(text);
		sv.addView(tv);
		addView(sv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showmain(false);
			}
		});
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showmain(false);
			}
		});
		setVisibility(View.GONE);
	}

	public boolean isShow() {
		return show;
	}

	public void showmain(boolean show) {
		this.show = show;
		setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
