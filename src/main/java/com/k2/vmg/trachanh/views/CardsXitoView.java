package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.k2.vmg.trachanh.object.CardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Class CardsXitoView is class using to draw cards
 * on screen Set offset and card size
 */

public class CardsXitoView extends RelativeLayout {
	/**
	 * Cards in left-to-right order. Each index is the card's slot, and init must run after changes
	 * to keep positions in step.
	 */
	public ArrayList<CardRotateViewXito> cards = new ArrayList<CardRotateViewXito>();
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
	 * Scales the current size, so repeated calls compound. At density 2, 118x154 becomes 88x115.
	 * Existing cards keep their size until the next init.
	 */
	public void setCardSize3div4(){
		wCard = wCard*3/4;
		hCard = hCard*3/4;
	}

	/**
	 * Halves the current size on every call, and setWH restores the base 59x77 dp.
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
	
	float firstLeft = 0;

	public static final int GRAVITY_CENTER = 1;
	public static final int GRAVITY_LEFT = 2;
	public static final int GRAVITY_RIGHT = 3;
	public static final int GRAVITY_BOTTOM = 4;
	int gravity = GRAVITY_CENTER;

	public Vector<Integer> getFocusCardId() {

		Vector<Integer> v = new Vector<Integer>();
		for (CardRotateViewXito cv : cards) {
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

	public Vector<CardRotateViewXito> getFocusCardView() {

		Vector<CardRotateViewXito> v = new Vector<CardRotateViewXito>();
		for (CardRotateViewXito cv : cards) {
			if (cv.isFocus()) {
				v.add(cv);
			}
		}
		return v;
	}

	/**
	 * Entry animation for cards hidden by setDroppedCardWithAnimated. Each card slides from the
	 * window edge chosen by msg.what, and other values only make the cards visible.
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
	public CardsXitoView(Context context) {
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
	public CardsXitoView(Context context, AttributeSet attrs, int defStyle) {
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
	public CardsXitoView(Context context, AttributeSet attrs) {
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
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					unbindDrawables(((ViewGroup) view).getChildAt(i));

				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// clear all cards
	public void clearCard(List<CardRotateViewXito> lstCard) {
		for (int i = 0; i < lstCard.size(); i++) {
			unbindDrawables(lstCard.get(i));
		}
		lstCard.clear();
	}

	public void reset() {
		clearCard(cards);
		removeAllViews();
	}

	/**
	 * Set before building so each card gets the flag. The size is not halved here. Cards stay
	 * invisible until handler shows them.
	 */
	public void setDroppedCardWithAnimated(Vector<CardInfo> vCardId) {
		droppedCardType = true;
		cards = new ArrayList<CardRotateViewXito>();
		for (int i = 0; i < vCardId.size(); i++) {
            LayoutParams params = new LayoutParams(wCard, hCard);
            // Each card gets its own params sized to the current wCard x hCard.
            CardRotateViewXito c = new CardRotateViewXito(context, vCardId.get(i), touchListener,
                    clickListener, droppedCardType,params);
			cards.add(c);
		}
		init();
		for (int i = 0; i < cards.size(); i++) {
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
	public ArrayList<CardRotateViewXito> getCards() {
		return cards;
	}

	/**
	 * Set cards
	 * 
	 * @param cards
	 */
	public void setCards(ArrayList<CardRotateViewXito> cards) {
		// Does not run init, so the caller must lay the new cards out.
		this.cards = cards;
	}

	// set array of cards
	public void setCardArr(List<CardInfo> list) {
		// Listeners are captured at creation, so set them before calling this.
		cards = new ArrayList<CardRotateViewXito>();
		for (int i = 0; i < list.size(); i++) {
            LayoutParams params = new LayoutParams(wCard, hCard);
            CardRotateViewXito c = new CardRotateViewXito(context, list.get(i), touchListener,
                    clickListener, droppedCardType,params);
			cards.add(c);
		}
		init();

	}

	// set vector of cards
	public void setCardVector(Vector<CardInfo> list) {
		cards = new ArrayList<CardRotateViewXito>();
		for (int i = 0; i < list.size(); i++) {
            LayoutParams params = new LayoutParams(wCard, hCard);
            CardRotateViewXito c = new CardRotateViewXito(context, list.get(i), touchListener,
                    clickListener, droppedCardType,params);
			cards.add(c);

		}
		init();

	}

	/**
	 * Catch onSizeChanged event
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// width and height are 0 before this, which breaks the overlap and vertical centring of
		// any earlier init.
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
		super.setOnClickListener(onClickListener);
		// Not applied to existing cards, only to cards created afterwards.
		clickListener = onClickListener;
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
		LayoutParams params;
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).isFocus()) {
				params = new LayoutParams(wCard, hCard);
				params.setMargins((int) (i * (wCard - offset)), (int) firstTop - hCard / 3,
						(int) (width - (wCard) * i / 2 + wCard), 0);
				params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
				params.bottomMargin = hCard / 3;
				cards.get(i).setLayoutParams(params);
			} else {
				params = new LayoutParams(wCard, hCard);
				params.setMargins((int) (i * (wCard - offset)), (int) firstTop,
						(int) (width - (wCard) * i / 2 + wCard), 0);
				params.leftMargin = (int) firstLeft + (int) (i * (wCard - offset));
				params.bottomMargin = 0;
				cards.get(i).setLayoutParams(params);
			}
		}

	}



    /**
     * Overlap choices used only when the row fits. They are checked in the order 1/2, 4/5, 1/5,
     * and the first set flag wins.
     */
    boolean offsetAbout1per2 = false;
    boolean offsetAbout4per5 = false;
    boolean offsetAbout1per5 = false;
    float firstTop = 0;
    public boolean isOffsetAbout1per2() {
        return offsetAbout1per2;
    }

    public void setOffsetAbout1per2(boolean offsetAbout1per2) {
        this.offsetAbout1per2 = offsetAbout1per2;
    }

    public void setOffsetAbout4per5(boolean offsetAbout4per5) {
        this.offsetAbout4per5 = offsetAbout4per5;
    }

    public void setOffsetAbout1per5(boolean offsetAbout1per5) {
        this.offsetAbout1per5 = offsetAbout1per5;
    }

    /**
	 * Lays out the cards in a row, vertically centered, and adds them to this view
	 */
	public void init() {

		// Cards are re-added below, and addView refuses a child that already has a parent.
		this.removeAllViews();

		int size = cards.size();
		// Overlap that makes the row fill the width exactly: wCard * n - offset * (n - 1) = width.
		offset = (wCard * size - width) / (size - 1);
		firstLeft = 0;
		// Centres cards vertically. With height 200 and hCard 154 this gives 23.
		firstTop = (height - hCard) / 2;
		if (droppedCardType) {
			offset = wCard / 3;
		}
		if (offset < 0) {
            // With wCard 118 the overlap is 59, 94 or 23 px. With no flag set it is 0, so cards
            // sit side by side.
            if(offsetAbout1per2){
                offset = wCard / 2;
            }
            else if(offsetAbout4per5){
                offset = wCard*4/5;
            }
            else if(offsetAbout1per5){
                offset = wCard*1/5;
            }
            else{
                offset = 0;
            }

			// Centres the row. GRAVITY_RIGHT below doubles this so the row ends at width.
			firstLeft = (width - wCard - (wCard - offset) * (size - 1)) / 2;
		}
		LayoutParams params = null;
		switch (gravity) {
		case GRAVITY_CENTER:

			break;
		case GRAVITY_LEFT:

			firstLeft = 0;
			break;
		case GRAVITY_RIGHT:

			firstLeft = firstLeft + firstLeft;
			break;

		default:
			break;
		}

		for (int i = 0; i < size; i++) {
			params = new LayoutParams(wCard, hCard);
			params.leftMargin = (int)firstLeft + (int) (i * (wCard - offset));
			params.topMargin = (int)firstTop;
			cards.get(i).setLayoutParams(params);

			// Refreshed on each pass so it tracks the card's index after drops.
			cards.get(i).setStt(i);

			this.addView(cards.get(i));

		}

	}

	/**
	 * @return the offset
	 */
	public float getOffset() {
		return offset;
	}

}
