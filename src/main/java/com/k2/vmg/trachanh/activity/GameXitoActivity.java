/*
 * Runs the five-seat table screen for the xito card game on top of GameXitoActivityBase, whose
 * fields and helpers most of the code here reads and writes. init builds the views from the layout
 * and wires the seat avatars. receiveData then reads the intent extras once to fill the table.
 * Seat placement rests on the shared offset field xoay: the conversion methods rotate positions
 * modulo 5 between server and table indexes, and xoayAnimation flies avatar copies from each
 * player's current seat to their new one. showSitingChoice and showDialogUserInfo drive the
 * seat-picking state and the per-player info dialog.
 */
package com.k2.vmg.trachanh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.object.AvaMapPosXito;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.object.MakeFriendInfo;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.views.AvatarPokerViewFly;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.CardRotateViewXito;
import com.k2.vmg.trachanh.views.PotView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Seat views player_0 to player_4 stand for table indexes 0 to 4; the position mapping methods
 * below produce those indexes.
 */
public class GameXitoActivity extends GameXitoActivityBase {

	/**
	 * When true, receiveData fills every seat with fixed sample cards and labels and returns
	 * before the one-time setup, so nothing from the normal path runs.
	 */
	boolean test = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the screen from activity_game_xito; the layout has to be set first, because every
	 * findViewById below resolves against it.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_game_xito);

		density = getResources().getDisplayMetrics().density;
		mainLayout = (RelativeLayout) findViewById(R.id.table);

		initMaubinh();
		addNotification();
		addMessage();
		card_type = (TextView) findViewById(R.id.card_type);
		card_type.setTextColor(Color.YELLOW);
		
		pot_1 = (PotView) findViewById(R.id.pot_1);
		pot_2 = (PotView) findViewById(R.id.pot_2);
		pot_3 = (PotView) findViewById(R.id.pot_3);
		pot_4 = (PotView) findViewById(R.id.pot_4);
		pot_5 = (PotView) findViewById(R.id.pot_5);
		
		table = (RelativeLayout) findViewById(R.id.table);

		// The helpers attach table info, the raise view, the menus, the chat box, the back button
		// and help to the table container in this order, and in a RelativeLayout later children
		// draw above earlier ones.
		addTableInfo(table);
		
		actionLayout = (LinearLayout) findViewById(R.id.action);

		addRaiseView(table, actionLayout);

		// initActionLayer has to run before the addView call, since it creates the actions view
		// that is attached here and whose buttons receiveData disables.
		initActionLayer();
		actionLayout.addView(actions);

		initOptions();
		table.addView(menus);

		addChatBox(table);

		addButtonBack(table);

		addHelp(table);
		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setOnClickListener(this);
		
		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for(int i = 0; i < 5; i++) {
			CardInfo ci = new CardInfo(-1, 0);
			lst.add(ci);
		}
		// player_0s is an extra seat view that starts hidden and shares onPlayerClick; the layout
		// ids of the five visible seats are numbered one higher than their field names.
		player_0s = (AvatarXitoView) findViewById(R.id.player_1s);
		player_0s.setVisibility(View.INVISIBLE);
		player_0s.setOnClickListener(onPlayerClick);
		
		player_0 = (AvatarXitoView) findViewById(R.id.player_1);
		player_0.setOnClickListener(onPlayerClick);
		player_1 = (AvatarXitoView) findViewById(R.id.player_2);
		player_1.setOnClickListener(onPlayerClick);
		player_2 = (AvatarXitoView) findViewById(R.id.player_3);
		player_2.setOnClickListener(onPlayerClick);
		player_3 = (AvatarXitoView) findViewById(R.id.player_4);
		player_3.setOnClickListener(onPlayerClick);
		player_4 = (AvatarXitoView) findViewById(R.id.player_5);
		player_4.setOnClickListener(onPlayerClick);
		addNotification();
	}
	@Override
	public void backActivity(View v) {
		// Back navigation from the view goes straight to back2Activity, with no confirmation here.
		back2Activity();
	}

	/**
	 * Runs the base back handling, then returns true whatever the base returned.
	 */
	@Override
	protected boolean onKeyBack() {
		super.onKeyBack();
		return true;
	}
	/**
	 * After the base method runs, this fills the table from the launching intent only on the first
	 * call, which the firtstime flag guards; later calls do nothing extra.
	 */
	@Override
	protected void receiveData() {
		super.receiveData();
		if(test) {		
			pot_5.setVisibility(View.VISIBLE);
			pot_5.pot.setVisibility(View.VISIBLE);
			
			pot_5.addCoin(1000L);
			
			Vector<CardInfo> list = new Vector<CardInfo>();
			for(int i = 0; i < 5; i++) {
				list.add(new CardInfo(10, 0));
			}
			
			Vector<CardInfo> lst = new Vector<CardInfo>();
			lst.add(new CardInfo(10, CARD_ROTATE_LEFT));
			lst.add(new CardInfo(11, CARD_ROTATE_RIGHT));
			lst.add(new CardInfo(12, CARD_ROTATE_LEFT));
			lst.add(new CardInfo(13, CARD_ROTATE_RIGHT));
			lst.add(new CardInfo(14, CARD_ROTATE_LEFT));
			
			Vector<CardInfo> lst2 = new Vector<CardInfo>();
			lst2.add(new CardInfo(10, 0));
			lst2.add(new CardInfo(11, 0));
			lst2.add(new CardInfo(12, 0));
			lst2.add(new CardInfo(13, 0));
			lst2.add(new CardInfo(14, 0));
			
			Vector<CardInfo> lst1 = new Vector<CardInfo>();
			lst1.add(new CardInfo(-1, CARD_ROTATE_LEFT));
			lst1.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
			lst1.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
			lst1.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
			lst1.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
			
			player_0.setVisibility(View.VISIBLE);
			player_0.cards.setVisibility(View.VISIBLE);
			
			player_0.cards.setCardVector(lst);
			
			player_0.blind.chip.setVisibility(View.VISIBLE);
			player_0.username.setText("Test Player");
			player_0.realAvatar.setBackgroundResource(R.drawable.ava_mini);
			
			player_1.setVisibility(View.VISIBLE);
			player_1.cardsback.setVisibility(View.VISIBLE);
			
			player_1.cardsback.setCardVector(lst1);
			
			player_1.username.setTypeface(player_1.username.getTypeface(), Typeface.BOLD);
			player_1.username.setTextColor(Color.YELLOW);
			
			player_1.username.setText("Bỏ bài");
			
			
			player_2.setVisibility(View.VISIBLE);
			player_2.cardsback.setVisibility(View.VISIBLE);
			
			player_2.cardsback.setCardVector(lst1);
			
			player_2.username.setTypeface(player_2.username.getTypeface(), Typeface.BOLD);
			player_2.username.setTextColor(Color.YELLOW);
			
			player_2.username.setText("Cược");
			
			
			player_3.setVisibility(View.VISIBLE);
			player_3.cardsback.setVisibility(View.VISIBLE);
			
			player_3.cardsback.setCardVector(lst1);
			
			player_4.setVisibility(View.VISIBLE);
			player_4.cardsback.setVisibility(View.VISIBLE);
			
			player_4.cardsback.setCardVector(lst1);
			
			player_4.username.setTypeface(player_4.username.getTypeface(), Typeface.BOLD);
			player_4.username.setTextColor(Color.YELLOW);
			
			player_4.username.setText("Bỏ bài");

			Intent intent = getIntent();
			if (intent != null) {
				players = (PokerPlayers) intent.getParcelableExtra("players");
				deposit = intent.getLongExtra("deposit", 0);
				tblName = intent.getStringExtra("tblname");
				firstTurn = intent.getStringExtra("turn");
				timexito = intent.getIntExtra("timexito", 0);
				// timexito packs two times into one int. For example, 1530 gives 1530 / 100 = 15,
				// so TIME_CHONBAI is 15000, and 1530 % 100 = 30, so TIME_PLAY is 30000.
				TIME_CHONBAI = timexito / 100 * 1000;
				TIME_PLAY = timexito % 100 * 1000;
			}
			if (players != null) {
				setTableDeposit((int) deposit);
				setTableName(tblName);
				setTime(TIME_PLAY, 5);
			}
			return;
		}
		// The flag is cleared before any work, so a failure later in this block will not cause the
		// setup to be retried.
		if (firtstime) {
			firtstime = false;
			ArrayList<Integer> cards = null;
			Intent intent = getIntent();
			if (intent != null) {
				players = (PokerPlayers) intent.getParcelableExtra("players");
				deposit = intent.getLongExtra("deposit", 0);
				tblName = intent.getStringExtra("tblname");
				firstTurn = intent.getStringExtra("turn");
				timexito = intent.getIntExtra("timexito", 0);

				TIME_CHONBAI = timexito / 100 * 1000;
				TIME_PLAY = timexito % 100 * 1000;
				// The cards extra is needed whenever any player is marked playing, because its
				// size is read further down.
				cards = intent.getIntegerArrayListExtra("cards");
			}
			
			pot_1.setVisibility(View.INVISIBLE);
			
			if (players != null) {
				setTableDeposit((int) deposit);
				setTableName(tblName);
				setTime(TIME_PLAY, 5);
				List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
				int i;
				// Copies position into currentPosition only up to and including the local player,
				// then stops, and records that player's seat in old_me_position. Players listed
				// after the local player keep their previous currentPosition.
				for (i = 0; i < lstPlayer.size(); i++) {
					lstPlayer.get(i).currentPosition = lstPlayer.get(i).position;
					if (isMe(lstPlayer.get(i).username)) {
						old_me_position = lstPlayer.get(i).position;
						break;
					}
				}
				setPokerPlayers(true);
				
				isPlaying = false;
				boolean hasMe = false;
				// The second pass sets isPlaying if any listed player is playing, and hasMe by
				// plain username equality with me.
				for (i = 0; i < lstPlayer.size(); i++) {
					if (lstPlayer.get(i).isPlaying) {
						isPlaying = true;
					}
					if (lstPlayer.get(i).username.equals(me)) {
						hasMe = true;
					}
				}

				// The message depends on the case. If the local player is seated but no hand is
				// running, with more than one player they wait for the next game; alone, action 2
				// is made active, the waiting group is disabled and a waiting-for-players message
				// is shown. A seated player during a hand, or a viewer who is not seated, gets its
				// own message.
				if (hasMe && !isPlaying) {
					if(lstPlayer.size() > 1) {
						showMessage(getResources().getString(R.string.poker_wait_next_game));
					}
					else if(lstPlayer.size() == 1) {
						actions.setActiveAction(2);
						actions.disableGroupWaiting(true);
						showMessage(getResources().getString(R.string.xito_wait_player_to_play_next_game));
					}
				} else if (hasMe && isPlaying) {

					showMessage(getResources().getString(R.string.poker_wait_next_game_2));

				} else if (!hasMe) {
					showMessage(getResources().getString(R.string.poker_wait_and_sit));
				}

				if (isPlaying) {
					// Pads the local hand to five entries with -1 cards. For example, 2 received
					// cards give two real entries and 5 - 2 = 3 placeholders.
					ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
					for(i = 0; i < cards.size(); i++) {
						CardInfo ci = new CardInfo(cards.get(i),0);
						lst.add(ci);
					}
					for(i = 0; i < 5 - cards.size(); i++) {
						CardInfo ci = new CardInfo(-1,0);
						lst.add(ci);
					}
					for (i = 0; i < lstPlayer.size(); i++) {

						AvatarXitoView apv = getUserFromUsername(lstPlayer
								.get(i).username);
						
						if (apv != null && lstPlayer.get(i).isPlaying) {
							// A positive current blind is rebuilt as chips: for each value
							// getArrCoin returns, addCoin is called with the whole blind and that
							// value, and the blind view is then shown.
							if (lstPlayer.get(i).currentBlind > 0) {
								long[] cc = getArrCoin(lstPlayer.get(i).currentBlind);
								for (int ii = 0; ii < cc.length; ii++) {
									apv.blind.addCoin(
											lstPlayer.get(i).currentBlind, cc[ii]);
								}
								apv.blind.setVisibility(View.VISIBLE);
								
							}

							// Each playing seat gets two placeholder card slots in its face-up
							// row, and every card view in that row is then hidden.
							List<CardInfo> tmp2 = new ArrayList<CardInfo>();
							tmp2.add(new CardInfo(-1,0));
							tmp2.add(new CardInfo(-1,0));
							apv.cards.setCardArr(tmp2);

							for(int j = 0 ; j < apv.cards.getCards().size(); j++) {
								((CardRotateViewXito) apv.cards.getCards().get(j)).setVisibility(View.INVISIBLE);
							}
							

						}

					}
				}
			}

			
			// All four betting buttons are greyed and disabled on first load, whatever the game
			// state.
			actions.btn_call.setTextColor(Color.GRAY);
			actions.btn_call.setEnabled(false);

			actions.btn_check.setTextColor(Color.GRAY);
			actions.btn_check.setEnabled(false);

			actions.btn_fold.setTextColor(Color.GRAY);
			actions.btn_fold.setEnabled(false);

			actions.btn_raise.setTextColor(Color.GRAY);
			actions.btn_raise.setEnabled(false);

		}
	}

	/**
	 * Clears all five seats to an empty state: transparent avatar frame, no dealer mark, empty
	 * name and money, empty face-up and face-down rows, and sitting, blind, winner and result
	 * views hidden. The seat views themselves keep their visibility.
	 */
	@Override
	public void resetPlayers() {
		player_0.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_0.dealer.setVisibility(View.INVISIBLE);
		player_0.money.setText("");
		player_0.username.setText("");
		player_0.cards.setCardArr(new ArrayList<CardInfo>());
		player_0.cards.setVisibility(View.INVISIBLE);
		player_0.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_0.cardsback.setVisibility(View.INVISIBLE);
		player_0.sitting.setVisibility(View.INVISIBLE);
		player_0.blind.setVisibility(View.INVISIBLE);
		player_0.winner.setVisibility(View.INVISIBLE);
		player_0.potKetQua.setVisibility(View.INVISIBLE);

		player_1.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_1.dealer.setVisibility(View.INVISIBLE);
		player_1.money.setText("");
		player_1.username.setText("");
		player_1.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_1.cardsback.setVisibility(View.INVISIBLE);
		player_1.cards.setCardArr(new ArrayList<CardInfo>());
		player_1.cards.setVisibility(View.INVISIBLE);
		player_1.sitting.setVisibility(View.INVISIBLE);
		player_1.blind.setVisibility(View.INVISIBLE);
		player_1.winner.setVisibility(View.INVISIBLE);
		player_1.potKetQua.setVisibility(View.INVISIBLE);
		
		
		player_2.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_2.dealer.setVisibility(View.INVISIBLE);
		player_2.money.setText("");
		player_2.username.setText("");
		player_2.cards.setCardArr(new ArrayList<CardInfo>());
		player_2.sitting.setVisibility(View.INVISIBLE);
		player_2.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_2.cardsback.setVisibility(View.INVISIBLE);
		player_2.cards.setVisibility(View.INVISIBLE);
		player_2.blind.setVisibility(View.INVISIBLE);
		player_2.winner.setVisibility(View.INVISIBLE);
		player_2.potKetQua.setVisibility(View.INVISIBLE);

		
		player_3.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_3.dealer.setVisibility(View.INVISIBLE);
		player_3.money.setText("");
		player_3.username.setText("");
		player_3.cards.setCardArr(new ArrayList<CardInfo>());
		player_3.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_3.cardsback.setVisibility(View.INVISIBLE);
		player_3.cards.setVisibility(View.INVISIBLE);
		player_3.sitting.setVisibility(View.INVISIBLE);
		player_3.blind.setVisibility(View.INVISIBLE);
		player_3.winner.setVisibility(View.INVISIBLE);
		player_3.potKetQua.setVisibility(View.INVISIBLE);
		
		player_4.avatar.setBackgroundResource(R.drawable.circle_tranparent);
		player_4.dealer.setVisibility(View.INVISIBLE);
		player_4.money.setText("");
		player_4.username.setText("");
		player_4.cards.setCardArr(new ArrayList<CardInfo>());
		player_4.cards.setVisibility(View.INVISIBLE);
		player_4.sitting.setVisibility(View.INVISIBLE);
		player_4.blind.setVisibility(View.INVISIBLE);
		player_4.cardsback.setCardArr(new ArrayList<CardInfo>());
		player_4.cardsback.setVisibility(View.INVISIBLE);
		player_4.winner.setVisibility(View.INVISIBLE);
		player_4.potKetQua.setVisibility(View.INVISIBLE);
		
	}
	

	/**
	 * Animates seat rotation. Each player gets a flying avatar copy that moves from the timer of
	 * their currentPosition seat to the timer of their newPosition seat, and the real seat is
	 * redrawn when the move ends. players must be non-null.
	 */
	@Override
	protected void xoayAnimation() {
		final List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		
		// Timers and sitting prompts are stopped on every occupied seat first, so nothing keeps
		// running on a seat while its occupant moves.
		for (int i = 0; i < lstPlayer.size(); i++) {
			AvatarXitoView av = getUserFromUsername(lstPlayer.get(i).username);
			if (av != null) {				
				av.time.stopTimeRun();
				av.cancelSitting();
			}
		}
		for (int i = 0; i < lstPlayer.size(); i++) {
			lstPlayer.get(i).currentAnimation = 0;
			final int k = i; 
			final AvatarPokerViewFly av = new AvatarPokerViewFly(
					getBaseContext());
			final PokerPlayer p;
			p = lstPlayer.get(i);
			av.username.setText(lstPlayer.get(i).screen_name);

			av.money.setText(Util.formatCurrency(lstPlayer.get(i).pokerMoney,
					false));
			
			if (p.ava != null) {
				av.realAvatar.setBackgroundDrawable(p.ava);
			} else {
				av.avatar.setBackgroundResource(R.drawable.ava_mini);
			}

			// A pokerStatus of 2 turns off the flying copy's setMo flag; any other status turns it
			// on.
			if (lstPlayer.get(i).pokerStatus == 2) {
				av.setMo(false);
			} else {
				av.setMo(true);
			}
			
			// The label's priority is small blind, then big blind, then screen name. The screen
			// name was already set above, so a player with no blind at all keeps it too.
			if (lstPlayer.get(i).smallBlind != 0) {
				av.username.setText(TXT_SMALL_BLIND);
			} else if (lstPlayer.get(i).bigBlind != 0) {
				av.username.setText(TXT_BIG_BLIND);
			} else if(lstPlayer.get(i).currentBlind != 0){
				av.username.setText(lstPlayer.get(i).screen_name);
			}
			// The copy is added to the table and to lstAva before the positions are checked, so a
			// player whose position is outside 0 to 4 leaves an unanimated copy that stays until
			// the last player's callback clears lstAva.
			table.addView(av);

			lstAva.add(av);
			int xp = -1, kt = -1;
			
			// Both switches pass 0 to 4 through unchanged and leave -1 for anything else; a -1 on
			// either side skips the move for that player.
			switch (lstPlayer.get(i).currentPosition) {
			case 0:
				xp = 0;
				break;
			case 1: 
				xp = 1;
				break;
			case 2: 
				xp = 2;
				break;
			case 3:
				xp = 3;
				break;
			case 4:
				xp = 4;
				break;
			}
 
			switch (lstPlayer.get(i).newPosition) {
			case 0:
				kt = 0;
				break;
			case 1:
				kt = 1;
				break;
			case 2: 
				kt = 2;
				break;
			case 3:
				kt = 3;
				break;
			case 4:
				kt = 4;
				break;
			}

			if (xp != -1 && kt != -1) {
				// queue holds the source seat view, then the destination seat view, and each
				// consecutive pair of entries becomes one translation step.
				ArrayList<AvatarXitoView> queue = new ArrayList<AvatarXitoView>();
				queue.add(getUserFromPos(xp));
				queue.add(getUserFromPos(kt));
				
				
				// currentPosition takes the new seat at once, before the animation ends, so any
				// rotation started afterwards begins from the destination.
				players.lstPokerPlayer.get(k).currentPosition = players.lstPokerPlayer.get(k).newPosition;
				if (queue.size() == 0) {
					av.setVisibility(View.GONE);

					players.lstPokerPlayer.get(k).currentPosition = players.lstPokerPlayer.get(k).newPosition;

					ArrayList<CardInfo> lst = new ArrayList<CardInfo>();

					if (p.cards != null) {
						for (int j = 0; j < p.cards.size(); j++) {
							CardInfo ci = new CardInfo(p.cards.get(j), 0);
							lst.add(ci);
						}
					}

					showPlayer(p.newPosition, p.username, p.screen_name,
							p.pokerMoney, p.isPlaying, p.isHost, p.isReady, p,
							p.pokerStatus, p.smallBlind, p.bigBlind,
							p.currentBlind, lst, p.ava, p.quiter);

					loadAvatar(p.newPosition, p.imgAvatar, p.gender, p.username);

					for (int j = 0; j < lstAva.size(); j++) {
						table.removeView(lstAva.get(j));
					}
					lstAva = new ArrayList<AvatarPokerViewFly>();

				} else {
					if (queue.size() > 0) {
						onXoay = true;
						// The source seat's real avatar image is cleared, so the picture does not
						// show both on the seat and on the flying copy.
						queue.get(0).realAvatar.setBackgroundDrawable(null);
						AnimationSet animationSet = new AnimationSet(true);
						// fillAfter keeps the copy at its end point after the animation, until the
						// end callback sets it to GONE.
						animationSet.setFillEnabled(true);
						animationSet.setFillAfter(true);
						// With two entries there is one 300 ms step starting at offset j * 300 =
						// 0. For example, a source timer at (100, 400) and a destination at (500,
						// 120) give a translation of (400, -280).
						for (int j = 0; j < queue.size() - 1; j++) {
							int[] l1 = new int[2];
							
							queue.get(j).time.getLocationOnScreen(l1);

							if (j == 0) {
								// The copy takes player_0's size and starts at the first timer's
								// screen coordinates, which are set as margins inside the table.
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
										player_0.getWidth(),
										player_0.getHeight());
								params.leftMargin = l1[0];
								params.topMargin = l1[1];
								av.setLayoutParams(params);
								
							}
							int[] l2 = new int[2];
							queue.get(j + 1).time.getLocationOnScreen(l2);
							TranslateAnimation ta = new TranslateAnimation(
									0.0f, l2[0] - l1[0], 0.0f, l2[1] - l1[1]);
							ta.setInterpolator(new AccelerateDecelerateInterpolator());
							ta.setDuration(300);
							ta.setStartOffset(j * 300);
							animationSet.addAnimation(ta);
						}
						av.clearAnimation();
						av.startAnimation(animationSet);
						animationSet.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								// The seat update is posted to a Handler created on the current
								// thread, so it runs as a later message instead of inside the
								// animation callback.
								new Handler().post(new Runnable() {
									
									@Override
									public void run() {
										// The rotation flag set when the animation began is
										// cleared before doActionsQueue runs, and then the moved
										// player is drawn at newPosition with their cards and
										// avatar.
										onXoay = false;
										doActionsQueue();
										av.setVisibility(View.GONE);
										ArrayList<CardInfo> lst = new ArrayList<CardInfo>();

										if (p.cards != null) {
											for (int j = 0; j < p.cards.size(); j++) {
												CardInfo ci = new CardInfo(
														p.cards.get(j), 0);
												lst.add(ci);
											}
										}

										showPlayer(p.newPosition, p.username,
												p.screen_name, p.pokerMoney,
												p.isPlaying, p.isHost,
												p.isReady, p, p.pokerStatus,
												p.smallBlind, p.bigBlind,
												p.currentBlind, lst, p.ava,
												p.quiter);

										loadAvatar(p.newPosition, p.imgAvatar,
												p.gender, p.username);
										// Only the callback for the last list index removes the
										// flying copies from the table and resets lstAva; the
										// other players' copies are just set to GONE until then.
										if (k == (lstPlayer.size() - 1)) {
											for (int j = 0; j < lstAva.size(); j++) {
												table.removeView(lstAva.get(j));
											}
											// remove view da xoay

											lstAva = new ArrayList<AvatarPokerViewFly>();
										}
									}
								});
							}
						});
					}
				}
			}
		}
	}

	/**
	 * With show true, stand-up is disabled and every free seat shows a sitting prompt. With show
	 * false, free seats show an invite instead, and sitting is cancelled on all five seats.
	 */
	@Override
	protected void showSitingChoice(boolean show) {
		if (show) {
			onSittingChoice = true;
			
			leftMenu.menu_standup.setEnabled(false);
			
		} else {
			leftMenu.menu_standup.setEnabled(true);
		}

		// Pairs each seat view with its table index, so seats taken by players can be dropped by
		// index.
		ArrayList<AvaMapPosXito> avatmp = new ArrayList<AvaMapPosXito>();

		avatmp.add(new AvaMapPosXito(player_0, 0));
		avatmp.add(new AvaMapPosXito(player_1, 1));
		avatmp.add(new AvaMapPosXito(player_2, 2));
		avatmp.add(new AvaMapPosXito(player_3, 3));
		avatmp.add(new AvaMapPosXito(player_4, 4));

		int i, j;

		// A seat is dropped when its index equals some seated player's newPosition. A player with
		// pokerStatus 0 is not seated and drops none.
		for (i = 0; i < players.lstPokerPlayer.size(); i++) {

			// For each player, scans the seats and drops the one whose index equals that player's
			// newPosition, unless the player's pokerStatus is 0.
			for (j = 0; j < avatmp.size(); j++) {
				if (players.lstPokerPlayer.get(i).newPosition == avatmp.get(j).pos
						&& players.lstPokerPlayer.get(i).pokerStatus != 0)
					avatmp.remove(j);
			}
		}
		// Both branches reset a free seat the same way, clearing its cards, avatar, blind, dealer
		// and badge views and its text, and differ only in showing the sitting prompt or the
		// invite.
		if (show) {
			for (i = 0; i < avatmp.size(); i++) {
				avatmp.get(i).avatar.setVisibility(View.VISIBLE);
				avatmp.get(i).avatar.avatar
						.setBackgroundResource(R.drawable.circle_tranparent);
				avatmp.get(i).avatar.showSitting();
				avatmp.get(i).avatar.hideInviting();
				avatmp.get(i).avatar.isShowInviting = false;
				avatmp.get(i).avatar.setMo(false);
				avatmp.get(i).avatar.cards.setCardVector(new Vector<CardInfo>());
				avatmp.get(i).avatar.cardsback.setCardVector(new Vector<CardInfo>());
				avatmp.get(i).avatar.realAvatar.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.blind.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.dealer.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.user_god.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.username.setText("");
				avatmp.get(i).avatar.money.setText("");
				avatmp.get(i).avatar.cards.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.cardsback.setVisibility(View.INVISIBLE);
				// On seat 0 the username row is hidden as well.
				if (avatmp.get(i).pos == 0) {
					avatmp.get(i).avatar.layout_username
							.setVisibility(View.INVISIBLE);
				}
				

			}
		} else {
			for (i = 0; i < avatmp.size(); i++) {
				avatmp.get(i).avatar.setVisibility(View.VISIBLE);
				avatmp.get(i).avatar.avatar
						.setBackgroundResource(R.drawable.circle_tranparent);
				avatmp.get(i).avatar.hideSitting();
				avatmp.get(i).avatar.showInviting();
				avatmp.get(i).avatar.isShowInviting = true;
				avatmp.get(i).avatar.setMo(false);
				avatmp.get(i).avatar.cards.setCardVector(new Vector<CardInfo>());
				avatmp.get(i).avatar.cardsback.setCardVector(new Vector<CardInfo>());
				avatmp.get(i).avatar.realAvatar.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.blind.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.dealer.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.user_god.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.username.setText("");
				avatmp.get(i).avatar.money.setText("");
				avatmp.get(i).avatar.cards.setVisibility(View.INVISIBLE);
				avatmp.get(i).avatar.cardsback.setVisibility(View.INVISIBLE);
				if (avatmp.get(i).pos == 0) {
					avatmp.get(i).avatar.layout_username
							.setVisibility(View.INVISIBLE);
				}
				

			}
			// The flag is cleared and cancelSitting is called on every seat, occupied or not.
			onSittingChoice = false;
			player_0.cancelSitting();
			player_1.cancelSitting();
			player_2.cancelSitting();
			player_3.cancelSitting();
			player_4.cancelSitting();
		}
	}

	/**
	 * Finds the offset as the first player's position minus their newPosition, stores it in xoay,
	 * subtracts it and wraps once into 0 to 4. For example, position 3 with newPosition 0 gives
	 * xoay 3, and server position 1 gives 1 - 3 = -2, then 3. An empty list returns the position
	 * unchanged.
	 */
	@Override
	public int getPosTblFromPosSrv(List<PokerPlayer> lst, int position) {
		int tmppos = 0, pos;
		if (lst.size() != 0) {
			xoay = lst.get(0).position - lst.get(0).newPosition;
			tmppos = position - xoay;
			if (tmppos >= 5) {
				pos = tmppos - 5;
			} else {
				if (tmppos < 0) {
					pos = tmppos + 5;
				} else {
					pos = tmppos;
				}
			}
		} else {
			pos = position;
		}
		return pos;
	}

	/**
	 * The inverse of getPosTblFromPosSrv: it adds the offset instead. For example, xoay 3 with
	 * table index 4 gives 7, then 2. If the list is empty after the local player is removed, it
	 * returns 0.
	 */
	@Override
	public int getPosSrvFromPosTbl(List<PokerPlayer> lst, int position) {
		
		// Every entry whose username equals me is removed from the list passed in, so the caller's
		// list is changed; dem only advances when nothing was removed.
		for (int dem = 0; dem < lst.size();) {
			if (lst.get(dem).username.equals(me)) {
				lst.remove(dem);
			} else {
				dem++;
			}
		}
		
		
		int tmppos = 0, pos;
		if (lst.size() != 0) {

			xoay = lst.get(0).position - lst.get(0).newPosition;
			// The offset is also printed to standard output.
			System.out.println("XOAY=" + xoay);
			tmppos = position + xoay;
			if (tmppos >= 5) {
				pos = tmppos - 5;
			} else {
				if (tmppos < 0) {
					pos = tmppos + 5;
				} else {
					pos = tmppos;
				}
			}
		} else {
			pos = tmppos;
		}
		return pos;
	}
	/**
	 * Scans every player and returns the srvposition of the last one whose username matches. If
	 * none matches, it returns 0, which is also a valid seat value.
	 */
	@Override
	public int getServerPosFromUsername(String username) throws Exception {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int serverPosFromUsername = 0;
		for (int i = 0; i < lstPlayer.size(); i++) {
			if (lstPlayer.get(i).username.equals(username))
				serverPosFromUsername = lstPlayer.get(i).srvposition;
		}
		return serverPosFromUsername;
	}

	
	/**
	 * Looks up the first player whose srvposition matches and finds their seat view from
	 * newPosition. If the position is outside 0 to 4 or no player matches, no dialog is shown.
	 */
	@Override
	public void showPlayerInfo(int serverPos) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		AvatarXitoView avtView = null;
		PokerPlayer bcPlayer = null;

		for (int i = 0; i < lstPlayer.size(); i++) {
			if (serverPos != lstPlayer.get(i).srvposition)
				continue;
			switch (lstPlayer.get(i).newPosition) {
			case 0:
				avtView = player_0;
				break;
			case 1:
				avtView = player_1;
				break;
			case 2:
				avtView = player_2;
				break;
			case 3:
				avtView = player_3;
				break;
			case 4:
				avtView = player_4;
				break;
			}
			bcPlayer = players.lstPokerPlayer.get(i);
			break;
		}
		if (avtView == null || bcPlayer == null)
			return;
		// The picture comes from the seat's real avatar view, and kick rights depend on the local
		// user being the table host.
		showDialogUserInfo(avtView.realAvatar.getDrawable(), me.equals(hostTable), bcPlayer.screen_name, bcPlayer.username,
				bcPlayer.balance, bcPlayer.avtInfo.gender == 1, bcPlayer.desc, bcPlayer.quiter, BemContext.instance.currentGameCode);
	}
	/**
	 * Builds and shows a full-screen translucent dialog with the player's name (screenname, or
	 * username when null), gender icon, current game, balance, rank badge and kick and add-friend
	 * buttons.
	 */
	@Override
	public void showDialogUserInfo(Drawable d, boolean meIsHost, String screenname,
			final String username, long balance, boolean male, String desc, int quiter, String gameCode) {
		try {
			dialogInfo = new Dialog(
					this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogInfo.getWindow()
					.getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialogInfo.setContentView(R.layout.dialog_info);
			final LinearLayout ll = (LinearLayout) dialogInfo
					.findViewById(R.id.bgr);
			ImageView gender = (ImageView) dialogInfo.findViewById(R.id.gender);
			if (male) {
				gender.setBackgroundResource(R.drawable.icon_male);
			} else {
				gender.setBackgroundResource(R.drawable.icon_female);
			}
			final ImageView ava = (ImageView) dialogInfo
					.findViewById(R.id.profile_avatar);
			if (d != null) {
				ava.setImageBitmap(drawableToBitmap(d));
			}
			TextView tv = (TextView) dialogInfo.findViewById(R.id.player_name);
			TextView info_desc = (TextView) dialogInfo.findViewById(R.id.dialog_info_desc);
			TextView info_status = (TextView) dialogInfo.findViewById(R.id.dialog_info_status);
			if (screenname != null) {
				tv.setText(screenname);
			} else {
				tv.setText(username);
			}
			
			
			// Known game codes become an italic HTML label. An unknown non-empty code is passed to
			// Html.fromHtml as is, and a null or empty code shows the offline label.
			if (gameCode != null && !gameCode.equals("")) {
				String s = gameCode;
				if(gameCode.equals("bacaychuong"))
					s = "<i>Đang chơi: Ba cây chương</i> ";
				else
					if(gameCode.equals("bacay"))
						s = "<i>Đang chơi: Ba cây</i> ";
					else
						if(gameCode.equals("xito"))
							s = "<i>Đang chơi: Xì tố</i> ";
						else
							if(gameCode.equals("xocdia"))
							s = "<i>Đang chơi: Xóc đĩa</i> ";
								else
								if(gameCode.equals("phom"))
								s = "<i>Đang chơi: Phỏm</i> ";
								else 
								if(gameCode.equals("solophom"))
								s = "<i>Đang chơi: Phỏm solo</i> ";
								else 
								if(gameCode.equals("chan"))
								s = "<i>Đang chơi: Chắn</i> ";
								else 
								if(gameCode.equals("trieuphu"))
										s = "<i>Đang chơi: Olympia</i> ";
								else 
										if(gameCode.equals("tienlenmb"))
											s = "<i>Đang chơi: Tiến lên miền bắc</i> ";
										else 
											if(gameCode.equals("tienlenmn"))
											s = "<i>Đang chơi: Tiến lên miền nam</i> ";
											else 
												if(gameCode.equals("solotienlenmn"))
												s = "<i>Đang chơi: Tiến lên miền nam solo</i> ";
												else
													if(gameCode.equals("tienlenmnnhatantat"))
														s = "<i>Đang chơi: TLMN nhất ăn tất</i> ";
													else 
														if(gameCode.equals("lieng"))
														s = "<i>Đang chơi: Liêng</i> ";
														else 
															if(gameCode.equals("bing"))
															s = "<i>Đang chơi: Mậu binh</i> ";	
															else 
																if(gameCode.equals("bacaynew"))
																s = "<i>Đang chơi: Ba cây gà</i> ";
																else 
																	if(gameCode.equals("sam"))
																	s = "<i>Đang chơi: Xâm</i> ";
																	else 
																		if(gameCode.equals("solosam"))
																		s = "<i>Đang chơi: Xâm solo</i> ";
																		else
																			if(gameCode.equals("tienlenmndc"))
																				s = "<i>Đang chơi: Tiến lên miền nam đếm cây</i> ";
																			else 
																				if(gameCode.equals("solotienlenmndc"))
																				s = "<i>Đang chơi: Tiến lên miền nam đếm cây solo</i> ";	
																				else 
																					if(gameCode.equals("lieng9p"))
																					s = "<i>Đang chơi: Liêng 9 người</i> ";	
																					else 
																						if(gameCode.equals("poker"))
																						s = "<i>Đang chơi: Poker</i> ";	
																						else
																							if(gameCode.equals("baucua"))
																							s = "<i>Đang chơi: Bầu cua</i> ";	
								info_status.setText(Html.fromHtml(s));
			}
			else{
				String s = "<i>Đang offline</i>";
				info_status.setText(Html.fromHtml(s));
			}
			TextView bal = (TextView) dialogInfo
					.findViewById(R.id.balance);
			// The balance is formatted without rounding up, followed by a currency word.
			bal.setText(Util.formatCurrencyNotRoundUp(balance) + " Koin");

			Button kick = (Button) dialogInfo.findViewById(R.id.btn_kick);
			// Kick is hidden when the current game is one of the listed codes, and again below
			// when the viewer is not host. Both checks only hide the button, and the click
			// listener is attached either way.
			if (BemContext.instance.currentGameCode.equals("bacaychuong") ||
					BemContext.instance.currentGameCode.equals("poker") ||
					BemContext.instance.currentGameCode.equals("lieng9p") ||
					BemContext.instance.currentGameCode.equals("chan") ||
					BemContext.instance.currentGameCode.equals("xito") ||
					BemContext.instance.currentGameCode.equals("xocdia")){
				kick.setVisibility(View.GONE);
			}
			kick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The kick request is sent for the shown username, and then the dialog is
					// closed and the avatar and background drawables are released.
					BemContext.instance.session.kickPlayer(username);
					
					dialogInfo.dismiss();
					
					unbindDrawables(ava);
					unbindDrawables(ll);
				}
			});
			if (!meIsHost) {
				kick.setVisibility(View.GONE);
			}
			
			Button make = (Button) dialogInfo.findViewById(R.id.btn_make_friend);
			// Add-friend is hidden for the viewer's own profile and whenever checkCanAddFriend
			// rejects the username.
			if(username.equals(me)){
				make.setVisibility(View.GONE);
			}

			if(!checkCanAddFriend(username)){
				make.setVisibility(View.GONE);
			}
			
			make.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The username and the current time are added to arrMakeFriend before the
					// friend request is sent.
					arrMakeFriend.add(new MakeFriendInfo(username, System.currentTimeMillis()));
					BemContext.instance.session.makeFriend(username);
					
					dialogInfo.dismiss();
					
					unbindDrawables(ava);
					unbindDrawables(ll);
				}
			});
			
			ImageButton close = (ImageButton) dialogInfo
					.findViewById(R.id.dialog_close);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogInfo.dismiss();
					unbindDrawables(ava);
					unbindDrawables(ll);
				}
			});
					
			ImageView imgGod = (ImageView) dialogInfo.findViewById(R.id.user_god);
			// quiter values 0 to 10 each choose a rank text and badge; 0 hides the badge. Any
			// other value leaves both views as the layout defines them.
			switch (quiter) {
			case 0:
				info_desc.setText("Xếp hạng: Người Chơi Phổ Thông");
				imgGod.setVisibility(View.GONE);
			break;
			case 1:
				info_desc.setText("Xếp hạng: Vip Kim Cương");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vdiamond);
				
			break;
			
			case 2:
				info_desc.setText("Xếp hạng: Vip Vàng");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vgold);
			break;
			
			case 3:
				info_desc.setText("Xếp hạng: Vip Bạc");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vsilver);
			break;
			
			case 4:
				imgGod.setVisibility(View.VISIBLE);
				info_desc.setText("Xếp hạng: Vip Kim Cương Đen");
				imgGod.setBackgroundResource(R.drawable.vblack_diamond);
			break;
			
			case 5:
				info_desc.setText("Xếp hạng: Vip Ruby");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vruby);
			break;
			
			case 6:
				info_desc.setText("Xếp hạng: Vip Hồng Ngọc");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vjewel_red);
			break;
			
			case 7:
				info_desc.setText("Xếp hạng: Vip Lục Bảo Đỏ");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vemerald_red);
			break;
			
			case 8:
				info_desc.setText("Xếp hạng: Vip Ngọc Bích");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.vemerald);
			break;
			
			case 9:
				info_desc.setText("Xếp hạng: Vip Hoàng Hậu");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.v_queen);
			break;
			
			case 10:
				info_desc.setText("Xếp hạng: Vip Hoàng Đế");
				imgGod.setVisibility(View.VISIBLE);
				imgGod.setBackgroundResource(R.drawable.v_king);
			break;
			}
			dialogInfo.show();
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The base class handles every event first; type 518 only adds a console line here.
	 */
	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		switch (event.getType()) {
		case 518:
			System.out.println("----------------> chay vao chon bai");
			break;
		}
	}
	
	/**
	 * In game: update player table positions relative to the local player.
	 */
	@Override
	public void convertPosSrvToPosTbl(List<PokerPlayer> lstPlayer) {
		// Returns at once, leaving every newPosition unchanged, when the local player has
		// pokerStatus 0. If the local player is not in the list, xoay keeps its earlier value.
		for (int i = 0; i < lstPlayer.size(); i++) {
			if (lstPlayer.get(i).username.equals(me)) {
				if (lstPlayer.get(i).pokerStatus == 0)
					return;
				// The local player's server position becomes the offset, so their own newPosition
				// comes out as 0.
				xoay = lstPlayer.get(i).position;
			}
		}

		for (int i = 0; i < lstPlayer.size(); i++) {
			int p = lstPlayer.get(i).position;
			// A single add or subtract of 5 wraps the result into 0 to 4. For example, with xoay
			// 3, position 1 gives -2, then 3, and position 4 gives 1.
			p = p - xoay;
			if (p < 0) {
				p = p + 5;
			} else {
				if (p > 4) {
					p = p - 5;
				}
			}
			lstPlayer.get(i).newPosition = p;
		}
	}
	
}
