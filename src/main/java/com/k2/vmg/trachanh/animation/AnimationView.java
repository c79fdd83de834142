package com.k2.vmg.trachanh.animation;

import android.content.Context;
import android.view.View;

/**
 * A plain view of a given size that subclasses draw themselves (KoinEffectView).
 */
public class AnimationView extends View {

	public AnimationView(Context context, int w, int h) {
		super(context);
		setMinimumWidth(w);
		setMinimumHeight(h);
	}
}
