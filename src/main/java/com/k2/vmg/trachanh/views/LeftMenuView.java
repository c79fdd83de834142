/*
 * Side menu view. The constructor inflates view_left_menu, looks up the six buttons and two
 * panels, and starts the inner panel gone. The one-argument showOptions fades the outer panel. The
 * two-argument form fades the inner panel and, for certain game codes while standing, swaps the
 * back button's look. Both forms record the requested state in the show flag.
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

import com.k2.vmg.trachanh.BemContext;

public class LeftMenuView extends LinearLayout {
	LinearLayout leftmenu;
	LinearLayout main_leftmenu;
	public Button menu_back,menu_feedback,menu_setting,menu_help,menu_home,menu_standup;
	/**
	 * Set as soon as showOptions is called, before any fade ends, so isShow reports the requested
	 * state rather than what is on screen; setShow changes it without animating.
	 */
	boolean show = false;

	public LeftMenuView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_left_menu, this, true);

		menu_back = (Button) findViewById(R.id.btn_backs);
		menu_feedback = (Button) findViewById(R.id.btn_feedback);
		menu_home = (Button) findViewById(R.id.btn_home);
		menu_setting = (Button) findViewById(R.id.btn_setting);
		menu_help = (Button) findViewById(R.id.btn_help);
		menu_standup = (Button) findViewById(R.id.btn_standup);
		leftmenu = (LinearLayout) findViewById(R.id.leftmenu);
		main_leftmenu = (LinearLayout) findViewById(R.id.main_leftmenu);
		// Starting GONE means the inner panel first appears only through the two-argument
		// showOptions(true).
		main_leftmenu.setVisibility(View.GONE);

	}
	public void showOptions(boolean show) {
		this.show = show;
		if (this.show) {
			AlphaAnimation aa  = new AlphaAnimation(0, 1);
			aa.setDuration(300);
			leftmenu.setVisibility(View.VISIBLE);
			leftmenu.startAnimation(aa);
		} else {
			AlphaAnimation aa  = new AlphaAnimation(1, 0);
			aa.setDuration(300);
			// The panel stays visible during the 300 ms fade-out and becomes INVISIBLE only in the
			// listener, because the fade does not keep its end state.
			leftmenu.startAnimation(aa);
			aa.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					leftmenu.setVisibility(View.INVISIBLE);
				}
			});
		}
	}public void showOptions(boolean show,boolean isStandUp) {
		this.show = show;
		// When showing, BemContext.instance.currentGameCode is compared with equals called on it,
		// so it must be non-null at that point.
		if (this.show) {
			AlphaAnimation aa  = new AlphaAnimation(0, 1);
			aa.setDuration(300);
			// Games with seats switch the back button to the "unstand" look while standing
			if((BemContext.instance.currentGameCode.equals("lieng9p") || BemContext.instance.currentGameCode.equals("bacaychuong") || BemContext.instance.currentGameCode.equals("poker")
					|| BemContext.instance.currentGameCode.equals("xito") ||BemContext.instance.currentGameCode.equals("xocdia")) && isStandUp){
				// Only the five listed codes with isStandUp true change the back button; in every
				// other case its background is left as it was.
				menu_back.setBackgroundResource(R.drawable.selector_menu_unstandup);
			}
			main_leftmenu.setVisibility(View.VISIBLE);
			main_leftmenu.startAnimation(aa);
		} else {
			AlphaAnimation aa  = new AlphaAnimation(1, 0);
			aa.setDuration(300);
			main_leftmenu.startAnimation(aa);
			aa.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					// Unlike the one-argument form, the inner panel ends GONE, so it gives up its
					// layout space after the fade.
					main_leftmenu.setVisibility(View.GONE);
					
				}
			});
		}
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
		
	}

}
