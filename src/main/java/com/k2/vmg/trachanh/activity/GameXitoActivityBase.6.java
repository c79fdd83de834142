package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.animation.AnimationUtil;
import com.k2.vmg.trachanh.gambling.XitoResult;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.views.ActionGroupXito;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.CardRotateViewXito;
import com.k2.vmg.trachanh.views.CardView;
import com.k2.vmg.trachanh.views.CardViewXito;
import com.k2.vmg.trachanh.views.PotView;
import com.k2.vmg.trachanh.views.TimeLeft;
import java.util.List;
import java.util.Vector;

// This file is an excerpt of a larger class. This part covers the card-choosing popup,
// the end-of-game coin flight and result display, and the showdown card reveals.
// Members used here, declared in other parts:
//   public AvatarXitoView getUserFromUsername(String username)
//   protected void hideView(View view)
//   public void showMessage(String txt)
@SuppressLint("ClickableViewAccessibility")
public abstract class GameXitoActivityBase extends BaseGameActivity{

 	Dialog mDialogChonBai;
 	private int cardIdChon;
 	
 	public ActionGroupXito actions;
	
	public long myCurrentMoney;
	public List<String> types;
	public PokerPlayers players;
	
	public PotView pot_5;
	
	public AvatarXitoView player_0;
	public AvatarXitoView player_1;
	public AvatarXitoView player_2;
	public AvatarXitoView player_3;
	public AvatarXitoView player_4;
	public AvatarXitoView player_5;
	public AvatarXitoView player_6;
	public AvatarXitoView player_7;
	public AvatarXitoView player_8;
	
	/**
	 * Each call builds a new dialog, and mDialogChonBai keeps only the latest one.
	 */
	public void showPopupChonBai(final int cardId_1, final int cardId_2){
		
		System.out.println("-----------------> chon bai:");
		mDialogChonBai = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); 
		mDialogChonBai.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogChonBai.setContentView(R.layout.popup_chonbai_xito); 
		
		RelativeLayout layout_card_1 = (RelativeLayout) mDialogChonBai.findViewById(R.id.layout_card_1);
		RelativeLayout layout_card_2 = (RelativeLayout) mDialogChonBai.findViewById(R.id.layout_card_2);
		
		final CardViewXito card_1 = new CardViewXito(context, cardId_1, (int)(65* density), (int)(90 * density), false);
		final CardViewXito card_2 = new CardViewXito(context, cardId_2, (int)(65* density), (int)(90 * density), false);
		
		layout_card_1.addView(card_1);
		layout_card_2.addView(card_2);
		
		TimeLeft left = (TimeLeft) mDialogChonBai.findViewById(R.id.time);
		chon_card_1 = (ImageButton) mDialogChonBai.findViewById(R.id.check_1);
		chon_card_2 = (ImageButton) mDialogChonBai.findViewById(R.id.check_2);
		
		chon_card_1.setEnabled(true);
		chon_card_2.setEnabled(true);
		
		card_1.setEnabled(true);
		card_2.setEnabled(true);
		
		// The card and its check button send the same choice. After one tap, both cards and both
		// buttons are disabled, so only one chonBai call goes out per popup.
		card_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cardIdChon = cardId_1;
					BemContext.instance.session.chonBai(0, cardIdChon);
					// The chosen card gets setFocus(false) and the other card gets true.
					card_1.setFocus(false);
					card_2.setFocus(true);
					chon_card_1.setBackgroundResource(R.drawable.img_check);
					chon_card_1.setEnabled(false);
					chon_card_2.setEnabled(false);
					
