/*
 * Drives a nine-seat poker table screen: init looks up the seat, pot, board and control views,
 * receiveData then builds the table once from the launching intent, and the seat methods keep
 * those views in step with the player list held in players. Server seats are mapped to table seats
 * by a rotation offset kept in xoay and wrapped modulo 9. convertPosSrvToPosTbl fills each
 * player's newPosition relative to the local user's seat, and getPosTblFromPosSrv and
 * getPosSrvFromPosTbl convert single seats in each direction using the first listed player.
 * xoayAnimation slides a floating avatar copy from each player's currentPosition to newPosition,
 * keeps onXoay set while it moves and, when it lands, redraws the seat and runs doActionsQueue.
 * showSitingChoice and resetPlayers switch seats between sit-down, invite and blank states.
 */
package com.k2.vmg.trachanh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.object.AvaMapPos;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.util.PokerData;
import com.k2.vmg.trachanh.views.AvatarPokerView;
import com.k2.vmg.trachanh.views.AvatarPokerViewFly;
import com.k2.vmg.trachanh.views.CardRotateView;
import com.k2.vmg.trachanh.views.CardsPokerView;
import com.k2.vmg.trachanh.views.PotView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Nine-seat table: the fields player_0 to player_8 are the seat views indexed by table seat, and
 * every seat calculation in this class wraps at 9.
 */
public class GamePokerActivity9 extends GamePokerActivityBase {

	/**
	 * When true, receiveData fills the table with fixed sample pots, cards and seats instead of
	 * live data, and resetPlayers leaves the seats untouched.
	 */
	boolean test = false;

	public void testchia() {
	}

	/**
	 * Clicking this button clears onXoay and runs doActionsQueue. These are the same two steps
	 * that run when a seat slide in xoayAnimation ends.
	 */
	Button btnqueue;

