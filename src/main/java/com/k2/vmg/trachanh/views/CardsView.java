package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Class CardsView is class using to draw cards
 * on screen Set offset and card size
 */

public class CardsView extends RelativeLayout {
	/**
	 * Cards in left-to-right order. A card's index here is its slot in the row, and init must run
	 * after any change for the positions to match.
	 */
	public ArrayList<CardView> cards = new ArrayList<CardView>();
	public static final int POS_12H = 0;
	public static final int POS_3H = 3;
	public static final int POS_9H = 9;
	public static final int POS_6H = 6;
	// Kiểu bài này có đang bị rút hay không, được dùng để phục vụ việc thay đổi vị trí chứ ko dùng offset như mọi khi
	// được sử dụng để cập nhật wCard, hCard
	boolean droppedCardType = false;


	public boolean isDroppedCardType() {
		return droppedCardType;
	}
	/**
	 * Scales the current size, not the base 59x77 dp, so repeated calls compound. At density 2,
	 * 118x154 becomes 78x102. Cards already laid out keep their old size until the next init.
	 */
	public void setCardSize2div3(){
		wCard = wCard*2/3;
		hCard = hCard*2/3;
	}

	/**
	 * Halves the current size on every call, so two calls quarter it, and setWH restores the base.
	 * At density 2, 118x154 becomes 59x77.
	 */
	public void setDroppedCardType(boolean droppedCardType) {
		this.droppedCardType = droppedCardType;
		wCard = wCard/2;
		hCard = hCard/2;
	}

	// width & height of view
	float width, height;
	// touch listener to listen touch views
	View.OnTouchListener touchListener;
	// click listener, to listen click event
	View.OnClickListener clickListener;
	// overlap of 2 adjacent cards; if offset = 0 the cards sit side by side
	// with no overlap
	// p/s: wCard * n - offset * (n-1) = total width of the cards
	// where n is numbers of cards
	float offset;
	// using density to adjust card size. ie: cards in hdpi must smaller than
	// cards in xhdpi
	public final float density = this.getResources().getDisplayMetrics().density;
	// context
	Context context;
	// width of card
	int wCard = (int) (59 * density);
	// height of card
	int hCard = (int) (77 * density);
	
	/**
	 * Left margin of the first card. It stays 0 unless the row is narrower than the view.
	 */
	float firstLeft = 0;

	public static final int GRAVITY_CENTER = 1;
	public static final int GRAVITY_LEFT = 2;
	public static final int GRAVITY_RIGHT = 3;
	public static final int GRAVITY_BOTTOM = 4;
	int gravity = GRAVITY_CENTER;

	public Vector<Integer> getFocusCardId() {

		Vector<Integer> v = new Vector<Integer>();
		for (CardView cv : cards) {
			if (cv.isFocus()) {
				v.add(cv.getCardId());
			}
		}
		return v;
	}

	public int getGravity() {

		return gravity;
	}

	public void setGravity(int gravity) {

		this.gravity = gravity;
	}

	public Vector<CardView> getFocusCardView() {

		Vector<CardView> v = new Vector<CardView>();
		for (CardView cv : cards) {
			if (cv.isFocus()) {
				v.add(cv);
			}
		}
		return v;
	}

