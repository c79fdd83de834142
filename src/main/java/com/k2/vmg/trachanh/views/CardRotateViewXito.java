/*
 * Shows one playing card as a stack of image layers that can be turned to an angle taken from
 * CardInfo. initLayout builds the layers and applies the card id through setCardId, which shows
 * the face or the back depending on whether the id is -1. The two-argument setters either run
 * runRotate directly or start a 3D flip on the back layer; the flip is handed this view as its
 * OnFlipDone, and flipDone runs runRotate. runRotate applies the angle and then reveals the face
 * or back. onSizeChanged stores the size, tells an optional listener, and reapplies the rotation
 * for face-down turned cards.
 */
package com.k2.vmg.trachanh.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.activity.flip3d.DisplayNextView;
import com.k2.vmg.trachanh.activity.flip3d.Flip3dAnimation;
import com.k2.vmg.trachanh.activity.flip3d.OnFlipDone;
import com.k2.vmg.trachanh.activity.itf.OnSizeChangeListener;
import com.k2.vmg.trachanh.object.CardInfo;

/**
 * Implements OnFlipDone so it can be passed to DisplayNextView in applyRotation; flipDone then
 * finishes the reveal through runRotate.
 */
public class CardRotateViewXito extends RelativeLayout implements OnFlipDone{
	public LinearLayout card;
	Context context;
	boolean focus = false;
	boolean hide = false;
	boolean select = false;
	public boolean onFlip = false;
	public boolean needRemove = false;
	public final float density = getResources().getDisplayMetrics().density;
	int stt;
	ImageView imgCardHide;
	ImageView imgCardId;
	ImageView imgCardBack;
	ImageView imgCardSelected;
	ImageView imgCardHover;
	/**
	 * Rotation angle in degrees, used as the RotateAnimation end angle and as the setRotation
	 * value; 0 skips the animation branch in runRotate.
	 */
	int goc = 0;

	/**
	 * Index into cards, or -1 for a face-down card; it is also copied into the View id by the
	 * setters.
	 */
	int cardId = -1;
	boolean mini = false;
	
	View.OnTouchListener touchListener;
	View.OnClickListener clickListener;
	/**
	 * Filled once by the static block; the setters index it directly, so an id outside 0..51 other
	 * than -1 throws ArrayIndexOutOfBoundsException.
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

	// Card index -> drawable; hearts and diamonds are swapped in this view's ordering
	static {
		cards[0] = card_AS;
		cards[1] = card_AC;
		cards[3] = card_AH;
		cards[2] = card_AD;
		cards[4] = card_2S;
		cards[5] = card_2C;
		cards[7] = card_2H;
		cards[6] = card_2D;
		cards[8] = card_3S;
		cards[9] = card_3C;
		cards[11] = card_3H;
		cards[10] = card_3D;
		cards[12] = card_4S;
		cards[13] = card_4C;
		cards[15] = card_4H;
		cards[14] = card_4D;
		cards[16] = card_5S;
		cards[17] = card_5C;
		cards[19] = card_5H;
		cards[18] = card_5D;
		cards[20] = card_6S;
		cards[21] = card_6C;
		cards[23] = card_6H;
		cards[22] = card_6D;
		cards[24] = card_7S;
		cards[25] = card_7C;
		cards[27] = card_7H;
		cards[26] = card_7D;
		cards[28] = card_8S;
		cards[29] = card_8C;
		cards[31] = card_8H;
		cards[30] = card_8D;
		cards[32] = card_9S;
		cards[33] = card_9C;
		cards[35] = card_9H;
		cards[34] = card_9D;
		cards[36] = card_TS;
		cards[37] = card_TC;
		cards[39] = card_TH;
		cards[38] = card_TD;
		cards[40] = card_JS;
		cards[41] = card_JC;
		cards[43] = card_JH;
		cards[42] = card_JD;
		cards[44] = card_QS;
		cards[45] = card_QC;
		cards[47] = card_QH;
		cards[46] = card_QD;
		cards[48] = card_KS;
		cards[49] = card_KC;
		cards[51] = card_KH;
		cards[50] = card_KD;
	}
	int height;
	int width;
	Paint paint;
	/**
	 * Set by initLayout, so this callback only builds the layers if initLayout has not run yet;
	 * both constructors call it first.
	 */
	boolean onSizeChanged = false;
	boolean onWindowFocusChanged = false;
	/**
	 * The id and angle must be copied before initLayout, because initLayout ends by calling
	 * setCardId(cardId) with the stored id.
	 */
	public CardRotateViewXito(Context context,CardInfo cinf,OnTouchListener touchListener,OnClickListener clickListener, boolean mini, LayoutParams parl){
		super(context);
		this.mini = mini;
		this.context = context;
		this.cardId = cinf.cardId;
		this.goc = cinf.goc;
		this.touchListener = touchListener;
		this.clickListener = clickListener;
		this.setOnClickListener(clickListener);
		this.setOnTouchListener(touchListener);
		this.setLayoutParams(parl);
		
		initLayout();
	}
	
