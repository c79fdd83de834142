package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.k2.vmg.trachanh.activity.BaseActivity;

/**
 * Turn countdown drawn as a shrinking bar. setTime gives the length of a turn; startTimeRun
 * starts a full turn, startResumeTimeRun resumes one with the remaining milliseconds. When the
 * time runs out the listener given to setTimeOut gets "game_time_out".
 */
public class TimeLeft extends View {
	protected int totalTime = 15000;
	protected long endTime = 0;
	protected boolean running = false;
	protected boolean myTurn = false;
	protected BaseActivity listener;
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TimeLeft(Context context) {
		super(context);
	}

	public TimeLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTime(int time) {
		totalTime = time;
	}

	public void setTimeOut(BaseActivity listener) {
		this.listener = listener;
	}

	public void startTimeRun() {
		startTimeRun(false);
	}

	/**
	 * myTurn draws the local player's turn in another colour.
	 */
	public void startTimeRun(boolean myTurn) {
		this.myTurn = myTurn;
		startResumeTimeRun(totalTime);
	}

	public void startResumeTimeRun(long remaining) {
		removeCallbacks(tick);
		endTime = SystemClock.uptimeMillis() + remaining;
		running = true;
		setVisibility(View.VISIBLE);
		invalidate();
		post(tick);
	}

	public void stopTimeRun() {
		running = false;
		removeCallbacks(tick);
		setVisibility(View.INVISIBLE);
	}

	/**
	 * Remaining part of the turn, 1 at the start and 0 at the end.
	 */
	protected float fraction() {
		if (!running || totalTime <= 0) {
			return 0;
		}
		long left = endTime - SystemClock.uptimeMillis();
		return Math.max(0, Math.min(1, left / (float) totalTime));
	}

	private final Runnable tick = new Runnable() {
		public void run() {
			if (!running) {
				return;
			}
			invalidate();
			if (SystemClock.uptimeMillis() >= endTime) {
				stopTimeRun();
				if (listener != null) {
					listener.onMessage("game_time_out", null);
				}
			} else {
				postDelayed(this, 500);
			}
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(myTurn ? Color.GREEN : Color.YELLOW);
		canvas.drawRect(0, 0, getWidth() * fraction(), getHeight(), paint);
	}
}
