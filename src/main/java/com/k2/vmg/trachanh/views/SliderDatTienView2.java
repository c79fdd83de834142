/*
 * A yellow value label sits above a seek bar, and both are built in code. The bar either runs
 * linearly from min, where progress p means min + p, or indexes an array of stops, where progress
 * i means stops[i]. Each move goes through setCurrent, which updates currentBlind and the label
 * together. setValues switches to stop mode, and setMinMaxBlind sets the range and narrows any
 * stops to it.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stake slider of the bet dialogs. It moves over [min, max], or over the given stops, and keeps
 * the chosen amount in currentBlind.
 */
public class SliderDatTienView2 extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
	public long currentBlind = 0;
	long min = 0, max = 0;
	long[] stops;
	SeekBar seekBar;
	TextView txtValue;

	public SliderDatTienView2(Context context) {
		super(context);
		init();
	}

	public SliderDatTienView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		txtValue = new TextView(getContext());
		txtValue.setTextColor(Color.YELLOW);
		txtValue.setGravity(Gravity.CENTER);
		addView(txtValue, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		seekBar = new SeekBar(getContext());
		seekBar.setOnSeekBarChangeListener(this);
		addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Keeps only the stops inside [min, max] when stops were given.
	 */
	public void setMinMaxBlind(long min, long max) {
		this.min = min;
		// A max below min is raised to min, so the bar range is never negative; for example min
		// 500 and max 200 give a bar with one value, 500.
		this.max = Math.max(min, max);
		if (stops != null) {
			// Two passes: the first counts the stops in range to size the array, the second copies
			// them in order; for example stops {100, 500, 1000} with range 200 to 1000 keep {500,
			// 1000}.
			int n = 0;
			for (long s : stops) {
				if (s >= min && s <= max) n++;
			}
			if (n > 0) {
				long[] kept = new long[n];
				n = 0;
				for (long s : stops) {
					if (s >= min && s <= max) kept[n++] = s;
				}
				setValues(kept);
				return;
			}
			// If no stop falls in the range, stop mode is dropped and the bar becomes linear over
			// the range.
			stops = null;
		}
		// SeekBar max is an int, so a wider range is clamped and dragging can reach at most min +
		// Integer.MAX_VALUE.
		seekBar.setMax((int) Math.min(Integer.MAX_VALUE, this.max - min));
		seekBar.setProgress(0);
		setCurrent(min);
	}

	public void setValues(long[] values) {
		stops = values;
		seekBar.setMax(Math.max(0, values.length - 1));
		seekBar.setProgress(0);
		setCurrent(values.length > 0 ? values[0] : 0);
	}

	public void setBackgroundNoEdit() {
		txtValue.setBackgroundColor(Color.DKGRAY);
	}

	private void setCurrent(long value) {
		currentBlind = value;
		txtValue.setText(String.valueOf(value));
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (stops != null) {
			// With an empty stops array the bar's max is 0 and progress 0 is out of range, so
			// nothing is set.
			if (progress < stops.length) setCurrent(stops[progress]);
		} else {
			setCurrent(min + progress);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
