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

public abstract class GamePokerActivityBase extends BaseGameActivity {

	public static int ACTION_SMALL_BLIND = 1;
	public static int ACTION_BIG_BLIND = 2;

	VerticalSeekBarView vseekbar;
	public TextView card_type;
	public Button boxchat, btn_help;
	public RelativeLayout layout_chiabai, layoutEffect;
	public Button potcoin1, potcoin2, potcoin3, potcoin4;
	public long stepSeekbar = 1, pokerCurrentMoney;
	public long defaultChip1, defaultChip2, defaultChip3, defaultChip4, deposit;

	public ActionGroupPoker actions;
	private MessageView message;

	public PotView pot_1, pot_2, pot_3, pot_4, pot_5, pot_6, pot_7, pot_8,
			pot_9;
	public AvatarPokerView player_0, player_1, player_2, player_3, player_4,
			player_5, player_6, player_7, player_8;
	public CardsPokerView cards_deal;
	public List<String> actionsName;
	public List<String> types;
	public PokerPlayers players;
	Intent it;
	public static final int CHAY_POINT = 1000;
	public int commonPot = 0;

	public static final int RESULT_LOOSE = 0;
	public static final int RESULT_WIN = 1;
	public static final int RESULT_U = 2;
	public static final int RESULT_DEN = 3;
	boolean btnRaiseIsBet = false;
	long bigBlind = 0;
	LinearLayout layoutBoxChat;

	LinearLayout layoutPotCoin;
	public int CARD_ROTATE_LEFT = -10, CARD_ROTATE_RIGHT = 10;
	static final int TIME_POKER = 15 * 1000;

	/**
	 * Chip buttons and the chat button share this listener. A chip tap puts that chip value on the
	 * seekbar, as a bet or a raise depending on btnRaiseIsBet, and refreshes pokerCurrentMoney
	 * from this player's entry first.
	 */
	View.OnClickListener defaultPotClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {

				if (players.lstPokerPlayer.get(i).username.equals(me)) {
					pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;

				}
			}
			// -1 means no chip was tapped, such as for the chat button, so the seekbar is left
			// alone.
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

