/*
 * Drives a poker table screen: it keeps the seated players in players.lstPokerPlayer, draws them
 * into nine AvatarPokerView slots, turns incoming KEvents into dealing, betting, pot and
 * end-of-hand animations, and passes the local player's actions to BemContext.instance.session.
 * dispatchEvent is the entry point; while onXoay is true it parks events in actionsQueue, and
 * animation-end callbacks clear the flag and call doActionsQueue to replay them in order. Timing
 * comes from short-lived threads that sleep and then post Messages to Handlers, so the view
 * changes run on the Handler's thread. Subclasses supply the mapping between server positions and
 * table slots and the sitting and rotation views through the abstract methods at the end.
 */
package com.k2.vmg.trachanh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.views.ActionGroupPoker;
import com.k2.vmg.trachanh.views.AvatarPokerView;
import com.k2.vmg.trachanh.views.AvatarPokerViewFly;
import com.k2.vmg.trachanh.views.CardsPokerView;
import com.k2.vmg.trachanh.views.MessageView;
import com.k2.vmg.trachanh.views.PotView;
import com.k2.vmg.trachanh.views.VerticalSeekBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.views.CardRotateView;
import com.k2.vmg.trachanh.views.SliderDatTienView2;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.k2.vmg.trachanh.views.CardView;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import com.k2.vmg.trachanh.sound.SoundManager;
import android.graphics.Point;
import android.view.animation.ScaleAnimation;
import com.k2.vmg.trachanh.animation.AnimationUtil;
import com.k2.vmg.trachanh.object.PokerPot;
import com.k2.vmg.trachanh.proto.SmallPotProto;
import android.view.animation.Animation.AnimationListener;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.proto.DealHoleCards;
import com.k2.vmg.trachanh.util.PokerData;
import android.text.Html;
import com.k2.vmg.trachanh.object.MakeFriendInfo;
import com.k2.vmg.trachanh.object.PokerEndgame;
import com.k2.vmg.trachanh.activity.flip3d.DisplayNextView;
import com.k2.vmg.trachanh.activity.flip3d.Flip3dAnimation;
import com.k2.vmg.trachanh.views.CardsView;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import com.k2.vmg.trachanh.views.LiengHelpView;
import com.k2.vmg.trachanh.views.ViewChatBox;
import com.k2.vmg.trachanh.views.ViewTableInfoPoker;

/**
 * Abstract screen base; a concrete table must implement resetPlayers, convertPosSrvToPosTbl,
 * getPosSrvFromPosTbl, showSitingChoice, xoayAnimation and getPosTblFromPosSrv, and should
 * override showPlayerInfo, whose version here always throws.
 */
public abstract class GamePokerActivityBase extends BaseGameActivity {

	/**
	 * Values 1 and 2 match the indexes of the small-blind and big-blind names in actionsName,
	 * which initText builds with an empty entry at index 0.
	 */
	public static int ACTION_SMALL_BLIND = 1;
	public static int ACTION_BIG_BLIND = 2;

	/**
	 * Created by addRaiseView. Its progress is an offset above a minimum (bigBlind for a bet,
	 * minRaise for a raise), so the amount sent is always progress plus that minimum.
	 */
	VerticalSeekBarView vseekbar;
	public TextView card_type;
	public Button boxchat, btn_help;
	public RelativeLayout layout_chiabai, layoutEffect;
	public Button potcoin1, potcoin2, potcoin3, potcoin4;
	/**
	 * stepSeekbar is set to twice the deposit by setTableDeposit. pokerCurrentMoney is reloaded
	 * from the player list on each chip, action-button or turn update, so it only lags when no
	 * entry matches me.
	 */
	public long stepSeekbar = 1, pokerCurrentMoney;
	/**
	 * The four quick-chip amounts are 5, 25, 50 and 100 times deposit, filled in by
	 * initDefaultKoin; they stay 0 until that runs.
	 */
	public long defaultChip1, defaultChip2, defaultChip3, defaultChip4, deposit;

	public ActionGroupPoker actions;
	private MessageView message;

	/**
	 * getPotFromId maps pot indexes 0 to 7 onto pot_1 to pot_8.
	 */
	public PotView pot_1, pot_2, pot_3, pot_4, pot_5, pot_6, pot_7, pot_8,
			pot_9;
	/**
	 * Slots are chosen by a player's currentPosition in getUserFromUsername and by newPosition in
	 * showPlayer and onPlayerClick; values outside 0 to 8 find no slot.
	 */
	public AvatarPokerView player_0, player_1, player_2, player_3, player_4,
			player_5, player_6, player_7, player_8;
	/**
	 * Holds the five community cards; resetGame fills it with five CardInfo entries of id -1, and
	 * a slot still holding -1 is treated as not yet dealt.
	 */
	public CardsPokerView cards_deal;
	/**
	 * Indexed by action code: 0 is empty, 1 small blind, 2 big blind, 3 check, 4 call, 5 bet, 6
	 * raise, 7 fold, matching the codes in the turn vectors.
	 */
	public List<String> actionsName;
	/**
	 * Indexed by hand-type code, 0 high card up to 9 royal flush; doShowDown and
	 * getCardTypeOnDealCommon use the code as the index.
	 */
	public List<String> types;
	public PokerPlayers players;
	Intent it;
	public static final int CHAY_POINT = 1000;
	public int commonPot = 0;

	public static final int RESULT_LOOSE = 0;
	public static final int RESULT_WIN = 1;
	public static final int RESULT_U = 2;
	public static final int RESULT_DEN = 3;
	/**
	 * True when the last button list offered code 5 (bet) and false when it offered code 6
	 * (raise). It decides whether the raise button sends pokerbet or pokerraise and which minimum
	 * the seekbar starts from.
	 */
	boolean btnRaiseIsBet = false;
	/**
	 * Set by pokerBigBlind and used as the lower end of the bet seekbar.
	 */
	long bigBlind = 0;
	LinearLayout layoutBoxChat;

	LinearLayout layoutPotCoin;
	/**
	 * Tilt values stored in CardInfo.goc so a player's two cards fan out, left one rotated -10 and
	 * right one +10.
	 */
	public int CARD_ROTATE_LEFT = -10, CARD_ROTATE_RIGHT = 10;
	static final int TIME_POKER = 15 * 1000;

	/**
	 * Quick-chip handler, shared with the chat button. It presets the seekbar so that confirming
	 * sends exactly the chip amount. Example: deposit 100 gives defaultChip2 2,500; with minRaise
	 * 400 the progress becomes 2,100, and the raise press then sends 2,100 + 400 = 2,500.
	 */
	View.OnClickListener defaultPotClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Refreshes the stack of the entry whose username equals me; when no entry matches,
			// the previous pokerCurrentMoney is kept.
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {

				if (players.lstPokerPlayer.get(i).username.equals(me)) {
					pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;

				}
			}
			// -1 means the press was not a chip button. The chat button only opens chat input, and
			// the koin != -1 tests below then leave the seekbar alone.
			long koin = -1;
			switch (v.getId()) {
			case R.id.pot_coin1:
				koin = defaultChip1;
				break;
			case R.id.pot_coin2:
				koin = defaultChip2;

				break;
			case R.id.pot_coin3:
				koin = defaultChip3;
				break;
			case R.id.pot_coin4:
				koin = defaultChip4;
				break;
			case R.id.box_chat:
				showChatInput();
				break;
			default:
				break;
			}

			System.out.println("-----pokercurrent m=" + pokerCurrentMoney + "|" + btnRaiseIsBet);