	public CardRotateViewXito(Context context,CardInfo cinf,boolean mini,LayoutParams parl) {
		super(context);
		this.mini = mini;
		this.context = context;
		this.cardId = cinf.cardId;
		this.goc = cinf.goc;
		this.setLayoutParams(parl);
		initLayout();
	}
	
	public boolean isFocus() {
		return focus;
	}

	public boolean isHide() {
		return hide;
	}
	/**
	 * Acts only when the flag changes. Hiding also hides the selected and hover overlays but
	 * leaves the select flag as it is.
	 */
	public void setHide(boolean hide) {
		if (this.hide != hide) {
			this.hide = hide;
			if (hide) {
				imgCardHide.setVisibility(View.VISIBLE);
				imgCardSelected.setVisibility(View.INVISIBLE);
				imgCardHover.setVisibility(View.INVISIBLE);
			} else {
				imgCardHide.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * The result depends on the select flag, not the argument: while selected, only the hover
	 * overlay is shown; otherwise hover is hidden.
	 */
	public void setHover(boolean hide) {
		if (select) {
			imgCardHide.setVisibility(View.INVISIBLE);
			imgCardSelected.setVisibility(View.INVISIBLE);
			imgCardHover.setVisibility(View.VISIBLE);
		}
		else
		{
			imgCardHover.setVisibility(View.INVISIBLE);
		}
		
	}
	/**
	 * Acts only on a change of the flag; showing the selected overlay hides the hide and hover
	 * overlays so only one overlay is visible.
	 */
	@Override
	public void setSelected(boolean select) {
		if (this.select != select) {
			this.select = select;
			if (select) {
				imgCardHide.setVisibility(View.INVISIBLE);
				imgCardSelected.setVisibility(View.VISIBLE);
				imgCardHover.setVisibility(View.INVISIBLE);
			} else {
				imgCardSelected.setVisibility(View.INVISIBLE);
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
	 * Switches layers at once, without animation. Example: cardId 10 makes the face show
	 * cards[10], which in this view's table is the three of diamonds; -1 shows the back layer
	 * instead.
	 */
	public void setCardId(int cardId) {
		this.setId(cardId);
		this.cardId = cardId;
		if(this.cardId != -1)
		{
			imgCardBack.setVisibility(View.INVISIBLE);
			imgCardId.setVisibility(View.VISIBLE);
			imgCardId.setBackgroundResource(cards[this.cardId]);
		}else
		{
			imgCardBack.setVisibility(View.VISIBLE);
			imgCardId.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Unlike the one-argument setter, the face stays invisible here and the back is left
	 * untouched; runRotate makes the face visible, at once or when its animation ends. For -1,
	 * applyShow runs the same rotation and then shows the back.
	 */
	public void setCardId(int cardId,int goc) {
		this.goc = goc;
		this.setId(cardId);
		this.cardId = cardId;
		{
			if(this.cardId != -1)
			{
				imgCardId.setVisibility(View.INVISIBLE);
				imgCardId.setBackgroundResource(cards[this.cardId]);
				runRotate();
			}else
			{
				imgCardId.setVisibility(View.INVISIBLE);
				applyShow();
			}
			
		}
		
		
	}
	
	/**
	 * The face is loaded but kept invisible while applyRotation turns the back layer from 0 to 90
	 * degrees; flipDone then calls runRotate, which makes the face visible.
	 */
	public void setCardIdWithRotation(int cardId,int goc) {
		this.goc = goc;
		this.setId(cardId);
		this.cardId = cardId;
		{
			if(this.cardId != -1)
			{
				imgCardId.setVisibility(View.INVISIBLE);
				imgCardId.setBackgroundResource(cards[this.cardId]);
				applyShowWithRotation();
			}else
			{
				imgCardId.setVisibility(View.INVISIBLE);
				applyShow();
			}
			
		}
		
		
	}
	
	/**
	 * Turns the whole container, not a single layer, so all overlays turn with the card.
	 */
	protected void runRotate()
	{
		if(goc != 0)
		{
			
			// On SDK 11 and lower both layers are hidden first, so the card is not seen unrotated
			// before the animation's transform applies.
			if(Build.VERSION.SDK_INT <=11)
			{
				imgCardBack.setVisibility(View.INVISIBLE);
				imgCardId.setVisibility(View.INVISIBLE);
			}
			System.out.println("--------run rotare =" + goc);
			AnimationSet as = new AnimationSet(true);
			AlphaAnimation aa = new AlphaAnimation(0, 0);
			aa.setDuration(0);
			as.addAnimation(aa);
			// The pivot is the centre in absolute pixels from getWidth and getHeight, which are 0
			// before layout; onSizeChanged calls applyShow again for face-down turned cards once
			// the size is known.
			RotateAnimation ra = new RotateAnimation(0, goc,
					RotateAnimation.ABSOLUTE, getWidth() / 2,
					RotateAnimation.ABSOLUTE, getHeight() / 2);
			ra.setDuration(0);
			as.addAnimation(ra);
			
			// Only old SDKs keep the end transform; newer ones set the rotation property in
			// onAnimationEnd, and keeping both would apply the angle twice.
			if(Build.VERSION.SDK_INT <=11)
			{
				ra.setFillAfter(true);
			}
			ra.setFillEnabled(true);
			this.startAnimation(ra);
			
			
			ra.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationEnd(Animation animation) {
					System.out.println("-------anim doneb" + cardId + "|" + getVisibility());
					if(Build.VERSION.SDK_INT > 11)
					{
						setRotation(goc);
					}
					if(cardId != -1)
					{
						imgCardId.setVisibility(View.VISIBLE);
					}
					else
					{
						// The back copies the container's visibility, so a card that is itself
						// hidden keeps its back hidden too.
						imgCardBack.setVisibility(CardRotateViewXito.this.getVisibility());
					}
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
					
				}

				@Override
				public void onAnimationStart(Animation arg0) {
					
				}
				
			});
			
		}else
		{
			// With no angle the same reveal happens at once; setRotation(0) also clears any angle
			// left from an earlier call.
			if(Build.VERSION.SDK_INT >11)
			{
				setRotation(goc);
			}
			if(cardId != -1)
			{
				imgCardId.setVisibility(View.VISIBLE);
			}
			else
			{
				imgCardBack.setVisibility(CardRotateViewXito.this.getVisibility());
			}
		}
		
	}
	
	/**
	 * onWindowFocusChanged here only sets its flag and calls the superclass; the rotation and
	 * reveal come from runRotate.
	 */
	public void applyShow()
	{
		onWindowFocusChanged(true);
		runRotate();
		
	}
		
	public void applyShowWithRotation() {
		applyRotation(0, 90, imgCardBack,imgCardId);

	} 
	 /**
	  * cvin is the layer that turns; both layers and this view go to DisplayNextView as the
	  * animation listener. With 0 to 90 the back ends edge-on after 200 ms, and fill-after keeps
	  * it there.
	  */
	 private void applyRotation(float start, float end,View cvin,View cvvi) {
	        // Find the center of the container
	        final float centerX = getWidth() / 2.0f;
	        final float centerY = getHeight() / 2.0f;

	        // Create a new 3D rotation with the supplied parameter
	        // The animation listener is used to trigger the next animation
	        Flip3dAnimation rotation =
	                new Flip3dAnimation(start, end, centerX, centerY);
	        rotation.setDuration(200);
	        rotation.setFillAfter(true);
	        rotation.setInterpolator(new AccelerateInterpolator());
	        rotation.setAnimationListener(new DisplayNextView(true,cvin,cvvi, this));

	        cvin.startAnimation(rotation);
	    }
	
	/**
	 * width and height keep the last size; the listener is told before any layout or rotation work
	 * here runs.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		if(osvListener != null){
			osvListener.onSizeChange(this, w, h);
		}
		System.out.println("--------on size changed =");
		if(!onSizeChanged)
		{
			initLayout();
		}
		// Face-down cards with an angle are turned again here, because an earlier runRotate may
		// have used a zero pivot.
		if(cardId == -1 && goc!=0)
		{
			applyShow();
		}
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		System.out.println("-------onWindowFocusChanged");
		super.onWindowFocusChanged(hasWindowFocus);
		onWindowFocusChanged = true;
		
	}
	
	OnSizeChangeListener osvListener = null;
	public void setOnSizeChangeListener(OnSizeChangeListener osvListener){
		this.osvListener = osvListener;
	}
	
	/**
	 * Each call creates five new ImageViews and adds them, so calling it again stacks another set
	 * of layers. The face layer starts with the back drawable until setCardId loads its real
	 * image.
	 */
	protected void initLayout() {
		System.out.println("init layout");
		onSizeChanged = true;
		LayoutParams ruler = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ruler.addRule(RelativeLayout.CENTER_IN_PARENT);
		imgCardBack = new ImageView(context);
		imgCardBack.setBackgroundResource(R.drawable.card_back_small);
		imgCardHide = new ImageView(context);
		imgCardHide.setBackgroundResource(R.drawable.card_overlay);
		imgCardHide.setVisibility(View.INVISIBLE);
		imgCardSelected = new ImageView(context);
		imgCardSelected.setBackgroundResource(R.drawable.card_selected);
		imgCardSelected.setVisibility(View.INVISIBLE);
		imgCardHover = new ImageView(context);
		imgCardHover.setBackgroundResource(R.drawable.card_overlay_2);
		imgCardHover.setVisibility(View.INVISIBLE);
		imgCardId = new ImageView(context);
		imgCardId.setBackgroundResource(R.drawable.card_back_small);
		
		// Order sets the z-order: the face at the bottom, then the back, the hide overlay, the
		// selected overlay, and the hover overlay on top.
		addView(imgCardId,ruler);
		
		addView(imgCardBack,ruler);
		
		addView(imgCardHide,ruler);
		addView(imgCardSelected,ruler);
		addView(imgCardHover,ruler);
		// Applies the stored id only after the layers exist, since setCardId changes their
		// visibility and drawable.
		setCardId(cardId);
		paint = new Paint();
		// Yellow with alpha 125 out of 255, about half opacity.
		paint.setColor(Color.YELLOW);
		paint.setAlpha(125);
	}

	/**
	 * Runs after the flip set up in applyRotation ends, so the face appears only after the back
	 * has turned.
	 */
	@Override
	public void flipDone() {
		System.out.println("----flipdone =" + cardId);
		runRotate();
	}

}
