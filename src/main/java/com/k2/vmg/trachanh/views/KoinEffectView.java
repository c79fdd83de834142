/*
 * Draws an amount as a row of character bitmaps. setKoin formats the number, lowercases it, strips
 * spaces and sizes the view's RelativeLayout params from the text length. onDraw looks up each
 * character in the shared bitmap map and paints the characters left to right. setPostion moves the
 * view by changing the margins of those same params.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.animation.AnimationView;

import java.util.Hashtable;

public class KoinEffectView extends AnimationView {
	int charDotW = 14;
	int charW = 32;
	int charH = 33;
	public int wKoinEffect,
			hKoinEffect;
	private String textKoin = null;
	/**
	 * Field initializers run after the superclass constructor returns, so density is ready when
	 * the constructor body calls setKoin.
	 */
	public  final float density = getResources().getDisplayMetrics().density;
	private Hashtable<Integer, Bitmap> htbCharMap;

	public KoinEffectView(Context context, long koin, Hashtable<Integer, Bitmap> htb) {
		super(context, 10, 10);
		
		htbCharMap = htb;
		setKoin(koin);
	}

	private void setKoin(long koin) {
		textKoin = Util.formatCurrency(koin, true);
		textKoin = textKoin.toLowerCase();
		textKoin = textKoin.replace(" ", "");
		System.out.println("-------setKoin: " + textKoin + "|" + koin);
		// Sizes are scaled by density / 1.5. At density 3.0 the factor is 2, so a 5-character text
		// gets a width of 5 * 32 * 2 = 320 px and a height of 33 * 3 * 2 = 198 px.
		int wView = (int) (textKoin.length() * charW * (density / 1.5f));
		int hView = (int) (charH * 3 * (density / 1.5f));
		wKoinEffect = wView;
		hKoinEffect = hView;
		RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(wView, hView);
		setLayoutParams(par);
	}

	/**
	 * Casts the current params, so it relies on the RelativeLayout params from setKoin still being
	 * in place; width and height are kept.
	 */
	public void setPostion(int x, int y) {
		RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) getLayoutParams();
		par.leftMargin = x;
		par.topMargin = y;
		setLayoutParams(par);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.scale(density / 1.5f, density / 1.5f);
		int xChar = 0;
		if (textKoin != null && textKoin.length() > 0) {
			int ch;
			boolean isDot;
			char dot = '.';
			for (int i = 0; i < textKoin.length(); i++) {
				ch = textKoin.charAt(i);
				if (textKoin.charAt(i) == dot)
					isDot = true;
				else
					isDot = false;
				// Keys are character codes. A character with no bitmap is skipped and leaves no
				// gap.
				Bitmap bmp = htbCharMap.get(ch);
				if (bmp == null)
					continue;
				canvas.drawBitmap(bmp, xChar, 0, null);
				// A dot advances 14 units instead of 32, while the reserved width counts 32 for
				// every character, so text with dots leaves spare room.
				if (isDot)
					xChar += charDotW;
				else
					xChar += charW;

			}
		}
		canvas.restore();
	}
}
