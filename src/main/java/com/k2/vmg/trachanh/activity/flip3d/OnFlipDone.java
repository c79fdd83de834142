/*
 * Single-method callback that SwapViews calls when its first-view flip animation ends.
 */
package com.k2.vmg.trachanh.activity.flip3d;

public interface OnFlipDone {
	public void flipDone();
}
