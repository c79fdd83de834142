package com.k2.vmg.trachanh.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.k2.vmg.trachanh.views.KoinEffectView;

import java.util.Hashtable;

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
	 * Shows the won (+) or lost (-) amount rising from p1 to p2 in a KoinEffectView, then removes it.
	 */
	public static void showUpKoin2(final RelativeLayout table, long koin, Point p1, Point p2) {
		final KoinEffectView koinView = new KoinEffectView(table.getContext(), koin, glyphs(koin >= 0 ? Color.YELLOW : Color.RED));
		koinView.setPostion(p1.x, p1.y);
		table.addView(koinView);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(0, p2.x - p1.x, 0, p2.y - p1.y));
		AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		alpha.setStartOffset(1500);
		set.addAnimation(alpha);
		set.setDuration(2000);
		set.setFillAfter(true);
		removeWhenDone(table, koinView, set);
		koinView.startAnimation(set);
	}

	private static final Hashtable<Integer, Hashtable<Integer, Bitmap>> glyphMaps = new Hashtable<Integer, Hashtable<Integer, Bitmap>>();

	/**
	 * KoinEffectView's glyph map: each character of a signed amount as a 32 x 33 px bitmap (the dot
	 * 14 px wide), written in one colour.
	 */
	private static Hashtable<Integer, Bitmap> glyphs(int color) {
		Hashtable<Integer, Bitmap> map = glyphMaps.get(color);
		if (map == null) {
			map = new Hashtable<Integer, Bitmap>();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			paint.setTextSize(30);
			paint.setFakeBoldText(true);
			paint.setTextAlign(Paint.Align.CENTER);
			for (char ch : "0123456789.+-km".toCharArray()) {
				int w = ch == '.' ? 14 : 32;
				Bitmap bmp = Bitmap.createBitmap(w, 33, Bitmap.Config.ARGB_8888);
				new Canvas(bmp).drawText(String.valueOf(ch), w / 2f, 28, paint);
				map.put((int) ch, bmp);
			}
			glyphMaps.put(color, map);
		}
		return map;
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