	/**
	 * Calls the base class first, then takes one of two branches. In the live branch, which runs
	 * only on the first call, it reads players, deposit, table name, first turn and board cards
	 * from the intent. It then draws the seats, picks a status message, and during a running hand
	 * also shows the board and each active player's hidden cards. In both cases the action buttons
	 * are left disabled.
	 */
	@Override
	protected void receiveData() {
		System.out.println("-------player 9");
		super.receiveData();
		// Sample branch: shows several pots with fixed coin amounts, five board cards, and all
		// nine seats with cards, blinds, dealer marks and some action labels.
		if (test) {

			pot_1.setVisibility(View.VISIBLE);
			pot_1.pot.setVisibility(View.VISIBLE);
			pot_1.addCoin(1000);

			pot_2.setVisibility(View.VISIBLE);
			pot_2.pot.setVisibility(View.VISIBLE);
			pot_2.addCoin(100000);

			pot_3.setVisibility(View.VISIBLE);
			pot_3.pot.setVisibility(View.VISIBLE);
			pot_3.addCoin(100000);

			pot_5.setVisibility(View.VISIBLE);
			pot_5.addCoin(1000);

			pot_6.setVisibility(View.VISIBLE);
			pot_6.addCoin(1000);

			pot_8.setVisibility(View.VISIBLE);
			pot_8.pot.setVisibility(View.VISIBLE);
			pot_8.addCoin(1000);

			pot_9.setVisibility(View.VISIBLE);
			pot_9.pot.setVisibility(View.VISIBLE);
			pot_9.addCoin(1000);

			me = "tester01";

			Vector<CardInfo> list = new Vector<CardInfo>();

			// Card values 0 to 4, each with rotation 0, fill the five board slots.
			for (int i = 0; i < 5; i++) {
				list.add(new CardInfo(i, 0));
			}
			cards_deal.setCardArr(list);
			cards_deal.setVisibility(View.VISIBLE);

			Vector<CardInfo> lst = new Vector<CardInfo>();
			lst.add(new CardInfo(10, 0));
			lst.add(new CardInfo(11, 0));

			Vector<CardInfo> lst1 = new Vector<CardInfo>();
			// The seat at player_0 gets face-up cards from lst. Every other seat gets this pair of
			// backs, with one card rotated left and the other rotated right.
			lst1.add(new CardInfo(11, CARD_ROTATE_LEFT));
			lst1.add(new CardInfo(12, CARD_ROTATE_RIGHT));

			player_0.setVisibility(View.VISIBLE);
			player_0.cards.setVisibility(View.VISIBLE);
			player_0.cards.setCardVector(lst);
			player_0.cards.setOffsetAbout4per5(true);
			player_0.blind.setVisibility(View.VISIBLE);
			player_0.blind.addCoin(1000);
			player_0.blind.chip.setVisibility(View.VISIBLE);
			player_0.username.setText("Test Player");
			player_0.dealer.setVisibility(View.VISIBLE);

			player_1.setVisibility(View.VISIBLE);
			player_1.cardsback.setVisibility(View.VISIBLE);
			player_1.cardsback.setCardVector(lst1);
			player_1.blind.setVisibility(View.VISIBLE);
			player_1.blind.addCoin(1000);
			player_1.blind.chip.setVisibility(View.VISIBLE);
			player_1.username.setTypeface(player_1.username.getTypeface(),
					Typeface.BOLD);
			player_1.username.setTextColor(Color.YELLOW);
			player_1.username.setText("Bỏ bài");
			player_1.dealer.setVisibility(View.VISIBLE);

			player_2.setVisibility(View.VISIBLE);
			player_2.cardsback.setVisibility(View.VISIBLE);
			player_2.cardsback.setCardVector(lst1);
			player_2.blind.setVisibility(View.VISIBLE);
			player_2.blind.addCoin(1000);
			player_2.blind.chip.setVisibility(View.VISIBLE);
			player_2.username.setEllipsize(null);
			player_2.username.setTypeface(player_2.username.getTypeface(),
					Typeface.BOLD);
			player_2.username.setTextColor(Color.YELLOW);
			player_2.username.setText("Thêm cược");
			player_2.dealer.setVisibility(View.VISIBLE);

			player_3.setVisibility(View.VISIBLE);
			player_3.cardsback.setVisibility(View.VISIBLE);
			player_3.cardsback.setCardVector(lst1);
			player_3.blind.setVisibility(View.VISIBLE);
			player_3.blind.addCoin(1000);
			player_3.blind.chip.setVisibility(View.VISIBLE);
			player_3.username.setText("Test Player");
			player_3.dealer.setVisibility(View.VISIBLE);

			player_4.setVisibility(View.VISIBLE);
			player_4.cardsback.setVisibility(View.VISIBLE);
			player_4.cardsback.setCardVector(lst1);
			player_4.blind.setVisibility(View.VISIBLE);
			player_4.blind.addCoin(1000);
			player_4.blind.chip.setVisibility(View.VISIBLE);
			player_4.username.setTypeface(player_4.username.getTypeface(),
					Typeface.BOLD);
			player_4.username.setTextColor(Color.YELLOW);
			player_4.username.setText("Bỏ bài");
			player_4.dealer.setVisibility(View.VISIBLE);

			player_5.setVisibility(View.VISIBLE);
			player_5.cardsback.setVisibility(View.VISIBLE);
			player_5.cardsback.setCardVector(lst1);
			player_5.blind.setVisibility(View.VISIBLE);
			player_5.blind.addCoin(1000);
			player_5.blind.chip.setVisibility(View.VISIBLE);
			player_5.dealer.setVisibility(View.VISIBLE);

			player_6.setVisibility(View.VISIBLE);
			player_6.cardsback.setVisibility(View.VISIBLE);
			player_6.cardsback.setCardVector(lst1);
			player_6.blind.setVisibility(View.VISIBLE);
			player_6.blind.addCoin(1000);
			player_6.blind.chip.setVisibility(View.VISIBLE);
			player_6.username.setTypeface(player_6.username.getTypeface(),
					Typeface.BOLD);
			player_6.username.setTextColor(Color.YELLOW);
			player_6.username.setText("Bỏ bài");
			player_6.dealer.setVisibility(View.VISIBLE);

			player_7.setVisibility(View.VISIBLE);
			player_7.cardsback.setVisibility(View.VISIBLE);
			player_7.cardsback.setCardVector(lst1);
			player_7.blind.setVisibility(View.VISIBLE);
			player_7.blind.addCoin(1000);
			player_7.blind.chip.setVisibility(View.VISIBLE);
			player_7.dealer.setVisibility(View.VISIBLE);

			player_8.setVisibility(View.VISIBLE);
			player_8.cardsback.setVisibility(View.VISIBLE);
			player_8.cardsback.setCardVector(lst1);
			player_8.blind.setVisibility(View.VISIBLE);
			player_8.blind.addCoin(1000);
			player_8.blind.chip.setVisibility(View.VISIBLE);
			player_8.dealer.setVisibility(View.VISIBLE);

			// Runs PokerData.findMaxType on the values 0 to 6 and prints each entry of the result
			// between two marker lines.
			ArrayList<Integer> v = new ArrayList<Integer>();
			for (int i = 0; i < 7; i++) {
				v.add(i);
			}
			ArrayList<Integer> r = PokerData.findMaxType(v);
			System.out.println("---------high");

			for (int i = 0; i < r.size(); i++) {
				System.out.println(r.get(i));
			}

			System.out.println("---------high");

			// Reads the same intent extras as the live branch. Here they only set the deposit,
			// name and timer, and no seats are drawn from them.
			Intent intent = getIntent();
			if (intent != null) {
				players = (PokerPlayers) intent.getParcelableExtra("players");
				deposit = intent.getLongExtra("deposit", 0);
				tblName = intent.getStringExtra("tblname");
				firstTurn = intent.getStringExtra("turn");
			}
			if (players != null) {
				setTableDeposit((int) deposit);
				setTableName(tblName);
				setTime(15000, 9);
			}

		} else {
			// firtstime is cleared at once, so any later receiveData call skips re-reading the
			// intent and redrawing the table.
			if (firtstime) {
				firtstime = false;
				Intent intent = getIntent();
				ArrayList<Integer> cards = null;
				if (intent != null) {
					players = (PokerPlayers) intent
							.getParcelableExtra("players");
					deposit = intent.getLongExtra("deposit", 0);
					tblName = intent.getStringExtra("tblname");
					firstTurn = intent.getStringExtra("turn");
					// Board cards already dealt, as card values. The isPlaying block below turns
					// them into CardInfo entries.
					cards = intent.getIntegerArrayListExtra("cards");
					initDefaultKoin();
				}
				pot_1.setVisibility(View.INVISIBLE);
				if (players != null) {
					setTableDeposit((int) deposit);
					setTableName(tblName);
					setTime(15000, 9);
					List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
					for (int i = 0; i < lstPlayer.size(); i++) {
						// Each entry starts with currentPosition equal to its server position and
						// gets a non-null cards list. The local player's server seat is also kept.
						lstPlayer.get(i).currentPosition = lstPlayer.get(i).position;
						if (lstPlayer.get(i).cards == null)
							lstPlayer.get(i).cards = new ArrayList<Integer>();
						if (isMe(lstPlayer.get(i).username)) {
							old_me_position = lstPlayer.get(i).position;
						}
					}
					// Runs after the loop above, so every entry it receives already has
					// currentPosition set and a cards list that is not null.
					setPokerPlayers(true);
					isPlaying = false;
					boolean hasMe = false;
					// isPlaying becomes true if any listed player is in a hand. hasMe becomes true
					// if the local user is in the list.
					for (int i = 0; i < lstPlayer.size(); i++) {
						if (lstPlayer.get(i).isPlaying)
							isPlaying = true;
						if (lstPlayer.get(i).username.equals(me))
							hasMe = true;
					}

					// A seated user with no hand running gets the wait-for-next-game message when
					// others are present. When seated alone, they get the wait-for-players message
					// instead, and the actions panel is switched to action 2 with its waiting
					// group disabled. Being seated during a hand and not being seated each get
					// their own message.
					if (hasMe && !isPlaying) {
						if (lstPlayer.size() > 1)
							showMessage(getResources().getString(
									R.string.poker_wait_next_game));
						else if (lstPlayer.size() == 1) {
							showMessage(getResources()
									.getString(
											R.string.xito_wait_player_to_play_next_game));
							actions.setActiveAction(2);
							actions.disableGroupWaiting(true);
						}

					} else if (hasMe && isPlaying) {
						showMessage(getResources().getString(
								R.string.poker_wait_next_game_2));
					} else if (!hasMe) {
						showMessage(getResources().getString(
								R.string.poker_wait_and_sit));
					}

					if (isPlaying) {
						// community cards: known ones first, the rest face down
						ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
						for (int i = 0; i < cards.size(); i++) {
							CardInfo ci = new CardInfo(cards.get(i), 0);
							lst.add(ci);
						}
						// Pads the board to five slots. For example, with three cards dealt, 5 - 3
						// = 2 entries of -1 are appended.
						for (int i = 0; i < 5 - cards.size(); i++) {
							CardInfo ci = new CardInfo(-1, 0);
							lst.add(ci);
						}
						cards_deal.setCardArr(lst);
						cards_deal.setVisibility(View.VISIBLE);

						// For each player who is in the hand and has a seat view found by
						// username, this restores their bet chips and shows two hidden cards.
						// Other seats keep what setPokerPlayers drew.
						for (int i = 0; i < lstPlayer.size(); i++) {
							AvatarPokerView apv = getUserFromUsername(lstPlayer
									.get(i).username);
							if (apv != null && lstPlayer.get(i).isPlaying) {
								if (lstPlayer.get(i).currentBlind > 0) {
									// getArrCoin splits currentBlind into coin values. Each
									// element gets its own addCoin call, which also passes the
									// full blind as the first argument.
									long[] cc = getArrCoin(lstPlayer.get(i).currentBlind);
									for (int ii = 0; ii < cc.length; ii++) {
										apv.blind.addCoin(
												lstPlayer.get(i).currentBlind,
												cc[ii]);
									}
									apv.blind.setVisibility(View.VISIBLE);
								}
								// tmp holds two backs rotated left and right for display. tmp2
								// holds two face slots. tmp1 replaces the model's cards with two
								// -1 entries, so the list matches the two cards shown.
								List<CardInfo> tmp = new ArrayList<CardInfo>();
								List<CardInfo> tmp2 = new ArrayList<CardInfo>();
								ArrayList<Integer> tmp1 = new ArrayList<Integer>();
								tmp.add(new CardInfo(-1, CARD_ROTATE_LEFT));
								tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
								tmp1.add(-1);
								tmp1.add(-1);
								tmp2.add(new CardInfo(-1, 0));
								tmp2.add(new CardInfo(-1, 0));
								apv.cardsback.setCardArr(tmp);
								apv.cardsback.setVisibility(View.VISIBLE);
								lstPlayer.get(i).cards = tmp1;
								apv.cards.setVisibility(View.VISIBLE);
								apv.cards.setCardArr(tmp2);
								// Face slots are set up but hidden, so only the backs are visible
								// on the seat.
								for (int j = 0; j < apv.cards.getCards().size(); j++) {
									((CardRotateView) apv.cards.getCards().get(
											j)).setVisibility(View.INVISIBLE);
								}
							}
						}
					}
				}

				// Every action button starts grey and disabled, and the call button also gets its
				// default label. This runs whether or not players was found.
				actions.btn_call.setText(TXT_ACTION_CALL);
				actions.btn_call.setTextColor(Color.GRAY);
				actions.btn_call.setEnabled(false);
				actions.btn_check.setTextColor(Color.GRAY);
				actions.btn_check.setEnabled(false);
				actions.btn_bet.setTextColor(Color.GRAY);
				actions.btn_bet.setEnabled(false);
				actions.btn_fold.setTextColor(Color.GRAY);
				actions.btn_fold.setEnabled(false);
				actions.btn_raise.setTextColor(Color.GRAY);
				actions.btn_raise.setEnabled(false);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean b) {
		KLog.log("--------------------- window focus changed");
		super.onWindowFocusChanged(b);
	}

	/**
	 * Inflates the table layout and looks up every view the other methods use, so those fields
	 * stay null until this has run. It also adds the notification, message, table info, raise
	 * view, action layer, options menu, chat box, back button and help to the table.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_game_poker);

		density = getResources().getDisplayMetrics().density;

		mainLayout = (RelativeLayout) findViewById(R.id.table);

		addNotification();
		addMessage();
		card_type = (TextView) findViewById(R.id.card_type);

		pot_1 = (PotView) findViewById(R.id.pot_1);
		pot_2 = (PotView) findViewById(R.id.pot_2);
		pot_3 = (PotView) findViewById(R.id.pot_3);
		pot_4 = (PotView) findViewById(R.id.pot_4);
		pot_5 = (PotView) findViewById(R.id.pot_5);
		pot_6 = (PotView) findViewById(R.id.pot_6);
		pot_7 = (PotView) findViewById(R.id.pot_7);
		pot_8 = (PotView) findViewById(R.id.pot_8);
		pot_9 = (PotView) findViewById(R.id.pot_9);
		layoutPotCoin = (LinearLayout) findViewById(R.id.layout_potcoin);
		layoutPotCoin.setVisibility(View.INVISIBLE);
		layoutBoxChat = (LinearLayout) findViewById(R.id.layout_chat);
		boxchat = (Button) findViewById(R.id.box_chat);
		potcoin1 = (Button) findViewById(R.id.pot_coin1);
		potcoin2 = (Button) findViewById(R.id.pot_coin2);
		potcoin3 = (Button) findViewById(R.id.pot_coin3);
		potcoin4 = (Button) findViewById(R.id.pot_coin4);

		table = (RelativeLayout) findViewById(R.id.table);
		addTableInfo(table);
		actionLayout = (LinearLayout) findViewById(R.id.action);
		addRaiseView(table, actionLayout);
		initActionLayer();
		actionLayout.addView(actions);

		initOptions();
		table.addView(menus);

		addChatBox(table);
		addButtonBack(table);
		addHelp(table);

		btn_help = (Button) findViewById(R.id.btn_help);
		btn_help.setOnClickListener(this);

		// Layout ids are one higher than the field numbers: table seat 0 is R.id.player_1, and
		// seat 8 is R.id.player_9. All nine seats share onPlayerClick.
		player_0 = (AvatarPokerView) findViewById(R.id.player_1);
		player_0.setOnClickListener(onPlayerClick);

		player_1 = (AvatarPokerView) findViewById(R.id.player_2);
		player_1.setOnClickListener(onPlayerClick);

		player_2 = (AvatarPokerView) findViewById(R.id.player_3);
		player_2.setOnClickListener(onPlayerClick);

		player_3 = (AvatarPokerView) findViewById(R.id.player_4);
		player_3.setOnClickListener(onPlayerClick);

		player_4 = (AvatarPokerView) findViewById(R.id.player_5);
		player_4.setOnClickListener(onPlayerClick);

		player_5 = (AvatarPokerView) findViewById(R.id.player_6);
		player_5.setOnClickListener(onPlayerClick);

		player_6 = (AvatarPokerView) findViewById(R.id.player_7);
		player_6.setOnClickListener(onPlayerClick);

		player_7 = (AvatarPokerView) findViewById(R.id.player_8);
		player_7.setOnClickListener(onPlayerClick);

		player_8 = (AvatarPokerView) findViewById(R.id.player_9);
		player_8.setOnClickListener(onPlayerClick);

		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for (int i = 0; i < 5; i++) {
			CardInfo ci = new CardInfo(-1, 0);
			lst.add(ci);
		}
		cards_deal = (CardsPokerView) findViewById(R.id.deal_cards);
		cards_deal.setCardSize3div4();
		// The board is first set empty, then set to five face-down placeholders, and kept hidden
		// until receiveData shows it for a running hand.
		cards_deal.setCardArr(new ArrayList<CardInfo>());
		cards_deal.setCardArr(lst);
		cards_deal.setVisibility(View.INVISIBLE);

		btnqueue = (Button) findViewById(R.id.test);
		btnqueue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				onXoay = false;
				doActionsQueue();
			}
		});

		addNotification();
	}

	/**
	 * Returns all nine seats to a blank state. For each seat it resets the avatar background,
	 * clears money and name, empties both card rows, and hides dealer mark, cards, backs, sitting
	 * marker, blind and winner mark. It does nothing while test is set.
	 */
	@Override
	public void resetPlayers() {
		if (!test) {
			player_0.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_0.dealer.setVisibility(View.INVISIBLE);
			player_0.money.setText("");
			player_0.username.setText("");
			player_0.cards.setCardArr(new ArrayList<CardInfo>());
			player_0.winner.setVisibility(View.INVISIBLE);
			player_0.cards.setVisibility(View.INVISIBLE);
			player_0.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_0.cardsback.setVisibility(View.INVISIBLE);
			player_0.sitting.setVisibility(View.INVISIBLE);
			player_0.blind.setVisibility(View.INVISIBLE);

			player_1.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_1.dealer.setVisibility(View.INVISIBLE);
			player_1.money.setText("");
			player_1.username.setText("");
			player_1.cards.setCardArr(new ArrayList<CardInfo>());
			player_1.cards.setVisibility(View.INVISIBLE);
			player_1.sitting.setVisibility(View.INVISIBLE);
			player_1.blind.setVisibility(View.INVISIBLE);
			player_1.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_1.cardsback.setVisibility(View.INVISIBLE);
			player_1.winner.setVisibility(View.INVISIBLE);

			player_2.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_2.dealer.setVisibility(View.INVISIBLE);
			player_2.money.setText("");
			player_2.username.setText("");
			player_2.cards.setCardArr(new ArrayList<CardInfo>());
			player_2.sitting.setVisibility(View.INVISIBLE);
			player_2.cards.setVisibility(View.INVISIBLE);
			player_2.blind.setVisibility(View.INVISIBLE);
			player_2.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_2.cardsback.setVisibility(View.INVISIBLE);
			player_2.winner.setVisibility(View.INVISIBLE);
			player_3.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_3.dealer.setVisibility(View.INVISIBLE);
			player_3.money.setText("");
			player_3.username.setText("");
			player_3.cards.setCardArr(new ArrayList<CardInfo>());
			player_3.cards.setVisibility(View.INVISIBLE);
			player_3.sitting.setVisibility(View.INVISIBLE);
			player_3.blind.setVisibility(View.INVISIBLE);
			player_3.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_3.cardsback.setVisibility(View.INVISIBLE);
			player_3.winner.setVisibility(View.INVISIBLE);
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
			player_5.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_5.dealer.setVisibility(View.INVISIBLE);
			player_5.money.setText("");
			player_5.username.setText("");
			player_5.cards.setCardArr(new ArrayList<CardInfo>());
			player_5.sitting.setVisibility(View.INVISIBLE);
			player_5.cards.setVisibility(View.INVISIBLE);
			player_5.blind.setVisibility(View.INVISIBLE);
			player_5.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_5.cardsback.setVisibility(View.INVISIBLE);
			player_5.winner.setVisibility(View.INVISIBLE);
			player_6.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_6.dealer.setVisibility(View.INVISIBLE);
			player_6.money.setText("");
			player_6.sitting.setVisibility(View.INVISIBLE);
			player_6.username.setText("");
			player_6.cards.setCardArr(new ArrayList<CardInfo>());
			player_6.cards.setVisibility(View.INVISIBLE);
			player_6.blind.setVisibility(View.INVISIBLE);
			player_6.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_6.cardsback.setVisibility(View.INVISIBLE);
			player_6.winner.setVisibility(View.INVISIBLE);
			player_7.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_7.cardsback.setVisibility(View.INVISIBLE);
			player_7.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_7.dealer.setVisibility(View.INVISIBLE);
			player_7.money.setText("");
			player_7.sitting.setVisibility(View.INVISIBLE);
			player_7.username.setText("");
			player_7.cards.setCardArr(new ArrayList<CardInfo>());
			player_7.cards.setVisibility(View.INVISIBLE);
			player_7.blind.setVisibility(View.INVISIBLE);
			player_7.winner.setVisibility(View.INVISIBLE);
			player_8.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			player_8.dealer.setVisibility(View.INVISIBLE);
			player_8.money.setText("");
			player_8.username.setText("");
			player_8.cards.setCardArr(new ArrayList<CardInfo>());
			player_8.cards.setVisibility(View.INVISIBLE);
			player_8.sitting.setVisibility(View.INVISIBLE);
			player_8.blind.setVisibility(View.INVISIBLE);
			player_8.cardsback.setCardArr(new ArrayList<CardInfo>());
			player_8.cardsback.setVisibility(View.INVISIBLE);
			player_8.winner.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Moves each listed player on screen from currentPosition to newPosition. All seat timers are
	 * stopped first. Each player then gets a floating AvatarPokerViewFly showing name or blind
	 * label, money and avatar; it is added to the table and lstAva and slid between the two seats'
	 * timer views. When a slide ends, that player's real seat is redrawn. The callback for the
	 * last list entry removes all floating copies. players must already be set.
	 */
	@Override
	protected void xoayAnimation() {
		System.out.println("xoayAnimation 1");
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		for (int i = 0; i < lstPlayer.size(); i++) {
			final AvatarPokerView av = getUserFromUsername(lstPlayer.get(i).username);
			if (av != null)
				av.time.stopTimeRun();
		}
		// fly each player's avatar from the current seat to the new seat
		for (int i = 0; i < lstPlayer.size(); i++) {
			// Loop variables are copied into final locals (k, av, pokerPlayer) because the
			// animation callback runs after this loop has moved on.
			lstPlayer.get(i).currentAnimation = 0;
			final int k = i;
			if (lstPlayer.get(i).currentPosition == 7) {
			}
			final AvatarPokerViewFly av = new AvatarPokerViewFly(getBaseContext());
			final PokerPlayer pokerPlayer = lstPlayer.get(i);
			av.username.setText(lstPlayer.get(i).screen_name);
			av.money.setText(Util.formatCurrency(lstPlayer.get(i).pokerMoney,
					false));
			// The floating copy shows the player's loaded drawable when one exists, and the
			// default small avatar otherwise.
			if (pokerPlayer.ava != null) {
				av.realAvatar.setBackgroundDrawable(pokerPlayer.ava);
			} else
				av.avatar.setBackgroundResource(R.drawable.ava_mini);

			// A pokerStatus of 2 sets setMo(false) on the floating copy; any other status sets
			// setMo(true).
			if (lstPlayer.get(i).pokerStatus == 2)
				av.setMo(false);
			else
				av.setMo(true);

			// The label is chosen in order: small blind, then big blind, then the plain screen
			// name if only currentBlind is set. With none of these, the name set above keeps the
			// view's default style.
			if (lstPlayer.get(i).smallBlind != 0) {
				av.username.setTypeface(null, Typeface.BOLD);
				av.username.setTextColor(Color.YELLOW);
				av.username.setText(TXT_SMALL_BLIND);
			} else if (lstPlayer.get(i).bigBlind != 0) {
				av.username.setTypeface(null, Typeface.BOLD);
				av.username.setTextColor(Color.YELLOW);
				av.username.setText(TXT_BIG_BLIND);
			} else if (lstPlayer.get(i).currentBlind != 0) {
				av.username.setEllipsize(TextUtils.TruncateAt.END);
				av.username.setTextColor(Color.WHITE);
				av.username.setTypeface(null, Typeface.NORMAL);
				av.username.setText(lstPlayer.get(i).screen_name);
			}

			table.addView(av);
			lstAva.add(av);
			int xp = -1;
			int kt = -1;
			// xp is the old table seat and kt is the new one. Either stays -1 for a value outside
			// 0 to 8, and that player is then not animated or redrawn.
			switch (lstPlayer.get(i).currentPosition) {
			case 0:
				AvatarPokerView player_0 = this.player_0;
				xp = 0;
				break;
			case 1:
				AvatarPokerView player_1 = this.player_1;
				xp = 1;
				break;
			case 2:
				AvatarPokerView player_2 = this.player_2;
				xp = 2;
				break;
			case 3:
				AvatarPokerView player_3 = this.player_3;
				xp = 3;
				break;
			case 4:
				AvatarPokerView player_4 = this.player_4;
				xp = 4;
				break;
			case 5:
				AvatarPokerView player_5 = this.player_5;
				xp = 5;
				break;
			case 6:
				AvatarPokerView player_6 = this.player_6;
				xp = 6;
				break;
			case 7:
				AvatarPokerView player_7 = this.player_7;
				xp = 7;
				break;
			case 8:
				AvatarPokerView player_8 = this.player_8;
				xp = 8;
				break;
			}
			switch (lstPlayer.get(i).newPosition) {
			case 0:
				AvatarPokerView player_0 = this.player_0;
				kt = 0;
				break;
			case 1:
				AvatarPokerView player_1 = this.player_1;
				kt = 1;
				break;
			case 2:
				AvatarPokerView player_2 = this.player_2;
				kt = 2;
				break;
			case 3:
				AvatarPokerView player_3 = this.player_3;
				kt = 3;
				break;
			case 4:
				AvatarPokerView player_4 = this.player_4;
				kt = 4;
				break;
			case 5:
				AvatarPokerView player_5 = this.player_5;
				kt = 5;
				break;
			case 6:
				AvatarPokerView player_6 = this.player_6;
				kt = 6;
				break;
			case 7:
				AvatarPokerView player_7 = this.player_7;
				kt = 7;
				break;
			case 8:
				AvatarPokerView player_8 = this.player_8;
				kt = 8;
				break;
			}
			if (xp != -1 && kt != -1) {
				final ArrayList<AvatarPokerView> queue = new ArrayList<AvatarPokerView>();
				queue.add(getUserFromPos(xp));
				queue.add(getUserFromPos(kt));
				// The model's currentPosition is moved to the target before the slide starts. Code
				// that reads it during the animation therefore already sees the new seat.
				players.lstPokerPlayer.get(k).currentPosition = players.lstPokerPlayer
						.get(k).newPosition;
				if (queue.size() == 0) {
					av.setVisibility(View.GONE);
					players.lstPokerPlayer.get(k).currentPosition = players.lstPokerPlayer
							.get(k).newPosition;

					ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
					if (pokerPlayer.cards != null) {
						for (int j = 0; j < pokerPlayer.cards.size(); j++) {
							CardInfo ci = new CardInfo(pokerPlayer.cards.get(j), 0);
							lst.add(ci);
						}
					}
					this.showPlayer(pokerPlayer.newPosition,
							pokerPlayer.username, pokerPlayer.screen_name,
							pokerPlayer.pokerMoney, pokerPlayer.isPlaying,
							pokerPlayer.isHost, pokerPlayer.isReady,
							pokerPlayer, pokerPlayer.pokerStatus,
							pokerPlayer.smallBlind, pokerPlayer.bigBlind,
							pokerPlayer.currentBlind, lst, pokerPlayer.ava,
							pokerPlayer.quiter);

					this.loadAvatar(pokerPlayer.newPosition,
							pokerPlayer.imgAvatar, pokerPlayer.gender,
							pokerPlayer.username);

					for (int j = 0; j < lstAva.size(); j++) {
						table.removeView(lstAva.get(j));
					}
					lstAva = new ArrayList<AvatarPokerViewFly>();
					continue;
				}
				if (queue.size() > 0) {
					onXoay = true;
					// The old seat's real avatar is cleared, so during the slide the picture is
					// shown only by the moving copy.
					queue.get(0).realAvatar.setBackgroundDrawable(null);
					AnimationSet animationSet = new AnimationSet(true);
					animationSet.setFillEnabled(true);
					// With two queue entries this loop runs once. It places the floating copy at
					// the old timer's screen location, sized like player_0. It then adds a 300 ms
					// decelerating translate by the offset to the new timer: an old timer at (100,
					// 400) and a new one at (500, 80) give a move of (400, -320). Further legs
					// would each start 300 ms later.
					for (int j = 0; j < queue.size() - 1; j++) {
						int[] l1 = new int[2];
						queue.get(j).time.getLocationOnScreen(l1);
						if (j == 0) {
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									this.player_0.getWidth(),
									this.player_0.getHeight());
							params.leftMargin = l1[0];
							params.topMargin = l1[1];
							av.setLayoutParams(params);
						}

						int[] l2 = new int[2];
						queue.get(j + 1).time.getLocationOnScreen(l2);

						TranslateAnimation ta = new TranslateAnimation(0,
								l2[0] - l1[0], 0, l2[1] - l1[1]);
						ta.setInterpolator(new DecelerateInterpolator());
						ta.setDuration(300);
						ta.setStartOffset(j * 300);
						animationSet.addAnimation(ta);

					}
					av.clearAnimation();
					av.startAnimation(animationSet);
					animationSet.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							// Posted to a Handler instead of running inside onAnimationEnd. It
							// clears onXoay, flushes queued actions, hides the copy, and redraws
							// the player at newPosition with face-up cards built from the model's
							// card values.
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									onXoay = false;
									doActionsQueue();
									av.setVisibility(View.GONE);

									ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
									if (pokerPlayer.cards != null) {
										for (int j = 0; j < pokerPlayer.cards
												.size(); j++) {
											CardInfo ci = new CardInfo(
													pokerPlayer.cards.get(j), 0);
											lst.add(ci);
										}
									}
									showPlayer(pokerPlayer.newPosition,
											pokerPlayer.username,
											pokerPlayer.screen_name,
											pokerPlayer.pokerMoney,
											pokerPlayer.isPlaying,
											pokerPlayer.isHost,
											pokerPlayer.isReady, pokerPlayer,
											pokerPlayer.pokerStatus,
											pokerPlayer.smallBlind,
											pokerPlayer.bigBlind,
											pokerPlayer.currentBlind, lst,
											pokerPlayer.ava, pokerPlayer.quiter);

									loadAvatar(pokerPlayer.newPosition,
											pokerPlayer.imgAvatar,
											pokerPlayer.gender,
											pokerPlayer.username);
									// last animation done: drop all flying avatars
									if (k == lstPlayer.size() - 1) {
										for (int j = 0; j < lstAva.size(); j++) {
											table.removeView(lstAva.get(j));
										}
										lstAva = new ArrayList<AvatarPokerViewFly>();
										return;
									}
								}
							});
						}
					});
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * show = true turns each free seat into a sit-down target, disables stand-up and sets
	 * onSittingChoice. show = false shows invite markers on free seats, re-enables stand-up,
	 * clears onSittingChoice and cancels sitting on all nine views. In both cases the free seats
	 * are cleared of cards, backs, blind, dealer mark, name, money and avatar.
	 */
	@Override
	protected void showSitingChoice(boolean show) {
		if (show) {
			onSittingChoice = true;
			leftMenu.menu_standup.setEnabled(false);
		} else
			leftMenu.menu_standup.setEnabled(true);
		// Pairs each seat view with its table seat index 0 to 8. The index is what gets matched
		// against newPosition.
		ArrayList<AvaMapPos> avatmp = new ArrayList<AvaMapPos>();
		avatmp.add(new AvaMapPos(player_0, 0));
		avatmp.add(new AvaMapPos(player_1, 1));
		avatmp.add(new AvaMapPos(player_2, 2));
		avatmp.add(new AvaMapPos(player_3, 3));
		avatmp.add(new AvaMapPos(player_4, 4));
		avatmp.add(new AvaMapPos(player_5, 5));
		avatmp.add(new AvaMapPos(player_6, 6));
		avatmp.add(new AvaMapPos(player_7, 7));
		avatmp.add(new AvaMapPos(player_8, 8));
		// keep only the empty seats
		for (int i = 0; i < players.lstPokerPlayer.size(); i++)
			for (int j = 0; j < avatmp.size(); j++)
				if (players.lstPokerPlayer.get(i).newPosition == avatmp.get(j).pos
						&& players.lstPokerPlayer.get(i).pokerStatus != 0) {
					avatmp.remove(j);
					break;
				}
		if (show) {
			for (int i = 0; i < avatmp.size(); i++) {
				avatmp.get(i).avatar.setVisibility(View.VISIBLE);
				avatmp.get(i).avatar.avatar
						.setBackgroundResource(R.drawable.circle_tranparent);
				avatmp.get(i).avatar.hideInviting();
				avatmp.get(i).avatar.isShowInviting = false;
				avatmp.get(i).avatar.showSitting();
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
			}
		} else {
			for (int i = 0; i < avatmp.size(); i++) {
				avatmp.get(i).avatar.setVisibility(View.VISIBLE);
				avatmp.get(i).avatar.avatar
						.setBackgroundResource(R.drawable.circle_tranparent);
				avatmp.get(i).avatar.hideSitting();
				avatmp.get(i).avatar.showInviting();
				avatmp.get(i).avatar.isShowInviting = true;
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
				int pos = avatmp.get(i).pos;
			}
		}
		if (!show) {
			onSittingChoice = false;
			player_0.cancelSitting();
			player_1.cancelSitting();
			player_2.cancelSitting();
			player_3.cancelSitting();
			player_4.cancelSitting();
			player_5.cancelSitting();
			player_6.cancelSitting();
			player_7.cancelSitting();
			player_8.cancelSitting();
		}
	}

	/**
	 * Converts a server seat to a table seat by subtracting the first entry's offset, position
	 * minus newPosition, which is also stored in xoay. For example, position 5 with newPosition 0
	 * gives xoay 5, and server seat 2 becomes 2 - 5 = -3, then 6. An empty list returns pos
	 * unchanged and leaves xoay as it was.
	 */
	@Override
	public int getPosTblFromPosSrv(final List<PokerPlayer> lst, int pos) {
		if (lst.size() == 0)
			return pos;
		// rotation between server seats and table seats, wrapped to 9 seats
		xoay = lst.get(0).position - lst.get(0).newPosition;
		System.out.println("XOAY=" + xoay);
		int tmppos = pos - xoay;

		if (tmppos >= 9)
			pos = tmppos - 9;
		else if (tmppos < 0)
			pos = tmppos + 9;
		else
			pos = tmppos;
		return pos;
	}

	@Override
	public void backActivity(View view) {
		back2Activity();
	}

	/**
	 * Runs the base back handling, then always reports the key as handled.
	 */
	@Override
	protected boolean onKeyBack() {
		super.onKeyBack();
		return true;
	}

	/**
	 * Reverse of getPosTblFromPosSrv: it adds the offset instead of subtracting it. It first
	 * removes every local-user entry from lst itself, so the caller's list changes, and then uses
	 * the first remaining entry. For example, xoay 5 and table seat 6 give 11, which wraps to 2.
	 * It returns 0 when no one else is listed.
	 */
	@Override
	public int getPosSrvFromPosTbl(final List<PokerPlayer> lst, int pos) {
		// dem advances only when nothing was removed, so two local-user entries in a row are both
		// dropped.
		for (int dem = 0; dem < lst.size();) {
			if (lst.get(dem).username.equals(me)) {
				lst.remove(dem);
			} else
				dem++;
		}

		if (lst.size() == 0)
			return 0;
		xoay = lst.get(0).position - lst.get(0).newPosition;
		System.out.println("XOAY=" + xoay);
		int tmppos = pos + xoay;
		if (tmppos >= 9)
			tmppos = tmppos - 9;
		else if (tmppos < 0)
			tmppos = tmppos + 9;
		return tmppos;
	}

	/**
	 * Returns the srvposition of the last entry whose username matches. When no entry matches it
	 * returns 0, the same value as a player at server seat 0.
	 */
	@Override
	public int getServerPosFromUsername(String username) throws Exception {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int serverPosFromUsername = 0;
		for (int i = 0; i < lstPlayer.size(); i++) {
			if (lstPlayer.get(i).username.equals(username)) {
				serverPosFromUsername = lstPlayer.get(i).srvposition;
			}
		}
		return serverPosFromUsername;
	}

	/**
	 * Finds the first player whose srvposition equals serverPos and takes the seat view at that
	 * player's newPosition. It then opens the info dialog with that view's avatar drawable,
	 * whether the local user is the table host, and the player's profile fields. Nothing opens if
	 * no player matches or newPosition is outside 0 to 8.
	 */
	@Override
	public void showPlayerInfo(int serverPos) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		PokerPlayer bcPlayer = null;
		AvatarPokerView avtView = null;

		for (int i = 0; i < lstPlayer.size(); i++) {
			if (serverPos == lstPlayer.get(i).srvposition) {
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
				case 5:
					avtView = player_5;
					break;
				case 6:
					avtView = player_6;
					break;
				case 7:
					avtView = player_7;
					break;
				case 8:
					avtView = player_8;
					break;
				}

				bcPlayer = players.lstPokerPlayer.get(i);
				break;
			}
		}

