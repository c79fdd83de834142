/*
 * Side panel holding a history ListView. The constructor inflates view_left_history and starts
 * with the inner panel gone. showOptions slides and fades the outer panel in or out and switches
 * the inner panel's visibility. The show flag records the last requested state for isShow, and
 * setShow changes that flag without animating.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;

import ixmerio.beme.tienlenmiennam.R;

public class HistoryBaucuaView extends LinearLayout {
	LinearLayout left_history,main_left_history;
	public ListView lst_history;
	boolean show = false;
	public HistoryBaucuaView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_left_history, this, true);
		left_history = (LinearLayout) findViewById(R.id.left_history);
		main_left_history = (LinearLayout) findViewById(R.id.main_left_history);
		lst_history = (ListView) findViewById(R.id.lv_List);
		// Starting GONE keeps the inner panel out of the layout until showOptions(true) first
		// makes it visible.
		main_left_history.setVisibility(View.GONE);
	}
	public void showOptions(boolean show){
		this.show = show;
		if (this.show) {
			// Both animations run together for 300 ms; the panel starts 200 pixels left of its
			// resting place and fully transparent.
			AnimationSet as = new AnimationSet(true);
			// Slide in from the left
			TranslateAnimation ta  = new TranslateAnimation(-200f, 0, 0f, 0);
			ta.setDuration(300);
			AlphaAnimation aa  = new AlphaAnimation(0, 1);
			aa.setDuration(300);
			as.addAnimation(ta);
			as.addAnimation(aa);
			left_history.setVisibility(View.VISIBLE);
			left_history.startAnimation(as);

			main_left_history.setVisibility(View.VISIBLE);

		} else {
			AnimationSet as = new AnimationSet(true);
			// Slide out to the left
			TranslateAnimation ta  = new TranslateAnimation(0f, -200f, 0f, 0f);
			ta.setDuration(300);
			AlphaAnimation aa  = new AlphaAnimation(1, 0);
			aa.setDuration(300);
			as.addAnimation(ta);
			as.addAnimation(aa);
			left_history.setVisibility(View.VISIBLE);
			// The inner panel is hidden at once, while the outer panel stays visible only long
			// enough to play the slide-out.
			main_left_history.setVisibility(View.INVISIBLE);
			left_history.startAnimation(as);
			as.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					// The animation does not keep its end state, so without this step the panel
					// would snap back into view when the animation finishes.
					left_history.setVisibility(View.INVISIBLE);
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