	/**
	 * Entry animation for cards hidden by setDroppedCardWithAnimated. msg.what picks the edge, and
	 * each card slides from that window edge to its laid-out place. POS_6H and other values only
	 * make the cards visible. Messages run on the thread that created the view.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TranslateAnimation ta = null;
			int pos = msg.what;
			for (int i = 0; i < cards.size(); i++) {
				int[] l = new int[2];
				cards.get(i).setVisibility(View.VISIBLE);

				cards.get(i).getLocationInWindow(l);
				int x = l[0];
				int y = l[1];
				android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) cards
						.get(i).getLayoutParams();
				cards.get(i).setVisibility(View.VISIBLE);
				ta = null;
				// Deltas are relative to the final spot: width - x - wCard starts the card at
				// window x = width - wCard, -y starts it at window top, -x at window left.
				if (pos == POS_3H) {
					ta = new TranslateAnimation(width - x - wCard, 0, 0, 0);
				} else if (pos == POS_12H) {

					ta = new TranslateAnimation(0, 0, -y, 0);
				} else if (pos == POS_9H) {

					ta = new TranslateAnimation(-x, 0, 0, 0);
				}
				if (ta != null) {

					ta.setDuration(200);

					cards.get(i).startAnimation(ta);
				}
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public CardsView(Context context) {
		super(context);
		this.context = context;
		setWH();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public CardsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setWH();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public CardsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWH();
	}

	/**
	 * Unbind drawables
	 * 
	 * @param view
	 */
	public void unbindDrawables(View view) {
		try {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);

			}
			if (view instanceof ViewGroup) {
				// Children are unbound before removeAllViews, since afterwards getChildCount is 0.
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					unbindDrawables(((ViewGroup) view).getChildAt(i));

				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// clear all cards
	public void clearCard(List<CardView> lstCard) {
		for (int i = 0; i < lstCard.size(); i++) {
			unbindDrawables(lstCard.get(i));
		}
		lstCard.clear();
	}

	public void reset() {
		clearCard(cards);
		removeAllViews();
	}

	public void setDroppedCardWithAnimated(Vector<Integer> vCardId) {
		// Set before the cards are built so each card is created with it. Unlike
		// setDroppedCardType, this does not shrink the card size.
		droppedCardType = true;
		cards = new ArrayList<CardView>();
		for (int i = 0; i < vCardId.size(); i++) {
			CardView c = new CardView(context, vCardId.get(i), touchListener,
					clickListener, droppedCardType);
			cards.add(c);
		}
		init();
		for (int i = 0; i < cards.size(); i++) {
			// Kept hidden until a message to handler reveals and animates them.
			cards.get(i).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Set card's width & height
	 */
	public void setWH() {
		wCard = (int) (59 * density);
		hCard = (int) (77 * density);
	}

	/**
	 * Get cards
	 * 
	 * @return cards
	 */
	public ArrayList<CardView> getCards() {
		return cards;
	}

	/**
	 * Set cards
	 * 
	 * @param cards
	 */
	public void setCards(ArrayList<CardView> cards) {
		// Does not re-run init, so the new cards are not laid out or added until something calls
		// it.
		this.cards = cards;
	}

	// set array of cards
	public void setCardArr(List<Integer> list) {
		// Listeners are captured when each card is created, so set them before calling this.
		cards = new ArrayList<CardView>();
		for (int i = 0; i < list.size(); i++) {
			CardView c = new CardView(context, list.get(i), touchListener,
					clickListener, droppedCardType);
			cards.add(c);
		}
		init();

	}

	// set vector of cards
	public void setCardVector(Vector<Integer> list) {
		cards = new ArrayList<CardView>();
		for (int i = 0; i < list.size(); i++) {
			CardView c = new CardView(context, list.get(i), touchListener,
					clickListener, droppedCardType);
			cards.add(c);

		}
		init();

	}

	/**
	 * Catch onSizeChanged event
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// width is 0 until the first size change, so any earlier init overlaps the cards heavily.
		// This pass redoes the layout with the real width.
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		init();
	}

	/**
	 * setOnTouchListener to listen ontouch events
	 * 
	 * @param onTouchListener
	 */
	public void setOnTouchListener(OnTouchListener onTouchListener) {
		super.setOnTouchListener(onTouchListener);
		touchListener = onTouchListener;
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setOnTouchListener(touchListener);
		}
	}

	/**
	 * setOnClickListener to listen click events
	 * 
	 * @param onClickListener
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		// Unlike the touch listener, this is not pushed to existing cards, only to those created
		// afterwards.
		super.setOnClickListener(onClickListener);
		clickListener = onClickListener;
	}

	/**
	 * Set focus to card
	 * 
	 * @param cardId
	 *            : this is cardId
	 */
	public void setFocus(int cardId) {
		// Toggles focus on every card with this id. A focused card is raised by hCard / 3 (51 px
		// when hCard is 154).
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).getCardId() == cardId) {
				cards.get(i).setFocus(!cards.get(i).isFocus());
				RelativeLayout.LayoutParams params;
				if (cards.get(i).isFocus()) {
					params = new RelativeLayout.LayoutParams(wCard, hCard);
					// setMargins supplies the top and right margins. Left and bottom are then
					// overwritten, with left including firstLeft.
					params.setMargins((int) (i * (wCard - offset)), -hCard / 3,
							(int) (width - (wCard) * i / 2 + wCard), 0);
					params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
					params.bottomMargin = hCard / 3;
					cards.get(i).setLayoutParams(params);

					TranslateAnimation ta = null;
					// Starts hCard / 3 lower, at the old resting place, so the raise is seen as a
					// slide up.
					ta = new TranslateAnimation(0, 0, hCard / 3, 0);
					ta.setDuration(200);
					cards.get(i).startAnimation(ta);
				} else {
					params = new RelativeLayout.LayoutParams(wCard, hCard);
					params.setMargins((int) (i * (wCard - offset)), 0,
							(int) (width - (wCard) * i / 2 + wCard), 0);
					params.bottomMargin = 0;
					params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
					cards.get(i).setLayoutParams(params);

					TranslateAnimation ta = null;
					ta = new TranslateAnimation(0, 0, -hCard / 3, 0);
					ta.setDuration(200);
					cards.get(i).startAnimation(ta);
				}
			}
		}

	}

	/**
	 * Set focus to card using pos param
	 * 
	 * @param pos
	 */

	public void setPostionFocus(int pos) {
		// Same toggle as setFocus but by row index. An index outside the list throws from
		// ArrayList.get.
		cards.get(pos).setFocus(!cards.get(pos).isFocus());
		RelativeLayout.LayoutParams params;
		if (cards.get(pos).isFocus()) {
			params = new RelativeLayout.LayoutParams(wCard, hCard);
			params.setMargins((int) (pos * (wCard - offset)), -hCard / 3,
					(int) (width - (wCard) * pos / 2 + wCard), 0);
			params.leftMargin = (int) firstLeft + (int) (pos * (wCard - offset));
			params.bottomMargin = hCard / 3;
			cards.get(pos).setLayoutParams(params);

			TranslateAnimation ta = null;
			ta = new TranslateAnimation(0, 0, hCard / 3, 0);
			ta.setDuration(200);
			cards.get(pos).startAnimation(ta);
		} else {
			params = new RelativeLayout.LayoutParams(wCard, hCard);
			params.setMargins((int) (pos * (wCard - offset)), 0,
					(int) (width - (wCard) * pos / 2 + wCard), 0);
			params.leftMargin = (int) firstLeft + (int) (pos * (wCard - offset));
			params.bottomMargin = 0;
			cards.get(pos).setLayoutParams(params);

			TranslateAnimation ta = null;
			ta = new TranslateAnimation(0, 0, -hCard / 3, 0);
			ta.setDuration(200);
			cards.get(pos).startAnimation(ta);
		}
	}

	public int getwCard() {
		return wCard;
	}

	public void setwCard(int wCard) {
		this.wCard = wCard;
	}

	public int gethCard() {
		return hCard;
	}

	public void sethCard(int hCard) {
		this.hCard = hCard;
	}

	/**
	 * Drop card: just drop card (not animation)
	 * 
	 * @param vCardId
	 */
	public void dropcard(Vector<Integer> vCardId) {
		// Removes matching cards, then init closes the gap and renumbers the rest.
		for (int i = 0; i < vCardId.size(); i++) {
			for (int j = 0; j < cards.size(); j++) {
				if (vCardId.get(i) == cards.get(j).getCardId())
					cards.remove(j);
			}
		}
		init();
	}

	/**
	 * drop only 1 (one) card
	 * 
	 * @param cardId
	 */
	public void dropcard(int cardId) {
		for (int j = 0; j < cards.size(); j++) {
			if (cardId == cards.get(j).getCardId())
				cards.remove(j);
		}

		init();
	}

	/**
	 * Re-applies each card's layout according to whether it is focused.
	 */
	public void checkFocused() {
		RelativeLayout.LayoutParams params;
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).isFocus()) {
				params = new RelativeLayout.LayoutParams(wCard, hCard);
				params.setMargins((int) (i * (wCard - offset)), -hCard / 3,
						(int) (width - (wCard) * i / 2 + wCard), 0);
				params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
				params.bottomMargin = hCard / 3;
				cards.get(i).setLayoutParams(params);
			} else {
				params = new RelativeLayout.LayoutParams(wCard, hCard);
				params.setMargins((int) (i * (wCard - offset)), 0,
						(int) (width - (wCard) * i / 2 + wCard), 0);
				params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
				params.bottomMargin = 0;
				cards.get(i).setLayoutParams(params);
			}
		}

	}

	/**
	 * switchCard = swap cards
	 * @param sttCard1
	 * @param sttCard2
	 * @param tmpFocus
	 */
	public void switchCard(int sttCard1, int sttCard2, boolean tmpFocus) {
		// Moves card ids, not views. The id at sttCard1 lands at sttCard2 and those between shift
		// one step toward sttCard1. For example, [A,B,C,D] with (0,2) gives [B,C,A,D]. Only
		// sttCard2 takes tmpFocus, and other focus flags stay with their positions.
		int cId = cards.get(sttCard1).getCardId();
		boolean cFocus = cards.get(sttCard2).isFocus();
		cards.get(sttCard2).setFocus(tmpFocus);
		int i;
		if (sttCard1 < sttCard2) {
			for (i = sttCard1; i <= sttCard2 - 1; i++) {
				cards.get(i).setCardId(cards.get(i + 1).getCardId());
			}
			cards.get(sttCard2).setCardId(cId);
		} else {
			for (i = sttCard1; i > sttCard2; i--) {
				cards.get(i).setCardId(cards.get(i - 1).getCardId());
			}
			cards.get(sttCard2).setCardId(cId);
		}

		checkFocused();

	}

	/**
	 * Lays out the cards in a row and adds them to this view
	 */
	public void init() {

		// Cards are re-added below, and addView refuses a child that still has a parent.
		this.removeAllViews();

		int size = cards.size();
		// Overlap that makes the row exactly fill the width: wCard * n - offset * (n - 1) = width.
		// With wCard 118, width 600 and 8 cards, offset is 49.1. With one card the float divisor
		// is 0, giving an infinite or NaN offset rather than an exception, and the lone card at
		// index 0 still sits at firstLeft.
		offset = (wCard * size - width) / (size - 1);
		firstLeft = 0;
		if (droppedCardType) {
			// Dropped rows use a fixed overlap. Since this is never negative, firstLeft stays 0
			// and they start at the left edge.
			offset = wCard / 3;
		}
		if (offset < 0) {
			// The cards fit, so use a fixed wCard / 5 overlap (integer division) and centre the
			// row. With wCard 118, width 600 and 4 cards: offset 23, firstLeft (600 - 118 - 95 *
			// 3) / 2 = 98.5.
			offset = wCard / 5;

			firstLeft = (width - wCard - (wCard - offset) * (size - 1)) / 2;
		}
		RelativeLayout.LayoutParams params = null;
		switch (gravity) {
		case GRAVITY_CENTER:

			break;
		case GRAVITY_LEFT:

			firstLeft = 0;
			break;
		case GRAVITY_RIGHT:

			// Doubling the centring margin puts the row's right edge at width. When the cards
			// overflow, firstLeft is 0 and the row already spans the view.
			firstLeft = firstLeft + firstLeft;
			break;

		default:
			break;
		}

		for (int i = 0; i < size; i++) {
			params = new RelativeLayout.LayoutParams(wCard, hCard);
			params.leftMargin = (int)firstLeft + (int) (i * (wCard - offset));
			cards.get(i).setLayoutParams(params);

			// Refreshed on every pass so it follows the card's index after drops and reorders.
			cards.get(i).setStt(i);

			this.addView(cards.get(i));

		}

		onWindowFocusChanged(true);

	}

	/**
	 * @return the offset
	 */
	public float getOffset() {
		return offset;
	}

}
