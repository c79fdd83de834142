package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Bet/raise amount picker laid over the table. The progress is the amount above the minimum, in
 * steps of the given step; the top of the bar is the whole stack.
 */
public class VerticalSeekBarView extends RelativeLayout {
	public boolean show = false;
	public SeekBar verticalseekbar;
	TextView txtValue;
	long step = 1, min = 0, max = 0;

	public VerticalSeekBarView(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		panel.setBackgroundColor(0xCC202020);
		int pad = (int) (6 * density);
		panel.setPadding(pad, pad, pad, pad);
		txtValue = new TextView(context);
		txtValue.setTextColor(Color.YELLOW);
		txtValue.setGravity(Gravity.CENTER);
		panel.addView(txtValue, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		verticalseekbar = new SeekBar(context);
		panel.addView(verticalseekbar, new LinearLayout.LayoutParams(
				(int) (200 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
		verticalseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				txtValue.setText(String.valueOf(min + getCurrentProgress()));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// the panel takes its own touches, so a touch on it does not reach the hide listener
		panel.setClickable(true);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(panel, lp);
		setVisibility(View.GONE);
	}

	public boolean isShow() {
		return show;
	}

	public void showSeekbar(boolean show) {
		this.show = show;
		setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void showSeekbar(boolean show, long step, long min, long max) {
		this.step = step > 0 ? step : 1;
		this.min = min;
		this.max = max;
		verticalseekbar.setMax((int) Math.min(Integer.MAX_VALUE, Math.max(0, max - min)));
		verticalseekbar.setProgress(0);
		txtValue.setText(String.valueOf(min));
		showSeekbar(show);
	}

	/** Amount above the minimum, rounded down to the step; the top of the bar gives all of it. */
	public long getCurrentProgress() {
		long p = verticalseekbar.getProgress();
		if (p >= verticalseekbar.getMax()) {
			return Math.max(0, max - min);
		}
		return p - p % step;
	}
}
