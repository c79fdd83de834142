/*
 * A row of four action buttons (fold, check, call, raise) inflated from action_xito_group, with
 * every button created disabled. setActiveAction switches group_play between two modes: one shows
 * btn_call and hides btn_check, the other does the reverse. Each mode change fades the row in. Any
 * other value hides the whole row.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import ixmerio.beme.tienlenmiennam.R;

public class ActionGroupXito extends LinearLayout {
	public Button btn_fold, btn_check, btn_call, btn_raise;
	LinearLayout group_play;
	/**
	 * Values passed to setActiveAction: 1 shows btn_check in place of btn_call, and 0 shows
	 * btn_call in place of btn_check.
	 */
	public static final int GROUP_PLAY_THEO = 1,//check
			GROUP_PLAY_TO = 0;//call
	/**
	 * Starts at -1, which matches neither constant, so the first setActiveAction call always runs
	 * the switch.
	 */
	public int currentActionGroup = -1;

	public ActionGroupXito(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.action_xito_group, this, true);
		group_play = (LinearLayout) findViewById(R.id.group_play);
		btn_fold = (Button) findViewById(R.id.btn_fold);
		// No code here enables any of the four buttons; a caller has to call setEnabled(true)
		// before taps do anything.
		btn_fold.setEnabled(false);

		btn_check = (Button) findViewById(R.id.btn_check);
		btn_check.setEnabled(false);

		btn_call = (Button) findViewById(R.id.btn_call);
		btn_call.setEnabled(false);

		btn_raise = (Button) findViewById(R.id.btn_raise);
		btn_raise.setEnabled(false);
	}

	public void disableGroupWaiting(boolean playing) {
	}

	public void setActiveAction(int GroupPlay) {

		// A repeat call with the current value returns at once, so the fade does not restart on
		// every update.
		if (GroupPlay != currentActionGroup) {
			currentActionGroup = GroupPlay;
			int[] postion = new int[2];
			group_play.getLocationOnScreen(postion);
			// A new 300 ms fade from half to full opacity is built for each mode change.
			AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
			alpha.setDuration(300);
			switch (GroupPlay) {
			
			case GROUP_PLAY_TO:
				group_play.setVisibility(View.VISIBLE);
				btn_call.setVisibility(View.VISIBLE);
				btn_check.setVisibility(View.INVISIBLE);
				group_play.startAnimation(alpha);
				break;
			case GROUP_PLAY_THEO:
				group_play.setVisibility(View.VISIBLE);
				btn_call.setVisibility(View.INVISIBLE);
				btn_check.setVisibility(View.VISIBLE);
				group_play.startAnimation(alpha);
				break;
			// Value 2 and any other unmatched value both hide group_play, and with it all the
			// buttons inside.
			case 2:
				group_play.setVisibility(View.INVISIBLE);
				break;
			default:
				group_play.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}
}
