package com.k2.vmg.trachanh.activity.flip3d;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener of the first half of a flip: when it ends, SwapViews shows the other view and
 * finishes the turn.
 */
public final class DisplayNextView implements Animation.AnimationListener {
	private boolean mCurrentView;
	View image1;
	View image2;
	OnFlipDone flipDone;

	public DisplayNextView(boolean currentView, View image1, View image2) {
		mCurrentView = currentView;
		this.image1 = image1;
		this.image2 = image2;
	}

	public DisplayNextView(boolean currentView, View image1, View image2, OnFlipDone flipDone) {
		this(currentView, image1, image2);
		this.flipDone = flipDone;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		image1.post(new SwapViews(mCurrentView, image1, image2, flipDone));
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
