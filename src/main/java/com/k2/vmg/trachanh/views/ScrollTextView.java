package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that scrolls like a marquee. After each full pass it reports the number of
 * passes made since resetTimeCount to its listener.
 */
public class ScrollTextView extends TextView {
	OnScrollTextMove listener;
	int count = 0;
	static final int PASS_MS = 8000;

	public ScrollTextView(Context context) {
		super(context);
		init();
	}

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		setHorizontallyScrolling(true);
	}

	public void setListener(OnScrollTextMove listener) {
		this.listener = listener;
	}

	public void resetTimeCount() {
		count = 0;
		removeCallbacks(pass);
	}

	public void startScroll() {
		setSelected(true);
		removeCallbacks(pass);
		postDelayed(pass, PASS_MS);
	}

	private final Runnable pass = new Runnable() {
		public void run() {
			count++;
			if (listener != null) {
				listener.onScrollTextMoveCount(count);
			}
			postDelayed(this, PASS_MS);
		}
	};
}
