/*
 * Lays out a hand of CardRotateView children in one horizontal row inside a RelativeLayout,
 * overlapping them just enough to fill the view's width or, when they already fit, using a fixed
 * overlap and placing the row by gravity. setCardArr, setCardVector and setDroppedCardWithAnimated
 * replace the card list, dropcard trims it, and each of these, like onSizeChanged, ends in init,
 * which recomputes offset and margins and re-adds every child. Card size comes from wCard and
 * hCard, 59 by 77 dp by default.
 */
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

public class CardsPokerView extends RelativeLayout {

	float width;
	float height;
	float offset;
	public ArrayList<CardRotateView> cards = new ArrayList<CardRotateView>();
	Context context;
	boolean droppedCardType = false;
	public final float density = getResources().getDisplayMetrics().density;
	
	public static final int POS_12H = 0;
	public static final int POS_3H = 3;
	public static final int POS_9H = 9;
	public static final int POS_6H = 6;

	//chinh gravity = GRAVITY_ ...
	public static final int GRAVITY_CENTER = 1;
	public static final int GRAVITY_LEFT = 2;
	public static final int GRAVITY_RIGHT = 3;
	public static final int GRAVITY_BOTTOM = 4;

	int gravity = 1;
	/**
	 * Plays the entry animation: msg.what picks the side, POS_3H sliding each card in from the
	 * right, POS_12H from above and POS_9H from the left over 200 ms; any other value, POS_6H
	 * included, only makes the cards visible, which also reveals cards hidden by
	 * setDroppedCardWithAnimated.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			int pos = msg.what;
			for (int i = 0; i < cards.size(); i++) {
				int[] l = new int[2];
				cards.get(i).setVisibility(View.VISIBLE);
				cards.get(i).getLocationInWindow(l);
				// x and y are window coordinates, so each animation starts the card at the
				// window's top or left edge, or for POS_3H with its right edge at this view's
				// width.
				int x = l[0];
				int y = l[1];
				LayoutParams layoutParams = (LayoutParams) cards.get(i).getLayoutParams();
				cards.get(i).setVisibility(View.VISIBLE);
				TranslateAnimation ta = null;
				if (pos == 3){
					ta =  	new TranslateAnimation(
							width - x-wCard, 0, 0, 0);
				} else if (pos == 0){
					ta =  	new TranslateAnimation(
							0, 0, -y, 0);
				} else if (pos == 9){
					ta =  	new TranslateAnimation(
							-x, 0, 0, 0);
				}
				if (ta != null) {
					ta.setDuration(200);
					cards.get(i).startAnimation(ta);
				}
			}
			super.handleMessage(msg);
		}
		
	};
	OnTouchListener touchListener;
	OnClickListener clickListener;

	public CardsPokerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setWH();
	}

	public CardsPokerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWH();
	}

	public CardsPokerView(Context context) {
		super(context);
		this.context = context;
		setWH();
	}
	public boolean isDroppedCardType() {
		return droppedCardType;
	}

	/**
	 * Scaling compounds across calls: 118 px becomes 88, then 66; setWH restores the default. The
	 * new size is used at the next init.
	 */
	public void setCardSize3div4(){
		wCard = wCard * 3 /4;
		hCard = hCard * 3 /4;
	}

	/**
	 * Halves the card size on every call whatever flag is passed, compounding like
	 * setCardSize3div4.
	 */
	public void setDroppedCardType(boolean droppedCardType) {
		this.droppedCardType = droppedCardType;
		wCard = wCard / 2;
		hCard = hCard / 2;
	}

