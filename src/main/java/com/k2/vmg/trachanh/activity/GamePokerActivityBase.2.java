package com.k2.vmg.trachanh.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.views.ActionGroupPoker;
import com.k2.vmg.trachanh.views.AvatarPokerView;
import com.k2.vmg.trachanh.views.CardRotateView;
import com.k2.vmg.trachanh.views.SliderDatTienView2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base for poker table screens: maps seat numbers 0..8 onto the nine avatar views and holds the
 * shared pre-action toggles, blind display and avatar loading.
 */
public abstract class GamePokerActivityBase extends BaseGameActivity {

	/**
	 * Tilt values given to the first and second of two hole cards so they fan out in opposite
	 * directions.
	 */
	public int CARD_ROTATE_LEFT = -10;
	public int CARD_ROTATE_RIGHT = 10;
	public AvatarPokerView  player_0,player_1,player_2,player_3,player_4,player_5;
	public AvatarPokerView player_6;
	public AvatarPokerView player_7;
	public AvatarPokerView player_8;

	public ActionGroupPoker actions;

	public PokerPlayers players; 
	
	
	public long deposit;
	String TXT_BIG_BLIND;
	String TXT_SMALL_BLIND;
	int PLAYER_9;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_help:
				if (helpview.isShow()) {
					helpview.showmain(false);
				} else {
					helpview.showmain(true);
				}
				break;