					card_1.setEnabled(false);
					card_2.setEnabled(false);
				}
		});
		
		card_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardIdChon = cardId_2;
				BemContext.instance.session.chonBai(0, cardIdChon);
				card_2.setFocus(false);
				card_1.setFocus(true);
				chon_card_2.setBackgroundResource(R.drawable.img_check);
				chon_card_2.setEnabled(false);
				chon_card_1.setEnabled(false);
				
				card_1.setEnabled(false);
				card_2.setEnabled(false);
			}
		});
		
		chon_card_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cardIdChon = cardId_1;
					BemContext.instance.session.chonBai(0, cardIdChon);
					card_1.setFocus(false);
					card_2.setFocus(true);
					chon_card_1.setBackgroundResource(R.drawable.img_check);
					chon_card_1.setEnabled(false);
					chon_card_2.setEnabled(false);
					
					card_1.setEnabled(false);
					card_2.setEnabled(false);
				}
		});
		
		chon_card_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardIdChon = cardId_2;
				BemContext.instance.session.chonBai(0, cardIdChon);
				card_2.setFocus(false);
				card_1.setFocus(true);
				chon_card_2.setBackgroundResource(R.drawable.img_check);
				chon_card_1.setEnabled(false);
				chon_card_2.setEnabled(false);
				
				card_1.setEnabled(false);
				card_2.setEnabled(false);
			}
		});
		
		mDialogChonBai.show();
	}
	
	public void dismissPopupChonBai(){
		// The popup may never have been shown, so mDialogChonBai can still be null.
		if(mDialogChonBai!=null){
			mDialogChonBai.dismiss();
		}
	}
	
	@Override
	public void stopRunTime() {
		player_0.time.stopTimeRun();
		player_1.time.stopTimeRun();
		player_2.time.stopTimeRun();
		player_3.time.stopTimeRun();
		player_4.time.stopTimeRun();
	}
	
	public void flyCoinEndGame(final PotView pot1, int sx, int dx, int sy, int dy) {

		AnimationSet as = new AnimationSet(true);

		// Without fill-after the pot snaps back when the set ends, so onAnimationEnd hides it
		// instead.
		as.setFillAfter(false);

		// The offsets are relative to the pot's current spot. For a pot at x=400 and a target at
		// x=100, the pot moves -300.
		TranslateAnimation ta = new TranslateAnimation(0, dx - sx, 0, dy - sy);

		ta.setInterpolator(new AccelerateInterpolator());

		ta.setDuration(800);

		// The fade lasts 1500 ms against the 800 ms move, so the end callback, with its hide and
		// sound, fires after the longer fade.
		AlphaAnimation	aa	= new AlphaAnimation(1, 0.5f);

		aa.setDuration(1500);

		as.addAnimation(aa);

		as.addAnimation(ta);

		pot1.startAnimation(as);
		
		as.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				pot1.setVisibility(View.INVISIBLE);

				SoundManager.playSoundPokerOnMainPot(getBaseContext());
				
			}
		});

	}
	
	/**
	 * Turns the back-card views face-up with the given ids and hides the front-card views. It only
	 * covers indices 0..4, and cardsback must hold at least cards.size() views.
	 */
	public void doShowDownChonBai(String username, Vector<Integer> cards) {

		actions.setActiveAction(0);
		
		System.out.println("------POKER_DO_SHOW_DOWN ="+username);
		final AvatarXitoView apv = getUserFromUsername(username);
		
		if (apv != null) {
			apv.time.stopTimeRun();
			
			// Skips this device's own user; only opponents' cards are turned over.
			if (!username.equals(me)) {
				
				Vector<CardInfo> cs = new Vector<CardInfo>();
				
				for (int i = 0; i < cards.size(); i++) {

					int c1 = cards.get(i);

					cs.add(new CardInfo(c1, 0));
				}
				
				System.out.println("------------------> card size: "+apv.cardsback.getCards().size()+"|"+apv.cards.getCards().size());
				
				float f = apv.cards.getwCard() / apv.cardsback.getwCard();

				
				for (int i = 0; i < cards.size(); i++) {

					int l1[] = new int[2];
					
					int l2[] = new int[2];
					
					((CardRotateViewXito)apv.cardsback.getCards().get(i)).getLocationInWindow(l1);
					((CardRotateViewXito)apv.cards.getCards().get(i)).getLocationInWindow(l2);
					
					final AnimationSet as = new AnimationSet(true);
					
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard(), apv.cardsback.gethCard());
					
					((CardRotateViewXito)apv.cardsback.getCards().get(i)).setVisibility(View.VISIBLE);
					
					final int p = i;
					((CardRotateViewXito)apv.cards.getCards().get(p)).setVisibility(View.INVISIBLE);
					
					if(p==0){
						((CardRotateViewXito)apv.cardsback.getCards().get(p)).setCardIdWithRotation(cards.get(0),0);
					}else if(p==1){
						((CardRotateViewXito)apv.cardsback.getCards().get(p)).setCardIdWithRotation(cards.get(1),0);
					}else if(p==2){
						((CardRotateViewXito)apv.cardsback.getCards().get(p)).setCardIdWithRotation(cards.get(2),0);
					}else if(p==3){
						((CardRotateViewXito)apv.cardsback.getCards().get(p)).setCardIdWithRotation(cards.get(3),0);
					}else if(p==4){
						((CardRotateViewXito)apv.cardsback.getCards().get(p)).setCardIdWithRotation(cards.get(4),0);
					}
				}
				
			}
		}
	}
	
	public void doShowDownChonBai2(String username, Vector<Integer> cards) {

		actions.setActiveAction(0);
		
		System.out.println("------POKER_DO_SHOW_DOWN ="+username);
		final AvatarXitoView apv = getUserFromUsername(username);
		
		if (apv != null) {
			apv.time.stopTimeRun();
			
			if (!username.equals(me)) {
				
				Vector<CardInfo> cs = new Vector<CardInfo>();
				
				for (int i = 0; i < cards.size(); i++) {

					int c1 = cards.get(i);

					cs.add(new CardInfo(c1, 0));
				}
				
				System.out.println("------------------> card size: "+cards.size());
				
				float f = apv.cards.getwCard() / apv.cardsback.getwCard();

				
				for (int i = 0; i < cards.size(); i++) {

					final AnimationSet as = new AnimationSet(true);
					
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard(), apv.cardsback.gethCard());
					
					((CardRotateViewXito)apv.cardsback.getCards().get(i)).setVisibility(View.VISIBLE);
					
					final int p = cards.size()-1;
					
					// Only the last card is revealed; the second card (p == 1) is left untouched.
					if(p==0){
						((CardRotateViewXito)apv.cardsback.getCards().get(p)).setCardIdWithRotation(cards.get(0),0);
					}else if(p==2){
						((CardRotateViewXito)apv.cardsback.getCards().get(p)).setCardIdWithRotation(cards.get(2),0);
					}else if(p==3){
						((CardRotateViewXito)apv.cardsback.getCards().get(p)).setCardIdWithRotation(cards.get(3),0);
					}else if(p==4){
						((CardRotateViewXito)apv.cardsback.getCards().get(p)).setCardIdWithRotation(cards.get(4),0);
					}
				}
				
			}
		}
	}
	
	public void doShowDownCard(String username, Vector<Integer> cards) {
		
	}
	
	public void doShowDown(String username, int cardtype, Vector<Integer> cards, Vector<Integer> cardsReject) {

		actions.setActiveAction(0);
		
		System.out.println("------POKER_DO_SHOW_DOWN ="+username);
		final AvatarXitoView apv = getUserFromUsername(username);
		
		if (apv != null) {
			
			System.out.println("abcabc: " + cardtype);
			
			// cardtype indexes types directly, so it must lie in 0..types.size()-1.
			apv.username.setText(types.get(cardtype));
			apv.time.stopTimeRun();
			
			// Only other players' cards are revealed; this device's own cards are left as they
			// are.
			if (!username.equals(me)) {
				
				hideView(apv.cardsback);
				
				Vector<CardInfo> cs = new Vector<CardInfo>();
				
				for (int i = 0; i < cards.size(); i++) {

					int c1 = cards.get(i);

					cs.add(new CardInfo(c1, 0));
				}
				
				float f = apv.cards.getwCard() / apv.cardsback.getwCard();

				// Both card rows must match the revealed count; otherwise it returns with the back
				// cards already hidden and nothing flown.
				if (apv.cardsback.getCards().size() != cards.size() || apv.cards.getCards().size() != cards.size()) {
					return ;
				}
				
				for (int i = 0; i < cards.size(); i++) {

					int l1[] = new int[2];
					
					int l2[] = new int[2];
					
					((CardRotateViewXito)apv.cardsback.getCards().get(i)).getLocationInWindow(l1);
					((CardRotateViewXito)apv.cards.getCards().get(i)).getLocationInWindow(l2);
					
					final AnimationSet as = new AnimationSet(true);
					
					// A temporary face-down card (id -1) flies from each back-card slot to its
					// front-card slot. It is added to both views and table, and only hidden (GONE)
					// when its animation ends.
					final CardView v = new CardView(context, 0, false);
					
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard(), apv.cardsback.gethCard());
					
					v.setLayoutParams(param);
					
					v.setCardId(-1);
					
					views.add(v);
					
					table.addView(v);
					
					// Scales by f over 500 ms while the move takes 300 ms, so the set ends after
					// 500 ms.
					ScaleAnimation sa = new ScaleAnimation(1.0f, f, 1.0f, f);
					
					sa.setDuration(500);

					// The window coordinates of both slots are used as offsets from the temporary
					// card's own layout position in table.
					TranslateAnimation ta = new TranslateAnimation(l1[0], l2[0],l1[1], l2[1]);

					ta.setDuration(300);

					as.addAnimation(sa);
					as.addAnimation(ta);
					
					((CardRotateViewXito)apv.cardsback.getCards().get(i)).setVisibility(View.INVISIBLE);
					
					v.startAnimation(as);
					
					// Copied into a final local so each listener fills the slot for its own
					// iteration.
					final int p = i;
					
					as.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							
							v.setVisibility(View.GONE);
							
							((CardRotateViewXito)apv.cards.getCards().get(p)).setVisibility(View.VISIBLE);
							
							// Only the first two front cards get a card id set when their flight
							// ends; the rest are just made visible.
							if(p==0){
								((CardRotateViewXito)apv.cards.getCards().get(p)).setCardIdWithRotation(cards.get(0),0);
								
							}else if(p==1){
								((CardRotateViewXito)apv.cards.getCards().get(p)).setCardIdWithRotation(cards.get(1),0);
								
							}
						}
					});
				}
				
			}
		}
	}
	
	public void pokerReBuyin(Object[] args) {
		leftMenu.menu_standup.setEnabled(true);
		// args[0] and args[1] must both be Long, or the casts throw.
		int pos = Integer.valueOf(((Long) args[0]).intValue());
		long buyin = (Long) args[1];
	
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			// Every player at the server position is updated. Money and the message only change
			// when that player has an avatar on screen.
			if (players.lstPokerPlayer.get(i).srvposition == pos) {
	
				AvatarXitoView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
	
				if (apv != null) {
					players.lstPokerPlayer.get(i).pokerMoney = buyin;
	
					// myCurrentMoney is kept in step only when the rebuy is this device's own
					// user.
					if (players.lstPokerPlayer.get(i).username.equals(me)) {
						myCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
					}
	
					apv.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney));
	
					showMessage(players.lstPokerPlayer.get(i).screen_name + " tự động mua vào " + buyin + " koin");
				}
			}
		}
	}
	
	ImageButton chon_card_1;
	ImageButton chon_card_2;
	
	protected void addKoin(final long money, final Point p1, final Point p2) {

		// This Handler binds to the calling thread's looper, so call this from the UI thread for
		// showUpKoin2 to run there.
		Handler	handler	= new Handler() {

							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);

								// money is narrowed to int here.
								AnimationUtil.showUpKoin2(table, (int)money, p1, p2);

							}

						};

		new java.lang.Thread() {

			@Override
			public void run() {
				
				try {
					// Delays the coin effect by 300 ms. An interrupt only cuts the wait short, and
					// the message is still sent.
					java.lang.Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				Message	msg	= handler.obtainMessage();

				handler.sendMessage(msg);
			}
			

		}.start();

	}
	
	/**
	 * Greys out and disables all four betting buttons together.
	 */
	public void hideAction() {
		actions.btn_call.setTextColor(Color.GRAY);
		actions.btn_call.setEnabled(false);

		actions.btn_check.setTextColor(Color.GRAY);
		actions.btn_check.setEnabled(false);

		actions.btn_fold.setTextColor(Color.GRAY);
		actions.btn_fold.setEnabled(false);

		actions.btn_raise.setTextColor(Color.GRAY);
		actions.btn_raise.setEnabled(false);
	}
	
	public void ketquaXito(Vector<XitoResult> lstResult){
		if (lstResult.size() < 1) {
			return ;
		}
		
		// Picks the first entry holding the highest money, because a later entry must be strictly
		// greater to win. For money [0, 50, 50], dem ends as 1.
		long maxMoney = lstResult.get(0).money;
		int dem = 0;
		
		for(int i=0; i<lstResult.size(); i++){
			if(lstResult.get(i).money>maxMoney){
				maxMoney = lstResult.get(i).money;
				dem = i;
			}
		}
		
		// The pot only flies when the top entry won something. If that user has no avatar, l2
		// stays {0, 0} and the pot flies toward the window origin.
		if(lstResult.get(dem).money>0){
			
			int l1[] = new int[2];
			pot_5.getLocationInWindow(l1);
			int l2[] = new int[2];
			AvatarXitoView ava = getUserFromUsername(lstResult.get(dem).username);
			if(ava!=null){
				ava.blind.getLocationInWindow(l2);
			}
			flyCoinEndGame(pot_5, l1[0], l2[0], l1[1], l2[1]);
		}
		
		for(int i=0; i<lstResult.size(); i++){
			if(lstResult.get(i).username!=null){
				for(int j=0; j<players.lstPokerPlayer.size(); j++){
					if(lstResult.get(i).username.equals(players.lstPokerPlayer.get(j).username)){
						// balanceBase goes to balance and balance goes to pokerMoney. Results with
						// a null username are skipped.
						players.lstPokerPlayer.get(j).balance = lstResult.get(i).balanceBase;
						players.lstPokerPlayer.get(j).pokerMoney = lstResult.get(i).balance;
						
						switch(players.lstPokerPlayer.get(j).newposition) {
						case 0:{
							TextView money = player_0.money;
							TextView username = player_0.username;
							break;
						}
						case 1:{
							TextView money = player_1.money;
							TextView username = player_1.username;
							break;
						}
						case 2:{
							TextView money = player_2.money;
							TextView username = player_2.username;
							break;
						}
						case 3:{
							TextView money = player_3.money;
							TextView username = player_3.username;
							break;
						}
						case 4:{
							TextView money = player_4.money;
							TextView username = player_4.username;
							break;
						}
						case 5:{
							TextView money = player_5.money;
							TextView username = player_5.username;
							break;
						}
						case 6:{
							TextView money = player_6.money;
							TextView username = player_6.username;
							break;
						}
						case 7:{
							TextView money = player_7.money;
							TextView username = player_7.username;
							break;
						}
						case 8:{
							TextView money = player_8.money;
							TextView username = player_8.username;
							break;
						}
						}
					}
				}
			}
		}
		
	}
	
}
