package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn crossed out: the coin amount before a promotion, beside the promoted one.
 */
public class StrikethroughTextView extends TextView {

	public StrikethroughTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
}
