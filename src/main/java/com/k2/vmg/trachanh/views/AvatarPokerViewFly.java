/*
 * A reduced seat panel inflated from view_avatar_poker_fly, holding only the sitting icon, avatar,
 * name, money and overlay. Both constructors call initLayout, which inflates the layout and then
 * calls findId to bind the children. The avatar drawable is kept in a field so getDrawableAvatar
 * can return it. Unlike AvatarPokerView, it has no card rows, badges or timer.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;

public class AvatarPokerViewFly extends RelativeLayout {
	public ImageView sitting, realAvatar;
	public TextView money, username;
	public LinearLayout tranparent_layer;
	public RelativeLayout avatar;
	public int wRealAva = 0;
	public int hRealAva = 0;
	
	
	public boolean mStt = false;
	public Drawable drawableAvatar = null;
	
	int wCard = 39, hCard = 51;


	/**
	 * Set by a field initializer, so it is ready before the constructor body runs.
	 */
	public final float density = getResources().getDisplayMetrics().density;
	AnimationSet animationSet = new AnimationSet(true);
	
	Context context;
	public AvatarPokerViewFly(Context context) {
		super(context);
		this.context=context;
		initLayout();
	}

	public AvatarPokerViewFly(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initLayout();
	}

	/**
	 * Only false changes the overlay, hiding it with GONE. True records the flag and leaves the
	 * overlay's visibility as it was.
	 */
	public void setMo(boolean mo) {
		
		
		if(!mo)
			tranparent_layer.setVisibility(View.GONE);
		mStt = mo;

	}

	protected void findId() {
	
		sitting = (ImageView) findViewById(R.id.sitting);
		avatar = (RelativeLayout) findViewById(R.id.avatar);
		username = (TextView) findViewById(R.id.username);
		money = (TextView) findViewById(R.id.money);
		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		tranparent_layer = (LinearLayout) findViewById(R.id.tranparent_layer);
		// A 66.67 by 53.55 dp rectangle, truncated to whole pixels, in place of the 47 dp square
		// the base panel uses.
		wRealAva = (int) Util.convertDpToPixel(66.67f,this.getContext());
		hRealAva = (int) Util.convertDpToPixel(53.55f,this.getContext());

	}

	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_poker_fly, this, true);
		findId();
	}

	/**
	 * Hides the icon with GONE and cancels the shared animation set.
	 */
	public void cancelSitting() {
		sitting.setVisibility(View.GONE);
		if (animationSet != null) {
			animationSet.cancel();
		}
		
	}

	public void showSitting() {
		sitting.setVisibility(View.VISIBLE);
	}
	



	/**
	 * Sets the image content rather than the background as AvatarPokerView does, and keeps the
	 * drawable for getDrawableAvatar.
	 */
	public void setAvatarImage(Drawable drawable) {
		if (drawable != null) {
			drawableAvatar = drawable;
			realAvatar.setImageDrawable(drawable);
			
		} else {
			drawableAvatar = null;
			realAvatar.setImageDrawable(null);
		}
	}

	public Drawable getDrawableAvatar() {
		return drawableAvatar;
	}
	
}
