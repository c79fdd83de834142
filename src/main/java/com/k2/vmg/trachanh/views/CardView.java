/*
 * Shows a card as the background drawable of the layout itself, taken from cards by id or a back
 * image when the id is -1. initLayout sets that background and builds overlay views; the hide and
 * focus overlays are attached as children only while their flag is on, through setHide and
 * setFocus. onSizeChanged passes each new size to an optional listener. Unlike the rotating view,
 * it has no layers, animation or angle.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.activity.itf.OnSizeChangeListener;

public class CardView extends LinearLayout {
	public LinearLayout card;
	Context context;
	boolean focus = false;
	boolean hide = false;
	public boolean onFlip = false;
	public boolean needRemove = false;
	public final float density = getResources().getDisplayMetrics().density;
	int stt;
	View view;
	View viewhide;
	View viewback;
	View viewmain;
	int cardId = -1;
	boolean mini = false;
	
	View.OnTouchListener touchListener;
	View.OnClickListener clickListener;
	/**
	 * Indexed directly by cardId; ids outside 0..51 other than -1 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	static Integer[] cards = new Integer[52];
	
	static int card_AS = R.drawable.card_a_s ;
	static int card_AC = R.drawable.card_a_c;
	static int card_AH = R.drawable.card_a_h;
	static int card_AD = R.drawable.card_a_d;
	
	static int card_2S = R.drawable.card_2_s;
	static int card_2C = R.drawable.card_2_c ;
	static int card_2H = R.drawable.card_2_h;
	static int card_2D = R.drawable.card_2_d;
	
	static int card_3S = R.drawable.card_3_s ;
	static int card_3C = R.drawable.card_3_c;
	static int card_3H = R.drawable.card_3_h;
	static int card_3D = R.drawable.card_3_d;
	
	static int card_4S = R.drawable.card_4_s ;
	static int card_4C = R.drawable.card_4_c;
	static int card_4H = R.drawable.card_4_h;
	static int card_4D = R.drawable.card_4_d;
	
	static int card_5S = R.drawable.card_5_s ;
	static int card_5C = R.drawable.card_5_c;
	static int card_5H = R.drawable.card_5_h;
	static int card_5D = R.drawable.card_5_d;
	
	static int card_6S = R.drawable.card_6_s ;
	static int card_6C = R.drawable.card_6_c;
	static int card_6H = R.drawable.card_6_h;
	static int card_6D = R.drawable.card_6_d;
	
	static int card_7S = R.drawable.card_7_s ;
	static int card_7C = R.drawable.card_7_c;
	static int card_7H = R.drawable.card_7_h;
	static int card_7D = R.drawable.card_7_d;
	
	static int card_8S = R.drawable.card_8_s ;
	static int card_8C = R.drawable.card_8_c;
	static int card_8H = R.drawable.card_8_h;
	static int card_8D = R.drawable.card_8_d;
	
	static int card_9S = R.drawable.card_9_s ;
	static int card_9C = R.drawable.card_9_c;
	static int card_9H = R.drawable.card_9_h;
	static int card_9D = R.drawable.card_9_d;
	
	static int card_TS = R.drawable.card_10_s ;
	static int card_TC = R.drawable.card_10_c;
	static int card_TH = R.drawable.card_10_h;
	static int card_TD = R.drawable.card_10_d;
	
	static int card_JS = R.drawable.card_j_s;
	static int card_JC = R.drawable.card_j_c;
	static int card_JH = R.drawable.card_j_h;
	static int card_JD = R.drawable.card_j_d;
	
	static int card_QS = R.drawable.card_q_s;
	static int card_QC = R.drawable.card_q_c;
	static int card_QH = R.drawable.card_q_h;
	static int card_QD = R.drawable.card_q_d;
	
	static int card_KS = R.drawable.card_k_s;
	static int card_KC = R.drawable.card_k_c;
	static int card_KH = R.drawable.card_k_h;
	static int card_KD = R.drawable.card_k_d;

	// Card index -> drawable, ordered by rank then suit (spades, clubs, hearts, diamonds)
	static {
		cards[0] = card_AS;
		cards[1] = card_AC;
		cards[2] = card_AH;
		cards[3] = card_AD;
		cards[4] = card_2S;
		cards[5] = card_2C;
		cards[6] = card_2H;
		cards[7] = card_2D;
		cards[8] = card_3S;
		cards[9] = card_3C;
		cards[10] = card_3H;
		cards[11] = card_3D;
		cards[12] = card_4S;
		cards[13] = card_4C;
		cards[14] = card_4H;
		cards[15] = card_4D;
		cards[16] = card_5S;
		cards[17] = card_5C;
		cards[18] = card_5H;
		cards[19] = card_5D;
		cards[20] = card_6S;
		cards[21] = card_6C;
		cards[22] = card_6H;
		cards[23] = card_6D;
		cards[24] = card_7S;
		cards[25] = card_7C;
		cards[26] = card_7H;
		cards[27] = card_7D;
		cards[28] = card_8S;
		cards[29] = card_8C;
		cards[30] = card_8H;
		cards[31] = card_8D;
		cards[32] = card_9S;
		cards[33] = card_9C;
		cards[34] = card_9H;
		cards[35] = card_9D;
		cards[36] = card_TS;
		cards[37] = card_TC;
		cards[38] = card_TH;
		cards[39] = card_TD;
		cards[40] = card_JS;
		cards[41] = card_JC;
		cards[42] = card_JH;
		cards[43] = card_JD;
		cards[44] = card_QS;
		cards[45] = card_QC;
		cards[46] = card_QH;
		cards[47] = card_QD;
		cards[48] = card_KS;
		cards[49] = card_KC;
		cards[50] = card_KH;
		cards[51] = card_KD;
	}
	Paint paint;
	/**
	 * This constructor leaves cardId at -1, so the card starts showing its back.
	 */
	public CardView(Context context,AttributeSet an,boolean mini) {
		super(context, an);
		this.context = context;
		this.mini = mini;
		initLayout();
	}
	
	public CardView(Context context,int cardId,boolean mini) {
		super(context);
		this.mini = mini;
		this.context = context;
		this.cardId = cardId;
		initLayout();
	}
	public CardView(Context context,int cardId,OnTouchListener touchListener,OnClickListener clickListener, boolean mini) {
		super(context);
		this.mini = mini;
		this.context = context;
		this.cardId = cardId;
		this.touchListener = touchListener;
		this.clickListener = clickListener;
		this.setOnClickListener(clickListener);
		this.setOnTouchListener(touchListener);
		initLayout();
	}
	/**
	 * The size is given as RelativeLayout params in pixels, so the card is set up for a
	 * RelativeLayout parent.
	 */
	public CardView(Context context, int cardId,int width,int height, boolean mini) {
		super(context);
		RelativeLayout.LayoutParams parl = new RelativeLayout.LayoutParams(width, height);
		this.setLayoutParams(parl);
		
		this.context = context;
		this.cardId = cardId;
		this.mini = mini;
		initLayout();
	}
	
	public boolean isFocus() {
		return focus;
	}
	public boolean isHide() {
		return hide;
	}
	/**
	 * Acts only on a change, so the overlay is never added twice; adding a View that already has a
	 * parent throws IllegalStateException.
	 */
	public void setHide(boolean hide) {
		if (this.hide != hide) {
			this.hide = hide;
			if (hide) {
				addView(viewhide);
			} else {
				removeView(viewhide);
			}
		}
	}
	/**
	 * Same pattern as setHide, with the caught-card overlay; both overlays can be attached at
	 * once, and focus is drawn over hide if it was added later.
	 */
	public void setFocus(boolean focus) {
		if (this.focus != focus) {
			this.focus = focus;
			if (focus) {
				
				addView(view);
			} else {
				removeView(view);
			}
		}
	}
	public int getStt() {
		return stt;
	}
	public void setStt(int stt) {
		this.stt = stt;
	}
	
	public int getCardId() {
		return cardId;
	}

	/**
	 * Changes only the background; attached overlays stay attached. Example: cardId 10 shows
	 * cards[10], the three of hearts in this table, while -1 shows the card back.
	 */
	public void setCardId(int cardId) {
		this.setId(cardId);
		this.cardId = cardId;
		if(this.cardId == -1)
		{
			this.setBackgroundResource(R.drawable.card_back);
		}
		else
		this.setBackgroundResource(cards[this.cardId]);
	}

	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(osvListener != null){
			osvListener.onSizeChange(this, w, h);
		}
		
	}
	
	/**
	 * Null until set; onSizeChanged checks it before calling.
	 */
	OnSizeChangeListener osvListener = null;
	public void setOnSizeChangeListener(OnSizeChangeListener osvListener){
		this.osvListener = osvListener;
	}
	
	/**
	 * The View id is set to cardId as well, so a face-down card gets id -1. The overlay views are
	 * only created here; none are added as children until a flag setter runs.
	 */
	protected void initLayout() {
		this.setId(cardId);
		if(this.cardId != -1)
			this.setBackgroundResource(cards[this.cardId]);
		else
			this.setBackgroundResource(R.drawable.card_back);
		paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setAlpha(125);
		viewhide = new View(getContext());
		LayoutParams param = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewhide.setLayoutParams(param);
		viewhide.setBackgroundResource(R.drawable.card_overlay_2);

		view = new View(getContext());
		view.setLayoutParams(param);
		view.setBackgroundResource(R.drawable.card_overlay_catched);
		
		viewback = new View(getContext());
		viewback.setLayoutParams(param);
		
		viewback.setBackgroundResource(R.drawable.card_back);
		viewmain = new View(getContext());
		viewmain.setLayoutParams(param);
		
		// Only sets the superclass window-focus state; no card state changes here.
		onWindowFocusChanged(true);
	}
	
	

	/**
	 * Only delegates to LinearLayout; the card image comes from the background and the overlays
	 * are child views.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
