/*
 * A player seat panel that inflates one of several seat layouts and binds its avatar, name, money,
 * badges, timer and three card rows. Each constructor picks a layout method (initLayout, or
 * initRightLayout for the right side). That method inflates the layout and then calls findId,
 * which looks up every child and sizes the card rows. Subclasses override initLayout only to swap
 * the layout resource. The other methods toggle parts of the bound layout, so findId must have run
 * before any of them is called.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;

public class AvatarPokerView extends RelativeLayout {
	public ImageView dealer, winner, user_god, inviting, sitting,
			realAvatar;// realAvatar: avatar of user
	public PotView blind;
	public TimeLeftCircle time;
	public TextView money, username;
	public LinearLayout tranparent_layer;
	/**
	 * cards is drawn at full card size, while cardsback and cardsbackvisible are drawn at
	 * three-eighths of that size (see findId).
	 */
	public CardsPokerView cards, cardsback,cardsbackvisible;
	public RelativeLayout avatar;
	public int wRealAva = 0;
	public int hRealAva = 0;
	

	/**
	 * Mirrors the last value passed to setMo.
	 */
	public boolean mStt = false;
	public boolean isShowInviting = true;
	public Drawable drawableAvatar = null;

	/**
	 * Base card size in dp; findId multiplies it by density to get pixels.
	 */
	int wCard = 39, hCard = 51;


	/**
	 * Field initializers run before the constructor body, so density and animationSet are already
	 * set when initLayout reaches findId.
	 */
	public final float density = getResources().getDisplayMetrics().density;
	AnimationSet animationSet = new AnimationSet(true);
	Context context;

	public AvatarPokerView(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	public AvatarPokerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	/**
	 * With left true, initLayout is used, and a subclass override of it would apply here. With
	 * left false, initRightLayout inflates view_avatar_poker_right.
	 */
	public AvatarPokerView(Context context, boolean left) {
		super(context);
		System.out.println("LEFT=" + left);
		this.context = context;
		if (left)
			initLayout();
		else
			initRightLayout();
	}

	/**
	 * True fades the overlay in from transparent over the platform short animation time. False
	 * removes it from layout with GONE, with no animation.
	 */
	public void setMo(boolean mo) {
		System.out.println("---------set mo =" + mo + "|"
				+ username.getText().toString());

		if (mo) {
			tranparent_layer.setVisibility(View.VISIBLE);
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			tranparent_layer.startAnimation(alpha);
		}

		else
			tranparent_layer.setVisibility(View.GONE);
		mStt = mo;

	}

	/**
	 * Has to run after inflation, and every id below must exist in the inflated layout, or the
	 * casts and setVisibility calls fail.
	 */
	protected void findId() {

		sitting = (ImageView) findViewById(R.id.sitting);
		inviting = (ImageView) findViewById(R.id.invite);
		cards = (CardsPokerView) findViewById(R.id.cards);
		cards.setVisibility(INVISIBLE);
		cardsback = (CardsPokerView) findViewById(R.id.cardsback);
		cardsback.setVisibility(INVISIBLE);	
		
		
		
		cardsbackvisible=(CardsPokerView) findViewById(R.id.cardsbackvisible);
		cardsbackvisible.setVisibility(INVISIBLE);
		
		winner = (ImageView) findViewById(R.id.winner);
		// At density 2.0, cards is 78 by 102 px.
		cards.sethCard((int) (hCard * density));
		cards.setwCard((int) (wCard * density));
		cards.setOffsetAbout1per2(true);

		// The int-times-int product becomes float once multiplied by density, so nothing is
		// truncated until the final cast. At density 2.0: 51*3*2/8 = 38.25 → 38 px high, and
		// 39*3*2/8 = 29.25 → 29 px wide.
		cardsback.sethCard((int) (hCard * 3 * density / 8));
		cardsback.setwCard((int) (wCard * 3 * density / 8));
		cardsback.setOffsetAbout4per5(true);
		
		cardsbackvisible.sethCard((int) (hCard * 3 * density / 8));
		cardsbackvisible.setwCard((int) (wCard * 3 * density / 8));
		cardsbackvisible.setOffsetAbout4per5(true);
		avatar = (RelativeLayout) findViewById(R.id.avatar);
		username = (TextView) findViewById(R.id.username);
		blind = (PotView) findViewById(R.id.blind);
		money = (TextView) findViewById(R.id.money);
		dealer = (ImageView) findViewById(R.id.dealer);
		user_god = (ImageView) findViewById(R.id.user_god);

		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		time = (TimeLeftCircle) findViewById(R.id.time);
			tranparent_layer = (LinearLayout) findViewById(R.id.tranparent_layer);
		// A 47 dp square, truncated to whole pixels.
		wRealAva = (int) Util.convertDpToPixel(47.0f, this.getContext());
		hRealAva = (int) Util.convertDpToPixel(47, this.getContext());

	}

	/**
	 * Called from the base constructors; subclasses override it to inflate their own layout, then
	 * call findId themselves.
	 */
	public void initLayout() {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_poker_left, this, true);
		findId();

	}

	/**
	 * Uses GONE, so the sitting icon also gives up its space, unlike hideSitting.
	 */
	public void cancelSitting() {
		sitting.setVisibility(View.GONE);
		if (animationSet != null) {
			animationSet.cancel();
		}

	}

	/**
	 * showSitting and showInviting each show one of the two icons and hide the other.
	 */
	public void showSitting() {
		sitting.setVisibility(View.VISIBLE);
		inviting.setVisibility(View.INVISIBLE);
		
	}

	public void showInviting() {
		sitting.setVisibility(View.INVISIBLE);
		inviting.setVisibility(View.VISIBLE);
		
	}

	public void hideSitting() {

		sitting.setVisibility(View.INVISIBLE);
	}

	public void hideInviting() {
		inviting.setVisibility(View.INVISIBLE);
	}

	/**
	 * Keeps the drawable so that getDrawableAvatar returns exactly what was last set, including
	 * null. The image is set as the view background.
	 */
	public void setAvatarImage(Drawable drawable) {
		if (drawable != null) {
			drawableAvatar = drawable;
			realAvatar.setBackgroundDrawable(drawable);
			
		} else {
			drawableAvatar = null;
			realAvatar.setBackgroundDrawable(null);
			
		}
	}

	public Drawable getDrawableAvatar() {
		return drawableAvatar;
	}

	public void initRightLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_poker_right, this, true);
		findId();
	}
	/**
	 * 0 hides the badge, and 1 to 10 show it with a matching drawable. Any other value leaves the
	 * badge exactly as it was.
	 */
	public void setVip(int lvRoyal){
		switch (lvRoyal) {
		case 0:
			user_god.setVisibility(View.INVISIBLE);
			break;
		case 1:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vdiamond);
			break;
		case 2:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vgold);
			break;
		case 3:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vsilver);
			break;
		case 4:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vblack_diamond);
			break;
		case 5:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vruby);
			break;
		case 6:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vjewel_red);
			break;
		case 7:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vemerald_red);
			break;
		case 8:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vemerald);
			break;
		case 9:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.v_queen);
			break;
		case 10:
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.v_king);
			break;
		
		default:
			break;
		}
		
		
	}

}
