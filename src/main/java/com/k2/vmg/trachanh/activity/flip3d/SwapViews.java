/*
 * Runnable that swaps which of two views is shown and animates the newly visible one with a
 * Flip3dAnimation. The constructor flag picks the direction: true hides image1 and reveals image2,
 * false does the reverse. The optional OnFlipDone is told when the animation finishes, but only on
 * the true path.
 */
package com.k2.vmg.trachanh.activity.flip3d;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public final class SwapViews implements Runnable {
	/**
	 * Chooses the branch in run: true reveals image2 with the -90 start value, false reveals
	 * image1 with 90.
	 */
	private boolean mIsFirstView;
	View image1;
	View image2;

	OnFlipDone flipDone;

	public SwapViews(boolean isFirstView, View image1, View image2) {
		mIsFirstView = isFirstView;
		this.image1 = image1;
		this.image2 = image2;
	}

	public SwapViews(boolean isFirstView, View image1, View image2, OnFlipDone flipDone) {
		mIsFirstView = isFirstView;
		this.image1 = image1;
		this.image2 = image2;
		this.flipDone = flipDone;
	}

	public void run() {
		// Both pivot values come from image1's size even when image2 is the one animated; a 200 by
		// 100 view gives centerX 100 and centerY 50.
		final float centerX = image1.getWidth() / 2.0f;
		final float centerY = image1.getHeight() / 2.0f;
		Flip3dAnimation rotation;

		if (mIsFirstView) {
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.VISIBLE);
			image2.requestFocus();
			rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
		} else {
			image2.setVisibility(View.GONE);
			image1.setVisibility(View.VISIBLE);
			image1.requestFocus();
			rotation = new Flip3dAnimation(90, 0, centerX, centerY);
		}

		rotation.setDuration(500);
		// fillAfter keeps the final transform in place after the 500 ms run instead of snapping
		// back.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());

		if (mIsFirstView) {
			image2.startAnimation(rotation);
			if (flipDone != null) {
				rotation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						flipDone.flipDone();						
					}
				});				
			}
		} else {
			image1.startAnimation(rotation);
		}

	}
}