	public Vector<Integer> getFocusCardId() {
		Vector<Integer> v = new Vector<Integer>();
		for (CardRotateView cv : cards)
			if (cv.isFocus()) {
				v.add(cv.getCardId());
			}
		return v;
	}
	
	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}
	public Vector<CardRotateView> getFocusCardView(){
		Vector<CardRotateView> v = new Vector<CardRotateView>();
		for(CardRotateView cv: cards)
			if(cv.isFocus()){
				v.add(cv);			
			}
		return v;
		
	}
	/**
	 * Recursively detaches background callbacks and empties nested view groups; exceptions are
	 * printed and swallowed, so a failure part-way leaves the rest untouched.
	 */
	public void unbindDrawables(View view) {
		  try{
		    if (view.getBackground() != null) {
		      view.getBackground().setCallback(null);
		    }
		    if (view instanceof ViewGroup) {
		      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
		        unbindDrawables(((ViewGroup) view).getChildAt(i));
		      }
		      ((ViewGroup) view).removeAllViews();
		    }
		  }catch(Exception e){
			  e.printStackTrace();
		  }
		}
	/**
	 * Clears the list passed in, so calling it with cards also empties any list obtained earlier
	 * from getCards.
	 */
	public void clearCard(List<CardRotateView> lstCard){
		for(int i=0;i<lstCard.size();i++){
			CardRotateView c = lstCard.get(i);
			unbindDrawables(c);
		}
		lstCard.clear();
	}
	public void reset(){
		clearCard(cards);
		removeAllViews();
	}
	
	
	/**
	 * Sets droppedCardType directly, so unlike setDroppedCardType the size is not halved; cards
	 * are laid out and then hidden until the handler receives a position message.
	 */
	public void setDroppedCardWithAnimated(Vector<CardInfo> vCardId){
		droppedCardType = true;
		cards = new ArrayList<CardRotateView>();
		for (int i = 0; i < vCardId.size(); i++) {
			LayoutParams params = new LayoutParams(wCard, hCard);
			CardRotateView c = new CardRotateView(context, vCardId.get(i), touchListener,
                    clickListener, droppedCardType, params);
			cards.add(c);
		}
		init();
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * At density 2 this gives 118 by 154 px, undoing any scaling applied since.
	 */
	public void setWH() {
		wCard = (int) (59 * density);
		hCard = (int) (77 * density);
	}

	public ArrayList<CardRotateView> getCards() {
		return cards;
	}

	public void setCards(ArrayList<CardRotateView> cards) {
		this.cards = cards;
	}
	
	public void setCardArr(List<CardInfo> list) {
		cards = new ArrayList<CardRotateView>();
		for (int i = 0; i < list.size(); i++) {
			LayoutParams params = new LayoutParams(wCard, hCard);
			CardRotateView c = new CardRotateView(context, list.get(i), touchListener,
                    clickListener, droppedCardType, params);
			cards.add(c);
		}
		init();
	}	
	
	
	public void setCardVector(Vector<CardInfo> list) {
		cards = new ArrayList<CardRotateView>();
		for (int i = 0; i < list.size(); i++) {
			LayoutParams params = new LayoutParams(wCard, hCard);
			CardRotateView c = new CardRotateView(context, list.get(i), touchListener,
                    clickListener, droppedCardType, params);
			cards.add(c);
		}
		init();	
	}
	

	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		init();
	}

	@Override
	public void setOnTouchListener(OnTouchListener onTouchListener) {
		super.setOnTouchListener(onTouchListener);
		touchListener = onTouchListener;
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).setOnTouchListener(touchListener);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		super.setOnClickListener(onClickListener);
		clickListener = onClickListener;
	}

	int wCard = (int) (59 * density);

	public int getwCard() {
		return wCard;
	}

	public void setwCard(int wCard) {
		this.wCard = wCard;
	}

	int hCard = (int) (77 * density);

	public int gethCard() {
		return hCard;
	}

	public void sethCard(int hCard) {
		this.hCard = hCard;
	}

	/**
	 * Integer and int are compared by value through unboxing; after removal the remaining cards
	 * are laid out again.
	 */
	public void dropcard(Vector<Integer> vCardId){
		for (int i = 0; i < vCardId.size(); i++) {
			for (int j = 0; j < cards.size(); j++){ 
				if(vCardId.get(i) == cards.get(j).getCardId()) 
					cards.remove(j);
			}
		}
		init();
	}
	
	public void dropcard(int cardId){
		for (int j = 0; j < cards.size(); j++){ 
			if(cardId == cards.get(j).getCardId()) 
				cards.remove(j);
		}
		init();
	}
	
	float firstLeft = 0;
	float firstTop = 0;

	boolean offsetAbout1per2 = false;
	boolean offsetAbout4per5 = false;

	/**
	 * Raises each focused card through a negative top margin of a third of its height, for example
	 * 154 / 3 = 51 px; left margins match init, but top margins here start from 0, not from
	 * firstTop.
	 */
	public void checkFocused() {
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).isFocus()) {
				LayoutParams params = new LayoutParams(wCard, hCard);
				params.setMargins((int) ((i) * (wCard - offset)), -hCard / 3, (int) (width - (wCard * i) / 2 + wCard), 0);
				params.leftMargin = (int) firstLeft + (int) ((i) * (wCard - offset));
				params.bottomMargin = hCard / 3;
				cards.get(i).setLayoutParams(params);
			} else {
				LayoutParams params = new LayoutParams(wCard, hCard);
				params.setMargins((int) ((i) * (wCard - offset)), 0, (int) (width - (wCard * i) / 2 + wCard), 0);
				params.leftMargin = (int) firstLeft + (int) ((i) * (wCard - offset));
				params.bottomMargin = 0;
				cards.get(i).setLayoutParams(params);
			}
		}
	}

	public boolean isOffsetAbout1per2() {
		return offsetAbout1per2;
	}

	public void setOffsetAbout1per2(boolean offsetAbout1per2) {
		this.offsetAbout1per2 = offsetAbout1per2;
	}

	public void setOffsetAbout4per5(boolean offsetAbout4per5) {
		this.offsetAbout4per5 = offsetAbout4per5;
	}

	public void init() {
		// Removing all children first means the cards can be re-added by addView without the error
		// a view that already has a parent would raise.
		removeAllViews();
		int size = cards.size();
		// offset is how far each card overlaps the one before it so the row fills width exactly:
		// wCard 118, 13 cards and width 1000 give (1534 - 1000) / 12 = 44.5, a step of 73.5 px,
		// and the last card ends at 12 * 73.5 + 118 = 1000.
		offset = (float) (wCard * size - width) / (size - 1);
		firstLeft = 0;
		firstTop = (height - hCard) / 2;
		if(isDroppedCardType()) {
			// In dropped-card mode the overlap is a third of a card; being positive, it survives
			// the check below, so the row starts at 0.
			offset = wCard/3 ;
		}
		// A negative offset means the cards fit without overlapping, so a fixed overlap is chosen
		// and firstLeft centres the row: 5 cards of 118 in width 1000 give offset 118 / 20 = 5,
		// step 113, row width 570 and firstLeft 215.
		if (offset < 0) {
			if (offsetAbout1per2) {
				offset = wCard / 2;
			} else if (offsetAbout4per5) {
				offset = wCard * 4 / 5;
			} else {
				offset = wCard / 20;
			}
			firstLeft = (width - wCard - (wCard - offset) * (size - 1)) / 2;
		}

		// GRAVITY_RIGHT doubles the centring margin so the row ends at the right edge (215 becomes
		// 430 above); GRAVITY_BOTTOM keeps the centred position, and when cards had to overlap,
		// firstLeft is 0 under every gravity.
		switch(gravity){
			case GRAVITY_CENTER:
				break;
			case GRAVITY_LEFT:
				firstLeft = 0;
				break;
			case GRAVITY_RIGHT:
				firstLeft = firstLeft+ firstLeft;
				break;
		}

		for (int i = 0; i < size; i++) {
			LayoutParams params = new LayoutParams(wCard, hCard);
			params.leftMargin = (int) firstLeft + (int) ((i) * (wCard - offset));
			params.topMargin = (int) firstTop;
			cards.get(i).setLayoutParams(params);
			// stt records each card's position in the row and is refreshed on every layout.
			cards.get(i).setStt(i);
			this.addView(cards.get(i));
		}



	}

	public float getOffset() {
		return offset;
	}
}