			case 1006:
				BemContext.instance.session.pokerstandup();
				leftMenu.showOptions(false, tickToLeaveTable);
				break;
		}
	}

	/**
	 * A null name never matches, so callers may pass a missing username without a guard.
	 */
	public boolean isMe(String username) {
		if (username == null) {
			return false;
		}
		return BemContext.instance.username.equals(username);
	}


	public View.OnClickListener actionBtnClickHandler;


	/**
	 * The BasePlayer argument is not used; this overload only forwards to the one below.
	 */
	protected void showPlayer(int pos,String username, String screen_name, long balance, boolean isPlaying,
			boolean isHost, boolean isReady, BasePlayer baseplayer, int status,
			long smallBlind, long bigBlind, long currentBlind,
			ArrayList<CardInfo> cards, Drawable av,
			int quiter
			) {
		System.out.println("---------quiter=" + username + "|" + quiter);
		showPlayer(pos, username , screen_name,balance,  isPlaying, isHost, isReady, status,
				smallBlind,bigBlind,currentBlind, cards, av,quiter);

	}
	
	protected void showPlayer(int pos,String username, String screen_name, long balance, boolean isPlaying,
			boolean isHost, boolean isReady,  int status,
			long smallBlind, long bigBlind, long currentBlind,
			ArrayList<CardInfo> cards, Drawable av,int quiter
			) {

		// check position
		AvatarPokerView avatar = null;
		// Seats outside 0..8, or seats whose view was never assigned, leave avatar null and the
		// call does nothing.
		switch (pos) {
		case 0:
			avatar = player_0;
			break;
		case 1:
			avatar = player_1;
			break;
		case 2:
			avatar = player_2;
			break;
		case 3:
			avatar = player_3;
			break;
		case 4:
			avatar = player_4;
			break;
		case 5:
			avatar = player_5;
			break;
		case 6:
			avatar = player_6;
			break;
		case 7:
			avatar = player_7;
			break;
		case 8:
			avatar = player_8;
			break;
		}
		if (avatar == null) {
			return;
		}
		// username must be non-null here. An empty seat (status 0) that belongs to the local user
		// shows the sit-down choice instead of an avatar.
		if (status == 0 && username.equals(me)) {
			showSitingChoice(true);
		} else {
			AlphaAnimation aa = new AlphaAnimation(0, 1);
			System.out.println("---------" + username + "|" + status);
			avatar.setVisibility(View.VISIBLE);
			avatar.hideInviting();

			avatar.avatar.setBackgroundResource(R.drawable.ava_mini);
			avatar.username.setEllipsize(TextUtils.TruncateAt.END);
			avatar.username.setTypeface(null, 0);
			avatar.username.setTextColor(Color.WHITE);
			avatar.username.setText(screen_name);
			avatar.cancelSitting();
			avatar.sitting.setVisibility(View.GONE);
			avatar.money.setText(Util.formatCurrency(balance, false));
			avatar.dealer.setVisibility(View.INVISIBLE);
			avatar.setVip(quiter);
			avatar.startAnimation(aa);
			if (av != null) {
				// Status 1 marks a waiting player: bold yellow "Đang chờ" replaces the screen
				// name.
				if (status == 1) {
					avatar.setMo(true);
					avatar.username.setTypeface(null, Typeface.BOLD);
					avatar.username.setTextColor(Color.YELLOW);
					avatar.username.setText("Đang chờ");
				} else {
					avatar.setMo(false);
				}

				avatar.realAvatar.setVisibility(View.VISIBLE);
				avatar.realAvatar.setImageBitmap(Util
						.getRoundedCornerBitmap(
								Util.drawableToBitmap(av),
								47.0F,
								47.0F));
			}

			if (status == 1) {
				avatar.username.setTypeface(null, Typeface.BOLD);
				avatar.username.setTextColor(Color.YELLOW);
				avatar.username.setText("Đang chờ");
				avatar.setMo(true);
			} else {
				avatar.setMo(false);
			}
			// An empty list lets the size checks below run without null tests.
			if (cards == null) {
				cards = new ArrayList<>();
			}


			if (cards.size() == 2 && username.equals(me)) {
				// show card for me
				cards.get(0).goc = CARD_ROTATE_LEFT;
				cards.get(1).goc = CARD_ROTATE_RIGHT;
				avatar.cards.setCardArr(cards);
				avatar.cards.setVisibility(View.VISIBLE);
			}

			// Other players' two cards both having id -1 means the faces are hidden. The back view
			// gets the real list, while the face view gets two fresh placeholders whose card views
			// are then made invisible.
			if (cards.size() == 2 && !username.equals(me)) {
				System.out.println("--------card info="
						+ cards.get(0).cardId + "|" + cards.get(1).cardId);
				if (cards.get(0).cardId == -1
						&& cards.get(1).cardId == -1) {
					cards.get(0).goc = CARD_ROTATE_LEFT;
					cards.get(1).goc = CARD_ROTATE_RIGHT;
					avatar.cardsback.setCardArr(cards);
					avatar.cardsback.setVisibility(View.VISIBLE);
					avatar.cards.setVisibility(View.VISIBLE);
					ArrayList<CardInfo> tmp = new ArrayList<>();
					tmp.add(new CardInfo(-1, 0));
					tmp.add(new CardInfo(-1, 0));
					avatar.cards.setCardArr(tmp);																					
					for(int i=0;i<players.lstPokerPlayer.size();i++){
						if( players.lstPokerPlayer.get(i).username.equals(username)){
							// Keeps the model in step with the screen: the hidden hand is stored
							// as two -1 ids.
							players.lstPokerPlayer.get(i).cards = new ArrayList<>(  Arrays.asList(-1,-1)) ;
						}
					}
					
					for(int k=0;k<avatar.cards.getCards().size();k++){
						((CardRotateView)avatar.cards.getCards().get(k)).setVisibility(View.INVISIBLE);
					}
					
				} else {
					avatar.cards.setCardArr(cards);
					avatar.cards.setVisibility(View.VISIBLE);
				}

			}

			// Only the first non-zero amount is shown, in the order small blind, big blind,
			// current bet. The small and big blind labels replace the screen name on the avatar.
			if (smallBlind != 0) {
				addCoin( avatar, smallBlind);
				avatar.username.setText(TXT_SMALL_BLIND);
				avatar.blind.setVisibility (View.VISIBLE);
			} else if (bigBlind != 0) {
				addCoin( avatar, bigBlind);
				avatar.username.setTypeface(null, Typeface.BOLD);
				avatar.username.setTextColor(Color.YELLOW);
				avatar.username.setText(TXT_BIG_BLIND);
				avatar.blind.setVisibility(View.VISIBLE);
			} else if (currentBlind != 0) {
				addCoin( avatar, currentBlind);
				avatar.username.setText(screen_name);
				avatar.blind.setVisibility(View.VISIBLE);
			} else {
				avatar.blind.setVisibility (View.INVISIBLE);
			}
			// The ready label is checked only for non-host seats and only while the table is not
			// in a hand.
			if (isHost) {
				avatar.dealer.setVisibility(View.VISIBLE);
			} else if (isReady){
				// the table's playing state, not the player's
				if (!this.isPlaying) {
					avatar.username.setText(TXT_READY);
				}
			}

		}
	}


	/**
	 * Adds one coin for each denomination that getArrCoin returns as non-zero, from the last index
	 * down to 0. Each call receives the full amount with the denomination index.
	 */
	protected void addCoin( AvatarPokerView avatar, long money) {
		long[] chips = getArrCoin (money);
		for (int i = chips.length - 1; i >= 0; i--) {
			// one coin per chip denomination that is present
			if (chips[i] > 0) {
				avatar.blind.addCoin( money, i);
			}
		}
	}


	protected void loadAvatar(final int pos,final String urlImg,final int gender, final String username) {
		System.out.println("-----------url =" + urlImg);
		// With no URL and a valid seat, the default picture is shown (the girl variant when gender
		// is not 1) and nothing is downloaded. The early return happens only when the seat exists.
		if (urlImg == null || urlImg.equals("")) {
			AvatarPokerView avatar = null;
			switch (pos) {
			case 0:
				avatar = player_0;
				break;
			case 1:
				avatar = player_1;
				break;
			case 2:
				avatar = player_2;
				break;
			case 3:
				avatar = player_3;
				break;
			case 4:
				avatar = player_4;
				break;
			case 5:
				avatar = player_5;
				break;
			case 6:
				avatar = player_6;
				break;
			case 7:
				avatar = player_7;
				break;
			case 8:
				avatar = player_8;
				break;
			}
			if (avatar != null) {
				avatar.realAvatar.setVisibility(View.VISIBLE);
				if (gender != 1) {
					avatar.avatar
					.setBackgroundResource(R.drawable.ava_mini_girl);
				}
				return;
			}
		}

		// The download runs off the UI thread. Only the view changes are posted back through
		// runOnUiThread.
		Thread thread = new Thread() {
			@Override
			public void run() {

				AvatarPokerView avt = null;
				switch (pos) {
				case 0:
					avt = player_0;
					break;
				case 1:
					avt = player_1;
					break;
				case 2:
					avt = player_2;
					break;
				case 3:
					avt = player_3;
					break;
				case 4:
					avt = player_4;
					break;
				case 5:
					avt = player_5;
					break;
				case 6:
					avt = player_6;
					break;
				case 7:
					avt = player_7;
					break;
				case 8:
					avt = player_8;
					break;
				}
				final AvatarPokerView finalAvt = avt;
				KLog.log("------- Load avatar:" + urlImg);
				if (finalAvt != null) {

					final Drawable d = Util.getAvatar(urlImg, finalAvt.wRealAva,
							finalAvt.hRealAva);
					if (d != null) {
						// The drawable is cached on every player entry with this username, so
						// later redraws can pass it to showPlayer.
						for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
							if (players.lstPokerPlayer.get(i).username
									.equals(username)) {
								players.lstPokerPlayer.get(i).ava = d;
							}
						}


						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								finalAvt.realAvatar.setVisibility(View.VISIBLE);
								finalAvt.realAvatar.setImageBitmap(Util
										.getRoundedCornerBitmap(
												Util.drawableToBitmap(d),
												47.0F,
												47.0F));
								Util.startAlphaAnimation(finalAvt.realAvatar, 500);
							}
						});

					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Seats 5..8 get a timer and a timeout listener only when players equals PLAYER_9. Seats 0..4
	 * always do.
	 */
	public void setTime(int time, int players) {

		if (BemContext.instance.isQuick) {
			player_0.time.setTime(BemContext.instance.timeQuick);
			player_1.time.setTime(BemContext.instance.timeQuick);
			player_2.time.setTime(BemContext.instance.timeQuick);
			player_3.time.setTime(BemContext.instance.timeQuick);
			player_4.time.setTime(BemContext.instance.timeQuick);
			if (players == PLAYER_9) {
				player_5.time.setTime(BemContext.instance.timeQuick);
				player_6.time.setTime(BemContext.instance.timeQuick);
				player_7.time.setTime(BemContext.instance.timeQuick);
				player_8.time.setTime(BemContext.instance.timeQuick);
			}
			// Quick mode applies once: the flag is cleared after use, so the next call uses the
			// time argument.
			BemContext.instance.isQuick = false;
			  // timeQuick is in milliseconds for the message, for example 15000 gives 15 seconds.
			  int cTime=(int)BemContext.instance.timeQuick/1000;
			toastCustomstandard("Bàn được thiết lập chế độ chơi nhanh. Thời gian mỗi lượt là "+cTime +" giây",0);
		} else {
			player_0.time.setTime(time);
			player_1.time.setTime(time);
			player_2.time.setTime(time);
			player_3.time.setTime(time);
			player_4.time.setTime(time);
			if (players == PLAYER_9) {
				player_5.time.setTime(time);
				player_6.time.setTime(time);
				player_7.time.setTime(time);
				player_8.time.setTime(time);
			}
		}
		player_0.time.setTimeOut(this);
		player_1.time.setTimeOut(this);
		player_2.time.setTimeOut(this);
		player_3.time.setTimeOut(this);
		player_4.time.setTimeOut(this);
		if (players == PLAYER_9) {
			player_5.time.setTimeOut(this);
			player_6.time.setTimeOut(this);
			player_7.time.setTimeOut(this);
			player_8.time.setTimeOut(this);
		}
	}

	/**
	 * Updates only the first player whose name matches. The global balance changes only for the
	 * local user.
	 */
	private void updateKoin(String username, int newKoin) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		for ( PokerPlayer pl : lstPlayer ) {
			if ( pl.username.equals(username)) {
				pl.balance = newKoin;
				break;
			}
		}

		if (username.equals(me))
			BemContext.instance.balance = newKoin;
		AvatarPokerView avt = findAvatarPokerView(username);
		if (avt != null)
			avt.money.setText(Util.formatCurrency(newKoin, false));
	}

	private void updateKoin( int pos, int newKoin) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		for ( PokerPlayer pl : lstPlayer ) {
			if ( pl.position == pos) {
				pl.balance = newKoin;
				break;
			}
		}
		// Seat 6 is treated as the local user's seat for the global balance.
		if (pos == 6)
			BemContext.instance.balance = newKoin;
		AvatarPokerView avt = findAvatarPokerView(pos);
		if (avt != null)
			avt.money.setText(Util.formatCurrency(newKoin, false));
	}

	/**
	 * The slider is limited to min..max. A type of "bet" or "raise" sends that action. Any other
	 * type only stores the deposit.
	 */
	public void showDialogPokerBlind(int min, int max, final String type){
		// Set the dialog box theme
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);

		dialog.show();

		final LinearLayout ll = (LinearLayout) dialog
				.findViewById(R.id.bgr);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
		final SliderDatTienView2 slider = (SliderDatTienView2) dialog.findViewById(R.id.slider_datien);
		slider.setMinMaxBlind(min, max);
		slider.setBackgroundNoEdit();
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	        String dep = slider.currentBlind+"";
	        if(!dep.equals("")){
	        	// This local shadows the deposit field, which stays unchanged.
	        	long deposit = Long.valueOf(dep);
	        	 BemContext.instance.session.setDeposite(deposit);
	        	 if(type.equals("bet")){
	        		 BemContext.instance.session.pokerbet(deposit);
	        	 }else if(type.equals("raise")){
	        		 BemContext.instance.session.pokerraise(deposit);
	        	 }
	        	
	        }  
	        // The dialog is dismissed before its background drawables are released, on both the
	        // set and close paths.
	        dialog.dismiss();
	        	unbindDrawables(ll);
			
			}
		});
	}
	/**
	 * The four pre-action toggles (check/fold, call/check, call any, fold) are mutually exclusive.
	 * Selecting one clears the other three. Tapping the selected one clears it. Nothing changes
	 * while not playing.
	 */
	protected void tickCheckFold() {
		if (isPlaying) {
			if (!actions.isCheckOrFold) {
				actions.isCallAny = false;
				actions.isCallOrCheck = false;
				actions.isCheckOrFold = true;
				actions.isFold = false;
				actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
				actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
				actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_checked);
				actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
			} else {
				actions.isCheckOrFold = false;
				actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
			}
		}
	}

	protected void tickCallCheck() {
		if (isPlaying) {
			if (!actions.isCallOrCheck) {
				actions.isCallAny = false;
				actions.isCallOrCheck = true;
				actions.isCheckOrFold = false;
				actions.isFold = false;

				actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
				actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
				actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
				actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_checked);
			} else {
				actions.isCallOrCheck = false;
				actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
			}
		}
	}

	protected void tickCallAny() {
		if (isPlaying) {
			if (!actions.isCallAny) {
					actions.isCallAny = true;
					actions.isCallOrCheck = false;
					actions.isCheckOrFold = false;
					actions.isFold = false;

					actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
					actions. btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
					actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_checked);
					actions. btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
			
			}else{
				actions.isCallAny = false;
				actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
			}
		}
	}

	protected void tickFold() {
		if (isPlaying) {
			if (!actions.isFold) {
				actions.isFold = true;
				actions.isCallAny = false;
				actions.isCallOrCheck = false;
				actions.isCheckOrFold = false;
					
					actions.  btn_will_fold.setBackgroundResource(R.drawable.selector_btn_checked);
					actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
					actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
					actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
			
			} else {
				
					actions.isFold = false;
					actions. btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
				
			}
		}
		
	}
	/**
	 * All action buttons share actionBtnClickHandler as it is at this moment, so it must be
	 * assigned before this runs.
	 */
	protected void initActionLayer() {
		actions = new ActionGroupPoker(this);

		actions.btn_call.setOnClickListener(actionBtnClickHandler);
		actions.btn_check.setOnClickListener(actionBtnClickHandler);
		actions.btn_bet.setOnClickListener(actionBtnClickHandler);
		actions.btn_fold.setOnClickListener(actionBtnClickHandler);
		actions.btn_raise.setOnClickListener(actionBtnClickHandler);

		actions.btn_call_check.setOnClickListener(actionBtnClickHandler);
		actions.btn_check_fold.setOnClickListener(actionBtnClickHandler);
		actions. btn_call_any.setOnClickListener(actionBtnClickHandler);
		actions.btn_will_fold.setOnClickListener(actionBtnClickHandler);
		

	}

	/**
	 * Game screens must override this. The base version always throws.
	 */
	public void showPlayerInfo(int serverPos) throws Exception {
		throw new Exception("Ham getServerPosFromUsername fai overide o cac man hinh game");
	}
}
