/*
 * Builds one seat view by inflating its layout in initLayout, which both constructors call, then
 * caching the child views in public fields for the table screen to fill. setAvatarImage and setVip
 * update those children. setVip picks one of four badge views by the seat's clock position.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

/**
 * One seat of a 4-seat card table: avatar, name, money, host crown, VIP badge and turn timer.
 * Subclasses pick their layout by overriding initLayout.
 */
public class AvatarView extends RelativeLayout {
	public TextView username;
	public TextView money;
	public ImageView crown;
	public ImageView realAvatar;
	public ImageView user_god_12h, user_god_3h, user_god_6h, user_god_9h;
	public TimeLeftCircle time;
	public int wRealAva, hRealAva;

	public AvatarView(Context context) {
		super(context);
		initLayout();
	}

	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	/**
	 * Runs from the constructor, before any subclass field initializers, so an override must not
	 * rely on subclass fields already holding their declared values.
	 */
	protected void initLayout() {
		LayoutInflater infalInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infalInflater.inflate(R.layout.view_avatar, this, true);
		username = (TextView) findViewById(R.id.username);
		money = (TextView) findViewById(R.id.money);
		crown = (ImageView) findViewById(R.id.crown);
		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		user_god_12h = (ImageView) findViewById(R.id.user_god_12h);
		user_god_3h = (ImageView) findViewById(R.id.user_god_3h);
		user_god_6h = (ImageView) findViewById(R.id.user_god_6h);
		user_god_9h = (ImageView) findViewById(R.id.user_god_9h);
		time = (TimeLeftCircle) findViewById(R.id.time);
		// Converts 66 dp to pixels with the screen density; for example, 66 × 2.0 gives 132 px,
		// and the cast truncates any fraction.
		float density = getResources().getDisplayMetrics().density;
		wRealAva = (int) (66 * density);
		hRealAva = (int) (66 * density);
	}

	public void setAvatarImage(Drawable drawable) {
		realAvatar.setImageDrawable(drawable);
	}

	/**
	 * god is the VIP rank (0 hides the badge, 1..10 pick it); pos is the seat's clock position
	 * (0, 3, 6 or 9) and selects which badge view shows it.
	 */
	public void setVip(int god, int pos) {
		ImageView badge;
		switch (pos) {
		case 0:
			badge = user_god_12h;
			break;
		case 3:
			badge = user_god_3h;
			break;
		case 9:
			badge = user_god_9h;
			break;
		// Position 6, and any value other than 0, 3 or 9, uses the 6 o'clock badge.
		default:
			badge = user_god_6h;
			break;
		}
		// A layout without this badge view leaves the field null, so the call does nothing.
		if (badge == null) {
			return;
		}
		int[] ranks = { R.drawable.vdiamond, R.drawable.vgold, R.drawable.vsilver, R.drawable.vblack_diamond,
				R.drawable.vruby, R.drawable.vjewel_red, R.drawable.vemerald_red, R.drawable.vemerald,
				R.drawable.v_queen, R.drawable.v_king };
		// god 1 picks ranks[0] and god 10 picks ranks[9]; 0, negatives and values above 10 hide
		// the badge.
		if (god >= 1 && god <= 10) {
			badge.setVisibility(View.VISIBLE);
			badge.setBackgroundResource(ranks[god - 1]);
		} else {
			badge.setVisibility(View.GONE);
		}
	}
}
