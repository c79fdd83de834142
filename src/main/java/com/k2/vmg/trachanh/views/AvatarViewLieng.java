/*
 * Shows one player's seat at a Lieng table as a RelativeLayout, with a single VIP badge, one card
 * row plus a hidden temporary row, and a circular countdown. As in the Chuong avatar, the
 * constructors set density first and then call the overridable initLayout, which inflates the
 * layout, runs findId and finds the badge. Subclasses swap in a layout per side. setVip ignores
 * the seat and only shows, hides or restyles the one badge.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.Util;

public class AvatarViewLieng extends RelativeLayout {
	final int POS_0 = 0, POS_1 = 1, POS_2 = 2, POS_3 = 3, POS_4 = 4, POS_5 = 5, POS_6 = 6, POS_7 = 7, POS_8 = 8;
	public TextView username;
	public ChuongPotView pot;
	public ImageView star;
	public CardsView cards;
	public CardsView cardstmp;
	public ImageView realAvatar;
	public ImageView user_god;
	public TextView money;
	public TimeLeftCircle time;
	public LinearLayout tranparent_layer;
	public int wRealAva = 0;
	public int hRealAva = 0;
	public boolean mStt = false;
	/**
	 * Base card size; findId multiplies it by density, so at density 1.5 a card is 67 by 88 pixels
	 * after truncation.
	 */
	int wCard = 45, hCard = 59;
	public Drawable drawableAvatar = null;
	public final float density;
	Context context;

	public AvatarViewLieng(Context context) {
		super(context);
		// Assigned before initLayout because findId scales the card sizes by it.
		this.density = getResources().getDisplayMetrics().density;
		this.context = context;
		initLayout();
	}

	public AvatarViewLieng(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.density = getResources().getDisplayMetrics().density;
		this.context = context;
		initLayout();
	}

	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_lieng_bottom, this, true);
		findId();
		user_god = (ImageView) findViewById(R.id.user_god);
	}

	/**
	 * Hides both card rows and gives both the same full card size; only these children, the badge
	 * excepted, are looked up here, so the layout must contain each id.
	 */
	protected void findId() {
		cards = (CardsView) findViewById(R.id.cards);
		cards.setVisibility(View.INVISIBLE);
		cardstmp = (CardsView) findViewById(R.id.cardstmp);
		cardstmp.setVisibility(View.INVISIBLE);
		cardstmp.sethCard((int) (hCard * density));
		cardstmp.setwCard((int) (wCard * density));
		cards.sethCard((int) (hCard * density));
		cards.setwCard((int) (wCard * density));
		username = (TextView) findViewById(R.id.username);
		pot = (ChuongPotView) findViewById(R.id.potview);
		money = (TextView) findViewById(R.id.money);
		star = (ImageView) findViewById(R.id.star);
		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		time = (TimeLeftCircle) findViewById(R.id.time);
		tranparent_layer = (LinearLayout) findViewById(R.id.tranparent_layer);
		wRealAva = (int) Util.convertDpToPixel(47, getContext());
		hRealAva = (int) Util.convertDpToPixel(47, getContext());
	}

	/**
	 * true shows the overlay; false uses GONE, so it also frees its layout space. mStt records the
	 * choice.
	 */
	public void setMo(boolean stt) {
		if (stt) {
			tranparent_layer.setVisibility(View.VISIBLE);
		} else {
			tranparent_layer.setVisibility(View.GONE);
		}
		mStt = stt;
	}

	/**
	 * Both branches store the argument and pass it to the avatar view, so the field and the shown
	 * image stay in step; null clears both.
	 */
	public void setAvatarImage(Drawable value) {
		if (value != null) {
			drawableAvatar = value;
			realAvatar.setImageDrawable(value);
		} else {
			drawableAvatar = null;
			realAvatar.setImageDrawable(null);
		}
	}

	public Drawable getDrawableAvatar() {
		return drawableAvatar;
	}

	/**
	 * The orientation argument is not read; rank alone decides. Rank 0 hides the badge, while rank
	 * 4 and values outside 0 to 10 match no case and leave the badge as it was.
	 */
	public void setVip(int orientation, int rank) {
		switch (rank) {
		case 0:
			user_god.setVisibility(View.INVISIBLE);
			break;
		case 1: // Diamond Card
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vdiamond);
			break;
		case 2: // Gold Card
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vgold);
			break;
		case 3: // Silver Card
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vsilver);
			break;
		case 5: // Ruby Card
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
		case 8: // Emerald Card
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.vemerald);
			break;
		case 9: // Queen Card
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.v_queen);
			break;
		case 10: // King Card
			user_god.setVisibility(View.VISIBLE);
			user_god.setBackgroundResource(R.drawable.v_king);
			break;
		}
	}
}
