/*
 * Shows one player's seat at a Chuong table as a RelativeLayout. It inflates a layout, looks up
 * the child views and exposes them as public fields for callers to fill. Both constructors read
 * the screen density first and then call the overridable initLayout, which inflates the layout and
 * runs findId to hide and size the card rows. The four subclasses replace initLayout to inflate a
 * layout for their side and look up just one VIP badge. setMo toggles a see-through overlay,
 * setAvatarImage keeps the shown avatar in step with a field, and setVip picks the badge from the
 * seat position and its image from the rank.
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

public class AvatarViewChuong extends RelativeLayout {
	/**
	 * Seat positions accepted as the orientation argument of setVip; as final fields with constant
	 * values they can serve as case labels there.
	 */
	final int POS_0 = 0, POS_1 = 1, POS_2 = 2, POS_3 = 3, POS_4 = 4, POS_5 = 5, POS_6 = 6, POS_7 = 7, POS_8 = 8;
	public TextView username;
	public ChuongPotView pot;
	public ImageView star;
	public CardsView cards;
	public CardsView cardsback;
	public CardsView cardstmp;
	public ImageView realAvatar;
	public ImageView user_god_3h;
	public ImageView user_god_6h;
	public ImageView user_god_9h;
	public ImageView user_god_12h;
	public TextView money;
	public TimeLeft time;
	public LinearLayout tranparent_layer;
	/**
	 * Both are set in findId by the same call with 47, so the avatar area has equal width and
	 * height.
	 */
	public int wRealAva = 0;
	public int hRealAva = 0;
	/**
	 * Last value passed to setMo; true while the overlay is visible.
	 */
	public boolean mStt = false;
	/**
	 * Base card width and height; findId multiplies them by density, so at density 2 a full card
	 * is 90 by 118 pixels.
	 */
	int wCard = 45, hCard = 59;
	/**
	 * Last drawable passed to setAvatarImage, null after clearing; getDrawableAvatar returns it.
	 */
	public Drawable drawableAvatar = null;
	public final float density;
	Context context;

	public AvatarViewChuong(Context context) {
		super(context);
		// Density is assigned before initLayout because findId, reached from it, scales the card
		// sizes by density; read earlier, this final field would still be 0 and every card size
		// would be 0.
		this.density = getResources().getDisplayMetrics().density;
		this.context = context;
		// initLayout is overridable, so a subclass version runs here, inside the base constructor
		// and before the subclass constructor body.
		initLayout();
	}

	public AvatarViewChuong(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.density = getResources().getDisplayMetrics().density;
		this.context = context;
		initLayout();
	}

	/**
	 * Inflating with attach set to true adds the layout's children to this view; findId and the
	 * four badge lookups must come after it, or findViewById finds nothing and returns null.
	 */
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_avatar_chuong_bottom, this, true);
		findId();
		user_god_3h = (ImageView) findViewById(R.id.user_god_3h);
		user_god_6h = (ImageView) findViewById(R.id.user_god_6h);
		user_god_9h = (ImageView) findViewById(R.id.user_god_9h);
		user_god_12h = (ImageView) findViewById(R.id.user_god_12h);
	}

	/**
	 * Hides all three card rows until a caller shows them. Full rows use wCard by hCard times
	 * density, and cardsback uses half of that, truncated after halving. At density 1.5 a full
	 * card is 67 by 88 pixels and a back card 33 by 44.
	 */
	protected void findId() {
		cards = (CardsView) findViewById(R.id.cards);
		cards.setVisibility(View.INVISIBLE);
		cardsback = (CardsView) findViewById(R.id.cardsback);
		cardsback.setVisibility(View.INVISIBLE);
		cardstmp = (CardsView) findViewById(R.id.cardstmp);
		cardstmp.setVisibility(View.INVISIBLE);
		cardstmp.sethCard((int) (hCard * density));
		cardstmp.setwCard((int) (wCard * density));
		cards.sethCard((int) (hCard * density));
		cards.setwCard((int) (wCard * density));
		cardsback.sethCard((int) (hCard * density / 2));
		cardsback.setwCard((int) (wCard * density / 2));
		username = (TextView) findViewById(R.id.username);
		pot = (ChuongPotView) findViewById(R.id.potview);
		money = (TextView) findViewById(R.id.money);
		star = (ImageView) findViewById(R.id.star);
		realAvatar = (ImageView) findViewById(R.id.real_avatar);
		time = (TimeLeft) findViewById(R.id.time);
		tranparent_layer = (LinearLayout) findViewById(R.id.tranparent_layer);
		wRealAva = (int) Util.convertDpToPixel(47, getContext());
		hRealAva = (int) Util.convertDpToPixel(47, getContext());
	}

	/**
	 * true shows the overlay; false uses GONE, so the overlay also gives up its layout space
	 * rather than just turning invisible.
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
	 * Both branches store the argument and hand it to the avatar view, so drawableAvatar always
	 * matches the image last set; null clears both.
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

	// position 0 uses the 6h badge, 1-2 the 9h, 3-6 the 12h and 7-8 the 3h badge
	public void setVip(int orientation, int rank) {
		// The outer switch picks the rank and the inner one picks the badge from the seat; ranks
		// outside 0 to 10 and seats outside 0 to 8 change nothing. For example, setVip(4, 2)
		// reaches the rank 2 case, and seat 4 falls through to the 12h badge, which becomes
		// visible with vgold.
		switch (rank) {
		// Rank 0 only hides the seat's badge and keeps its background, so a later nonzero rank
		// shows it again with a new image.
		case 0:
			switch (orientation) {
			case POS_0:
				user_god_6h.setVisibility(View.INVISIBLE);
				break;
			case POS_3:
			case POS_4:
			case POS_5:
			case POS_6:
				user_god_12h.setVisibility(View.INVISIBLE);
				break;
			case POS_1:
			case POS_2:
				user_god_9h.setVisibility(View.INVISIBLE);
				break;
			case POS_7:
			case POS_8:
				user_god_3h.setVisibility(View.INVISIBLE);
				break;
			}
			break;
		// Ranks 1 to 10 each repeat the same seat-to-badge mapping and differ only in the drawable
		// set as the badge background.
		case 1: // Diamond Card
			switch (orientation) {
			case POS_0:
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vdiamond);
				break;
			case POS_3:
			case POS_4:
			case POS_5:
			case POS_6:
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vdiamond);
				break;
			case POS_1:
			case POS_2:
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vdiamond);
				break;
			case POS_7:
			case POS_8:
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vdiamond);
				break;
			}
			break;
		case 2: // Gold Card
			switch (orientation) {
			case POS_0:
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vgold);
				break;
			case POS_3:
			case POS_4:
			case POS_5:
			case POS_6:
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vgold);
				break;
			case POS_1:
			case POS_2:
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vgold);
				break;
			case POS_7:
			case POS_8:
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vgold);
				break;
			}
			break;
		case 3: // Silver Card
			switch (orientation) {
			case POS_0:
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vsilver);
				break;
			case POS_3:
			case POS_4:
			case POS_5:
			case POS_6:
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vsilver);
				break;
			case POS_1:
			case POS_2:
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vsilver);
				break;
			case POS_7:
			case POS_8:
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vsilver);
				break;
			}
			break;
		case 4: // Blk Card
			switch (orientation) {
			case POS_0:
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vblack_diamond);
				break;
			case POS_3:
			case POS_4:
			case POS_5:
			case POS_6:
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vblack_diamond);
				break;
			case POS_1:
			case POS_2:
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vblack_diamond);
				break;
			case POS_7:
			case POS_8:
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vblack_diamond);
				break;
			}
			break;
		case 5: // Ruby Card
			switch (orientation) {
			case POS_0:
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vruby);
				break;
			case POS_3:
			case POS_4:
			case POS_5:
			case POS_6:
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vruby);
				break;
			case POS_1:
			case POS_2:
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vruby);
				break;
			case POS_7:
			case POS_8:
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vruby);
				break;
			}
			break;
		// Ranks 6 and 7 carry no label; they set vjewel_red and vemerald_red respectively.
		case 6:
			switch (orientation) {
			case POS_0:
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vjewel_red);
				break;
			case POS_3:
			case POS_4:
			case POS_5:
			case POS_6:
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vjewel_red);
				break;
			case POS_1:
			case POS_2:
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vjewel_red);
				break;
			case POS_7:
			case POS_8:
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vjewel_red);
				break;
			}
			break;
		case 7:
			switch (orientation) {
			case POS_0:
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vemerald_red);
				break;
			case POS_3:
			case POS_4:
			case POS_5:
			case POS_6:
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vemerald_red);
				break;
			case POS_1:
			case POS_2:
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vemerald_red);
				break;
			case POS_7:
			case POS_8:
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vemerald_red);
				break;
			}
			break;
		case 8: // Emerald Card
			switch (orientation) {
			case POS_0:
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.vemerald);
				break;
			case POS_3:
			case POS_4:
			case POS_5:
			case POS_6:
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.vemerald);
				break;
			case POS_1:
			case POS_2:
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.vemerald);
				break;
			case POS_7:
			case POS_8:
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.vemerald);
				break;
			}
			break;
		case 9: // Queen Card
			switch (orientation) {
			case POS_0:
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.v_queen);
				break;
			case POS_3:
			case POS_4:
			case POS_5:
			case POS_6:
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.v_queen);
				break;
			case POS_1:
			case POS_2:
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.v_queen);
				break;
			case POS_7:
			case POS_8:
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.v_queen);
				break;
			}
			break;
		case 10: // King Card
			switch (orientation) {
			case POS_0:
				user_god_6h.setVisibility(View.VISIBLE);
				user_god_6h.setBackgroundResource(R.drawable.v_king);
				break;
			case POS_3:
			case POS_4:
			case POS_5:
			case POS_6:
				user_god_12h.setVisibility(View.VISIBLE);
				user_god_12h.setBackgroundResource(R.drawable.v_king);
				break;
			case POS_1:
			case POS_2:
				user_god_9h.setVisibility(View.VISIBLE);
				user_god_9h.setBackgroundResource(R.drawable.v_king);
				break;
			case POS_7:
			case POS_8:
				user_god_3h.setVisibility(View.VISIBLE);
				user_god_3h.setBackgroundResource(R.drawable.v_king);
				break;
			}
			break;
		}
	}
}
