package com.k2.vmg.trachanh.views;

import android.content.Context;

import com.k2.vmg.trachanh.object.CardInfo;

/**
 * One poker card: CardRotateViewXito, which has every constructor and method the poker screen calls.
 */
public class CardRotateView extends CardRotateViewXito {

	public CardRotateView(Context context, CardInfo cinf, OnTouchListener touchListener, OnClickListener clickListener, boolean mini, LayoutParams parl) {
		super(context, cinf, touchListener, clickListener, mini, parl);
	}

	public CardRotateView(Context context, CardInfo cinf, boolean mini, LayoutParams parl) {
		super(context, cinf, mini, parl);
	}
}
