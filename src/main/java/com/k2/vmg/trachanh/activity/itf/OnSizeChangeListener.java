package com.k2.vmg.trachanh.activity.itf;

import android.view.View;

/**
 * Told when a view gets its size after layout (CardView, CardRotateViewXito).
 */
public interface OnSizeChangeListener {
	public void onSizeChange(View view, int w, int h);
}