			// A hidden seekbar is opened with its range before the progress is set. A visible one
			// only has its progress moved. In both cases the chip is ignored unless the stack is
			// strictly larger than the chip value.
			if (vseekbar.show == false) {

				if (koin != -1 && pokerCurrentMoney > koin) {
					System.out.println("-----show 1");
					// The raise button now reads OK because the next press of it is the confirm
					// step handled by actionBtnClickHandler through actions.onRaise or
					// actions.onBet.
					actions.btn_raise.setText(TXT_OK);
					if (btnRaiseIsBet) {
						actions.onRaise = false;
						actions.onBet = true;
						// Bet range runs from bigBlind up to the whole stack, so the progress is
						// the chip value minus bigBlind.
						vseekbar.showSeekbar(true, stepSeekbar, bigBlind,
								pokerCurrentMoney);
						// The offset is cast to int for setProgress; a negative offset, when the
						// chip is below the minimum, is passed on unchanged.
						vseekbar.verticalseekbar.setProgress((int) (koin - bigBlind));
					}

					else {
						actions.onRaise = true;
						actions.onBet = false;
						vseekbar.showSeekbar(true, stepSeekbar, minRaise,
								pokerCurrentMoney);
						vseekbar.verticalseekbar.setProgress((int) (koin - minRaise));
					}
				}
			} else {

				if (koin != -1 && pokerCurrentMoney > koin) {
					if (btnRaiseIsBet) {
						actions.onRaise = false;
						actions.onBet = true;
						vseekbar.verticalseekbar.setProgress((int) (koin - bigBlind));
					} else {
						actions.onRaise = true;
						actions.onBet = false;
						vseekbar.verticalseekbar.setProgress((int) (koin - minRaise));
					}
				}

			}
			System.out.println("-----onRaise=" + actions.onRaise + "|onBet="+ actions.onBet);

		}
	};

	/**
	 * density is read before initText and before any view sizing, because every dp size in this
	 * class is multiplied by it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		initText();

	}

	/**
	 * Must run after setTableDeposit has stored deposit, or all four chips are 0. Example: deposit
	 * 100 gives 500, 2,500, 5,000 and 10,000, labelled through formatCurrency2 with whole
	 * thousands, such as 2K for 2,500. It also wires box_chat to the same listener.
	 */
	public void initDefaultKoin() {
		defaultChip1 = 5 * deposit;
		potcoin1.setText(formatCurrency2(defaultChip1, false));

		potcoin1.setOnClickListener(defaultPotClick);
		defaultChip2 = 25 * deposit;
		potcoin2.setText(formatCurrency2(defaultChip2, false));
		potcoin2.setOnClickListener(defaultPotClick);
		defaultChip3 = 50 * deposit;
		potcoin3.setText(formatCurrency2(defaultChip3, false));
		potcoin3.setOnClickListener(defaultPotClick);
		defaultChip4 = 100 * deposit;
		potcoin4.setText(formatCurrency2(defaultChip4, false));
		potcoin4.setOnClickListener(defaultPotClick);
		boxchat.setOnClickListener(defaultPotClick);
	}

	/**
	 * List order matters: types is indexed by hand-type code and actionsName by action code. The
	 * TXT_ strings assigned at the end replace the field defaults below.
	 */
	protected void initText() {
		types = Arrays.asList(getResources().getString(R.string.poker_high_card),
				getResources().getString(R.string.poker_pair), getResources().getString(R.string.poker_two_pairs), getResources()
						.getString(R.string.poker_three_of_a_kind), getResources()
						.getString(R.string.poker_straight), getResources()
						.getString(R.string.poker_flush), getResources()
						.getString(R.string.poker_full_house), getResources().getString(R.string.poker_four_of_a_kind),
				getResources().getString(R.string.poker_straight_flush),
				getResources().getString(R.string.poker_royal_flush));

		// Index 0 stays empty so the action codes 1 to 7 from the turn vectors can be used
		// directly as indexes.
		actionsName = Arrays.asList("",
				getResources().getString(R.string.poker_small_blind), getResources()
						.getString(R.string.poker_big_blind),
				getResources().getString(R.string.poker_check),
				getResources().getString(R.string.poker_call), getResources().getString(R.string.poker_bet),
				getResources().getString(R.string.poker_raise),
				getResources().getString(R.string.poker_fold));

		TXT_BIG_BLIND    = getResources().getString(R.string.poker_big_blind);
		TXT_OK           = getResources().getString(R.string.poker_ok);
		TXT_ALL_IN       = getResources().getString(R.string.poker_all_in);
		TXT_SMALL_BLIND  = getResources().getString(R.string.poker_small_blind);
		TXT_DEALER       = getResources().getString(R.string.poker_dealer);
		
		TXT_ACTION_FOLD  = getResources().getString(R.string.poker_fold);
		TXT_ACTION_CHECK = getResources().getString(R.string.poker_check);
		TXT_ACTION_BET   = getResources().getString(R.string.poker_bet);
		TXT_ACTION_RAISE = getResources().getString(R.string.poker_raise);
		TXT_ACTION_CALL  = getResources().getString(R.string.poker_call);
	}

	/**
	 * Defaults in effect only until initText runs from onCreate, which replaces every one of these
	 * from string resources.
	 */
	String TXT_BIG_BLIND = "Big Blind";
	String TXT_OK = "OK";
	String TXT_ALL_IN = "All In";
	String TXT_SMALL_BLIND = "Small Blind";
	String TXT_DEALER = "Dealer";
	String TXT_ACTION_FOLD = "B\u1ecf b\u00e0i";
	String TXT_ACTION_CHECK = "Xem b\u00e0i";
	String TXT_ACTION_BET = "C\u01b0\u1ee3c";
	String TXT_ACTION_RAISE = "Th\u00eam c\u01b0\u1ee3c";
	String TXT_ACTION_CALL = "Theo";

	/**
	 * showPlayer tests the same numbers as literals: status 0 for me opens the sitting choice, and
	 * status 1 gives the waiting look.
	 */
	public final int STATUS_XEM = 0, STATUS_WAITTING = 1, STATUS_PLAY = 2;

	@Override
	public void onWindowFocusChanged(boolean b) {
		KLog.log("--------------------- window focus changed");
		super.onWindowFocusChanged(b);

	}

	/**
	 * Same codes as in the button lists parsed by setOnTurn and as the indexes of actionsName.
	 */
	public final int ACTION_CHECK = 3;
	public final int ACTION_CALL = 4;
	public final int ACTION_BET = 5;
	public final int ACTION_RAISE = 6;
	public final int ACTION_FOLD = 7;
	public final int ACTION_CONTINUE = 8;
	/**
	 * FIFO of events deferred while onXoay is true. dispatchEvent appends, and doActionsQueue
	 * removes from the head one event per handled message.
	 */
	ArrayList<KEvent> actionsQueue = new ArrayList<KEvent>();

	/**
	 * While true, dispatchEvent queues every event instead of handling it. chiabai, endGame,
	 * doEndGame and turn handling set it; hidecard, chip-flight ends, setOnTurn, endGame's final
	 * step and ketqua clear it.
	 */
	public boolean onXoay = false;
	public int xoay = 0;

	public boolean firtstime = true;
	boolean hasPotChanged = false;

	public boolean isStandUp = false;

	int indexTurnComunication = 0;
	String firstTurn = "";
	final String PAGING = "*/*";
	final String PAGING2 = "|";
	int old_me_position = 0;
	ArrayList<AvatarPokerViewFly> lstAva = new ArrayList<AvatarPokerViewFly>();
	/**
	 * Slot indexes compared against newPosition in onPlayerClick to find who sits in the tapped
	 * slot.
	 */
	final int POS_0 = 0;
	final int POS_1 = 1;
	final int POS_2 = 2;
	final int POS_3 = 3;
	final int POS_4 = 4;
	final int POS_5 = 5;
	final int POS_6 = 6;
	final int POS_7 = 7;
	final int POS_8 = 8;
	/**
	 * setTime configures the timers of slots 5 to 8 only when the player count equals PLAYER_9;
	 * any other count configures slots 0 to 4.
	 */
	int PLAYER_5 = 5;
	int PLAYER_9 = 9;
	int[][] xoay_position;
	/**
	 * Handles all nine action buttons. Bet and raise work in two presses: the first opens the
	 * seekbar and changes the label to OK, and the second sends the chosen amount. Fold, check and
	 * call send at once. The four tick buttons only toggle pre-selections that setOnTurn acts on
	 * later.
	 */
	public View.OnClickListener actionBtnClickHandler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both stay 0 when no entry matches me, so the seekbar would then open with a 0
			// maximum.
			long pokerMoney = 0, currentBlind = 0;
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {

				if (players.lstPokerPlayer.get(i).username.equals(me)) {
					pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
					pokerMoney = players.lstPokerPlayer.get(i).pokerMoney;
					currentBlind = players.lstPokerPlayer.get(i).currentBlind;
				}
			}

			switch (v.getId()) {
			case R.id.btn_fold:
				BemContext.instance.session.pokerfold();
				break;
			case R.id.btn_bet:

				if (actions.onBet) {
					actions.onBet = false;
					actions.btn_bet.setText(TXT_ACTION_BET);
					actions.btn_bet.setBackgroundResource(R.drawable.selector_btn_action);
					// Bet total is the seekbar offset, plus bigBlind (the seekbar minimum), plus
					// what this player already has in front. Example: progress 300, bigBlind 200,
					// currentBlind 0 sends 500.
					long p = vseekbar.getCurrentProgress() + bigBlind + currentBlind;
					BemContext.instance.session.pokerbet(p);

				} else {
					actions.onBet = true;
					vseekbar.showSeekbar(true, stepSeekbar, bigBlind,
							pokerMoney);
					actions.btn_bet.setText(TXT_OK);
				}

				break;
			case R.id.btn_check:
				BemContext.instance.session.pokercheck();

				break;
			case R.id.btn_call:
				// btnCallIsCall is cleared by setOnTurn when the buttons offered check (code 3),
				// so the same button then sends a check.
				System.out.println("CALL CLICK=" + btnCallIsCall);
				if (btnCallIsCall)
					BemContext.instance.session.pokercall();
				else
					BemContext.instance.session.pokercheck();
				break;
			case R.id.btn_raise:

				System.out.println("ONRAISE=" + btnRaiseIsBet);
				// In bet mode this button does the bet-button flow, but relabels btn_bet, not
				// btn_raise.
				if (btnRaiseIsBet) {
					// ACTION BET
					System.out.println("ON BET=" + actions.onBet);
					if (actions.onBet) {
						actions.onBet = false;
						actions.btn_bet.setText(TXT_ACTION_BET);
						long p = vseekbar.getCurrentProgress() + bigBlind + currentBlind;
						System.out.println("poker Bet =" + p + "|" + currentBlind + "|" + currentBlind);
						BemContext.instance.session.pokerbet(p);

					} else {
						System.out.println("ON Raise:" + pokerMoney);
						actions.onBet = true;
						vseekbar.showSeekbar(true, stepSeekbar,
								bigBlind, pokerMoney);
						actions.btn_bet.setText(TXT_OK);
					}
					// end action bet
				} else {
					// setOnRaiseIsAllIn is set by setOnTurn when minRaise minus currentBlind
					// exceeds the stack; one press then raises by the whole pokerMoney, without
					// opening the seekbar.
					if (onRaiseIsAllIn) {
						// raise=allin
						PokerPlayer pk = getPokerPlayer(me);
						if (pk != null) {

							BemContext.instance.session
									.pokerraise(pk.pokerMoney);

						}

					} else {

						// On the confirm press the raise total is the offset plus minRaise.
						// Example: minRaise 400 and progress 600 send 1,000.
						if (actions.onRaise) {
							actions.onRaise = false;
							actions.btn_raise.setText(TXT_ACTION_RAISE);
							actions.btn_raise
									.setBackgroundResource(R.drawable.selector_btn_action);

							System.out.println("MINRAISE = " + minRaise + "|"+ vseekbar.getCurrentProgress());
							long p = vseekbar.getCurrentProgress()+ minRaise;
							BemContext.instance.session.pokerraise(p);

						} else {
							System.out.println("ON RAISE:" + pokerMoney);
							// First press: the seekbar range is minRaise to the whole stack, and
							// onRaise marks the next press as the confirm step.
							vseekbar.showSeekbar(true, stepSeekbar, minRaise,pokerMoney);
							actions.btn_raise.setText(TXT_OK);
							actions.onRaise = true;

						}
						// end action raise
					}
				}
				break;
			// Pre-selections for when it is not this player's turn; they only change flags and
			// button images here, and setOnTurn consumes them when the turn arrives.
			case R.id.btn_will_fold:
				tickFold();
				break;
			case R.id.btn_check_fold:
				tickCheckFold();
				break;
			case R.id.btn_call_check:
				tickCallCheck();
				break;
			case R.id.btn_call_any:
				tickCallAny();
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Defaults to call; setOnTurn sets it false for a check option and true for a call option, and
	 * the last of these in the button list wins.
	 */
	boolean btnCallIsCall = true;
	/**
	 * When true, leaveUser and resetPlayerPos draw emptied seats in the sitting style, and
	 * showChatInput does nothing.
	 */
	boolean onSittingChoice = false;

	/**
	 * wCard and hCard are in dp and are multiplied by density where views are sized. time is
	 * replaced in chiabai by 400 ms per dealt player and is the delay before the local hole cards
	 * are turned over.
	 */
	int wCard = 29, hCard = 38, time = 2 * 1000;
	/**
	 * Time of the last community-card event. doEndGame waits until 2.5 s have passed since it
	 * before showing results.
	 */
	long lastDealCommonCard = 0;
	boolean onFirtTimeToDealCard = false;
	/**
	 * Time of the last turn event (511). showDealCards waits until 700 ms have passed since it
	 * before moving chips to the pots.
	 */
	long lastPokerTurn = 0, addedTimeOnTurn = 0;
	/**
	 * smallBlind here holds a username; the long smallblind on the next line holds the amount. The
	 * two fields differ only in letter case.
	 */
	String smallBlind = "", currentDealer = "", previousDealer = "";
	long smallblind = 0;
	private AvatarPokerView lastRunningAvt = null;
	private String userOnTurn = "";
	boolean onRaiseIsAllIn = false;
	/**
	 * previousCall keeps the amount to call from the previous turn, so setOnTurn can untick a
	 * call/check pre-selection when that amount changes. minRaise is the last raise minimum from a
	 * code-6 button.
	 */
	long previousCall = 0, minRaise = 0;
	private Handler mHandler = new Handler();

	/**
	 * Set in onDestroy. doEndGame's last step then skips the ping to start when more than one
	 * player is listed.
	 */
	boolean leaveTable = false;

	int myMoney = 0;
	/**
	 * View ids player_1 to player_9 are 1-based and map to slots player_0 to player_8 and POS_0 to
	 * POS_8. An occupied slot opens that player's info; an empty one shows the invite list or the
	 * buy-in dialog.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AvatarPokerView avatar = null;
			int pos = -1;
			switch (v.getId()) {
			// The order of the cases does not matter, because each id selects exactly one slot.
			case R.id.player_1:
				avatar = player_0;
				pos = POS_0;
				break;
			case R.id.player_3:
				avatar = player_2;
				pos = POS_2;
				break;
			case R.id.player_2:
				avatar = player_1;
				pos = POS_1;
				break;
			case R.id.player_4:
				avatar = player_3;
				pos = POS_3;
				break;
			case R.id.player_5:
				avatar = player_4;
				pos = POS_4;
				break;
			case R.id.player_6:
				avatar = player_5;
				pos = POS_5;
				break;
			case R.id.player_7:
				avatar = player_6;
				pos = POS_6;
				break;
			case R.id.player_8:
				avatar = player_7;
				pos = POS_7;
				break;
			case R.id.player_9:
				avatar = player_8;
				pos = POS_8;
				break;
			default:
				break;

			}
			if (avatar != null) {

				// Occupancy is matched on newPosition, the slot index used when the player was
				// drawn, not on currentPosition.
				for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
					if (players.lstPokerPlayer.get(i).newPosition == pos) {
						try {
							int serverPosTo = getServerPosFromUsername(players.lstPokerPlayer
									.get(i).username);
							showPlayerInfo(serverPosTo);
						} catch (Exception e) {
							e.printStackTrace();
						}

						return;
					}

				}
				// isShowInviting is set by resetPlayerPos when a seat is emptied without a
				// stand-up, so such a seat offers invites instead of a buy-in.
				if (avatar.isShowInviting) {
					System.out.println("---------------> show invite");
					checkLastGetLstInvite();

				} else {

					// Buy-in range is 20 to 400 times the deposit, for example 2,000 to 40,000 at
					// deposit 100. The server seat comes from the abstract getPosSrvFromPosTbl.
					showDialogBuyIn(deposit*20, deposit*400, -1, getPosSrvFromPosTbl(players.lstPokerPlayer, pos));

				}
			}

		}

	};

	/**
	 * what 1 carries the local hole cards as a Vector<Integer>; chiabai sends it after sleeping
	 * for time, so the reveal starts once the deal animation has had time to run.
	 */
	final Handler handermobai = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// show the dealt cards
				@SuppressWarnings("unchecked")
				Vector<Integer> set = (Vector<Integer>) msg.obj;
				doShowDealCardMe(set);
				break;
			}

		}
	};

	/**
	 * The base onClick runs first. The help button toggles the help view shown or hidden.
	 */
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

			// View id 1006 calls pokerstandup on the session and then closes the left-menu options
			// with tickToLeaveTable.
			case 1006:
				BemContext.instance.session.pokerstandup();
				leftMenu.showOptions(false, tickToLeaveTable);
				break;
		}
	}

	/**
	 * Unlike the many username.equals(me) tests in this class, this one compares with
	 * BemContext.instance.username and returns false for a null argument.
	 */
	public boolean isMe(String username) {
		if (username == null) {
			return false;
		}
		return BemContext.instance.username.equals(username);
	}


	/**
	 * Overload kept for callers that also hold the player object; baseplayer is not forwarded.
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
	
	/**
	 * Draws one player in slot pos, and returns at once when pos is outside 0 to 8. For me with
	 * status 0 it only opens the sitting choice. Otherwise it resets the slot's look, then applies
	 * in turn: the waiting style for status 1, the hole cards, the blind coins and label, and the
	 * dealer or ready marker.
	 */
	protected void showPlayer(int pos,String username, String screen_name, long balance, boolean isPlaying,
			boolean isHost, boolean isReady,  int status,
			long smallBlind, long bigBlind, long currentBlind,
			ArrayList<CardInfo> cards, Drawable av,int quiter
			) {

		// check position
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
		if (avatar == null) {
			return;
		}
		// username must not be null here, since equals is called on it.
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
			// The downloaded avatar is drawn as a rounded 47 by 47 bitmap only when a drawable is
			// already known; otherwise loadAvatar fills it in later.
			if (av != null) {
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

			// Applied whether or not an avatar drawable exists, so a waiting player always gets
			// the yellow bold waiting text and the setMo(true) look.
			if (status == 1) {
				avatar.username.setTypeface(null, Typeface.BOLD);
				avatar.username.setTextColor(Color.YELLOW);
				avatar.username.setText("Đang chờ");
				avatar.setMo(true);
			} else {
				avatar.setMo(false);
			}
			// A null list is treated as no cards, so neither card branch below runs.
			if (cards == null) {
				cards = new ArrayList<>();
			}


			// Exactly two cards are required; any other count leaves the card views as they were.
			if (cards.size() == 2 && username.equals(me)) {
				// show card for me
				cards.get(0).goc = CARD_ROTATE_LEFT;
				cards.get(1).goc = CARD_ROTATE_RIGHT;
				avatar.cards.setCardArr(cards);
				avatar.cards.setVisibility(View.VISIBLE);
			}

			if (cards.size() == 2 && !username.equals(me)) {
				System.out.println("--------card info="
						+ cards.get(0).cardId + "|" + cards.get(1).cardId);
				// Both ids -1 means another player's cards are hidden. The backs are shown, the
				// face row gets two -1 placeholders made invisible, and the list entry's cards
				// become [-1, -1] so later code sees two unknown cards.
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

			// Label precedence is small blind, then big blind, then a plain current bet. Each puts
			// coins in the blind view; only the big-blind case also sets the bold yellow style.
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
			// The dealer marker is shown for the host flag; ready text is only considered when the
			// player is not host.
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
	 * Adds one coin to the blind view for each non-zero entry of getArrCoin, from the last index
	 * down, each carrying the full amount. With getArrCoin as defined here, which returns {1},
	 * that is a single coin at index 0.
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


	/**
	 * With no URL, the slot shows its built-in image, switched to the girl image when gender is
	 * not 1, and the method returns. Otherwise a thread fetches the picture and the UI update is
	 * posted through runOnUiThread. With no URL and pos outside 0 to 8, the thread still starts
	 * but finds no slot and does nothing.
	 */
	protected void loadAvatar(final int pos,final String urlImg,final int gender, final String username) {
		System.out.println("-----------url =" + urlImg);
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
				// Only gender 1 keeps the default ava_mini set by showPlayer; every other value,
				// including 0, switches to the girl image.
				if (gender != 1) {
					avatar.avatar
					.setBackgroundResource(R.drawable.ava_mini_girl);
				}
				return;
			}
		}

		// The download runs off the UI thread. The player-list and view updates are posted back
		// through runOnUiThread.
		Thread thread = new Thread() {
			@Override
			public void run() {

				// The slot is chosen again inside the thread from the same pos, so a slot
				// reassigned meanwhile receives the image.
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

					// Fetched at the slot's real-avatar size. A null result leaves the slot and
					// the player list untouched.
					final Drawable d = Util.getAvatar(urlImg, finalAvt.wRealAva,
							finalAvt.hRealAva);
					if (d != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Every entry with this username gets the drawable, so a later
								// showPlayer call can draw it at once without downloading again.
								for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
									if (players.lstPokerPlayer.get(i).username
											.equals(username)) {
										players.lstPokerPlayer.get(i).ava = d;
									}
								}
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
	 * Sets the turn length on each slot timer and registers this activity as their timeout target.
	 * In quick mode timeQuick replaces time, and the flag is then cleared so only the first call
	 * after it was set uses it.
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
			BemContext.instance.isQuick = false;
			  // The toast shows whole seconds; timeQuick 10,000 becomes 10.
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
	 * Stores the new balance on the first entry with this username, mirrors it into
	 * BemContext.instance.balance when it is me, and updates the slot label.
	 * findAvatarPokerView(String) chooses the slot by the player's position field, not by
	 * currentPosition.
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

	/**
	 * Matches players by their position field. Position 6 alone also updates
	 * BemContext.instance.balance.
	 */
	private void updateKoin( int pos, int newKoin) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		for ( PokerPlayer pl : lstPlayer ) {
			if ( pl.position == pos) {
				pl.balance = newKoin;
				break;
			}
		}
		if (pos == 6)
			BemContext.instance.balance = newKoin;
		AvatarPokerView avt = findAvatarPokerView(pos);
		if (avt != null)
			avt.money.setText(Util.formatCurrency(newKoin, false));
	}

	/**
	 * Blind or amount picker dialog. The slider's currentBlind is passed to setDeposite and then,
	 * depending on type, to pokerbet ("bet") or pokerraise ("raise"); any other type only sets the
	 * deposit.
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
		// setMinMaxBlind fixes the slider bounds before the user can move it, so the value read on
		// Set stays between min and max as the slider enforces it.
		slider.setMinMaxBlind(min, max);
		slider.setBackgroundNoEdit();
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	        String dep = slider.currentBlind+"";
	        if(!dep.equals("")){
	        	long deposit = Long.valueOf(dep);
	        	 BemContext.instance.session.setDeposite(deposit);
	        	 if(type.equals("bet")){
	        		 BemContext.instance.session.pokerbet(deposit);
	        	 }else if(type.equals("raise")){
	        		 BemContext.instance.session.pokerraise(deposit);
	        	 }
	        	
	        }  
	        dialog.dismiss();
	        	unbindDrawables(ll);
			
			}
		});
	}
	/**
	 * The four tick methods are mutually exclusive. Choosing one clears the other three flags and
	 * images, and pressing the chosen one again clears only itself. All are ignored while
	 * isPlaying is false.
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
	 * Creates the action group and routes its nine buttons to actionBtnClickHandler, which tells
	 * them apart by view id. Must run before any method that touches actions.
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
	 * Always throws, so in onPlayerClick a tap on an occupied seat only prints a stack trace
	 * unless a subclass overrides this.
	 */
	public void showPlayerInfo(int serverPos) throws Exception {
		throw new Exception("Ham getServerPosFromUsername fai overide o cac man hinh game");
	}

	/**
	 * Hien thi dialog de buyin
	 */
	public void showDialogBuyIn(final long min, long max, final int sit, final int pos) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_buyin2);
		dialog.show();
		final long MAX = max;
		// MAX keeps the table limit while max is capped at the player's balance. Example: limit
		// 40,000 and balance 15,000 give a slider maximum of 15,000.
		max = BemContext.instance.balance < max ? BemContext.instance.balance : max;
		LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
		TextView tv_koin = (TextView) dialog.findViewById(R.id.tv_koin);
		tv_koin.setText("S\u1ed1 Koin: " + Util.formatCurrency(BemContext.instance.balance));
		TextView tv_min = (TextView) dialog.findViewById(R.id.tv_min);
		tv_min.setText(Util.formatCurrency(min) + " Koin");
		TextView tv_max = (TextView) dialog.findViewById(R.id.tv_max);
		tv_max.setText(Util.formatCurrency(max) + " Koin");
		final TextView tv_buy_koin = (TextView) dialog.findViewById(R.id.tv_buy_koin);
		tv_buy_koin.setText(Util.formatCurrency(String.valueOf((int) (max / 2))) + " Koin");
		final CheckBox cb_auto_buy = (CheckBox) dialog.findViewById(R.id.cb_auto_buy);
		final SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.seekbar);
		seekbar.setMax((int) (max - min));
		// Initial choice: a balance under half the limit starts at the capped maximum. Example:
		// min 2,000, limit 40,000, balance 15,000 gives progress 13,000, shown as 15,000. Balance
		// 30,000 starts at the limit's half, 20,000. A balance at or above the limit, or exactly
		// half of it, starts at half of max.
		if (BemContext.instance.balance < MAX / 2) {
			seekbar.setProgress((int) (max - min));
			tv_buy_koin.setText(Util.formatCurrency(String.valueOf((int) (max))) + " Koin");
		} else if (BemContext.instance.balance < MAX && BemContext.instance.balance > MAX / 2) {
			seekbar.setProgress((int) (MAX / 2 - min));
			tv_buy_koin.setText(Util.formatCurrency(String.valueOf((int) (MAX / 2))) + " Koin");
		} else
			seekbar.setProgress((int) (max / 2 - min));
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label always shows min plus the current progress, so it matches the amount
				// pokerbuyin will receive.
				tv_buy_koin.setText(Util.formatCurrency(String.valueOf(min + seekBar.getProgress())) + " Koin");
			}
		});
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int dep = seekbar.getProgress();
				int auto = 0;
				if (cb_auto_buy.isChecked()) {
					auto = 1;
				}
				// The amount is narrowed to int before it is sent.
				BemContext.instance.session.pokerbuyin((int) (dep + min), pos, auto);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Lay Avatar tu username
	 */
	public AvatarPokerView getUserFromUsername(String username) {
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).username.equals(username)) {
				System.out.println("--------us=" + username + "|" + i + "|" + players.lstPokerPlayer.get(i).currentPosition);
				switch (players.lstPokerPlayer.get(i).currentPosition) {
				case 0:
					return player_0;
				case 1:
					return player_1;
				case 2:
					return player_2;
				case 3:
					return player_3;
				case 4:
					return player_4;
				case 5:
					return player_5;
				case 6:
					return player_6;
				case 7:
					return player_7;
				case 8:
					return player_8;
				}
			}
		}

		return null;
	}

	/**
	 * Lay Avatar tu vi tri
	 */
	protected AvatarPokerView getUserFromPos(int pos) {
		switch (pos) {
		case 0:
			return player_0;
		case 1:
			return player_1;
		case 2:
			return player_2;
		case 3:
			return player_3;
		case 4:
			return player_4;
		case 5:
			return player_5;
		case 6:
			return player_6;
		case 7:
			return player_7;
		case 8:
			return player_8;
		}
		return null;
	}

	/**
	 * Hien thi nha cai
	 */
	protected void pokerDealer(String username) {
		boolean has = false;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (username.equals(players.lstPokerPlayer.get(i).username)) {
				AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);
				currentDealer = username;
				ava.setMo(false);
			}
			// has becomes true whenever previousDealer matches any listed player, including when
			// the dealer has not changed.
			if (previousDealer.equals(players.lstPokerPlayer.get(i).username)) {
				has = true;
			}
		}
		if (!has) {
			AvatarPokerView ava = getUserFromUsername(currentDealer);
			if (ava != null) {
				ava.dealer.setVisibility(View.VISIBLE);
			}
		} else {
			final AvatarPokerView ava1 = getUserFromUsername(previousDealer);
			final AvatarPokerView ava2 = getUserFromUsername(currentDealer);
			final ImageView img = new ImageView(getBaseContext());
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (20 * density), (int) (20 * density));
			img.setLayoutParams(param);
			img.setBackgroundResource(R.drawable.logo_dealer);
			views.add(img);
			table.addView(img);
			if (ava1 != null && ava2 != null) {
				int[] l1 = new int[2];
				int[] l2 = new int[2];
				ava1.dealer.getLocationInWindow(l1);
				ava2.dealer.getLocationInWindow(l2);
				// Both points are window coordinates of the two dealer markers, read after layout,
				// so the logo moves between where they are drawn.
				TranslateAnimation ta = new TranslateAnimation(l1[0], l2[0], l1[1], l2[1]);
				ta.setDuration(300);
				img.startAnimation(ta);

				ta.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The visibility change is posted instead of done inside the animation
						// callback.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								img.setVisibility(View.GONE);
								ava2.dealer.setVisibility(View.VISIBLE);
							}
						});
					}
				});
			} else {
				img.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Hien thi small blind
	 */
	protected void pokerSmallBlind(String username, long blind) {
		smallblind = blind;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (username.equals(players.lstPokerPlayer.get(i).username)) {
				AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);
				smallBlind = username;
				ava.setMo(false);
				ava.username.setTypeface(null, Typeface.BOLD);
				ava.username.setTextColor(Color.YELLOW);
				ava.username.setText(TXT_SMALL_BLIND);
				ava.blind.setVisibility(View.VISIBLE);
				addCoin(ava, blind);
				players.lstPokerPlayer.get(i).smallBlind = blind;
				players.lstPokerPlayer.get(i).currentBlind = blind;
				players.lstPokerPlayer.get(i).bigBlind = 0;
				players.lstPokerPlayer.get(i).pokerMoney -= blind;

				ava.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney, false));
				System.out.println("------pokerSmallBlind=" + username + "|" + players.lstPokerPlayer.get(i).pokerMoney);
			}
		}
	}

	/**
	 * Hien thi bigblind
	 */
	protected void pokerBigBlind(Vector<Long> bigblinds, long blind) {
		bigBlind = blind;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			for (int j = 0; j < bigblinds.size(); j++) {
				if (bigblinds.get(j).longValue() == players.lstPokerPlayer.get(i).position) {
					AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);
					ava.username.setTypeface(null, Typeface.BOLD);
					ava.username.setTextColor(Color.YELLOW);
					ava.username.setText(TXT_BIG_BLIND);
					ava.setMo(false);
					ava.blind.setVisibility(View.VISIBLE);
					addCoin(ava, blind);
					players.lstPokerPlayer.get(i).bigBlind = blind;
					players.lstPokerPlayer.get(i).currentBlind = blind;
					players.lstPokerPlayer.get(i).smallBlind = 0;
					players.lstPokerPlayer.get(i).pokerMoney -= blind;
					ava.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney, false));
				}
			}
		}
	}

	/**
	 * Fold bai
	 */
	protected void fordbai(String user) {
		AvatarPokerView av1 = getUserFromUsername(user);
		if (av1 != null) {
			CardRotateView cv;
			if (user.equals(me)) {
				cv = (CardRotateView) av1.cards.getCards().get(0);
			} else {
				cv = (CardRotateView) av1.cards.getCards().get(0);
			}

			int[] local = new int[2];
			cv.getLocationInWindow(local);
			int i = local[0];
			int i1 = local[1];
			// ** tren ban ***
			CardView v = new CardView(context, 0, false);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (wCard * density), (int) (hCard * density));
			v.setLayoutParams(param);
			v.setBackgroundResource(R.drawable.card_tl_left);
			views.add(v);
			table.addView(v);
		}
	}

	/**
	 * Hien thi view
	 */
	public void showView(final View view) {
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(200);
		view.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Deals two hole cards to each user in us. Players in us get pokerStatus 2. The order is
	 * rebuilt to start at the dealer, each slot gets face-down placeholders, and a thread sends
	 * one flying card per user per round. onXoay stays true until the final hidecard message.
	 * cardId holds the local player's two cards and is read only when me is in us.
	 */
	protected void chiabai(final Vector<String> us, final Vector<Integer> cardId) {
		showView(cards_deal);
		onXoay = true;
		// Delay before the local cards are turned over, 400 ms per dealt player; four players give
		// 1,600 ms.
		time = us.size() * 400;

		// Any match makes meIsPlaying true; it is not reset here when me is absent.
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			for (int j = 0; j < us.size(); j++) {
				if (players.lstPokerPlayer.get(i).username.equals(us.get(j))) {
					players.lstPokerPlayer.get(i).pokerStatus = 2;
				}
				if (me.equals(us.get(j))) {
					meIsPlaying = true;
				}
			}
		}

		final Vector<String> us1 = new Vector<String>();
		// người chia bài được chia trước, sau đó lần lượt những người ngồi sau
		// rồi quay lại từ đầu danh sách
		int pos = 0;
		// Example: us = [A, B, C, D] with dealer C gives us1 = [C, D, A, B].
		for (int i = 0; i < us.size(); i++) {
			if (us.get(i).equals(currentDealer)) {
				us1.add(currentDealer);
				pos = i;
				break;
			}
		}
		for (int i = pos + 1; i < us.size(); i++) {
			us1.add(us.get(i));
		}
		for (int i = 0; i < pos; i++) {
			us1.add(us.get(i));
		}

		// Start point of every flying card: the table centre, corrected by half a card so the card
		// itself is centred.
		final int sx = (table.getWidth() - player_0.cards.getwCard()) / 2;
		final int sy = (table.getHeight() - player_0.cards.gethCard()) / 2;

		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				for (int j = 0; j < us1.size(); j++) {
					if (players.lstPokerPlayer.get(i).username.equals(us1.get(j))) {
						players.lstPokerPlayer.get(i).pokerStatus = 2;
						com.k2.vmg.trachanh.views.AvatarPokerView apv = getUserFromUsername(us1.get(j));
						System.out.println("---------------test chia bai ="
								+ apv + "|" + us1.get(j));
						if (apv != null) {
							System.out.println("-------set MO");
							apv.setMo(false);
							// For the local player, the real ids go into the player list while the
							// face row holds -1 placeholders. Only the two back rows are visible
							// until handermobai turns the cards over.
							if (us1.get(j).equals(me)) { // tui la minh
								ArrayList<CardInfo> tmp1 = new ArrayList<CardInfo>();
								int t1 = cardId.get(0);
								tmp1.add(new CardInfo(t1, 0));
								int t2 = cardId.get(1);
								tmp1.add(new CardInfo(t2, 0));

								Vector<CardInfo> tmp = new Vector<CardInfo>();
								tmp.add(new CardInfo(-1, CARD_ROTATE_LEFT));
								tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
								
								Vector<CardInfo> tmp3 = new Vector<CardInfo>();
								tmp3.add(new CardInfo(-1, 0));
								tmp3.add(new CardInfo(-1, 0));

								ArrayList<Integer> tmp2 = new ArrayList<Integer>();
								t1 = cardId.get(0);
								tmp2.add(t1);
								t2 = cardId.get(1);
								tmp2.add(t2);

								// The same back vector feeds cardsback and cardsbackvisible. The
								// fly handler switches between the two rows: one shows only the
								// first card and the other shows both.
								apv.cardsback.setCardVector(tmp);
								apv.cardsback.setVisibility(View.INVISIBLE);

								apv.cardsbackvisible.setCardVector(tmp);
								apv.cardsbackvisible
										.setVisibility(View.INVISIBLE);

								apv.cards.setVisibility(View.VISIBLE);

								apv.cards.setCardArr(tmp3);

								players.lstPokerPlayer.get(i).cards = tmp2;

								for (int k = 0; k < apv.cards.getCards().size(); k++) {
									CardRotateView card = (CardRotateView) apv.cards
											.getCards().get(k);
									card.setVisibility(View.INVISIBLE);
								}

								for (int k = 0; k < apv.cardsback.getCards()
										.size(); k++) {
									CardRotateView card = (CardRotateView) apv.cardsback
											.getCards().get(k);
									card.setVisibility(View.VISIBLE);

									card = (CardRotateView) apv.cardsbackvisible
											.getCards().get(k);
									card.setVisibility(View.VISIBLE);
								}
								// After time ms, handermobai receives cardId and doShowDealCardMe
								// turns the local cards over.
								new Thread() {
									@Override
									public void run() {
										try {
											Thread.sleep(time);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										Message m1 = handermobai.obtainMessage(
												1, cardId);
										handermobai.sendMessage(m1);

									}
								}.start();

							} else {
								// Other players get hidden placeholder faces and an entry of [-1,
								// -1], so later code treats their cards as unknown.
								Vector<CardInfo> tmp = new Vector<CardInfo>();
								tmp.add(new CardInfo(-1, 0));
								tmp.add(new CardInfo(-1, 0));

								Vector<CardInfo> tmp2 = new Vector<CardInfo>();
								tmp2.add(new CardInfo(-1, CARD_ROTATE_LEFT));
								tmp2.add(new CardInfo(-1, CARD_ROTATE_RIGHT));

								apv.cardsback.setCardVector(tmp2);
								apv.cardsback.setVisibility(View.INVISIBLE);
								apv.cardsbackvisible.setCardVector(tmp2);
								apv.cardsbackvisible
										.setVisibility(View.INVISIBLE);

								apv.cards.setVisibility(View.VISIBLE);

								apv.cards.setCardArr(tmp);

								for (int k = 0; k < apv.cards.getCards().size(); k++) {
									CardRotateView card = (CardRotateView) apv.cards
											.getCards().get(k);
									card.setVisibility(View.INVISIBLE);
								}

								for (int k = 0; k < apv.cardsback.getCards()
										.size(); k++) {
									CardRotateView card = (CardRotateView) apv.cardsback
											.getCards().get(k);
									card.setVisibility(View.VISIBLE);

									card = (CardRotateView) apv.cardsbackvisible
											.getCards().get(k);
									card.setVisibility(View.VISIBLE);
								}
								players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>();
								players.lstPokerPlayer.get(i).cards
										.add(Integer.valueOf(-1));
								players.lstPokerPlayer.get(i).cards
										.add(Integer.valueOf(-1));
							}
						}
					}
				}
		}

		// what is 1 for the local player and 0 for others, arg1 is the card index (0 or 1), and
		// obj is the username. A half-size card back flies from the table centre to the matching
		// back slot in 200 ms.
		final Handler handerFly = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				int what = msg.what;
				int p = msg.arg1;
				int dx = 0;
				int dy = 0;

				// The card index p and the username us are captured by the animation listener, so
				// each flight updates the right player and card when it ends.
				final String us = (String) msg.obj;

				AvatarPokerView av1 = getUserFromUsername(us);
				CardRotateView cv = null;
				if (av1 != null) {
					if (us.equals(me)) {
						if (av1.cardsback.getCards().size() > p)
							cv = (CardRotateView) av1.cardsback.getCards()
									.get(p);
					} else {
						if (av1.cardsback.getCards().size() > p)
							cv = (CardRotateView) av1.cardsback.getCards()
									.get(p);
					}

					final int[] local = new int[2];
					if (cv != null) {
						cv.getLocationInWindow(local);
						if (p == 1) {
							dx = local[0];
							dy = local[1];
						} else if (p == 0) {
							dx = local[0];
							dy = local[1];
						}

						final AnimationSet as = new AnimationSet(true);
						CardView v = new CardView(context, 0, false);
						RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
								(int) (wCard * density / 2.0f),
								(int) (hCard * density / 2.0f));
						v.setLayoutParams(param);
						v.setBackgroundResource(R.drawable.card_back);
						views.add(v);
						table.addView(v);
						as.setFillAfter(false);

						int time = 200;
						// Start and end are the table centre and the target back card's window
						// position.
						TranslateAnimation ta = new TranslateAnimation(sx, dx,
								sy, dy);
						ta.setInterpolator(new DecelerateInterpolator());

						ta.setDuration(time);

						as.addAnimation(ta);

						v.startAnimation(as);
						as.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// After the first card, only the first back of cardsbackvisible
								// shows; after the second, both backs of cardsback show. For the
								// local player the face id of card p is also written into the
								// hidden face row at that point.
								v.setVisibility(View.INVISIBLE);
								AvatarPokerView apv = getUserFromUsername(us);
								if (apv != null
										&& apv.cardsback.getCards().size() > p) {
									if (!us.equals(me)) {
										if (p == 0) {
											System.out
													.println("----------------> lat card me 1");
											((CardRotateView) apv.cardsbackvisible.getCards()
													.get(0))
													.setVisibility(
															View.VISIBLE);
											((CardRotateView) apv.cardsbackvisible.getCards()
													.get(1))
													.setVisibility(
															View.INVISIBLE);
											apv.cardsbackvisible
													.setVisibility(View.VISIBLE);
											apv.cardsback
													.setVisibility(View.INVISIBLE);
										}
										if (p == 1) {
											System.out
													.println("----------------> lat card me 2");
											((CardRotateView) apv.cardsback.getCards().get(0))
													.setVisibility(View.VISIBLE);
											((CardRotateView) apv.cardsback.getCards().get(1))
													.setVisibility(View.VISIBLE);
											apv.cardsbackvisible
													.setVisibility(View.INVISIBLE);
											apv.cardsback
													.setVisibility(View.VISIBLE);
										}
									} else {
										if (p == 0) {
											System.out
													.println("----------------> lat card me 3");
											((CardRotateView) apv.cardsbackvisible.getCards()
													.get(0))
													.setVisibility(
															View.VISIBLE);
											((CardRotateView) apv.cardsbackvisible.getCards()
													.get(1))
													.setVisibility(
															View.INVISIBLE);
											apv.cardsbackvisible
													.setVisibility(View.VISIBLE);
											apv.cardsback
													.setVisibility(View.INVISIBLE);
										}
										if (p == 1) {
											System.out
													.println("----------------> lat card me 4");
											((CardRotateView) apv.cardsback.getCards().get(0))
													.setVisibility(View.VISIBLE);
											((CardRotateView) apv.cardsback.getCards().get(1))
													.setVisibility(View.VISIBLE);
											apv.cardsbackvisible
													.setVisibility(View.INVISIBLE);
											apv.cardsback
													.setVisibility(View.VISIBLE);
										}

										((CardRotateView) apv.cards.getCards()
												.get(p)).setCardId(cardId
												.get(p));
									}

								}
							}

						});

					}
					SoundManager.playSoundPokerOnDealCard(getBaseContext());
				}

			}
		};

		// Runs after every card has been sent. It lowers onXoay and replays the events that
		// arrived during the deal.
		final Handler hidecard = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				onXoay = false;
				doActionsQueue();
			}
		};

		// Two rounds, card 0 to everyone and then card 1, 200 ms apart. Four players give 8
		// flights, about 1.6 s, and the extra 1 s sleep lets the last flight finish before
		// hidecard.
		new Thread() {
			@Override
			public void run() {
				for (int i1 = 0; i1 < 2; i1++) {
					for (int i = 0; i < us1.size(); i++) {
						com.k2.vmg.trachanh.views.AvatarPokerView apv = getUserFromUsername(us1
								.get(i));
						if (apv != null) {
							int what = 0;
							if (us1.get(i).equals(me))
								what = 1;

							if (apv.cardsback != null
									&& apv.cardsback.getCards().size() > i1) {
								CardRotateView view = (CardRotateView) apv.cardsback
										.getCards().get(i1);
								Message m = handerFly.obtainMessage(what, i1,
										0, us1.get(i));
								handerFly.sendMessage(m);
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

							}
						}
					}
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message m = hidecard.obtainMessage();
				hidecard.sendMessage(m);
			}
		}.start();
	}

	/**
	 * Flies chip images from a player's stack towards that player's bet area in 400 ms each. Every
	 * flight's end lowers onXoay and runs doActionsQueue, so the first chip to land already
	 * reopens event handling. pot1 and money are not used.
	 */
	public void flyCoinOnTurn(final long[] chipturn, final PotView pot1, final long money,
			final int sx, final int dx, final int sy, final int dy) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (16 * density), (int) (16 * density));
		// what is the chip index and obj is 1 for the first chip, 0 afterwards; every index gets
		// the same chip_fly_1 image.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				final AnimationSet as = new AnimationSet(true);
				as.setFillAfter(false);

				int what = msg.what;
				int index = (Integer) msg.obj;

				AlphaAnimation aa = new AlphaAnimation(0.5f, (0.5f));
				aa.setDuration(400);
				as.addAnimation(aa);
				TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
				ta.setInterpolator(new AccelerateInterpolator());
				ta.setDuration(400);
				as.addAnimation(ta);

				final ImageView img = new ImageView(getBaseContext());
				img.setLayoutParams(lp);

				table.addView(img);
				views.add(img);
				switch (msg.what) {
				case 0:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				case 1:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				case 2:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				case 3:
					img.setBackgroundResource(R.drawable.chip_fly_1);
					break;
				default:
					break;
				}

				if (img != null) {
					img.clearAnimation();
					img.startAnimation(as);
					as.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							img.setVisibility(View.GONE);
							SoundManager.playSoundPokerOnMainPot(getBaseContext());
							onXoay = false;
							doActionsQueue();
						}
					});
				}

			}
		};

		new Thread() {
			@Override
			public void run() {
				// dem counts chips across all indexes, so at most four messages are sent, 30 ms
				// apart, starting from the highest index. With getArrCoin returning {1}, one chip
				// flies.
				int set = 1;
				int dem = 0;
				// at most four chips are flown per turn
				for (int i = chipturn.length - 1; i >= 0; i--) {
					for (int j = 0; j < chipturn[i]; j++) {
						dem = dem + 1;
						if (dem < 5) {
							Message m1 = handler.obtainMessage(i, set);
							handler.sendMessage(m1);
							set = 0;
							try {
								Thread.sleep(30);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}

			}
		}.start();
	}
	/**
	 * Flies a PotView labelled with the whole amount from a bet area to a pot in 400 ms; on
	 * landing the target pot is made visible and the flying copy hidden. The message pacing is the
	 * same as in flyCoinOnTurn.
	 */
	protected void flyCointoPot(final long[] chipturn, final PotView pot1, final long money,
			final int sx, final int dx, final int sy, final int dy) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (60 * density), (int) (30 * density));
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				final AnimationSet as = new AnimationSet(true);
				as.setFillAfter(false);

				int what = msg.what;
				int index = (Integer) msg.obj;

				AlphaAnimation aa = new AlphaAnimation(1, (1));
				aa.setDuration(400);
				as.addAnimation(aa);
				TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
				ta.setInterpolator(new AccelerateInterpolator());
				ta.setDuration(400);
				as.addAnimation(ta);

				final PotView pot = new PotView(getBaseContext());
				pot.addCoin(money);
				pot.setLayoutParams(lp);

				table.addView(pot);
				views.add(pot);

				switch (msg.what) {
				default:
					if (pot != null) {
						pot.clearAnimation();
						pot.startAnimation(as);
						as.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// pot1 is dereferenced here, so callers must pass a real pot;
								// chipsToPot only calls this when getPotFromId returned one.
								pot1.setVisibility(View.VISIBLE);
								pot.setVisibility(View.GONE);
								SoundManager.playSoundPokerOnMainPot(getBaseContext());
							}
						});
					}
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				int set = 1;
				int dem = 0;
				for (int i = chipturn.length - 1; i >= 0; i--) {
					for (int j = 0; j < chipturn[i]; j++) {
						dem = dem + 1;
						if (dem < 5) {
							Message m1 = handler.obtainMessage(i, set);
							handler.sendMessage(m1);
							set = 0;
							try {
								Thread.sleep(30);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}

			}
		}.start();
	}

	/**
	 * Same as flyCointoPot but 800 ms long, and it never touches pot1; endGame passes null and
	 * uses it to pay pots out to winners.
	 */
	protected void flyCoin(final long[] chipturn, final PotView pot1, final long money,
			final int sx, final int dx, final int sy, final int dy) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (60 * density), (int) (30 * density));
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				final AnimationSet as = new AnimationSet(true);
				as.setFillAfter(false);

				int what = msg.what;
				int index = (Integer) msg.obj;

				AlphaAnimation aa = new AlphaAnimation(1, (1));
				aa.setDuration(800);
				as.addAnimation(aa);
				TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
				ta.setInterpolator(new AccelerateInterpolator());
				ta.setDuration(800);
				as.addAnimation(ta);

				final PotView pot = new PotView(getBaseContext());
				pot.addCoin(money);
				pot.setLayoutParams(lp);

				table.addView(pot);
				views.add(pot);

				switch (msg.what) {
				default:
					if (pot != null) {
						pot.clearAnimation();
						pot.startAnimation(as);
						as.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								pot.setVisibility(View.GONE);
								SoundManager.playSoundPokerOnMainPot(getBaseContext());
							}
						});
					}
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				int set = 1;
				int dem = 0;
				for (int i = chipturn.length - 1; i >= 0; i--) {
					for (int j = 0; j < chipturn[i]; j++) {
						dem = dem + 1;
						if (dem < 5) {
							Message m1 = handler.obtainMessage(i, set);
							handler.sendMessage(m1);
							set = 0;
							try {
								Thread.sleep(30);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}

			}
		}.start();
	}

	/**
	 * Converts the list to a Vector and hands it to the Vector overload.
	 */
	protected void showDealCards(Vector<Long> vMoney, ArrayList<Integer> cardsdeal) {
		Vector<Integer> v = new Vector<>();
		for (int i = 0; i < cardsdeal.size(); i++) {
			int c = cardsdeal.get(i);
			v.add(c);
		}
		showDealCards(vMoney, v);
	}

	/**
	 * Pot indexes 0 to 7 map to pot_1 to pot_8; anything else gives null, which callers check.
	 */
	public PotView getPotFromId(int id) {
		PotView pot = null;
		switch (id) {
		case 0:
			pot = pot_1;
			break;
		case 1:
			pot = pot_2;
			break;
		case 2:
			pot = pot_3;
			break;
		case 3:
			pot = pot_4;
			break;
		case 4:
			pot = pot_5;
			break;
		case 5:
			pot = pot_6;
			break;
		case 6:
			pot = pot_7;
			break;
		case 7:
			pot = pot_8;
			break;
		default:
			break;
		}
		return pot;
	}

    /**
     * Community-card event handler. It clears the pre-action ticks for the new street, then runs
     * two threads: one reveals the new cards and recomputes the local hand type, and the other
     * moves this street's bets to the pots.
     */
    protected void showDealCards(
            final Vector<Long> vMoney, final Vector<Integer> cardsdeal) {
        // previousCall is reset so the first turn of the new street is not compared with the
        // previous street's call amount.
        previousCall = 0;
        actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCheckOrFold = false;
        actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallOrCheck = false;
        actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isFold = false;
        actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallAny = false;
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (what == 1) {
                    // find the first community card slot that is still face down
                    int dem = 0;
                    // dem ends at the first slot still showing -1, so each street continues where
                    // the last stopped. Example: flop fills slots 0 to 2, turn fills slot 3, river
                    // fills slot 4.
                    for (dem = 0; dem < cards_deal.getCards().size(); dem++) {
                        if (cards_deal.getCards().get(dem).getCardId() == -1) {
                            break;
                        }
                    }
                    for (int i = 0; i < cardsdeal.size(); i++) {
                        cards_deal.getCards().get(dem + i).setCardIdWithRotation(cardsdeal.get(i), 0);
                        SoundManager.playSoundPokerOpenCard(getBaseContext());
                    }
                    // Called after the cards are set, so the hand-type label sees the new
                    // community cards.
                    getCardTypeOnDealCommon();
                } else if (what == 2) {
                    chipsToPot(vMoney);
                }
            }
        };

        new Thread() {

            @Override
            public void run() {
                // Sleeps for 700 - (now - lastPokerTurn). Example: last turn at 10,000 ms and now
                // 10,250 ms gives temp + lastPokerTurn = 450 ms, so chips leave the bet areas 700
                // ms after the turn.
                long current = System.currentTimeMillis();
                // keep at least 700 ms between the last turn and moving chips to the pot
                if (current - lastPokerTurn < 700) {
                    long temp = 700 - current;
                    try {
                        Thread.sleep(temp + lastPokerTurn);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Message msg1 = handler.obtainMessage(2);
                handler.sendMessage(msg1);
            }
        }.start();

        // Sends the reveal message with no delay; it can be handled before the chip message, which
        // may still be waiting.
        new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);
            }
        }.start();

    }

    /**
     * Reveal-only version, used by doEndGame to show the remaining community cards. The cards
     * appear after 100 ms, with no chip movement and no hand-type update.
     */
    protected void showDealCards(
            final Vector<Integer> cardsdeal) {
        previousCall = 0;
        actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCheckOrFold = false;
        actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallOrCheck = false;
        actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isFold = false;
        actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallAny = false;
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                System.out.println("DEAL COMMON CARD");
                if (what == 1) {
                    // find the first community card slot that is still face down
                    int dem = 0;
                    for (dem = 0; dem < cards_deal.getCards().size(); dem++) {
                        if (cards_deal.getCards().get(dem).getCardId() == -1) {
                            break;
                        }
                    }
                    for (int i = 0; i < cardsdeal.size(); i++) {
                        cards_deal.getCards().get(dem + i).setCardIdWithRotation(cardsdeal.get(i), 0);
                        SoundManager.playSoundPokerOpenCard(getBaseContext());

                    }
                }

            }
        };
        new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }

    // vMoney layout: [pot count, pot amounts..., then (position, pot index, money) triples]
    protected void chipsToPot(Vector<Long> vMoney) {
        // mPot keeps only the positive pot totals, in order, and the loop at the end adds them to
        // pots 0, 1, and so on.
        int nPot = vMoney.elementAt(0).intValue();
        Vector<Long> mPot = new Vector<Long>();
        for (int i = 0; i < nPot; i++) {
            if (vMoney.elementAt(i + 1) > 0)
                mPot.add(vMoney.elementAt(i + 1));
        }
        Vector<PokerPot> pots = new Vector<PokerPot>();

        // Example: [2, 300, 100, 4, 0, 150, 5, 1, 100] has nPot = 2, giving (9-1-2)/3 = 2
        // triples: (4,0,150) and (5,1,100).
        for (int i = 0; i < (vMoney.size() - 1 - nPot) / 3; i++) {
            int position =
                    vMoney.get(nPot + 1 + i * 3).intValue();
            int potIndex = vMoney.get(nPot + 1 + i * 3 + 1).intValue();
            long money = vMoney.get(nPot + 1 + i * 3 + 2);
            pots.add(new PokerPot(position, potIndex, money));
        }

        for (int i = 0; i < pots.size(); i++) {
            // Each triple's position is a server position. The player's bet coins are cleared and
            // a chip stack flies from their bet area to the pot's top coin, or to the pot itself
            // when it has no coins yet.
            AvatarPokerView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, pots.get(i).position));
            for (int ii = 0; ii < players.lstPokerPlayer.size(); ii++) {
                // Matching uses srvposition, so only the player who put in this money has
                // currentBlind zeroed here.
                if (players.lstPokerPlayer.get(ii).srvposition == pots.get(i).position)
                    players.lstPokerPlayer.get(ii).currentBlind = 0;
            }
            PotView pv = getPotFromId(pots.get(i).potIndex);
            if (apv != null && pv != null) {
                int[] l1 = new int[2];
                int[] l2 = new int[2];
                apv.blind.getLocationOnScreen(l1);
                if (pv.coinpot.getChildCount() <= 0)
                    pv.coinpot.getLocationOnScreen(l2);
                else
                    pv.coinpot.getChildAt(pv.coinpot.getChildCount() - 1).getLocationOnScreen(l2);
                apv.blind.setVisibility(View.INVISIBLE);
                apv.blind.clearCoin();
                // Amounts come from the triple, so a player who fed two pots produces two flights.
                flyCointoPot(getArrCoin(pots.get(i).money), pv,
                        pots.get(i).money, l1[0], l2[0], l1[1], l2[1]);
            }
        }

        // Pot totals are added right away, while the flights are still in the air, and a hidden
        // pot is shown first.
        for (int i = 0; i < mPot.size(); i++) {
            PotView pv = getPotFromId(i);
            if (pv != null) {
                if (pv.getVisibility() == View.INVISIBLE)
                    pv.setVisibility(View.VISIBLE);
                pv.addCoin(mPot.get(i));
            }
        }

        // Every player's bet for the street is zeroed, so the next street's call amounts start
        // from nothing.
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            players.lstPokerPlayer.get(i).currentBlind = 0;
        }
    }


    /**
     * Removes the temporary animation views, disables the five main buttons, and puts back five
     * hidden face-down community slots. Blinds and cards are cleared on every listed player;
     * currentBlind and pokerStatus are left as they are.
     */
    protected void resetGame() {
        clearViews();
        actions.setActiveAction(0);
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
        ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
        for (int i = 0; i < 5; i++) {
            CardInfo ci = new CardInfo(-1, 0);
            lst.add(ci);
        }
        // The row is emptied before the five placeholders go in.
        cards_deal.setCardArr(new ArrayList<CardInfo>());
        cards_deal.setCardArr(lst);
        cards_deal.setVisibility(View.INVISIBLE);
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            players.lstPokerPlayer.get(i).smallBlind = 0;
            players.lstPokerPlayer.get(i).bigBlind = 0;
            players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>();
        }
    }

    /**
     * Like the button part of resetGame, but it also resets the raise label and the four tick
     * pre-selections, and leaves cards and players alone.
     */
    protected void resetActions() {
        actions.btn_call.setText(TXT_ACTION_CALL);
        actions.btn_call.setTextColor(Color.GRAY);
        actions.btn_call.setEnabled(false);
        actions.btn_check.setTextColor(Color.GRAY);
        actions.btn_check.setEnabled(false);
        actions.btn_bet.setTextColor(Color.GRAY);
        actions.btn_bet.setEnabled(false);
        actions.btn_fold.setTextColor(Color.GRAY);
        actions.btn_fold.setEnabled(false);
        actions.btn_raise.setText(TXT_ACTION_RAISE);
        actions.btn_raise.setTextColor(Color.GRAY);
        actions.btn_raise.setEnabled(false);
        actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCheckOrFold = false;
        actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallOrCheck = false;
        actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isCallAny = false;
        actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
        actions.isFold = false;

    }

    /**
     * Centres a 224 by 39 dp banner: for a 600 px table and h 78 px, p.y is 261.
     */
    protected void youwin() {
        int w = (int) (224 * density);
        int h = (int) (39 * density);
        Point p = new Point();
        p.x = table.getWidth() / 2;
        p.y = (table.getHeight() - h) / 2;
        AnimationUtil.addStatusAnimation(table, p, w, h, R.drawable.youwin);
    }

    protected void flyTurnComunication() {
        int i = (int) (224 * density);
        int h = (int) (39 * density);
        Point p = new Point();
        p.x = table.getWidth() / 2;
        p.y = (table.getHeight() - h) / 2;
    }

    /**
     * Counterpart of showView: a 200 ms fade-out, with GONE set when it ends.
     */
    protected void hideView(final View view) {
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(200);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pays out the pots of a finished hand. A thread sends one message per SmallPotProto, 1.5 s
     * apart, then after 2 s sends what -2 to reset the table and replay queued events. If pes is
     * null nothing is sent.
     */
    protected void endGame(final Vector<SmallPotProto> pes) {
        // The current dealer becomes previousDealer, so pokerDealer can animate the button from it
        // on the next hand.
        previousDealer = currentDealer;
        indexTurnComunication = 0;

        // isPlaying is set true on every message this handler receives.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what is a pot index, or -2 once all pots have been paid out
                int pos = msg.what;
                isPlaying = true;
                // Final step: every player returns to pokerStatus 1 with no blinds or cards, and
                // every slot loses its coins, markers and cards and gets its screen name back.
                if (pos == -2) {
                    System.out.println("--------endgame");
                    for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
                        AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
                        players.lstPokerPlayer.get(i).pokerStatus = 1;
                        players.lstPokerPlayer.get(i).smallBlind = 0;
                        players.lstPokerPlayer.get(i).bigBlind = 0;
                        players.lstPokerPlayer.get(i).currentBlind = 0;
                        players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>();
                        if (apv != null) {
                            apv.time.stopTimeRun();
                            apv.blind.clearCoin();
                            apv.blind.setVisibility(View.INVISIBLE);
                            apv.dealer.setVisibility(View.INVISIBLE);
                            apv.winner.setVisibility(View.INVISIBLE);
                            apv.username.setEllipsize(TextUtils.TruncateAt.END);
                            apv.username.setTextColor(Color.WHITE);
                            apv.username.setTypeface(null, Typeface.NORMAL);
                            apv.username.setText(players.lstPokerPlayer.get(i).screen_name);
                            apv.cards.setCardVector(new Vector<CardInfo>());
                            apv.cardsback.setCardVector(new Vector<CardInfo>());
                        }
                    }
                    resetGame();
                    onXoay = false;

                    doActionsQueue();
                } else if (pos != -1) {
                    // pos is the list index of the pot in pes, while spp.getIndex() chooses the
                    // PotView. The pot fades out over 1 s.
                    final SmallPotProto spp = pes.get(pos);

                    final PotView pv = getPotFromId(spp.getIndex());
                    if (pv != null) {
                        System.out.println("start animation");
                        AlphaAnimation aa = new AlphaAnimation(1, 0);
                        aa.setDuration(1000);
                        pv.startAnimation(aa);
                        aa.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                pv.setVisibility(View.INVISIBLE);
                            }
                        });

                        // Each winner gets a pot-sized flight from the pot to the centre of their
                        // avatar, moved 8 dp up and left, with the pot's full winnerMoney.
                        for (int i = 0; i < spp.getAWinnerPosition().size(); i++) {
                            AvatarPokerView apv = getUserFromUsername(
                                    getUsernameFromServerPosition(players.lstPokerPlayer,
                                            spp.getAWinnerPosition().get(i)));
                            if (apv != null) {
                                int[] l1 = new int[2];
                                apv.avatar.getLocationInWindow(l1);
                                int[] l2 = new int[2];
                                pv.getLocationInWindow(l2);
                                flyCoin(getArrCoin(spp.getWinnerMoney()), null,
                                        spp.getWinnerMoney(), l2[0], (int) (l1[0]
                                                + apv.avatar.getWidth() / 2 - 8 * density), l2[1],
                                        (int) (l1[1] + apv.avatar.getHeight() / 2 - 8 * density));
                            }
                        }
                    }
                }

            }
        };
        // Runs before the payout thread starts, so no action button or timer stays active while
        // pots are paid out.
        resetActions();
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
            if (apv != null) {
                apv.time.stopTimeRun();
            }
        }

        new Thread() {

            @Override
            public void run() {
                if (pes != null) {
                    onXoay = true;
                    // onXoay is set from the thread; events arriving meanwhile queue until the -2
                    // step clears it.
                    for (int i = 0; i < pes.size(); i++) {
                        Message msg = handler.obtainMessage(i);
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = handler.obtainMessage(-2);
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * After 300 ms, calls AnimationUtil.showUpKoin2 on the table with the amount narrowed to int
     * and the two points.
     */
    protected void addKoin(final long money, final Point p1, final Point p2) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AnimationUtil.showUpKoin2(table, (int) money, p1, p2);
            }
        };
        new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = handler.obtainMessage();
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Turns the local hole cards over. For each card, a back flies from the back slot to the face
     * slot while scaling by the width ratio; when it lands, the back is hidden and the face id is
     * set. Example: face 58 px and back 29 px give scale 2.0.
     */
    public void doShowDealCardMe(final Vector<Integer> cards) {
        final AvatarPokerView apv = getUserFromUsername(me);
        if (apv != null) {
            apv.cardsback.setVisibility(View.INVISIBLE);
            // Both rows must have at least as many slots as cards, since cards.size() drives the
            // indexes into both rows.
            float scale = (float) apv.cards.getwCard() / apv.cardsback.getwCard();
            for (int i = 0; i < cards.size(); i++) {
                final int p = i;
                int l1[] = new int[2];
                int l2[] = new int[2];
                apv.cardsback.getCards().get(i).getLocationInWindow(l1);
                apv.cards.getCards().get(i).getLocationInWindow(l2);
                AnimationSet as = new AnimationSet(true);
                final CardView v = new CardView(context, 0, false);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        apv.cardsback.getwCard(), apv.cardsback.gethCard());
                v.setLayoutParams(param);
                v.setCardId(-1);
                views.add(v);
                table.addView(v);
                ScaleAnimation sa = new ScaleAnimation(1, scale, 1, scale);
                sa.setDuration(500);
                // An alpha of 0 to 0 keeps the helper card invisible; it only serves as the 300 ms
                // timer before the second card is set.
                final AlphaAnimation aa = new AlphaAnimation(0, 0);
                aa.setDuration(300);
                TranslateAnimation ta = new TranslateAnimation(l1[0], l2[0], l1[1], l2[1]);
                ta.setDuration(300);
                as.addAnimation(sa);
                as.addAnimation(ta);
                v.startAnimation(as);
                as.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The whole back row is hidden again in case it was shown during the
                        // flight.
                        apv.cardsback.setVisibility(View.INVISIBLE);
                        v.setVisibility(View.GONE);
                        apv.cardsback.getCards().get(p).setVisibility(View.INVISIBLE);
                        apv.cards.getCards().get(p).setVisibility(View.VISIBLE);
                        // Only indexes 0 and 1 get a face id, so a third card would stay as a
                        // blank face.
                        if (p == 0) {
                            SoundManager.playSoundLatBai(getBaseContext());
                            apv.cards.getCards().get(p).setCardIdWithRotation(cards.get(0), 0);
                        } else if (p == 1) {
                            // the second card is turned over after a short delay
                            v.startAnimation(aa);
                            aa.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    SoundManager.playSoundLatBai(getBaseContext());
                                    apv.cards.getCards().get(p).setCardIdWithRotation(cards.get(1), 0);

                                }
                            });

                        }
                    }
                });
            }
        }
    }
	
	
	/**
	 * Shows one player's final hand: the name label becomes the hand-type name from types, and the
	 * timer stops. For another player, the backs fly to the face slots and turn over, and the
	 * method returns after updating the local highlight. For the local player, the rejected cards
	 * are dimmed after 1 s.
	 */
	public void doShowDown(String username,int cardtype,Vector<Integer> cards, final Vector<Integer> cardsReject) {

		actions.setActiveAction(0);
		System.out.println("------POKER_DO_SHOW_DOWN ="+username);
			AvatarPokerView apv = getUserFromUsername(username);
			if (apv != null) {
			System.out.println("abcabc: "+cardtype);
			apv.username.setEllipsize(null);
			apv.username.setTypeface(null,Typeface.BOLD);
			apv.username.setTextColor(Color.YELLOW);
			// cardtype is used directly as an index, so it must be 0 to 9.
			apv.username.setText(types.get(cardtype));
			
			apv.time.stopTimeRun();
			if (!username.equals(me)) {
				hideView(apv.cardsback);
				Vector<CardInfo> cs = new Vector<CardInfo>();
				for (int i = 0; i < cards.size(); i++) {
					int c1 = cards.get(i);
					cs.add(new CardInfo(c1, 0));
				}
				// Scale is the width ratio between face and back cards, as in doShowDealCardMe.
				float scale = apv.cards.getwCard() * 1.0f / apv.cardsback.getwCard();
				// The flights run only when both rows have exactly as many slots as there are
				// cards; otherwise no card is revealed for that player.
				if (apv.cardsback.getCards().size() == cards.size() && apv.cards.getCards().size() == cards.size()) {
					for (int i = 0; i < cards.size(); i++) {
						final int[] l1 = new int[2];
						final int[] l2 = new int[2];
						apv.cardsback.getCards().get(i).getLocationInWindow(l1);
						apv.cards.getCards().get(i).getLocationInWindow(l2);
					AnimationSet as = new AnimationSet(true);
					final CardView v = new CardView(context,0, false);
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard() , apv.cardsback.gethCard());
			
					v.setLayoutParams(param);
					v.setCardId(-1);
					
					views.add(v);
					table.addView(v);
					ScaleAnimation sa = new ScaleAnimation(1.0f, scale, 1.0f,scale);
					sa.setDuration(500);
					
					TranslateAnimation ta = new TranslateAnimation(l1[0],l2[0],l1[1],l2[1]);
					ta.setDuration(300);
					as.addAnimation(sa);
					as.addAnimation(ta);
					// The source back card is hidden as soon as its copy starts flying.
					apv.cardsback.getCards().get(i).setVisibility(View.INVISIBLE);
					v.startAnimation(as);
					final int p = i;
					// a face-down card flies to the shown card's place, then the face-up card appears
					as.setAnimationListener( new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
								v.setVisibility(View.GONE);
								apv.cards.getCards().get(p).setVisibility(View.VISIBLE);
							if(p==0) ((CardRotateView)apv.cards.getCards().get(p)).setCardIdWithRotation(cards.get(0), 0);
							else if(p==1) ((CardRotateView)apv.cards.getCards().get(p)).setCardIdWithRotation(cards.get(1), 0);
							}
					});
					}
					
					
				}
				// Refreshes the local best-hand highlight even when another player's cards are
				// shown.
				showOnGroupCard();

				return;
			}
			// dims the rejected cards after a short delay
			Handler hd = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Dims every community or local hole card whose id is in cardsReject,
					// comparing each card against each rejected id.
					for (int i = 0; i < cards_deal.getCards().size(); i++) {
						for (int j = 0; j < cardsReject.size(); j++) {
							if (cards_deal.getCards().get(i).getCardId() == cardsReject.get(j)) {
								cards_deal.getCards().get(i).setHide(true);
							}
						}
					}
					for (int i = 0; i < apv.cards.getCards().size(); i++) {
						for (int j = 0; j < cardsReject.size(); j++) {
							if (apv.cards.getCards().get(i).getCardId() == cardsReject.get(j)) {
								apv.cards.getCards().get(i).setHide(true);
							}
						}
					}
				};
			};

			// The 1 s delay lets the show-down label appear before the dimming.
			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msgMessage = hd.obtainMessage();
					hd.sendMessage(msgMessage);
				}
			};
			t.start();

		}
			// Runs even when no slot was found for username.
			showOnGroupCard();
	}

	/**
	 * Highlights the cards of the local player's best hand. It needs at least two hole slots and
	 * five known cards in all; preflop, with only two cards, nothing is evaluated.
	 */
	protected void showOnGroupCard() {
		AvatarPokerView apv = getUserFromUsername(me);
		if(apv ==null || apv.cards.getCards().size()<2) return;
		ArrayList<Integer> c = new ArrayList<Integer>();
		for (int i = 0; i < apv.cards.getCards().size(); i++) {
			if (apv.cards.getCards().get(i).getCardId() != -1) {
				apv.cards.getCards().get(i).setSelected(false);
				c.add(apv.cards.getCards().get(i).getCardId());
			}
		}
		// Only community cards already dealt (id not -1) join the evaluation.
		for (int i = 0; i < cards_deal.getCards().size(); i++) {
			if (cards_deal.getCards().get(i).getCardId() != -1) {
				c.add(cards_deal.getCards().get(i).getCardId());
				cards_deal.getCards().get(i).setSelected(false);
			}
		}
		System.out.println("-------c=" + c.size());
		for (int i = 0; i < c.size(); i++) {
			System.out.println(c.get(i));
		}
		System.out.println("-----------------");
		if (c.size() >= 5) {
			for (int i = 0; i < apv.cards.getCards().size(); i++) {
				apv.cards.getCards().get(i).setSelected(false);
			}
			for (int i = 0; i < cards_deal.getCards().size(); i++) {
				cards_deal.getCards().get(i).setSelected(false);;
			}
			// highlights the cards of the best hand; the first entry is not a card
			ArrayList<Integer> r = PokerData.findMaxType(c);
			// Any other result, null or empty, leaves every card unselected, since all were
			// cleared just above.
			if (r != null && r.size()>=1) {
				for (int i = 1; i < r.size(); i++) {
					for (int j = 0; j < apv.cards.getCards().size(); j++) {
						if (apv.cards.getCards().get(j).getCardId() == r.get(i)) {
							apv.cards.getCards().get(j).setSelected(true);;
						}

					}
					for (int j = 0; j < cards_deal.getCards().size(); j++) {
						if (cards_deal.getCards().get(j).getCardId() == r.get(i)) {
							cards_deal.getCards().get(j).setSelected(true);
						}
					}
				}
			}
		}

	}

	/**
	 * args[0] is the server position as a Long and args[1] the new stack as a Long. The stack is
	 * replaced, not added to, and the message is shown only when the player has a slot.
	 */
	public void pokerReBuyin(Object[] args) {
		leftMenu.menu_standup.setEnabled(true);
		// Unboxed to long and then narrowed to int; the arguments must really be Long objects for
		// these casts to succeed.
		int pos = (int) ((long)args[0]);
		long buyin = (long) args[1];
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).srvposition == pos) {
				AvatarPokerView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
				if (apv != null) {
					players.lstPokerPlayer.get(i).pokerMoney = buyin;
					apv.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney));
					showMessage(players.lstPokerPlayer.get(i).screen_name + " tự động mua vào "+buyin+" koin");
				}
			}
		}
	}
	
	/**
	 * Returns the table slot (currentPosition) of the first entry with that username, or -1 when
	 * absent. addChat gets no location for -1 and hides the bubble.
	 */
	public int findSeatPos(String username) {
		List<PokerPlayer> lstPlayer =players.lstPokerPlayer;
		for(PokerPlayer pl : lstPlayer){
			if(pl.username.equals(username)){
				return pl.currentPosition;
			}
		}
		return -1;
	}
	
	
	/**
	 * Gate for every incoming event. While onXoay is true the event, including the base class
	 * handling, waits in actionsQueue; otherwise the base handler runs first, the loading
	 * indicator is hidden, and the type is handled below.
	 */
	@Override
	public void dispatchEvent(KEvent event) {
		if(onXoay) {
			actionsQueue.add(event);
		} else {
		super.dispatchEvent(event);
		Object[] args = event.getArgs();
		hideLoading();
		switch (event.getType()) {
		// Every player's label returns to the screen name unless it shows one of the two literal
		// status texts tested here.
		case 512:// POKER_DEAL_COMMON_CARDS
			for (int k = 0; k < players.lstPokerPlayer.size(); k++) {
				final AvatarPokerView avachia = getUserFromUsername(players.lstPokerPlayer.get(k).username);
				// getUserFromUsername is used without a null check, so every listed player must
				// have a slot.
				if(!avachia.username.getText().equals("Bỏ bài") && 
						!avachia.username.getText().equals("Đang chờ")){
					
					avachia.username.setEllipsize(TextUtils.TruncateAt.END);
					avachia.username.setTextColor(Color.WHITE);
					avachia.username.setTypeface(null,Typeface.NORMAL);
					avachia.username.setText(players.lstPokerPlayer.get(k).screen_name);
						
				}
			}
			System.out.println("----------POKER_DEAL_COMMON_CARDS");
			lastDealCommonCard = System.currentTimeMillis();
			long delay = lastDealCommonCard - lastPokerTurn;
			// args[0] holds the new community card ids and args[1] the pot vector chipsToPot
			// reads.
			Vector<Integer> cardsdeal = (Vector<Integer>)args[0];
			Vector<Long> money = (Vector<Long>) args[1];
			
			Vector<Integer> c = new Vector<>();
			System.out.println("------------delay="+delay);
			
			if(cardsdeal!=null)
			{
				for(int k = 0 ; k< cardsdeal.size();k++)
				{
					c.add(cardsdeal.elementAt(k));
					
				}
				
				// commonPot receives the first dealt card id.
				commonPot = cardsdeal.elementAt(0);
				showDealCards(money,c);
			}
			
			break;
		
		// Argument layout: [0] pot vector for chipsToPot, [1] final money vector for ketqua, [2]
		// pots to pay out, [3] show-down groups, [4] remaining community cards. The order passed
		// to doEndGame below follows its parameter names.
		case 513:// end of the hand
		{
			card_type.setVisibility(View.INVISIBLE);
			meIsPlaying = false;
			isPlaying = false;
			checkLeaveTable();
			layoutPotCoin.setVisibility(View.INVISIBLE);
			Vector<Long> vMo = (Vector<Long>) args[0];
			Vector<SmallPotProto> pes = (Vector<SmallPotProto>) args[2];
			Vector<Long> vMoney = (Vector<Long>) args[1];
			Vector<Integer> vC = (Vector<Integer>) args[3];
			Vector<Integer> vCommonCard = (Vector<Integer>) args[4];
			vseekbar.showSeekbar(false);
			doEndGame(vCommonCard, vC, vMo, pes, vMoney);
			break;
		}
		
		case 66666666:
			player_0.money.setText(Util.formatCurrency(BemContext.instance.balance));
			break;
			
		case 5:// a player joins the table
		{
			// args[0] is an array and only its first element is used. The table slot comes from
			// the server position through the subclass, and it is stored as both currentPosition
			// and newPosition before drawing.
			PokerPlayer playerJoin = ((PokerPlayer[]) event.getArgs()[0])[0];
			playerJoin.currentPosition = getPosTblFromPosSrv(players.lstPokerPlayer, playerJoin.position);
			playerJoin.newPosition = playerJoin.currentPosition;
			players.lstPokerPlayer.add(playerJoin);
			ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
			if(playerJoin.cards!=null)
				for (int i = 0; i < playerJoin.cards.size(); i++) {
					CardInfo ci = new CardInfo(playerJoin.cards.get(i), 0);
					lst.add(ci);
				}
			showPlayer(playerJoin.newPosition, playerJoin.username, playerJoin.screen_name, playerJoin.pokerMoney, playerJoin.isPlaying,
					playerJoin.isHost, playerJoin.isReady, playerJoin,playerJoin.pokerStatus,playerJoin.smallBlind,playerJoin.bigBlind,
					playerJoin.currentBlind,lst,playerJoin.ava,playerJoin.quiter);
			loadAvatar(playerJoin.newPosition,playerJoin.imgAvatar,playerJoin.gender,playerJoin.username);
			break;
		}
			
		// The history entry uses the sender's screen name and is added only when the sender is in
		// the player list; the bubble then goes to the sender's slot.
		case 6:// chat
			ChatMessage chatMsg = (ChatMessage)event.getArgs()[0];
			
			for (int k = 0; k < players.lstPokerPlayer.size(); k++) {
				
				if(players.lstPokerPlayer.get(k).username.equals(chatMsg.username)){
					mChatAdapter.myArray.add(new ChatMessage(players.lstPokerPlayer.get(k).screen_name, chatMsg.message));
					mChatAdapter.notifyDataSetChanged();

				}
			}
			int pos = findSeatPos(chatMsg.username);
			
			addChat(pos, chatMsg.message);
			break;
			
		// args[1] and args[2] are read when present but not used further.
		case 17:// a user leaves the room
			String userLeave = (String) args[0];
			String userRepLeave = null;
			String playerUserName4 = null;
			if (args.length > 1)
				userRepLeave = (String) args[1];
			if (args.length > 2)
				playerUserName4 = (String) args[2];
			KLog.log("----------- User leave:"+userLeave);
			// Another player's seat is cleared, with isStandUp choosing the sitting or invite
			// look, and their first entry is removed. For the local player the screen goes back
			// and the balance is refreshed.
			if (!isMe(userLeave)) {
				resetPlayerPos(userLeave,isStandUp);
				for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
					if (players.lstPokerPlayer.get(i).username.equals(userLeave)) {
						players.lstPokerPlayer.remove(i);
						break;
					}
				}
			}else{
				back2Activity();
				BemContext.instance.session.updateBalance();
			}
			// Left alone at the table, the local player is put into the waiting action group with
			// its tick buttons disabled.
			if(players.lstPokerPlayer.size() == 1 && players.lstPokerPlayer.get(0).username.equals(me)){
				isPlaying = false;
				actions.setActiveAction(2);
				actions.disableGroupWaiting(true);
			}
			
		break;
		
		// Sit-down event. The new player waits (pokerStatus 1) when anyone already seated is
		// playing; otherwise the incoming status is kept.
		case 500:// a player sits in
			args = event.getArgs();
			isPlaying = true;
			PokerPlayer pk = (PokerPlayer)args[0];
			pk.currentPosition = GamePokerActivityBase.this.getPosTblFromPosSrv(players.lstPokerPlayer, pk.position);
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				if(players.lstPokerPlayer.get(i).isPlaying) pk.pokerStatus = 1;
			}
			players.lstPokerPlayer.add(pk);
			// Positions of all players are recomputed by the subclass after the add, which also
			// gives pk its newPosition.
			convertPosSrvToPosTbl(players.lstPokerPlayer);
			
			// When the local player sits, the whole table is redrawn and rotated through
			// resetPlayers and xoayAnimation; otherwise only the newcomer is drawn.
			if(pk.username.equals(me))	
			{
				isStandUp = false;
				resetPlayers();	
				showSitingChoice(false);
				xoayAnimation();
			}
			else{
				ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
				if(pk.cards!=null)
					for (int i = 0; i < pk.cards.size(); i++) {
						CardInfo ci = new CardInfo(pk.cards.get(i), 0);
						lst.add(ci);
					}
				
				System.out.println("CARD="+pk.cards);
				showPlayer(pk.newPosition, pk.username, pk.screen_name, pk.pokerMoney, pk.isPlaying,
						pk.isHost, pk.isReady, pk,pk.pokerStatus,pk.smallBlind,pk.bigBlind,pk.currentBlind,lst,pk.ava,pk.quiter);
				loadAvatar(pk.newPosition,pk.imgAvatar,pk.gender,pk.username);			
				
			}
			break;
		// Stand-up event: the seat is cleared and the entry removed. For the local player this
		// also sets isStandUp, stops playing, opens the sitting choice and switches the action
		// group to 3.
		case 501:// POKER_STAND_UP
			
			System.out.println("-----------POKER_STAND_UP");
			String username = (String)event.getArgs()[0];
			resetPlayerPos(username,isStandUp);
			System.out.println("------------standup="+username);
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				if(players.lstPokerPlayer.get(i).username.equals(username)){
					players.lstPokerPlayer.remove(i);
					break;
				}
			}
			if(username.equals(me))
			{
				isStandUp = true;
				isPlaying = false;
				meIsPlaying = false;
				showSitingChoice(true);
				actions.setActiveAction(3);
				card_type.setVisibility(View.INVISIBLE);
			}
			if(players.lstPokerPlayer.size() == 1 && players.lstPokerPlayer.get(0).username.equals(me)){
				System.out.println("Mình dung day");
				actions.setActiveAction(2);
				actions.disableGroupWaiting(true);
			}
			
			break;
			
		// Delegates to pokerReBuyin, which expects a Long position and a Long amount.
		case 516:// automatic re-buy-in
			pokerReBuyin(args);
			break;
	// Hole-card event. The tick pre-selections are cleared, dealer and blinds are placed, the deal
	// animation runs, and the first turn is set.
	case 504:// hole cards are dealt
		card_type.setVisibility(View.INVISIBLE);
		isPlaying = true;
		onFirtTimeToDealCard = true;
		actions.isCheckOrFold = false;
		actions.isCallOrCheck = false;
		actions.isCallAny =  false;
		actions.isFold =  false;
		actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
		actions.disableGroupWaiting(false);
		DealHoleCards rps = (DealHoleCards) args[0];
		
		long smallblind = rps.getSmallBlind();
		long bigblind = rps.getBigBlind();
		int dealerposition = rps.getDealerPosition();
		int smallBlindPos = (int)rps.getSmallBlindPos();
		Vector<Long> bigBlindPos = rps.getBigBlindPos();
		Vector<Long> vturn = rps.getTurn();
		Vector<Integer> cards = rps.getCards();
		Vector<Integer> vuser = rps.getListUser();
		// All three lookups go through getUserName, which matches the position field; an unknown
		// position gives "", which matches no player.
		pokerDealer(getUserName(dealerposition));
		pokerSmallBlind(getUserName(smallBlindPos), smallblind);
		pokerBigBlind(bigBlindPos, bigblind);
		Vector<String> users = new Vector<String>();
		
		for (int i = 0; i < vuser.size(); i++) {
			users.add(getUserName(vuser.get(i)));
			System.out.println("-----username"+getUserName(vuser.get(i)));
			
		}
		// chiabai sets onXoay, so events arriving during the deal are queued.
		chiabai(users,cards);
		
		// turn data: user, money, previous user, previous action (+ its amount for actions 4-6), then buttons
		String turn = getUserName(vturn.elementAt(0));
		// Example: [3, 9800, 2, 4, 200, 7, 4, 200, 6, 400] means the player at position 3 is on
		// turn with 9,800; the player at 2 called (4) to 200; and the buttons are fold, call 200
		// and raise with minimum 400.
		long newPokerMoney = vturn.elementAt(1);
		System.out.println("------------poker money="+newPokerMoney);
		
		String previousUserName = getUserName(vturn.elementAt(2));
		Vector<Long> previousActionName = new Vector<Long>();
		Vector<Long> buttons = new Vector<Long>();
		previousActionName.add(vturn.elementAt(3));
		int start = 4;
		// Codes 4, 5 and 6 (call, bet, raise) carry an amount, so the button list starts one place
		// later.
		if(vturn.elementAt(3) == 4 || vturn.elementAt(3) == 5 || vturn.elementAt(3) == 6){
			previousActionName.add(vturn.elementAt(4));
			start = 5;
		}
		
		for (int i = start; i < vturn.size(); i++) {
			buttons.add(vturn.elementAt(i));
		}
		
		// The community row appears 1 s after the deal starts.
		Handler timeHandler = new Handler();
		timeHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				cards_deal.setVisibility(View.VISIBLE);
			}
		}, 1000);
		
		setOnTurn(turn,previousUserName,previousActionName,buttons,newPokerMoney);
		
		break;
	// Next-turn event. It has the same vector layout as the hole-card turn data but arrives in
	// args[1], and it records lastPokerTurn for showDealCards.
	case 511:// next turn
		lastPokerTurn = System.currentTimeMillis();
		Vector<Long>vtInt = (Vector<Long>)args[1];
		turn = getUserName(vtInt.elementAt(0));
		newPokerMoney = vtInt.elementAt(1);
		previousUserName = getUserName(vtInt.elementAt(2));
		previousActionName = new Vector<Long>();
		buttons = new Vector<Long>();
		// Each value passes through intValue(), so only the low 32 bits of each code or amount are
		// kept.
		previousActionName.add((long) vtInt.elementAt(3).intValue());
		start = 4;
		if(vtInt.elementAt(3) == 4 || vtInt.elementAt(3) == 5 || vtInt.elementAt(3) == 6){
			previousActionName.add((long) vtInt.elementAt(4).intValue());
			start = 5;
		}
		
		for (int i = start; i < vtInt.size(); i++) {
			buttons.add((long) vtInt.elementAt(i).intValue());
		}
		// Raised before setOnTurn, which lowers it again directly or when the chip flight ends.
		onXoay = true;
		setOnTurn(turn,previousUserName,previousActionName,buttons,newPokerMoney);
		break;
	default:
		break;
		
	}
	}
	
	}


	/**
	 * vFinalMoney[0] is the player count, then five values per player: server position, real
	 * money, poker money, win flag (1 for a win) and amount won. Example: [1, 4, 50000, 12000, 1,
	 * 4000] gives the player at position 4 a stack of 12,000, a winner badge and a floating 4,000.
	 */
	protected void ketqua(Vector<Long> vFinalMoney) {
		int userNumber = vFinalMoney.elementAt(0).intValue();
		int index;
		long realmoney;
		long pokermoney;
		boolean isWin;
		long winmoney;

		int AmountOfInfo = 5;

		ArrayList<PokerEndgame> pes = new ArrayList<PokerEndgame>();

		SoundManager.playSoundShowWin(getBaseContext());

		for (int i = 0; i < userNumber; i++) {
			index = vFinalMoney.elementAt(i * AmountOfInfo + 1).intValue();
			realmoney = vFinalMoney.elementAt(i * AmountOfInfo + 1 + 1).longValue();
			pokermoney = vFinalMoney.elementAt(i * AmountOfInfo + 1 + 2).longValue();
			isWin = vFinalMoney.elementAt(i * AmountOfInfo + 1 + 3).longValue() == 1;
			winmoney = vFinalMoney.elementAt(i * AmountOfInfo + 1 + 4).longValue();

			PokerEndgame pe = new PokerEndgame(index, realmoney, pokermoney, isWin, winmoney);

			pes.add(pe);
		}

		// Labels are set from the new poker money, and the floating amount rises from the bottom
		// to the top of the slot.
		for (int i = 0; i < userNumber; i++) {
			AvatarPokerView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, pes.get(i).index));
			if (apv != null) {
				apv.money.setText(Util.formatCurrency(pes.get(i).pokermoney));

				int[] location = new int[2];
				apv.getLocationInWindow(location);

				Point p1 = new Point(location[0] + apv.getWidth() / 2, location[1] + apv.getHeight());
				Point p2 = new Point(location[0] + apv.getWidth() / 2, location[1] + 0);

				addKoin(pes.get(i).winmoney, p1, p2);

				if (pes.get(i).isWin) {
					apv.winner.setVisibility(View.VISIBLE);
				}

			}

			// The win banner is shown only when a winning entry belongs to the local player.
			for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
				if (players.lstPokerPlayer.get(j).srvposition == pes.get(i).index && pes.get(i).isWin) {
					if (players.lstPokerPlayer.get(j).username.equals(me)) {
						youwin();
					}
				}
			}

			// Both stack and balance are copied onto the matching players, and the local balance
			// is mirrored into BemContext.instance.balance.
			for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
				if (players.lstPokerPlayer.get(j).srvposition == pes.get(i).index) {
					players.lstPokerPlayer.get(j).pokerMoney = pes.get(i).pokermoney;
					players.lstPokerPlayer.get(j).balance = pes.get(i).balance;
					if (players.lstPokerPlayer.get(j).username.equals(me)) {
						BemContext.instance.balance = pes.get(i).balance;
					}
				}
			}

		}
		
		// onXoay is cleared once per listed player; with an empty player list it stays set.
		for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
			this.onXoay = false;
		}
		
		doActionsQueue();
	}

	/**
	 * Runs the end of a hand as timed steps on one thread, each sent to the handler by its what
	 * code: 8 remaining community cards, 1 show-downs, 2 chips to pots, 3 pot payout (endGame), 4
	 * final stacks (ketqua), 5 ping to start. Each step is sent only when its data exists,
	 * followed by a 2 s pause.
	 */
	protected void doEndGame(final Vector<Integer> vComCard, final Vector<Integer> vCard, final Vector<Long> vMoney, final Vector<SmallPotProto> vUser,
			final Vector<Long> vFinalMoney) {
		

		this.actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		this.actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
		this.actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		this.actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
		

		// Set before any step, so events are queued until ketqua or endGame's final step clears
		// it.
		onXoay = true;

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				int what = msg.what;

				if (what == 1) {
					// Six values per show-down: server position, hand type, two hole cards, two
					// rejected cards. A 12-value vector gives two players; leftover values short
					// of six are ignored.
					int MAX = 6;
					int sz = vCard.size();

					for (int i = 0; i < sz / MAX; i++) {
						int position = vCard.get(MAX * i + 0);

						String username = getUserName(position);

						int cardtype = vCard.get(MAX * i + 1);

						System.out.println("cardtype: " + cardtype);

						int card1 = vCard.get(MAX * i + 2);
						int card2 = vCard.get(MAX * i + 3);

						Vector<Integer> cards = new Vector<Integer>();
						cards.add(card1);
						cards.add(card2);

						int card3 = vCard.get(MAX * i + 4);
						int card4 = vCard.get(MAX * i + 5);

						Vector<Integer> cardsReject = new Vector<Integer>();
						cardsReject.add(card3);
						cardsReject.add(card4);

						doShowDown(username, cardtype, cards, cardsReject);

					}
				} else if (what == 2) {
					chipsToPot(vMoney);
				} else if (what == 3) {
					// endGame starts its own thread and returns at once. With several pots its 1.5
					// s payouts keep running while this thread moves on to ketqua and the ping.
					endGame(vUser);
				} else if (what == 4) {
					ketqua(vFinalMoney);
				} else if (what == 5) {
				    
				    
					// With more than one player, the wait message and pokerPingToStart run for
					// each entry whose username equals me, unless leaveTable is set. With one
					// player, only a local player alone gets the ping, and leaveTable is not
					// checked.
					if (players.lstPokerPlayer.size() > 1) {
					
						for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
							
							if (players.lstPokerPlayer.get(i).username.equals(me) && !leaveTable) {
							
								showMessage(getResources().getString(R.string.poker_wait_next_game));

								BemContext.instance.session.pokerPingToStart();
							} 
							
							
						}
					
					} else if (players.lstPokerPlayer.size() == 1) {					
						
						if (players.lstPokerPlayer.get(0).username.equals(me)) {
						
							BemContext.instance.session.pokerPingToStart();
						}
					
					}
				} else if (what == 8) {
					showDealCards(vComCard);
				}

			}
		};

		Thread runner = new Thread() {
			public void run() {

				// Waits until 2.5 s have passed since the last community card. Example: dealt at
				// 1,000 ms and now 1,800 ms gives a 1,700 ms sleep.
				long currentTime = System.currentTimeMillis();

				// keep at least 2.5s after the last common card was dealt
				if (currentTime - lastDealCommonCard < 2500) {
					long sleep = 2500 - (currentTime - lastDealCommonCard);
					try {
						Thread.sleep(sleep);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				System.out.println("----------CommonCard=" + vComCard);

				if (vComCard != null && vComCard.size() > 0) {
					Message msg1 = handler.obtainMessage(8);
					handler.sendMessage(msg1);
					try {
						Thread.sleep(2000);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				if (vCard != null && vCard.size() > 0) {
					Message msg = handler.obtainMessage(1);
					handler.sendMessage(msg);
					try {
						Thread.sleep(2000);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// vMoney is dereferenced without a null check, so callers must pass a vector,
				// possibly empty.
				if (vMoney.size() > 0) {
					Message msg2 = handler.obtainMessage(2);
					handler.sendMessage(msg2);
					try {
						Thread.sleep(2000);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				if (vUser != null) {
					Message msg3 = handler.obtainMessage(3);
					handler.sendMessage(msg3);
					try {
						Thread.sleep(2000);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// The final stacks get no extra sleep here; the pause before step 5 follows.
				if (vFinalMoney != null) {
					Message msg4 = handler.obtainMessage(4);
					handler.sendMessage(msg4);
				}

				try {
					Thread.sleep(2000);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				Message msg5 = handler.obtainMessage(5);
				handler.sendMessage(msg5);

			}
		};
		runner.start();
	}

	/**
	 * Returns the first player whose position field equals pos, or null.
	 */
	private BasePlayer findPlayer(int pos) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		for (BasePlayer pl : lstPlayer) {
			if (pl.position == pos)
				return pl;
		}

		return null;
	}

	/**
	 * Builds the profile dialog: gender icon, avatar, name (falling back to username), current
	 * game, balance, rank badge, and kick and make-friend buttons. An OutOfMemoryError is caught
	 * and followed by a collection request, so the dialog may then not appear.
	 */
	@Override
	public void showDialogUserInfo(Drawable d, boolean meIsHost, String screenname, final String username, long balance, boolean male, String desc, int quiter, String gameCode) {
		try {
			dialogInfo = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogInfo.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialogInfo.setContentView(R.layout.dialog_info);
			final LinearLayout ll = (LinearLayout) dialogInfo.findViewById(R.id.bgr);
			ImageView gender = (ImageView) dialogInfo.findViewById(R.id.gender);

			if (male) {
				gender.setBackgroundResource(R.drawable.icon_male);
			} else {
				gender.setBackgroundResource(R.drawable.icon_female);
			}
			final ImageView ava = (ImageView) dialogInfo.findViewById(R.id.profile_avatar);
			if (d != null) {
				ava.setImageBitmap(drawableToBitmap(d));
			}
			TextView tv = (TextView) dialogInfo.findViewById(R.id.player_name);
			TextView info_desc = (TextView) dialogInfo.findViewById(R.id.dialog_info_desc);
			TextView info_status = (TextView) dialogInfo.findViewById(R.id.dialog_info_status);

			if (screenname != null) {
				tv.setText(screenname);
			} else
				tv.setText(username);

			// A null or empty gameCode gives the offline text; known codes map to a game label,
			// and an unknown code is shown as given.
			if (gameCode == null || gameCode.equals("")) {
				String text = "<i>Đang offline</i>";
				info_status.setText(Html.fromHtml(text));
			} else {
				String text = "";
				if (gameCode.equals("bacaychuong")) {
					text = "<i>Đang chơi: Ba cây chương</i> ";
				} else if (gameCode.equals("bacay")) {
					text = "<i>Đang chơi: Ba cây</i> ";
				} else if (gameCode.equals("xito")) {
					text = "<i>Đang chơi: Xì tố</i> ";
				} else if (gameCode.equals("xocdia")) {
					text = "<i>Đang chơi: Xóc đĩa</i> ";
				} else if (gameCode.equals("phom")) {
					text = "<i>Đang chơi: Phỏm</i> ";
				} else if (gameCode.equals("solophom")) {
					text = "<i>Đang chơi: Phỏm solo</i> ";
				} else if (gameCode.equals("chan")) {
					text = "<i>Đang chơi: Chắn</i> ";
				} else if (gameCode.equals("trieuphu")) {
					text = "<i>Đang chơi: Olympia</i> ";
				} else if (gameCode.equals("tienlenmb")) {
					text = "<i>Đang chơi: Tiến lên miền bắc</i> ";
				} else if (gameCode.equals("tienlenmn")) {
					text = "<i>Đang chơi: Tiến lên miền nam</i> ";
				} else if (gameCode.equals("solotienlenmn")) {
					text = "<i>Đang chơi: Tiến lên miền nam solo</i> ";
				} else if (gameCode.equals("tienlenmnnhatantat")) {
					text = "<i>Đang chơi: TLMN nhất ăn tất</i> ";
				} else if (gameCode.equals("lieng")) {
					text = "<i>Đang chơi: Liêng</i> ";
				} else if (gameCode.equals("bing")) {
					text = "<i>Đang chơi: Mậu binh</i> ";
				} else if (gameCode.equals("bacaynew")) {
					text = "<i>Đang chơi: Ba cây gà</i> ";
				} else if (gameCode.equals("sam")) {
					text = "<i>Đang chơi: Xâm</i> ";
				} else if (gameCode.equals("solosam")) {
					text = "<i>Đang chơi: Xâm solo</i> ";
				} else if (gameCode.equals("tienlenmndc")) {
					text = "<i>Đang chơi: Tiến lên miền nam đếm cây</i> ";
				} else if (gameCode.equals("solotienlenmndc")) {
					text = "<i>Đang chơi: Tiến lên miền nam đếm cây solo</i> ";
				} else if (gameCode.equals("lieng9p")) {
					text = "<i>Đang chơi: Liêng 9 người</i> ";
				} else if (gameCode.equals("poker")) {
					text = "<i>Đang chơi: Poker</i> ";
				} else
					text = gameCode;
				info_status.setText(Html.fromHtml(text));
			}

			TextView bal = (TextView) dialogInfo.findViewById(R.id.balance);
			bal.setText(Util.formatCurrencyNotRoundUp(balance) + " Koin");

			Button kick = (Button) dialogInfo.findViewById(R.id.btn_kick);

			// Kick is hidden for the six listed game codes, including poker, and also whenever the
			// viewer is not host.
			if (BemContext.instance.currentGameCode.equals("bacaychuong") || BemContext.instance.currentGameCode.equals("poker") || BemContext.instance.currentGameCode.equals("lieng9p")
					|| BemContext.instance.currentGameCode.equals("chan") || BemContext.instance.currentGameCode.equals("xito") || BemContext.instance.currentGameCode.equals("xocdia")) {

				kick.setVisibility(View.GONE);
			}
			kick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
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

			if (username.equals(me)) {
				make.setVisibility(View.GONE);
			}

			// Make-friend is hidden for the viewer's own profile and when checkCanAddFriend
			// refuses the username.
			if (!checkCanAddFriend(username)) {
				make.setVisibility(View.GONE);
			}

			make.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The username and time are recorded in arrMakeFriend before the request is
					// sent.
					arrMakeFriend.add(new MakeFriendInfo(username, System.currentTimeMillis()));
					BemContext.instance.session.makeFriend(username);

					dialogInfo.dismiss();
					unbindDrawables(ava);
					unbindDrawables(ll);
				}
			});

			ImageButton close = (ImageButton) dialogInfo.findViewById(R.id.dialog_close);

			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialogInfo.dismiss();
					unbindDrawables(ava);
					unbindDrawables(ll);
				}
			});

			ImageView imgGod = (ImageView) dialogInfo.findViewById(R.id.user_god);

			// quiter values 0 to 10 choose the rank text and badge; any other value leaves the
			// layout's defaults.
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
	 * Slot lookup by the first player with this username, using the position field rather than
	 * currentPosition. It returns null when nobody matches or the position is outside 0 to 8.
	 */
	protected AvatarPokerView findAvatarPokerView(String username) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		for (PokerPlayer pl : lstPlayer) {
			if (pl.username.equals(username)) {
				switch (pl.position) {
				case 0:
					return player_0;
				case 1:
					return player_1;
				case 2:
					return player_2;
				case 3:
					return player_3;
				case 4:
					return player_4;
				case 5:
					return player_5;
				case 6:
					return player_6;
				case 7:
					return player_7;
				case 8:
					return player_8;

				default:
					break;
				}
				break;
			}
		}

		return null;
	}

	/**
	 * Direct table-index lookup, identical to getUserFromPos.
	 */
	protected AvatarPokerView findAvatarPokerView(int pos) {
		switch (pos) {
		case 0:
			return player_0;
		case 1:
			return player_1;
		case 2:
			return player_2;
		case 3:
			return player_3;
		case 4:
			return player_4;
		case 5:
			return player_5;
		case 6:
			return player_6;
		case 7:
			return player_7;
		case 8:
			return player_8;

		default:
			return null;
		}
	}
	
	/**
	 * Returns the slot index a player was drawn in (newPosition), or -1 when absent.
	 */
	protected int getUserPosOnTbl(String usrname) {

		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).username.equals(usrname)) {
				return players.lstPokerPlayer.get(i).newPosition;
			}
		}

		return -1;

	}

    /**
     * Marks a player as folded: pokerStatus 1, dimmed look, fold label. Each card slides off while
     * fading over 300 ms and the row is emptied when it ends. For the local player the action
     * group switches to 0 and the hand-type label is hidden.
     */
    protected void userFold(String username) {
        if (username.equals(me)) {
            actions.setActiveAction(0);
            card_type.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(username)) {
                players.lstPokerPlayer.get(i).pokerStatus = 1;
            }
        }
        final AvatarPokerView apv = getUserFromUsername(username);
        int pos = getUserPosOnTbl(username);

        if (apv != null) {
            apv.setMo(true);
            apv.username.setTypeface(null, Typeface.BOLD);
            apv.username.setTextColor(Color.YELLOW);
            apv.username.setText(TXT_ACTION_FOLD);

            // A throw-away card row, sized from the folding slot and using player_1's card size.
            // It goes into views, so clearViews removes it later.
            final CardsView tmpcard = new CardsView(this);
            tmpcard.setLayoutParams(new RelativeLayout.LayoutParams(apv.cards.getWidth(), apv.cards.getHeight()));
            tmpcard.setwCard(player_1.cards.getwCard());
            tmpcard.sethCard(player_1.cards.gethCard());
            views.add(tmpcard);

            final int[] local = new int[2];
            int dx = 0, dy = 0;
            table.addView(tmpcard);
            // Slots 0 and 1 send the cards right and up by the slot's size; every other slot sends
            // them right and down.
            if (pos == 0 || pos == 1) {
                apv.getLocationOnScreen(local);
                dx = apv.getWidth();
                dy = (-apv.getHeight());
            } else {
                apv.getLocationOnScreen(local);
                dx = apv.getWidth();
                dy = apv.getHeight();
            }
            apv.cards.setVisibility(View.INVISIBLE);
            apv.cardsback.setVisibility(View.INVISIBLE);
            // The local player's face cards fly with their ids from the face row; other players'
            // cards fly as backs from the back row. The loop runs once per face slot.
            for (int i = 0; i < apv.cards.getCards().size(); i++) {
                int cardId = -1;
                int sx = 0, sy = 0;
                if (me.equals(username)) {
                    cardId = ((CardRotateView) apv.cards.getCards().get(i)).getCardId();
                    apv.cards.getCards().get(i).getLocationOnScreen(local);
                    sx = local[0];
                    sy = local[1];
                } else {
                    apv.cardsback.getCards().get(i).getLocationOnScreen(local);
                    sx = local[0];
                    sy = local[1];
                }

                final CardView v = new CardView(context, 0, false);
                RelativeLayout.LayoutParams param = null;
                // Local cards use the dp card size and others use the back-card size, so each copy
                // starts at the size it had on the table.
                if (me.equals(username)) param = new RelativeLayout.LayoutParams((int) (wCard * density), (int) (hCard * density)); else
                    param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard(), apv.cardsback.gethCard());
                if (i == 1) {
                    param.leftMargin = sx;

                    param.topMargin = sy;
                } else if (i == 0) {
                    param.leftMargin = sx;
                    param.topMargin = sy;
                }
                v.setLayoutParams(param);
                v.setCardId(cardId);
                if (!username.equals(me)) {
                    if (i == 0) v.setBackgroundResource(R.drawable.card_back); else if (i == 1) v
                                    .setBackgroundResource(R.drawable.card_back);
                }

                views.add(v);
                table.addView(v);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setFillEnabled(true);
                animationSet.setFillAfter(true);
                TranslateAnimation ta = new TranslateAnimation(0, dx, 0, dy);
                ta.setInterpolator(new AccelerateInterpolator());
                ta.setDuration(300);
                animationSet.addAnimation(ta);
                AlphaAnimation aa = new AlphaAnimation(1f, 0f);
                aa.setDuration(300);
                animationSet.addAnimation(aa);
                v.clearAnimation();
                if (username.equals(me)) v.startAnimation(animationSet);
                v.startAnimation(animationSet);
                animationSet.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation paramAnimation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation paramAnimation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation paramAnimation) {
                        Handler handlerTimer = new Handler();
                        handlerTimer.post(new Runnable() {

                            @Override
                            public void run() {
                                // 8 is View.GONE; the copy disappears and the player's face row is
                                // emptied.
                                v.setVisibility(8);
                                apv.cards.setCardArr(new ArrayList<>());
                            }
                        });

                    }
                });

            }
        }
        SoundManager.playSoundPokerOpenCard(getBaseContext());
    }

    /**
     * Applies one turn update. It settles the previous player's action (label, chips and stack,
     * fold), starts the timer of the player now on turn, rebuilds the action buttons from the
     * button list when that player is me, and fires any ticked pre-action. Every path that finds
     * lastavatar lowers onXoay, directly or after the chip flight.
     */
    public void setOnTurn(String username, String lastUsername, Vector<Long> lastAction, Vector<Long> buttons,
                    long newPokerMoney) {

        System.out.println("-------------user on turn = "+userOnTurn);
        userOnTurn = username;
        AvatarPokerView avatar = getUserFromUsername(username);
        AvatarPokerView lastavatar = getUserFromUsername(lastUsername);
        PokerPlayer pkLast = null;
        PokerPlayer pkCurrent = null;
        long money = -1;
        boolean btnCallIsCheck = false;

        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(lastUsername)) {
                pkLast = players.lstPokerPlayer.get(i);
            }
            if (players.lstPokerPlayer.get(i).username.equals(username)) {
                pkCurrent = players.lstPokerPlayer.get(i);
            }
        }
        // An unknown last player, such as the empty name for a missing position, skips all of this
        // and goes straight to replaying the queue.
        if (lastavatar != null) {
            lastavatar.time.stopTimeRun();
            long action = lastAction.elementAt(0);
            if (action == 7) {
                SoundManager.playSoundBoLuot(getBaseContext());
            }
            if (action == 3) {
                SoundManager.playSoundPokerXembai(getBaseContext());
            }
            System.out.println("------lastAction =" + lastAction.size());
            // The amount after the action code is the player's total bet for the street, so diff
            // is only the newly added money. Example: currentBlind 100 and money 300 give diff
            // 200, which flies from the stack to the bet area.
            if (lastAction.size() > 1) {
                money = lastAction.elementAt(1);
                if (money > 0) {
                    long diff = money - pkLast.currentBlind;
                    System.out.println("-------money =" + money + "| diff=" + diff);
                    // A non-positive remaining stack means the player put everything in, so the
                    // all-in label replaces the action name.
                    if (newPokerMoney > 0) {
                        lastavatar.username.setEllipsize(null);
                        lastavatar.username.setTypeface(null, Typeface.BOLD);
                        lastavatar.username.setTextColor(Color.YELLOW);
                        lastavatar.username.setText(actionsName.get((int) action));
                    } else if (newPokerMoney <= 0) {
                        lastavatar.username.setEllipsize(null);
                        lastavatar.username.setTypeface(null, Typeface.BOLD);
                        lastavatar.username.setTextColor(Color.YELLOW);
                        lastavatar.username.setText(TXT_ALL_IN);
                    }
                    // The bet coins and currentBlind take the street total, and the stack takes
                    // newPokerMoney.
                    lastavatar.blind.addCoin(money);
                    pkLast.currentBlind = money;
                    pkLast.pokerMoney = newPokerMoney;
                    lastavatar.money.setText(Util.formatCurrency(pkLast.pokerMoney, false));
                    if (pkLast.currentBlind > 0 && lastavatar.blind.getVisibility() == View.INVISIBLE) {
                        lastavatar.blind.setVisibility(View.VISIBLE);
                    }
                    if (pkLast.currentBlind == 0) {
                        lastavatar.blind.setVisibility(View.INVISIBLE);
                    }
                    int[] l1 = new int[2];
                    int[] l2 = new int[2];
                    lastavatar.money.getLocationInWindow(l1);
                    lastavatar.blind.coinpot.getLocationInWindow(l2);
                    // When nothing new was added, no chip flight runs and the gate is lowered now,
                    // because no flight-end callback would do it.
                    if (diff > 0) {
                        flyCoinOnTurn(getArrCoin(diff), lastavatar.blind, money, l1[0], l2[0], l1[1],
                                        l2[1]);
                    } else {
                        onXoay = false;
                        doActionsQueue();
                    }

                } else {
                    // A zero or negative amount clears the bet coins and only updates the label;
                    // action -1 keeps the label unchanged.
                    if (action != -1) {
                        lastavatar.username.setEllipsize(null);
                        lastavatar.username.setTypeface(null, Typeface.BOLD);
                        lastavatar.username.setTextColor(Color.YELLOW);
                        lastavatar.username.setText(actionsName.get((int) action));
                    }
                    lastavatar.blind.clearCoin();
                      onXoay = false;
                    doActionsQueue();
                }
            } else {

                if (action != -1) {
                    lastavatar.username.setEllipsize(null);
                    lastavatar.username.setTypeface(null, Typeface.BOLD);
                    lastavatar.username.setTextColor(Color.YELLOW);
                    lastavatar.username.setText(actionsName.get((int) action));
                }
                onXoay = false;
                doActionsQueue();
            }
            // A fold (7) also runs the card slide-off and sets pokerStatus 1.
            if (action == 7) {
                userFold(lastUsername);
            }

        } else {
              onXoay = false;
            doActionsQueue();
        }
        // The player now on turn gets a fixed 15 s countdown, whatever setTime configured.
        if (avatar != null) {
            avatar.time.setTime(15000);
            avatar.time.startTimeRun(true);
        }

        // All five main buttons start disabled; only codes in the button list enable them again,
        // and only for the local player.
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
        if (isMe(username)) {
            for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
                if (players.lstPokerPlayer.get(i).username.equals(me)) {
                    pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
                }

            }
            // A chip preset is enabled when its value is above the stack; this method never
            // disables a preset.
            if (defaultChip1 > pokerCurrentMoney) potcoin1.setEnabled(true);
            if (defaultChip2 > pokerCurrentMoney) potcoin2.setEnabled(true);
            if (defaultChip3 > pokerCurrentMoney) potcoin3.setEnabled(true);
            if (defaultChip4 > pokerCurrentMoney) potcoin4.setEnabled(true);
            // Buttons list: action codes, some followed by an amount
            for (int dem = 0; dem < buttons.size(); dem++) {
                // Codes 4 and 6 are followed by an amount, so dem is advanced once more to read
                // it.
                long act = buttons.elementAt(dem);
                switch ((int) act) {
                    case 7:
                        actions.btn_fold.setTextColor(Color.WHITE);
                        actions.btn_fold.setEnabled(true);
                        break;
                    // Check shares the call button: btnCallIsCall = false makes that button send
                    // pokercheck.
                    case 3:
                        actions.btn_call.setTextColor(Color.WHITE);
                        actions.btn_call.setEnabled(true);
                        actions.btn_call.setText(TXT_ACTION_CHECK);
                        btnCallIsCall = false;// check
                        btnCallIsCheck = true;
                        break;
                    // m is the street total to match. Example: m 400 with currentBlind 100 shows
                    // "call 300", and a stack under 300 shows all-in instead. A zero or negative
                    // difference shows check. If the local entry is missing, the full m is shown.
                    case 4:
                        dem++;
                        long m = buttons.elementAt(dem);
                        btnCallIsCall = true;// speaking action call
                        if (m > 0) {
                            if (pkCurrent != null && m > 0) {
                                int mm = (int) (m - pkCurrent.currentBlind);
                                if (mm > 0) {
                                    actions.btn_call.setText(TXT_ACTION_CALL + " "
                                                    + Util.formatCurrency(m - pkCurrent.currentBlind, false));
                                } else {
                                    actions.btn_call.setText(TXT_ACTION_CHECK);
                                    btnCallIsCheck = true;
                                }
                                if (pkCurrent.pokerMoney < m - pkCurrent.currentBlind) {
                                    actions.btn_call.setText(TXT_ALL_IN);
                                }
                            } else {
                                actions.btn_call.setText(TXT_ACTION_CALL + " "
                                                + Util.formatCurrency(m, false));
                            }
                        } else {
                            actions.btn_call.setText(TXT_ACTION_CHECK);
                            btnCallIsCheck = true;
                        }
                        actions.btn_call.setTextColor(Color.WHITE);
                        actions.btn_call.setEnabled(true);
                        System.out.println("---------ACTION_CALL=" + btnCallIsCheck + "|"
                                        + actions.btn_call.getText().toString());

                        break;
                    // Bet mode sends the raise button through the bet path of
                    // actionBtnClickHandler, with bigBlind as the seekbar minimum.
                    case 5:
                        btnRaiseIsBet = true;
                        actions.btn_raise.setTextColor(Color.WHITE);
                        actions.btn_raise.setEnabled(true);
                        actions.btn_raise.setText(TXT_ACTION_BET);
                        break;
                    // Only non-negative raise minimums replace minRaise. When minRaise minus
                    // currentBlind exceeds the stack, the button becomes an all-in raise of the
                    // whole stack.
                    case 6:
                        btnRaiseIsBet = false;
                        actions.btn_raise.setText(TXT_ACTION_RAISE);
                        dem++;
                        long mr = buttons.elementAt(dem);
                        if (mr >= 0) minRaise = mr;
                        actions.btn_raise.setTextColor(Color.WHITE);
                        actions.btn_raise.setEnabled(true);
                        onRaiseIsAllIn = false;
                        if (pkCurrent != null) if (minRaise - pkCurrent.currentBlind > pkCurrent.pokerMoney) {
                            actions.btn_raise.setText(TXT_ALL_IN);
                            onRaiseIsAllIn = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            // For everyone else's turn the quick-chip row is hidden.
            layoutPotCoin.setVisibility(View.INVISIBLE);
        }
        // moneyCall is the highest bet on the table this street, the level every player must
        // match.
        long moneyCall = 0;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).currentBlind > moneyCall)
                moneyCall = players.lstPokerPlayer.get(i).currentBlind;
        }
        PokerPlayer pk = getPokerPlayer(me);
        if (pk != null) {
            // While another player acts and the local player is still in the hand (pokerStatus 2),
            // the waiting group shows whether a call or a check is coming. If the call amount
            // changed since the last turn, a ticked call/check is removed so it cannot match a
            // larger bet.
            if (!username.equals(me) && pk.pokerStatus == 2) {
                money = moneyCall - pk.currentBlind;
                actions.setActiveAction(2);
                if (money > 0) {
                    actions.btn_call_check.setText(TXT_ACTION_CALL);
                    if (actions.isCallOrCheck && previousCall != money) {
                        actions.isCallOrCheck = false;
                        actions.btn_call_check
                                        .setBackgroundResource(R.drawable.selector_btn_uncheck);
                    }
                } else actions.btn_call_check.setText(TXT_ACTION_CHECK);

            }
            // Pre-selections fire once on the local turn and are cleared as they fire; without
            // one, action group 1 is shown for a manual choice.
            if (username.equals(me)) {
                if (actions.isFold) {
                    actions.isFold = false;
                    BemContext.instance.session.pokerfold();
                    System.out.println("------isFold=true");
                } else if (actions.isCheckOrFold) {
                    // Check/fold checks when code 3 is offered; otherwise it calls when the call
                    // button showed check, else folds.
                    actions.isCheckOrFold = false;
                    boolean check = false;
                    for (int i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 3) check = true;
                    }
                    if (check == false) // khong co check
                    {
                        if (btnCallIsCheck) {
                            BemContext.instance.session.pokercall();
                        } else
                            // khong co check, khong call
                            BemContext.instance.session.pokerfold();
                    } else
                        // co check
                        BemContext.instance.session.pokercheck();
                    
                } else if (actions.isCallAny) {
                    // Call-any calls when code 4 is offered; otherwise the player chooses by hand.
                    actions.isCallAny = false;
                    boolean call = false;
                    for (int i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 4) call = true;
                    }
                    if (call) BemContext.instance.session.pokercall(); else
                        actions.setActiveAction(1);
                } else if (actions.isCallOrCheck) {
                    // Call/check only auto-checks when code 3 is offered; otherwise the player
                    // chooses by hand.
                    actions.isCallOrCheck = false;
                    boolean check = false;
                    for (int i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i) == 3) check = true;
                    }
                    if (check) BemContext.instance.session.pokercheck(); else
                        actions.setActiveAction(1);
                } else actions.setActiveAction(1);
            }
        }

        // money is by now the local call amount when another player acted, or the last action's
        // amount or -1, and it is compared on the next turn.
        previousCall = money;
        hideSeekbar();
    }

    /**
     * Returns the first entry with that username, or null.
     */
    protected PokerPlayer getPokerPlayer(String username) {
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(username)) return players.lstPokerPlayer.get(i);
        }
        return null;
    }

    /**
     * Returning true marks the back key as handled after the base handling.
     */
    @Override
    protected boolean onKeyBack() {
        super.onKeyBack();

        return true;
    }

    /**
     * Clears the slot at pos. In sitting-choice mode it shows the invite image and stops the
     * timer; otherwise it shows a transparent circle with empty labels.
     */
    @Override
    public void leaveUser(int pos) {
        AvatarPokerView apv = getUserFromPos(pos);
        if (apv != null) {
            if (onSittingChoice) {
                apv.username.setText("");
                apv.time.stopTimeRun();
                apv.money.setText("");
                apv.realAvatar.setVisibility(View.GONE);
                apv.realAvatar.setImageDrawable(null);
                apv.avatar.setBackgroundResource(R.drawable.user_invite);
                apv.dealer.setVisibility(View.INVISIBLE);
            } else {
                apv.setVisibility(View.VISIBLE);
                apv.avatar.setBackgroundResource(R.drawable.circle_tranparent);
                apv.realAvatar.setVisibility(View.INVISIBLE);
                apv.username.setText("");
                apv.money.setText("");

            }
        }
    }

    /**
     * Starts a 200 ms 3D flip of cvin around the card centre; DisplayNextView receives both views
     * when the flip ends.
     */
    public void applyRotation(float start, float end, CardRotateView cvin, CardRotateView cvvi) {
        final float centerX = wCard / 2.0f;
        final float centerY = hCard / 2.0f;

        Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
        rotation.setDuration(200);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(true, cvin, cvvi));
        cvin.startAnimation(rotation);
    }

    /**
     * The bubble goes to slot 0, and the message is sent and added to the chat history.
     */
    @Override
    public void chat(Dialog dialog, String str) {
        if (dialog != null) dialog.dismiss();
        addChat(0, str);
        BemContext.instance.session.sendChatMessage(str);
        mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name,str));
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a chat bubble at the given slot's top-left corner. Bubbles that finished last time are
     * removed first, and the new one fades in over 3 s, then hides and waits for removal on the
     * next call.
     */
    @Override
    public void addChat(int pos, String chat) {

        for (int i = 0; i < viewdonechat.size(); i++) {
            table.removeView(viewdonechat.get(i));
            viewchat.remove(viewdonechat.get(i));
        }
        viewdonechat.clear();

        final TextView cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);

        cv.setTextColor(Color.BLACK);

        cv.setText(chat);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        this.viewchat.add(cv);
        int[] local = new int[2];

        // The bubble is placed at the slot's window position; slot 1 is raised by half its height.
        switch (pos) {
        case 0:
            player_0.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];
            break;
        case 1:

            player_1.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];
            layoutParams.topMargin = local[1] - player_1.getHeight() / 2;
            break;

        case 2:

            player_2.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];

            break;

        case 3:

            player_3.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];

            break;

        case 4:

            player_4.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];

            break;

        case 5:

            player_5.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];

            break;

        case 6:

            player_6.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];
            break;
        case 7:

            player_7.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];
            break;

        case 8:

            player_8.getLocationInWindow(local);
            layoutParams.leftMargin = local[0];

            layoutParams.topMargin = local[1];

            break;

        default:
            break;
        }
        // A position of 0,0 is taken as no slot, for example pos -1 or a slot not laid out, so the
        // bubble is hidden instead of added.
        if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0) {
            cv.setVisibility(View.GONE);

        } else {
            table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            aa.setDuration(3000);
            cv.startAnimation(aa);
            aa.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation paramAnimation) {

                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {

                }

                @Override
                public void onAnimationEnd(Animation paramAnimation) {
                    // The bubble is hidden and listed in viewdonechat; the next addChat call
                    // removes it from the table.
                    Handler handlerTimer = new Handler();
                    handlerTimer.post(new Runnable() {

                        @Override
                        public void run() {
                            cv.setVisibility(8);
                            viewdonechat.add(cv);

                        }
                    });

                }
            });

        }
    }



	/**
	 * Opens the chat dialog, except during the sitting choice. The history list sticks to its
	 * newest entries. A message is sent by the keyboard's send or done action or by the button,
	 * and blank text only closes the dialog.
	 */
	@Override
	public void showChatInput() {
		if(!onSittingChoice){
			final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.input_text_chat);
			dialog.show();
			RelativeLayout layout_chat = (RelativeLayout) dialog.findViewById(R.id.layout_txt_chat);
			// A tap on the dialog background closes it.
			layout_chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					System.out.println("onclick layout chat");
				}
			});
			ListView lstView = (ListView) dialog.findViewById(R.id.listViewChat);
			lstView.setAdapter(mChatAdapter);
			lstView.setStackFromBottom(true);
	
			final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);
	
			if (edtChat != null)
				edtChat.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			if (edtChat != null) {
				edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Both the done and the send actions send; whatever the key or text, the
						// dialog then closes, and returning false leaves the editor action
						// unconsumed.
						if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) && !v.getText().toString().trim().equals("")) {
							BemContext.instance.session.sendChatMessage(v.getText().toString());
							addChat(0, v.getText().toString());
							mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, v.getText().toString()));
							mChatAdapter.notifyDataSetChanged();
							edtChat.setText("");
							dialog.dismiss();
						}else
							dialog.dismiss();
						return false;
					}
				});
	
				Button send = (Button) dialog.findViewById(R.id.done);
				send.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!edtChat.getText().toString().trim().equals("")) {
							BemContext.instance.session.sendChatMessage(edtChat.getText().toString());
							addChat(0, edtChat.getText().toString());
							mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, edtChat.getText().toString()));
							mChatAdapter.notifyDataSetChanged();
							edtChat.setText("");
							dialog.dismiss();
	
						} else {
							dialog.dismiss();
						}
	
					}
				});
	
			}
	
			setOnBtnChat(dialog);
	
			// Asks for the soft keyboard to be shown when the dialog window gets focus.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		}

	}



	/**
	 * Adds the chat and top-up buttons as a view aligned to the right edge.
	 */
	@Override
	public void addChatBox(ViewGroup view) {
	
		ViewChatBox vcb = new ViewChatBox(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Index 0 puts the box beneath the parent's other children in drawing order.
		view.addView(vcb, 0, layoutParams);
		Button btnChat = vcb.btnChat;
		btnChat.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				showChatInput();
			}
		});
	
		Button btnCharge = vcb.btnCharge;
		btnCharge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupNapTien();				
			}
		});
	
	}


	/**
	 * Releases table drawables and avatar backgrounds, then sets leaveTable so a pending doEndGame
	 * step does not ping the session to start.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
		if (table != null)
			unbindDrawables(table);
		if (player_0 != null)
			player_0.realAvatar.setBackgroundDrawable(null);
		if (player_1 != null)
			player_1.realAvatar.setBackgroundDrawable(null);
		if (player_2 != null)
			player_2.realAvatar.setBackgroundDrawable(null);
		if (player_3 != null)
			player_3.realAvatar.setBackgroundDrawable(null);
		if (player_4 != null)
			player_4.realAvatar.setBackgroundDrawable(null);
		if (player_5 != null)
			player_5.realAvatar.setBackgroundDrawable(null);
		if (player_6 != null)
			player_6.realAvatar.setBackgroundDrawable(null);
		if (player_7 != null)
			player_7.realAvatar.setBackgroundDrawable(null);
		if (player_8 != null)
			player_8.realAvatar.setBackgroundDrawable(null);
		
		
		leaveTable = true;
	}



	/**
	 * Removes every temporary view added during animations and releases its drawables, then starts
	 * a fresh list.
	 */
	protected void clearViews() {
		System.out.println("----------clear views");
		for (int i = 0; i < views.size(); i++) {
			if (table != null)
				table.removeView(views.get(i));
			unbindDrawables(views.get(i));
		}
		views = new ArrayList<>();
	}

	/**
	 * Always a one-element array {1}. Callers loop from the end of the array, so each call gives
	 * one coin in addCoin and one flight in the fly methods; subclasses may override it.
	 */
	protected long[] getArrCoin(long money) {
		long[] arr = {1};
		return arr;
	}

	
	/**
	 * The seekbar fills the parent except a 32 dp strip at the bottom.
	 */
	public void addRaiseView(ViewGroup view, View beforeView) {
		vseekbar = new VerticalSeekBarView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins(0, 0, 0, (int) (1 * 32 * density));
		System.out.println("DESITY=" + density);
		view.addView(vseekbar, layoutParams);
		// Any touch on the seekbar view closes it and resets the bet and raise buttons; returning
		// false lets the view handle the touch as well.
		vseekbar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSeekbar();
				return false;
			}
		});
	
	}


	/**
	 * Closes a visible seekbar and resets onBet and onRaise, so the next bet or raise press opens
	 * it again instead of sending an amount.
	 */
	protected void hideSeekbar() {
		if (vseekbar != null && vseekbar.isShow()) {
			vseekbar.showSeekbar(false);
			if(actions!=null){
				actions.onBet = false;
				actions.onRaise = false;
	
				actions.btn_bet.setText(TXT_ACTION_BET);
				actions.btn_bet.setBackgroundResource(R.drawable.selector_btn_action);
				if(btnRaiseIsBet)
					actions.btn_raise.setText(TXT_ACTION_BET);
				else
					actions.btn_raise.setText(TXT_ACTION_RAISE);
	            actions.btn_raise.setBackgroundResource(R.drawable.selector_btn_action);
			}
		}
	}



	/**
	 * Clears a seat when its player leaves or stands up. isStandUp chooses the sitting look,
	 * otherwise the invite look with isShowInviting set for onPlayerClick. previousDealer is
	 * forgotten for that player so pokerDealer will not animate from an empty seat.
	 */
	protected void resetPlayerPos(String username, boolean isStandUp) {
		System.out.println("--------------reset = " + username);
		AvatarPokerView av = getUserFromUsername(username);
		if(previousDealer.equals(username))
			previousDealer = "";
		if (av != null) {
			av.time.stopTimeRun();
			av.cardsback.setVisibility(View.INVISIBLE);
			av.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			// During the sitting choice the block below replaces this choice with the sitting
			// look.
			if (isStandUp) {
				av.isShowInviting = false;
				av.showSitting();
			} else {
				av.isShowInviting = true;
				av.showInviting();
			}

			av.setMo(false);
			av.realAvatar.setVisibility(View.INVISIBLE);
			av.dealer.setVisibility(View.INVISIBLE);
			av.username.setText("");
			av.money.setText("");
			av.blind.clearCoin();
			av.blind.setVisibility(View.INVISIBLE);
			av.winner.setVisibility(View.INVISIBLE);
			av.cards.setCardVector(new Vector<>());
			av.cards.setVisibility(View.INVISIBLE);
			av.user_god.setVisibility(View.INVISIBLE);
			av.setAvatarImage(null);
			av.cardsback.setCardVector(new Vector<>());
			av.cardsback.setVisibility(View.INVISIBLE);
			// In sitting-choice mode the seat is forced back to the sitting look, and the
			// small-blind name is forgotten as well.
			if(onSittingChoice){
				av.setVisibility(View.VISIBLE);
				av.avatar.setBackgroundResource(R.drawable.circle_tranparent);
				av.showSitting();
				av.setMo(false);
				av.realAvatar.setVisibility(View.INVISIBLE);
				av.dealer.setVisibility(View.INVISIBLE);
				av.username.setText("");
				av.money.setText("");
				av.blind.clearCoin();
				av.blind.setVisibility(View.INVISIBLE);
				av.winner.setVisibility(View.INVISIBLE);
				av.cards.setCardVector(new Vector<>());
				av.cards.setVisibility(View.INVISIBLE);
				av.user_god.setVisibility(View.INVISIBLE);
				av.setAvatarImage(null);
				av.cardsback.setCardVector(new Vector<>());
				av.cardsback.setVisibility(View.INVISIBLE);
				if(previousDealer.equals(username))
					previousDealer = "";
				if(smallBlind.equals(username))
					smallBlind = "";
			}
		}
	}



	// Dispatches the queued events on the UI thread, one every 300 ms, until the queue is empty.
	protected void doActionsQueue() {
		// Runs on the thread that created it, so dispatchEvent runs there too. The head event is
		// removed only after it is handled; when onXoay is raised again, later messages do nothing
		// until another call.
		final Handler hd = new Handler() {
	
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
	
				if (actionsQueue.size() > 0 && !onXoay) {
					dispatchEvent(actionsQueue.get(0));
					actionsQueue.remove(0);
					if (actionsQueue.size() > 0)
						System.out.println("-----action queue =" + actionsQueue.size() + "|" + actionsQueue.get(0).getType());
	
				}
			}
		};
	
		// Keeps sending messages while events remain; each handled message removes at most one
		// event. Every call starts its own thread.
		new Thread() {
			@Override
			public void run() {
				while (actionsQueue.size() > 0) {
					Message msg = hd.obtainMessage();
					hd.sendMessage(msg);
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}


	/**
	 * Maps a server position to a username through the position field; returns "" when no player
	 * sits there.
	 */
	protected String getUserName(long index) {

		for(int i=0; i < players.lstPokerPlayer.size(); i++){
			if(players.lstPokerPlayer.get(i).position == index)
				return players.lstPokerPlayer.get(i).username;
		}

		return "";
	}
	
	/**
	 * Applies a full player list. isPlaying is set when any player is playing. With reset, the
	 * table is cleared. If the local player is absent, server positions are used as slots and the
	 * sitting choice is shown. Unless the local player is listed with status 0, positions are
	 * converted and the rotation runs; otherwise each player is drawn directly.
	 */
	public void setPokerPlayers(boolean reset){
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int numPlayer = lstPlayer.size();
		boolean me_not_sitting = false;
		boolean has_me = false;
		for(int i=0;i<numPlayer;i++)
		{
			if(lstPlayer.get(i).isPlaying)
				isPlaying = true;
			if(lstPlayer.get(i).username.equals(me) && lstPlayer.get(i).pokerStatus == 0)
			{
				me_not_sitting = true;
			}
			if(lstPlayer.get(i).username.equals(me)){
				has_me = true;
			}
		}
		if(reset){
			resetPlayers();
			// Without the local player, slots match server positions one to one.
			if(!has_me)
			{
				for(int i=0; i < lstPlayer.size(); i++){
					lstPlayer.get(i).newPosition = lstPlayer.get(i).position;
				}
				showSitingChoice(true);
			}
			System.out.println("-------me not sitting = " + me_not_sitting );
			if(!me_not_sitting)
			{
				convertPosSrvToPosTbl(lstPlayer);
				xoayAnimation();
			}else{
						// Each player's cards must be non-null here, since their size is read.
						for(int i=0; i < lstPlayer.size(); i++){
							PokerPlayer pokerPlayer = lstPlayer.get(i);
							ArrayList<CardInfo> lst  = new ArrayList<CardInfo>();
							for(int j =0; j < pokerPlayer.cards.size();j++){
								CardInfo ci = new CardInfo(pokerPlayer.cards.get(j), 0);
								lst.add(ci);
							}
							showPlayer(pokerPlayer.newPosition, pokerPlayer.username, pokerPlayer.screen_name, 
									pokerPlayer.pokerMoney, pokerPlayer.isPlaying, pokerPlayer.isHost, pokerPlayer.isReady, 
									pokerPlayer, pokerPlayer.pokerStatus, pokerPlayer.smallBlind, pokerPlayer.bigBlind, pokerPlayer.currentBlind,  
									 lst, pokerPlayer.ava, pokerPlayer.quiter);
							loadAvatar(pokerPlayer.newPosition, pokerPlayer.imgAvatar, pokerPlayer.gender, pokerPlayer.username);
						}
			}
		}
	}



	/**
	 * The help view fills the parent with a 50 dp left margin, and any touch on it closes an open
	 * help panel.
	 */
	public void addHelp(ViewGroup view) {
		helpview = new LiengHelpView(getBaseContext(), true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins((int) (50 * density), 0, 0, 0);
		view.addView(helpview, layoutParams);
		helpview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (helpview.isShow())
					helpview.showmain(false);
				return false;
			}
		});
	}



	/**
	 * Keeps the deposit and name labels so setTableDeposit can write to them.
	 */
	@Override
	public void addTableInfo(ViewGroup view) {

		ViewTableInfoPoker vcb = new ViewTableInfoPoker(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins(0, (int) (25 * density), 0, 0);
		view.addView(vcb, 0, layoutParams);
		tableDeposit = vcb.tableDeposit;
		tableName = vcb.tableName;

	}



	/**
	 * Stores the deposit and a seekbar step of twice the deposit; deposit 100 gives step 200 and a
	 * label of the deposit and its double.
	 */
	@Override
	public void setTableDeposit(long deposit) {
		this.deposit = deposit;
		this.stepSeekbar = 2 * deposit;
		if (tableDeposit != null)
			tableDeposit.setText(" - Cược: " + Util.formatCurrency2((int)deposit, false) + " / " + Util.formatCurrency2((int)(2*deposit), false));
	}



	/**
	 * The message view exists only when mainLayout was ready; without it showMessage does nothing.
	 */
	@Override
	public void addMessage() {
		if (mainLayout != null) {

			message = new MessageView(getBaseContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mainLayout.addView(message, layoutParams);
			Button btnClose = message.btn_close;
			btnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					message.showlayoutmain(false, "");
				}
			});
		}
	}

 
	@Override
	public void showMessage(String txt) {
		if (message != null) {
			message.showlayoutmain(true, txt);
		}
	}


	/**
	 * Computes and shows the local hand type after community cards change. It needs exactly two
	 * hole slots and five known cards, then highlights the best-hand cards listed after index 0 of
	 * the result and shows the type name.
	 */
	public void getCardTypeOnDealCommon() {
		AvatarPokerView apv = getUserFromUsername(me);
		ArrayList<Integer> c = new ArrayList<Integer>();
		card_type.setText("");
		// Hole ids are added even when they are -1.
		if (apv != null && apv.cards.getCards().size() == 2) {

			for (int i = 0; i < apv.cards.getCards().size(); i++)
				c.add(((CardRotateView) apv.cards.getCards().get(i)).getCardId());

			for (int i = 0; i < cards_deal.getCards().size(); i++)
				if (((CardRotateView) cards_deal.getCards().get(i)).getCardId() != -1)
					c.add(((CardRotateView) cards_deal.getCards().get(i)).getCardId());

			System.out.println("getCardTypeOnDealCommon=" + c.size());
			if (c.size() >= 5) {
				ArrayList<Integer> r = PokerData.findMaxType(c);

				if (r != null && r.size() >= 1) {
					for (int j = 0; j < apv.cards.getCards().size(); j++)
						 ((CardRotateView) apv.cards.getCards().get(j)).setSelected(false);

					for (int j = 0; j < cards_deal.getCards().size(); j++)
						 ((CardRotateView) cards_deal.getCards().get(j)).setSelected(false);

					for (int i = 1; i < r.size(); i++) {
						for (int j = 0; j < apv.cards.getCards().size(); j++)
							if (((CardRotateView) apv.cards.getCards().get(j)).getCardId() == r.get(i)) {
								((CardRotateView) apv.cards.getCards().get(j)).setSelected(true);
							}
						for (int j = 0; j < cards_deal.getCards().size(); j++)
							if (((CardRotateView) cards_deal.getCards().get(j)).getCardId() == r.get(i))
								((CardRotateView) cards_deal.getCards().get(j)).setSelected(true);

					}

					// Entry 0 of the result is the hand-type code; codes 0 to 9 choose the same
					// index in types.
					int type = r.get(0);
					System.out.println("getCardTypeOnDealCommon===" + type);
					switch (type) {
					case 0:
						card_type.setText(types.get(0));
						break;
					case 1:
						card_type.setText(types.get(1));
						
						break;
					case 2:
						card_type.setText(types.get(2));
						break;
					case 3:
						card_type.setText(types.get(3));
						break;
					case 4:
						card_type.setText(types.get(4));
						break;
					case 5:
						card_type.setText(types.get(5));
						break;
					case 6:
						card_type.setText(types.get(6));
						break;
					case 7:
						card_type.setText(types.get(7));
						break;
					case 8:
						card_type.setText(types.get(8));
						break;
					case 9:
						card_type.setText(types.get(9));
						break;
					default:
						break;
					}
	
	
				}

			}

		}
		// The label is only made visible here; an empty result leaves its visibility as it was.
		if(!card_type.getText().toString().equals(""))
			card_type.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Redraws every seat from players.lstPokerPlayer; called on sit-down and by setPokerPlayers.
	 */
	@Override
	public abstract void resetPlayers();
	/**
	 * Must set each player's table slot from their server position; dispatchEvent relies on it for
	 * newPosition after a sit-down.
	 */
	public abstract void convertPosSrvToPosTbl(List<PokerPlayer> playerParen);
	/**
	 * Returns the server position for a table slot; onPlayerClick passes it to the buy-in dialog.
	 */
	public abstract int getPosSrvFromPosTbl(List<PokerPlayer> lstPlayer, int newPosition);
	/**
	 * true shows the seat-selection view, false hides it.
	 */
	protected abstract void showSitingChoice(boolean b);
	/**
	 * Runs the table rotation after the local player sits or the list is reloaded.
	 */
	protected abstract void xoayAnimation();
	/**
	 * Returns the table slot for a server position; used when a player joins or sits.
	 */
	public abstract int getPosTblFromPosSrv(List<PokerPlayer> lstPlayer, int posServer);
	
	/**
	 * Short amount text: values of a million or more keep whole millions with "M", values of a
	 * thousand or more keep whole thousands with "K", with no rounding. Example: 2,500 gives "2"
	 * and "K", and 1,999,999 gives "1" and "M". With addSign, "+" or "-" goes in front.
	 */
	public String formatCurrency2(long value, boolean addSign) {
        int temp = value < 0 ? -1 : 1;
        String arg = "";
        if (addSign) {
            arg = temp > 0 ? "+" : "-";
        }
        String suffix = "";
        long originValue = Math.abs(value);
        String newValue;
        // Any value of at least 1,000,000 has more than six digits, so the millions cut always
        // applies here.
        if (originValue >= 1000000) {
            newValue = String.valueOf(originValue);
            int len = newValue.length();
            if (len > 6) {
                newValue = newValue.substring(0, len - 6);
                suffix = "M";
            }
        } else if (originValue >= 1000) {
            newValue = String.valueOf(originValue);
            int len = newValue.length();
            if (len > 3) {
                newValue = newValue.substring(0, len - 3);
                suffix = "K";
            }
        } else {
            newValue = String.valueOf(originValue);
        }
        return arg + Util.formatCurrency(newValue) + suffix;
    }
}
