/*
 * Slide-down notification banner. showlayoutmain(true, text) slides layout_main in from above,
 * puts the text into a ScrollTextView and starts it scrolling. showlayoutmain(false, ...) slides
 * the banner back up and hides it. The view registers itself as the ScrollTextView's
 * OnScrollTextMove listener, so a count of 1 reported by the scroller hides the banner without any
 * caller action.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;

public class NotificationView extends LinearLayout implements OnScrollTextMove {
	/**
	 * Holds the state last requested through showlayoutmain or setShow; it changes at once, before
	 * the 500 ms slide finishes.
	 */
	boolean show = false;
	int speed = 20;
	int time = 0;

	public Button btn_close;
	public ScrollTextView txt_noti;
	RelativeLayout layoutmain;

	public NotificationView(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_notification, this, true);

		btn_close = (Button) findViewById(R.id.btn_close);
		txt_noti = (ScrollTextView) findViewById(R.id.txt_noti);
		txt_noti.setListener(this);
		layoutmain = (RelativeLayout) findViewById(R.id.layout_main);
		// Starts INVISIBLE, keeping its space, until the first show call.
		layoutmain.setVisibility(View.INVISIBLE);
	}

	public void showlayoutmain(final boolean show, final String txt) {
		this.show = show;
		@SuppressWarnings("unused")
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				showlayoutmain(false, "");
			}
		};
		TranslateAnimation anim;
		if (this.show) {
			System.out.println("SHOW");
			// Slides from one own height above down to the resting position, with no horizontal
			// movement.
			anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, -1,
					Animation.RELATIVE_TO_SELF, 0);
			anim.setDuration(500);
			layoutmain.setVisibility(View.VISIBLE);

			Paint p = new Paint();
			String text = txt;
			int w = (int) p.measureText(text);
			int wv = txt_noti.getWidth();
			int arg;
			// Text wider than the scroller gets an extra third of the scroller width; for example,
			// w 300 and wv 240 give arg 80.
			if (w > wv) {
				arg = wv / 3;
			} else {
				arg = (int) p.measureText("");
			}
			// Integer arithmetic: with those numbers (300 + 80) / 20 = 19, so time = 19000.
			this.time = ((w + arg) / speed) * 1000;
			System.out.println("==Notification--> width of text: " + w
					+ ", width of TextView: " + wv + ", arg: " + arg);

			txt_noti.setText(text);
			txt_noti.resetTimeCount();
			txt_noti.startScroll();
			layoutmain.startAnimation(anim);

		} else {

			anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			anim.setDuration(500);
			layoutmain.startAnimation(anim);

			anim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The banner turns INVISIBLE only after the slide-up ends, so it stays drawn
					// while it moves.
					layoutmain.setVisibility(View.INVISIBLE);
				}
			});

		}

	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	@Override
	public void onScrollTextMoveCount(int time2) {
		if (time2 == 1) {
			showlayoutmain(false, "");
		}
	}

}