		if (avtView != null && bcPlayer != null) {
			showDialogUserInfo(avtView.realAvatar.getDrawable(), me
					.equals(hostTable), bcPlayer.screen_name,
					bcPlayer.username, bcPlayer.balance,
					bcPlayer.avtInfo.gender == 1, bcPlayer.desc, bcPlayer.quiter,
					BemContext.instance.currentGameCode);
		}
	}

	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
	}

	/**
	 * Sets each entry's newPosition to its server position minus the local user's server position,
	 * wrapped by 9, and stores that offset in xoay. For example, with the local user at 4, a
	 * player at 2 gives -2, which wraps to 7. The method returns before changing anything if the
	 * local user's pokerStatus is 0. If the local user is absent, the previous xoay is used.
	 */
	@Override
	public void convertPosSrvToPosTbl(List<PokerPlayer> lst) {
		// the local player's server seat becomes table seat 0
		for (int i = 0; i < lst.size(); i++) {
			if (lst.get(i).username.equals(me)) {
				if (lst.get(i).pokerStatus == 0) {
					return;
				}
				xoay = lst.get(i).position;
			}
		}
		for (int i = 0; i < lst.size(); i++) {
			int p = lst.get(i).position;
			p = p - xoay;
			// One add or subtract of 9 is enough here, because both positions are taken as 0 to 8,
			// so the difference lies between -8 and 8.
			if (p < 0) {
				p = p + 9;
			} else if (p > 8) {
				p = p - 9;
			}
			lst.get(i).newPosition = p;
		}
	}
}
