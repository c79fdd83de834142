package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ixmerio.beme.tienlenmiennam.R;

/**
 * Poker action bar. The play group (fold, check, call, bet, raise) is for the own turn; the
 * waiting group holds the pre-selected actions (fold, check/fold, call/check, call any) taken
 * when the turn comes. Group 0: play buttons shown greyed; 1: own turn; 2: another player's turn,
 * waiting toggles shown; 3: stood up, nothing shown.
 */
public class ActionGroupPoker extends LinearLayout {
	public Button btn_fold, btn_check, btn_call, btn_bet, btn_raise;
	public Button btn_check_fold, btn_call_check, btn_call_any, btn_will_fold;
	public boolean isCheckOrFold, isCallOrCheck, isCallAny, isFold;
	public boolean onBet, onRaise;
	LinearLayout group_play, group_waiting;

	public ActionGroupPoker(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.action_poker_group, this, true);
		group_play = (LinearLayout) findViewById(R.id.group_play);
		group_waiting = (LinearLayout) findViewById(R.id.group_waiting);
		btn_fold = (Button) findViewById(R.id.btn_fold);
		btn_check = (Button) findViewById(R.id.btn_check);
		btn_call = (Button) findViewById(R.id.btn_call);
		btn_bet = (Button) findViewById(R.id.btn_bet);
		btn_raise = (Button) findViewById(R.id.btn_raise);
		btn_check_fold = (Button) findViewById(R.id.btn_check_fold);
		btn_call_check = (Button) findViewById(R.id.btn_call_check);
		btn_call_any = (Button) findViewById(R.id.btn_call_any);
		btn_will_fold = (Button) findViewById(R.id.btn_will_fold);
		setActiveAction(0);
	}

	public void disableGroupWaiting(boolean disable) {
		btn_check_fold.setEnabled(!disable);
		btn_call_check.setEnabled(!disable);
		btn_call_any.setEnabled(!disable);
		btn_will_fold.setEnabled(!disable);
	}

	public void setActiveAction(int group) {
		switch (group) {
		case 0:
			// greyed; on the own turn the screen enables the buttons that the server offers
			btn_fold.setEnabled(false);
			btn_check.setEnabled(false);
			btn_call.setEnabled(false);
			btn_bet.setEnabled(false);
			btn_raise.setEnabled(false);
		case 1:
			group_play.setVisibility(View.VISIBLE);
			group_waiting.setVisibility(View.GONE);
			break;
		case 2:
			group_play.setVisibility(View.GONE);
			group_waiting.setVisibility(View.VISIBLE);
			break;
		default:
			group_play.setVisibility(View.GONE);
			group_waiting.setVisibility(View.GONE);
			break;
		}
	}
}
