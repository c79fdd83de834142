package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ixmerio.beme.tienlenmiennam.R;

/**
 * Action bar of the ba cay chuong table. The activity gives both buttons its own ids and
 * listener. Sets: 0 waiting or hand already open, 1 resumed while betting, 2 idle and ready,
 * 3 idle and not ready, 4 host not playing, 5 cards dealt. Flip-all shows only in 5, the bet
 * button only in 1.
 */
public class ActionGroupBacayChuong extends LinearLayout {
	public Button btn_flip_all, btn_blind;
	int currentAction = -1;

	public ActionGroupBacayChuong(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.action_bacay_chuong_group, this, true);
		btn_flip_all = (Button) findViewById(R.id.btn_flip_all);
		btn_blind = (Button) findViewById(R.id.btn_blind);
	}

	public int getAction() {
		return currentAction;
	}

	public void setActiveAction(int action) {
		currentAction = action;
		btn_flip_all.setVisibility(action == 5 ? View.VISIBLE : View.GONE);
		btn_blind.setVisibility(action == 1 ? View.VISIBLE : View.GONE);
	}
}
