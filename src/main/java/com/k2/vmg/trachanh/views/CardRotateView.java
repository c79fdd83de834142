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

import com.k2.vmg.trachanh.Cards;
import com.k2.vmg.trachanh.activity.flip3d.DisplayNextView;
import com.k2.vmg.trachanh.activity.flip3d.Flip3dAnimation;
import com.k2.vmg.trachanh.activity.flip3d.OnFlipDone;
import com.k2.vmg.trachanh.activity.itf.OnSizeChangeListener;
import com.k2.vmg.trachanh.object.CardInfo;

/**
 * One poker card (copy of CardRotateViewXito, with the Cards.cards order). Stacks the card layers as children of one RelativeLayout. It implements OnFlipDone so the end of
 * a flip can apply the resting angle.
 */
public class CardRotateView extends RelativeLayout implements OnFlipDone{
	public LinearLayout card;
	Context context;
	boolean focus = false;
	boolean hide = false;
	boolean select = false;
	public boolean onFlip = false;
	public boolean needRemove = false;
	/**
	 * This field initializer runs after the superclass constructor, so getResources() is already
	 * usable here.
	 */
	public final float density = getResources().getDisplayMetrics().density;
	int stt;
	ImageView imgCardHide;
	ImageView imgCardId;
	ImageView imgCardBack;
	ImageView imgCardSelected;
	ImageView imgCardHover;
	int goc = 0;

	int cardId = -1;
	boolean mini = false;
	
	View.OnTouchListener touchListener;
	View.OnClickListener clickListener;
	/**
	 * Indexed by cardId, which must be 0..51 (Cards.cards order: rank * 4 + suit, suits s, c, h, d).
	 * A cardId of -1 means face down and never reaches this table.
	 */
	static Integer[] cards = Cards.cards;

	int height;
	int width;
	Paint paint;
	boolean onSizeChanged = false;
	boolean onWindowFocusChanged = false;
	/**
	 * cardId and goc must be copied before initLayout, because initLayout ends in
	 * setCardId(cardId).
	 */
	public CardRotateView(Context context,CardInfo cinf,OnTouchListener touchListener,OnClickListener clickListener, boolean mini, LayoutParams parl){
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
	
	public CardRotateView(Context context,CardInfo cinf,boolean mini,LayoutParams parl) {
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
	 * Hiding also clears the selected and hover overlays. Un-hiding leaves them as they are.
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
	 * Hover visibility follows the current select flag; the argument does not change it.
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
	@Override
	public void setSelected(boolean select) {
		// Acts only on a real change. Selecting clears the hide and hover overlays; deselecting
		// clears only the selected overlay.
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
	 * Also reuses cardId as the view id. Any value other than -1 that is outside 0..51 throws
	 * ArrayIndexOutOfBoundsException.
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
	 * The face stays invisible until runRotate reveals it at the new angle.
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
	 * Starts a flip on the back image. This view is passed as the OnFlipDone callback, whose
	 * flipDone runs runRotate.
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
	
	protected void runRotate()
	{
		if(goc != 0)
		{
			
			// On SDK 11 and lower, both faces are hidden so the unrotated card never shows before
			// fillAfter takes hold.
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
			// The pivot comes from the current size, so before the first layout both values are 0.
			// For a 100x140 view the pivot is (50, 70).
			RotateAnimation ra = new RotateAnimation(0, goc,
					RotateAnimation.ABSOLUTE, getWidth() / 2,
					RotateAnimation.ABSOLUTE, getHeight() / 2);
			ra.setDuration(0);
			as.addAnimation(ra);
			
			if(Build.VERSION.SDK_INT <=11)
			{
				ra.setFillAfter(true);
			}
			ra.setFillEnabled(true);
			// startAnimation only schedules the animation, so the listener attached below still
			// receives onAnimationEnd.
			this.startAnimation(ra);
			
			
			ra.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationEnd(Animation animation) {
					System.out.println("-------anim doneb" + cardId + "|" + getVisibility());
					// Above SDK 11, setRotation makes the angle a real property that outlives the
					// animation. Older versions rely on fillAfter instead.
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
						// A face-down card shows its back only if the container itself is visible.
						imgCardBack.setVisibility(CardRotateView.this.getVisibility());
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
			// Rotating to 0 here resets any angle kept from an earlier call.
			if(Build.VERSION.SDK_INT >11)
			{
				setRotation(goc);
			}
			imgCardId.setVisibility(View.VISIBLE);
		}
		
	}
	
	public void applyShow()
	{
		// Sets the focus flag and forwards to the superclass before the rotation runs.
		onWindowFocusChanged(true);
		runRotate();
		
	}
		
	public void applyShowWithRotation() {
		applyRotation(0, 90, imgCardBack,imgCardId);

	} 
	 private void applyRotation(float start, float end,View cvin,View cvvi) {
	        // Find the center of the container
	        final float centerX = getWidth() / 2.0f;
	        final float centerY = getHeight() / 2.0f;

	        // Create a new 3D rotation with the supplied parameter
	        // The animation listener is used to trigger the next animation
	        Flip3dAnimation rotation =
	                new Flip3dAnimation(start, end, centerX, centerY);
	        rotation.setDuration(200);
	        // Keeps the back edge-on at 90 degrees until the next step takes over.
	        rotation.setFillAfter(true);
	        rotation.setInterpolator(new AccelerateInterpolator());
	        rotation.setAnimationListener(new DisplayNextView(true,cvin,cvvi, this));

	        cvin.startAnimation(rotation);
	    }
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		if(osvListener != null){
			osvListener.onSizeChange(this, w, h);
		}
		System.out.println("--------on size changed =");
		// The constructors already ran initLayout, which sets this flag, so this branch does not
		// rebuild the children.
		if(!onSizeChanged)
		{
			initLayout();
		}
		// A rotated face-down card is re-rotated once its real size is known, because runRotate
		// takes its pivot from getWidth and getHeight.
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
		
		// Order sets the z-order: the face at the bottom, then the back, the hide overlay, and the
		// selected overlay on top.
		addView(imgCardId,ruler);
		
		addView(imgCardBack,ruler);
		
		addView(imgCardHide,ruler);
		addView(imgCardSelected,ruler);
		addView(imgCardHover,ruler);
		// Must run after the image views exist, since setCardId touches them.
		setCardId(cardId);
		paint = new Paint();
		paint.setColor(Color.YELLOW);
		// 125 of 255 is about 49% opacity.
		paint.setAlpha(125);
	}

	@Override
	public void flipDone() {
		// The flip is done, so the card now settles at goc.
		System.out.println("----flipdone =" + cardId);
		runRotate();
	}

}
