/*
 * Callback pair for the start and end of a CardView animation.
 */
package com.k2.vmg.trachanh.itf;

import com.k2.vmg.trachanh.views.CardView;

public interface ICardAnimation {
	void onBegin(CardView view);
	void onFinish(CardView view);
}