			// If the seekbar is hidden, it is opened and the raise button reads OK. If it is
			// already open, only the progress moves.
			if (vseekbar.show == false) {

				// A chip is used only when the stack is strictly larger than it. A chip equal to
				// or above the stack does nothing here.
				if (koin != -1 && pokerCurrentMoney > koin) {
					System.out.println("-----show 1");
					actions.btn_raise.setText(TXT_OK);
					if (btnRaiseIsBet) {
						actions.onRaise = false;
						actions.onBet = true;
						vseekbar.showSeekbar(true, stepSeekbar, bigBlind,
								pokerCurrentMoney);
						// Progress counts from the seekbar minimum, not from zero. For example,
						// chip 500 with bigBlind 100 gives progress 400. The value is cast to int.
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		// Runs after super.onCreate so the string resources can be read.
		initText();

	}

	/**
	 * Chips are fixed multiples of deposit. For example, deposit 10 gives 50, 250, 500 and 1000.
	 * deposit and the potcoin buttons must be set before this is called.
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

	protected void initText() {
		// Hand names run from weakest (index 0, high card) to strongest (index 9, royal flush), so
		// a hand rank can index this list directly.
		types = Arrays.asList(getResources().getString(R.string.poker_high_card),
				getResources().getString(R.string.poker_pair), getResources().getString(R.string.poker_two_pairs), getResources()
						.getString(R.string.poker_three_of_a_kind), getResources()
						.getString(R.string.poker_straight), getResources()
						.getString(R.string.poker_flush), getResources()
						.getString(R.string.poker_full_house), getResources().getString(R.string.poker_four_of_a_kind),
				getResources().getString(R.string.poker_straight_flush),
				getResources().getString(R.string.poker_royal_flush));

		// Index 0 is empty so the indexes line up with the action codes: 1 small blind, 2 big
		// blind, 3 check, 4 call, 5 bet, 6 raise, 7 fold.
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
	 * These defaults are used only until initText replaces them with resource strings.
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

	public final int STATUS_XEM = 0, STATUS_WAITTING = 1, STATUS_PLAY = 2;

	@Override
	public void onWindowFocusChanged(boolean b) {
		KLog.log("--------------------- window focus changed");
		super.onWindowFocusChanged(b);

	}

	public final int ACTION_CHECK = 3;
	public final int ACTION_CALL = 4;
	public final int ACTION_BET = 5;
	public final int ACTION_RAISE = 6;
	public final int ACTION_FOLD = 7;
	public final int ACTION_CONTINUE = 8;
	ArrayList<KEvent> actionsQueue = new ArrayList<KEvent>();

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
	final int POS_0 = 0;
	final int POS_1 = 1;
	final int POS_2 = 2;
	final int POS_3 = 3;
	final int POS_4 = 4;
	final int POS_5 = 5;
	final int POS_6 = 6;
	final int POS_7 = 7;
	final int POS_8 = 8;
	int PLAYER_5 = 5;
	int PLAYER_9 = 9;
	int[][] xoay_position;
	/**
	 * Bet and raise take two taps. The first opens the seekbar and sets the button text to OK. The
	 * second sends the chosen amount.
	 */
	public View.OnClickListener actionBtnClickHandler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// If this user is not in the player list, both values stay 0 and the seekbar opens
			// with a maximum of 0.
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
					// The amount adds the big blind and what this player has already put in. For
					// example, progress 300, bigBlind 100 and currentBlind 50 give 450.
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
				System.out.println("CALL CLICK=" + btnCallIsCall);
				// While btnCallIsCall is false, this button sends a check instead.
				if (btnCallIsCall)
					BemContext.instance.session.pokercall();
				else
					BemContext.instance.session.pokercheck();
				break;
			case R.id.btn_raise:

				System.out.println("ONRAISE=" + btnRaiseIsBet);
				// While btnRaiseIsBet is true, the raise button follows the bet flow, with the big
				// blind as the minimum.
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
					// All-in sends the whole stack as the raise without opening the seekbar.
					if (onRaiseIsAllIn) {
						// raise=allin
						PokerPlayer pk = getPokerPlayer(me);
						// Nothing is sent if this user has no player entry.
						if (pk != null) {

							BemContext.instance.session
									.pokerraise(pk.pokerMoney);

						}

					} else {

						if (actions.onRaise) {
							actions.onRaise = false;
							actions.btn_raise.setText(TXT_ACTION_RAISE);
							actions.btn_raise
									.setBackgroundResource(R.drawable.selector_btn_action);

							System.out.println("MINRAISE = " + minRaise + "|"+ vseekbar.getCurrentProgress());
							// For example, progress 200 with minRaise 400 sends a raise of 600.
							long p = vseekbar.getCurrentProgress()+ minRaise;
							BemContext.instance.session.pokerraise(p);

						} else {
							System.out.println("ON RAISE:" + pokerMoney);
							vseekbar.showSeekbar(true, stepSeekbar, minRaise,pokerMoney);
							actions.btn_raise.setText(TXT_OK);
							actions.onRaise = true;

						}
						// end action raise
					}
				}
				break;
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
	boolean btnCallIsCall = true;
	boolean onSittingChoice = false;

	int wCard = 29, hCard = 38, time = 2 * 1000;
	long lastDealCommonCard = 0;
	boolean onFirtTimeToDealCard = false;
	long lastPokerTurn = 0, addedTimeOnTurn = 0;
	String smallBlind = "", currentDealer = "", previousDealer = "";
	long smallblind = 0;
	private AvatarPokerView lastRunningAvt = null;
	private String userOnTurn = "";
	boolean onRaiseIsAllIn = false;
	long previousCall = 0, minRaise = 0;
	private Handler mHandler = new Handler();

	boolean leaveTable = false;

	int myMoney = 0;
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Layout ids are numbered from 1 and seat fields from 0, so player_N maps to
			// player_(N-1) and POS_(N-1).
			AvatarPokerView avatar = null;
			int pos = -1;
			switch (v.getId()) {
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

				// An occupied seat shows that player's info and ends the handler. The invite and
				// buy-in steps are reached only for empty seats.
				for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
					if (players.lstPokerPlayer.get(i).newPosition == pos) {
						// A failed server position lookup is only logged, so the tap does nothing.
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
				if (avatar.isShowInviting) {
					System.out.println("---------------> show invite");
					checkLastGetLstInvite();

				} else {

					// Buy-in ranges from 20 to 400 times the deposit. For example, deposit 10
					// gives 200 to 4000.
					showDialogBuyIn(deposit*20, deposit*400, -1, getPosSrvFromPosTbl(players.lstPokerPlayer, pos));

				}
			}

		}

	};

	/**
	 * Bound to the looper of the thread that builds the activity. Only what == 1 is handled; other
	 * codes are ignored.
	 */
	final Handler handermobai = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			// msg.obj must be a Vector<Integer> of the dealt cards, or the cast fails.
			case 1:
				// show the dealt cards
				@SuppressWarnings("unchecked")
				Vector<Integer> set = (Vector<Integer>) msg.obj;
				doShowDealCardMe(set);
				break;
			}

		}
	};
}
