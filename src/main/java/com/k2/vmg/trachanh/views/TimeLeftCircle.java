/*
 * Reuses TimeLeft's timing and draws only a ring arc. The arc starts at twelve o'clock and sweeps
 * clockwise for 360 degrees times the remaining fraction.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * TimeLeft drawn as a ring around a seat, closing as the time runs out.
 */
public class TimeLeftCircle extends TimeLeft {

	public TimeLeftCircle(Context context) {
		super(context);
	}

	public TimeLeftCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = 4 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(myTurn ? Color.GREEN : Color.YELLOW);
		// The oval is inset by the stroke width on every side, so the thick ring line stays inside
		// the view's bounds.
		RectF r = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		canvas.drawArc(r, -90, 360 * fraction(), false, paint);
	}
}
