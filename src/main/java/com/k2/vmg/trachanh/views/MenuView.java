/*
 * Inflates the table options menu and keeps its five buttons public so the table screen can attach
 * listeners; the option list starts hidden. showOptions fades the list in or out over 300 ms and
 * stores the requested state at once, so isShow returns the target state even while a fade is
 * still running.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import ixmerio.beme.tienlenmiennam.R;

/**
 * Table options (blind, kick, password, quick play, number of players), shown and hidden with a
 * fade like LeftMenuView.
 */
public class MenuView extends LinearLayout {
	LinearLayout options;
	public Button menu_blind, menu_kick, menu_setpwd, menu_quickplay, menu_setnumber;
	boolean show = false;

	public MenuView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_menu, this, true);
		menu_blind = (Button) findViewById(R.id.menu_blind);
		menu_kick = (Button) findViewById(R.id.menu_kick);
		menu_setpwd = (Button) findViewById(R.id.menu_setpwd);
		menu_quickplay = (Button) findViewById(R.id.menu_quickplay);
		menu_setnumber = (Button) findViewById(R.id.menu_setnumber);
		options = (LinearLayout) findViewById(R.id.menu_options);
		options.setVisibility(View.GONE);
	}

	public void showOptions(boolean show) {
		this.show = show;
		if (show) {
			// The list is made visible before the fade-in starts, so the animation has something
			// to draw as it goes from transparent to opaque.
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			aa.setDuration(300);
			options.setVisibility(View.VISIBLE);
			options.startAnimation(aa);
		} else {
			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(300);
			aa.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				// Hiding sets GONE only when the fade-out ends, so the list stays on screen while
				// it fades; setting it at once would cut the animation off.
				public void onAnimationEnd(Animation animation) {
					options.setVisibility(View.GONE);
				}
			});
			options.startAnimation(aa);
		}
	}

	public boolean isShow() {
		return show;
	}
}
