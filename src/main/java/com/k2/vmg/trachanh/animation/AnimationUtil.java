package com.k2.vmg.trachanh.animation;

import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Short effects laid over the game table: a status banner and a rising coin amount.
 */
public class AnimationUtil {

	/**
	 * Shows the banner drawable (w x h px) centred horizontally on p.x, at p.y, for 2 s.
	 */
	public static void addStatusAnimation(final RelativeLayout table, Point p, int w, int h, int drawable) {
		final ImageView img = new ImageView(table.getContext());
		img.setBackgroundResource(drawable);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		lp.leftMargin = p.x - w / 2;
		lp.topMargin = p.y;
		table.addView(img, lp);
		AlphaAnimation anim = new AlphaAnimation(1f, 0f);
		anim.setStartOffset(1500);
		anim.setDuration(500);
		anim.setFillAfter(true);
		removeWhenDone(table, img, anim);
		img.startAnimation(anim);
	}

	/**
	 * Shows the won (+) or lost (-) amount rising from p1 to p2, then removes it.
	 */
	public static void showUpKoin2(final RelativeLayout table, long koin, Point p1, Point p2) {
		final TextView txt = new TextView(table.getContext());
		txt.setText((koin > 0 ? "+" : "") + koin);
		txt.setTextColor(koin >= 0 ? Color.YELLOW : Color.RED);
		txt.setTextSize(18);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = p1.x;
		lp.topMargin = p1.y;
		table.addView(txt, lp);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(0, p2.x - p1.x, 0, p2.y - p1.y));
		AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		alpha.setStartOffset(1500);
		set.addAnimation(alpha);
		set.setDuration(2000);
		set.setFillAfter(true);
		removeWhenDone(table, txt, set);
		txt.startAnimation(set);
	}

	private static void removeWhenDone(final RelativeLayout table, final View v, Animation anim) {
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				table.post(new Runnable() {
					public void run() {
						table.removeView(v);
					}
				});
			}
		});
	}
}
