/*
 * Runs the client side of a Xi to card table. Server events arrive in dispatchEvent, which updates
 * the shared players.lstPokerPlayer records and the nine AvatarXitoView seats, pots and action
 * buttons to match. While onXoay is set by a dealing or end-of-hand sequence, incoming events are
 * only parked in actionsQueue; doActionsQueue replays them one by one, 300 ms apart, once the
 * sequence clears the flag. Timed steps run on background threads that sleep and then post
 * Messages to Handlers, so the view changes they trigger happen on the UI thread. The local
 * player's choices leave through BemContext.instance.session calls, and subclasses supply seat
 * mapping, seat redraw, rotation and the sit-down prompt through the abstract methods.
 */
package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.views.ActionGroupXito;
import com.k2.vmg.trachanh.views.AvatarPokerView;
import com.k2.vmg.trachanh.views.AvatarPokerViewFly;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.MessageView;
import com.k2.vmg.trachanh.views.PotView;
import com.k2.vmg.trachanh.views.VerticalSeekBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils.TruncateAt;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.views.CardRotateViewXito;
import com.k2.vmg.trachanh.views.SliderDatTienView2;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.SeekBar;
import com.k2.vmg.trachanh.data.MaubinhChiChecker;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.views.CardView;
import java.util.Vector;
import android.graphics.Point;
import android.view.animation.DecelerateInterpolator;
import com.k2.vmg.trachanh.animation.AnimationUtil;
import android.text.TextUtils;
import android.widget.ImageView;
import com.k2.vmg.trachanh.object.PokerPot;
import com.k2.vmg.trachanh.proto.SmallPotProto;
import android.view.animation.ScaleAnimation;
import com.k2.vmg.trachanh.gambling.XitoResult;
import com.k2.vmg.trachanh.views.CardViewXito;
import com.k2.vmg.trachanh.views.TimeLeft;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.DealHoleCards;
import com.k2.vmg.trachanh.activity.flip3d.DisplayNextView;
import com.k2.vmg.trachanh.activity.flip3d.Flip3dAnimation;
import com.k2.vmg.trachanh.object.PokerEndgame;
import com.k2.vmg.trachanh.views.CardRotateView;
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
import com.k2.vmg.trachanh.views.ViewTableInfo;

@SuppressLint("ClickableViewAccessibility")
public abstract class GameXitoActivityBase extends BaseGameActivity {

	/**
	 * Raise seekbar created by addRaiseView. defaultPotClick and hideSeekbar read it, so
	 * addRaiseView must have run before a chip button is pressed.
	 */
	VerticalSeekBarView vseekbar;
	/**
	 * Card-choice popup built by showPopupChonBai. dismissPopupChonBai and the hand-result case
	 * both test it for null before closing it.
	 */
	Dialog mDialogChonBai;
	/**
	 * Id of the card the local player picked in the choice popup; each click handler stores it
	 * just before sending it with chonBai.
	 */
	private int cardIdChon;
	/**
	 * The first two card ids dealt to the local player, stored by chiabai. handerchonbai later
	 * passes them to showPopupChonBai as the two options.
	 */
	public int card_chon_1, card_chon_2;
	ImageButton chon_card_1, chon_card_2;
	static final int TIME_POKER = 15000;
	/**
	 * Countdown in milliseconds started on the local player's seat when the hand-start case runs.
	 * setTime takes milliseconds, as the quick-mode toast divides its value by 1000 to show
	 * seconds.
	 */
	public static int TIME_CHONBAI =8000;
	/**
	 * Countdown in milliseconds that setOnTurnXito starts on the seat whose turn it is.
	 */
	public static int TIME_PLAY =15000;
	/**
	 * Indexes into actionsName. initText puts an empty entry at 0, so small blind is 1 and big
	 * blind is 2, and check, call, bet, raise and fold follow at 3 to 7, matching the ACTION_
	 * constants below.
	 */
	public static int ACTION_SMALL_BLIND=1;
	public static int ACTION_BIG_BLIND=2;
	/**
	 * Raise bounds copied from the turn event. The raise button passes them to
	 * showDialogPokerBlind as min and max, narrowed to int.
	 */
	public long mymaxBlind;
	public long myminBlind;
	/**
	 * Preset chip amounts for the four pot_coin buttons. defaultPotClick uses one only when the
	 * local stack is strictly larger than it.
	 */
	public long defaultChip1,defaultChip2,defaultChip3,defaultChip4;
	/**
	 * Local player's chip stack on the table. It is re-read from the player list on each action or
	 * chip click and at the start of the local player's turn.
	 */
	public long pokerCurrentMoney;
	/**
	 * Table stake, set by setTableDeposit. It is the step between raise-dialog stops and the base
	 * of the buy-in range, which onPlayerClick opens at 20 to 400 times this value; a stake of
	 * 1000 gives 20,000 to 400,000.
	 */
	public long deposit;
	public int timexito;
	int[][] xoay_position;
	/**
	 * Step passed to the seekbar; setTableDeposit sets it to twice the stake.
	 */
	public long stepSeekbar = 1;
	/**
	 * Picks the seekbar's base: true uses bigBlind and false uses minRaise, in defaultPotClick and
	 * when hideSeekbar restores the raise button.
	 */
	boolean btnRaiseIsBet = false;
	
	// avatar
	public RelativeLayout layout_chiabai;
	public RelativeLayout layoutEffect;
	/**
	 * Seats in table order 0 to 8. Seats 5 to 8 can be absent on a five-seat table, which is why
	 * stopRunTime and onDestroy test them for null and setTime touches them only for nine players.
	 */
	public AvatarXitoView player_0,player_1,player_2,player_3,player_4,player_5,player_6,player_7,player_8, player_0s;
	public TextView card_type;
	/**
	 * Labels indexed by action code, filled by initText.
	 */
	public List<String> actionsName;
	/**
	 * Hand names indexed by the card type value that doShowDown receives.
	 */
	public List<String> types;
	Intent it;
	public ActionGroupXito actions;
	/**
	 * Shared list of player records. Nearly every method searches it by username or by server
	 * position, and dispatchEvent appends players who join and removes those who leave; most
	 * lookups take the first match.
	 */
	public PokerPlayers players;

	/**
	 * Pots. getPotFromId maps indexes 0 to 7 onto pot_1 to pot_8, so pot_9 is not reachable by
	 * index. The bet, call and hand-start cases all feed pot_5, which is index 4.
	 */
	public PotView pot_1;
	public PotView pot_2;
	public PotView pot_3;
	public PotView pot_4;
	public PotView pot_5;
	public PotView pot_6;
	public PotView pot_7;
	public PotView pot_8;
	public PotView pot_9;
	/**
	 * Big blind amount recorded by pokerBigBlind. The seekbar measures its progress from here when
	 * btnRaiseIsBet is true.
	 */
	long bigBlind = 0;
	public Button btn_help;
	/**
	 * Rotation values written into CardInfo.goc for left and right cards. Both are 0, so the two
	 * names give the same angle.
	 */
	public int CARD_ROTATE_LEFT = 0;
	public int CARD_ROTATE_RIGHT = 0;
	/**
	 * Values of PokerPlayer.pokerStatus. showPlayer treats 0 for the local user as not seated,
	 * chiabai writes 2 for dealt players and endGame writes 1 when a hand closes; those methods
	 * use the literal numbers rather than these names.
	 */
	public final int STATUS_XEM 		 = 0;
	public final int STATUS_WAITTING 		 = 1;
	public final int STATUS_PLAY 		 = 2;
	
	public int commonPot = 0;
	/**
	 * While true, dispatchEvent queues events instead of handling them. chiabai, endGame and
	 * doEndGame set it. handlerDone, each chip landing in flyCoinOnTurn, the final endGame step
	 * and ketqua clear it and call doActionsQueue.
	 */
	public boolean onXoay = false;
	public int xoay = 0;

	public boolean firtstime = true;
	int indexTurnComunication = 0;
	String TXT_BIG_BLIND 	   = "Big Blind";
	String TXT_OK			   = "OK";
	String TXT_ALL_IN		   = "All In";
	String TXT_SMALL_BLIND 	   = "Small Blind";
	String TXT_DEALER 		   = "Dealer";
	String TXT_ACTION_FOLD 	   = "Fold";
	String TXT_ACTION_CHECK    = "Check";
	String TXT_ACTION_BET 	   = "Bet";
	String TXT_ACTION_RAISE    = "Raise";
	String TXT_ACTION_CALL 	   = "Call";
	public final int ACTION_CHECK 		   = 3;
	public final int ACTION_CALL     	   = 4;
	public final int ACTION_BET 		   = 5;
	public final int ACTION_RAISE     	   = 6;
	public final int ACTION_FOLD     	   = 7;
	public final int ACTION_CONTINUE     	   = 8;
	
	public static final int RESULT_LOOSE 		 = 0; 
	public static final int RESULT_WIN 			 = 1; 
	public static final int RESULT_U 	     	 = 2;			// hoa
	public static  final int RESULT_DEN  		 = 3; 	// Den Lang
	public static  final int CHAY_POINT			 = 1000; 		// Chay Point
	
	/**
	 * Events held back while onXoay is true, replayed in arrival order by doActionsQueue.
	 */
	ArrayList<KEvent> actionsQueue = new ArrayList<>();
	boolean hasPotChanged = false;
	boolean btnCallIsCall = true;
	/**
	 * Card ids of the local player's hand in display order. chiabai adds the first two,
	 * ShowbaiChia adds each later card, and the show-card case rebuilds it from the first two
	 * front cards.
	 */
	public ArrayList<Integer> lstCardMe = new ArrayList<Integer>();
	/**
	 * Local player's stack as last reported. It caps the raise dialog and disables the raise
	 * button when it is below the minimum bet.
	 */
	public long myCurrentMoney = 0;
	/**
	 * Passed to resetPlayerPos: true leaves a freed seat showing the sit-down look, false shows
	 * the invite look.
	 */
	public boolean isStandUp  = false;
	/**
	 * Whether the local player had the highest money in the last result event. The first result
	 * handler picks the win or lose sound from it.
	 */
	boolean isWin = true;
	/**
	 * Chip shortcut handler. It refreshes pokerCurrentMoney from the local record and maps the
	 * pressed button to its preset amount. When the stack exceeds that amount it either opens the
	 * seekbar and sets it, or only moves an open one. Progress is counted from the base: with
	 * bigBlind 100 and a 500 chip in bet mode, progress is 400.
	 */
	View.OnClickListener defaultPotClick = new View.OnClickListener(){
		public void onClick(View v) {
			for(int i = 0; i < players.lstPokerPlayer.size(); i++){
				if(players.lstPokerPlayer.get(i).username.equals(me)){
					pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
				}
			}
			// Stays -1 for any other view id, which makes both branches below do nothing.
			long koin = -1;
			switch (v.getId()) {
				case R.id.pot_coin1:koin = defaultChip1;break;
				case R.id.pot_coin2:koin = defaultChip2;break;
				case R.id.pot_coin3:koin = defaultChip3;break;
				case R.id.pot_coin4:koin = defaultChip4;break;
			}
			System.out.println("-----pokercurrent m="+pokerCurrentMoney+"|"+btnRaiseIsBet);
			// When the seekbar is hidden it is opened with a range from the base to the whole
			// stack, and the raise button is relabelled OK. When it is already shown, only its
			// position changes.
			if(!vseekbar.show){
				if(koin != -1 && pokerCurrentMoney > koin){
					System.out.println("-----show 1");
					actions.btn_raise.setText(TXT_OK);
					if(btnRaiseIsBet){
						vseekbar.showSeekbar(true, stepSeekbar, bigBlind, pokerCurrentMoney);
						vseekbar.verticalseekbar.setProgress((int) (koin - bigBlind));
					} else {
						vseekbar.showSeekbar(true, stepSeekbar, minRaise, pokerCurrentMoney);
						vseekbar.verticalseekbar.setProgress((int) (koin - minRaise));
					}
				}
			} else{
				if(koin != -1 && pokerCurrentMoney > koin){
					if(btnRaiseIsBet){
						vseekbar.verticalseekbar.setProgress((int) (koin - bigBlind));
					} else {
						vseekbar.verticalseekbar.setProgress((int) (koin - minRaise));
					}
				}
			}
		}
	};

	String firstTurn = "";
	final String PAGING = "*/*";
	final String PAGING2 = "|";
	int old_me_position = 0 ;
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
	/**
	 * Seat count that makes setTime configure seats 5 to 8; any other count touches seats 0 to 4
	 * only.
	 */
	int PLAYER_5 = 5;
	int PLAYER_9 = 9;
	/**
	 * Action button handler. Fold, check and call go straight to the session. Raise opens the
	 * amount dialog with the bounds from the last turn event.
	 */
	public View.OnClickListener actionBtnClickHandler = new View.OnClickListener(){
		public void onClick(View v) {
			for(int i = 0; i < players.lstPokerPlayer.size(); i++){
				if(players.lstPokerPlayer.get(i).username.equals(me)){
					pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
					long pokerMoney = players.lstPokerPlayer.get(i).pokerMoney;
					long currentBlind = players.lstPokerPlayer.get(i).currentBlind;
				}
			}
			switch (v.getId()) {
			case R.id.btn_fold:
				BemContext.instance.session.pokerfold();
				break;
			case R.id.btn_check:
				BemContext.instance.session.pokercheck();
				break;
			case R.id.btn_call:
				System.out.println("CALL CLICK="+btnCallIsCall);
				BemContext.instance.session.pokercall();
				break;
			
			case R.id.btn_raise:
				// The dialog is opened with type bet, so its Set button sends pokerbet with the
				// chosen amount.
				showDialogPokerBlind( (int)myminBlind, (int)mymaxBlind, "bet");
				// When not in bet mode and all-in is flagged, the whole stack is sent as a raise
				// at once, while the dialog also stays open.
				if(!btnRaiseIsBet && onRaiseIsAllIn){
					PokerPlayer pk = getPokerPlayer(me);
					if(pk != null){
						BemContext.instance.session.pokerraise(pk.pokerMoney);
					}
				}
				break;
			}
		}
	};
	
	/**
	 * True while the sit-down prompt is shown. It blocks chat input and changes how leaveUser and
	 * resetPlayerPos draw a freed seat.
	 */
	boolean onSittingChoice = false;
	private Handler mHandler = new Handler();

	/**
	 * Seat click handler. View ids player_1 to player_9 map to avatars player_0 to player_8 and
	 * seat indexes 0 to 8. A seat held by a record with that newPosition shows that player's info.
	 * An empty seat opens either the invite list or the buy-in dialog for the matching server
	 * seat.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {
		public void onClick(View v) {
			AvatarXitoView avatar = null;
			int pos = -1;
			switch (v.getId()) {
			case R.id.player_1:avatar = player_0;pos = POS_0;	break;
			case R.id.player_3:avatar = player_2;pos = POS_2;	break;
			case R.id.player_2:avatar = player_1;pos = POS_1;	break;
			case R.id.player_4:avatar = player_3;pos = POS_3;	break;
			case R.id.player_5:avatar = player_4;pos = POS_4;	break;
			case R.id.player_6:avatar = player_5;pos = POS_5;	break;
			case R.id.player_7:avatar = player_6;pos = POS_6;	break;
			case R.id.player_8:avatar = player_7;pos = POS_7;	break;
			case R.id.player_9:avatar = player_8;pos = POS_8;	break;

			default:
				break;
			}
			if(avatar != null){
				for(int i = 0; i < players.lstPokerPlayer.size(); i++){
					if(players.lstPokerPlayer.get(i).newPosition == pos){
						// The base showPlayerInfo throws, so without a subclass override this
						// prints the stack trace and shows nothing.
						try {
							int serverPosTo = getServerPosFromUsername(players.lstPokerPlayer.get(i).username);
							showPlayerInfo(serverPosTo);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
				}
				if(avatar.isShowInviting){
					System.out.println("---------------> show invite");
					checkLastGetLstInvite();
				} else {
					// Buy-in range is 20 to 400 times the stake. A stake of 500 gives 10,000 to
					// 200,000 before showDialogBuyIn caps the top at the balance.
					showDialogBuyIn(deposit* 20, deposit* 400, -1, getPosSrvFromPosTbl(players.lstPokerPlayer, pos));
				}
			}
		}
	};
	/**
	 * Overload that drops the BasePlayer argument and forwards the rest unchanged to the main
	 * showPlayer.
	 */
	protected void showPlayer(int pos, String username, String screen_name, long balance, boolean isPlaying,
			boolean isHost, boolean isReady, BasePlayer baseplayer, int status, long smallBlind, long bigBlind,
			long currentBlind, ArrayList<CardInfo> cards, Drawable av,int quiter) {
		System.out.println("---------quiter="+username+"|"+quiter);
		showPlayer(pos, username, screen_name, balance, isPlaying, isHost, isReady, status, smallBlind, bigBlind, currentBlind, cards, av, quiter);
	}
	/**
	 * Dealer of the last finished hand. endGame copies it from currentDealer, and resetPlayerPos
	 * clears it when that player's seat is reset.
	 */
	String previousDealer = "";
	/**
	 * Holds a username; the lower-case smallblind below holds the amount. pokerSmallBlind sets
	 * both, and resetPlayerPos clears the name.
	 */
	String smallBlind = "";
	String currentDealer = "";
	long smallblind = 0;
	/**
	 * Flying card size in dp, multiplied by density when the view is built; applyRotation uses the
	 * raw numbers as its pivot.
	 */
	int wCard = 29;
	int hCard = 38;
	/**
	 * Parallel lists rebuilt by the one-card deal case: entry i of lstPos is the server seat that
	 * receives card lstCards[i].
	 */
	ArrayList<Integer> lstPos = new ArrayList<Integer>();
	ArrayList<Integer> lstCards = new ArrayList<Integer>();
	@SuppressLint("HandlerLeak")
	final Handler handlerupdateCard = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			ArrayList<Integer> set = ((ArrayList<Integer>) msg.obj);
			
			addCardStatus(set);
		}
	};
	@SuppressLint("HandlerLeak")
	final Handler handerchonbai = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			showPopupChonBai(card_chon_1, card_chon_2);
		}
	};
	
	/**
	 * Time of the last common-card event. The end-of-hand path waits until 2500 ms have passed
	 * since it.
	 */
	long lastDealCommonCard = 0;
	/**
	 * Time of the last turn event. showDealCards waits until 700 ms have passed since it before
	 * moving bets to the pots.
	 */
	long lastPokerTurn = 0;
	boolean onFirtTimeToDealCard = false;
	long addedTimeOnTurn = 0;
	private AvatarPokerView lastRunningAvt;
	private String userOnTurn="";
	boolean onRaiseIsAllIn = false;
	/**
	 * Banner built by addMessage only when mainLayout exists; showMessage does nothing while it is
	 * null.
	 */
	private MessageView message;
	long previousCall = 0;
	/**
	 * Seekbar base when btnRaiseIsBet is false.
	 */
	long minRaise = 0;
	/**
	 * Set in onDestroy. The delayed end-of-hand steps check it before showing the wait message or,
	 * with several players, pinging the server to start.
	 */
	boolean leaveTable = false;
	int myMoney =0;
	/**
	 * Three rows of 24 columns filled by initMaubinh: row 0 holds a drawable id, rows 1 and 2 its
	 * width and height. showTypeOfChi reads column type for the hand image it flies.
	 */
	int[][] maubinh = new int[3][24];

	/**
	 * Reads density before anything sizes views in dp. initText runs next so the labels and lists
	 * are localized before the session status is requested.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		initText();
		BemContext.instance.session.getStatus();
	}
	/**
	 * Builds the localized lookup lists. types is indexed by card type, from high card at 0 to
	 * royal flush at 9. actionsName starts with an empty entry so action codes 1 to 7 index it
	 * directly.
	 */
	protected void initText() {
		types = Arrays.asList(getResources().getString(R.string.poker_high_card),
				getResources().getString(R.string.poker_pair),
				getResources().getString(R.string.poker_two_pairs), 
				getResources().getString(R.string.poker_three_of_a_kind), 
				getResources().getString(R.string.poker_straight),
				getResources().getString(R.string.poker_flush),
				getResources().getString(R.string.poker_full_house),
				getResources().getString(R.string.poker_four_of_a_kind),
				getResources().getString(R.string.poker_straight_flush),
				getResources().getString(R.string.poker_royal_flush));
		actionsName = Arrays.asList("", 
				getResources().getString(R.string.poker_small_blind),
				getResources().getString(R.string.poker_big_blind), 
				getResources().getString(R.string.poker_check),
				getResources().getString(R.string.poker_call),
				getResources().getString(R.string.poker_bet),
				getResources().getString(R.string.poker_raise),
				getResources().getString(R.string.poker_fold));
		TXT_BIG_BLIND 	   = getResources().getString(R.string.poker_big_blind);
		TXT_OK			   = getResources().getString(R.string.poker_ok);
		TXT_ALL_IN		   = getResources().getString(R.string.poker_all_in);
		TXT_SMALL_BLIND 	   = getResources().getString(R.string.poker_small_blind);
		TXT_DEALER 		   = getResources().getString(R.string.poker_dealer);
		TXT_ACTION_FOLD 	   = getResources().getString(R.string.poker_fold);
		TXT_ACTION_CHECK    = getResources().getString(R.string.poker_check);
		TXT_ACTION_BET 	   = getResources().getString(R.string.poker_bet);
		TXT_ACTION_RAISE    = getResources().getString(R.string.poker_raise);
		TXT_ACTION_CALL 	   = getResources().getString(R.string.poker_call);
	}
	@Override
	public void onWindowFocusChanged(boolean b){
		KLog.log("--------------------- window focus changed");
		super.onWindowFocusChanged(b);
	}

	/**
	 * 1006 is a literal view id for the stand-up item: it sends pokerstandup and closes the side
	 * menu options. The help button toggles the help panel.
	 */
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch(v.getId()){
			// stand-up button
			case 1006:
				BemContext.instance.session.pokerstandup();
				leftMenu.showOptions(false, tickToLeaveTable);
				break;
			case R.id.btn_help:
				if(helpview.isShow()){
					helpview.showmain(false);
				} else {
					helpview.showmain(true);
				}
				break;
			default:break;
		}
	}
	/**
	 * Compares against the logged-in username in BemContext; a null name gives false instead of an
	 * exception.
	 */
	public boolean isMe(String username){
		return username!=null?BemContext.instance.username.equals(username):false;
	}
	


    /**
     * Draws one seat from a player's data; pos 0 to 8 picks the avatar and any other value draws
     * nothing. For the local user with status 0, only the sit-down prompt is shown. Otherwise the
     * seat fades in with its name or waiting label, balance, picture, cards, blind chips and
     * dealer or ready marks.
     */
    protected void
    showPlayer(int pos, String username, String screen_name, long balance, boolean isPlaying, boolean isHost,
                boolean isReady, int status, long smallBlind, long bigBlind, long currentBlind,
                ArrayList<CardInfo> cards, Drawable av, int quiter) {

            AvatarXitoView avatar = null;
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
                // username must not be null here, since equals is called on it.
                if (status == 0 && username.equals(me)) {
                    showSitingChoice(true);
                } else {
                    AlphaAnimation aa = new AlphaAnimation(0f, 1f);
                    // Status 1 calls setMo(true) and replaces the name with a bold yellow waiting
                    // label. Any other status calls setMo(false) and shows the normal white screen
                    // name.
                    if (status == 1) {
                        avatar.setMo(true);
                        avatar.username.setTypeface(null, Typeface.BOLD);
                        avatar.username.setTextColor(Color.YELLOW);
                        avatar.username.setText("Đang chờ");
                    } else {
                        avatar.setMo(false);
                        avatar.username.setEllipsize(TruncateAt.END);
                        avatar.username.setTextColor(Color.WHITE);
                        avatar.username.setTypeface(null, Typeface.NORMAL);
                        avatar.username.setText(screen_name);
                    }
                    System.out.println("---------" + username + "|" + status);
                    avatar.setVisibility(View.VISIBLE);
                    avatar.hideInviting();
                    avatar.layout_username.setVisibility(View.VISIBLE);
                    avatar.realAvatar.setVisibility(View.VISIBLE);
                    avatar.realAvatar.setBackgroundResource(R.drawable.ava_mini);
                    avatar.cancelSitting();
                    avatar.sitting.setVisibility(View.GONE);
                    avatar.money.setText(Util.formatCurrency(balance, false));
                    avatar.dealer.setVisibility(View.INVISIBLE);
                    avatar.setVip(quiter);
                    avatar.startAnimation(aa);
                    if (av != null) {
                        avatar.realAvatar.setVisibility(View.VISIBLE);
                        avatar.realAvatar.setImageBitmap(Util
                                .getRoundedCornerBitmap(Util.drawableToBitmap(av), 47.0F, 47.0F));
                    }

                    // A null card list is treated as empty, so the size checks below need no null
                    // test.
                    if (cards == null) {
                        cards = new ArrayList<CardInfo>();
                    }

                    // Cards are drawn only when exactly two are given; any other count leaves the
                    // seat's card views as they were.
                    if (cards.size() == 2 && username.equals(me)) {

                        cards.get(0).goc = CARD_ROTATE_LEFT;
                        cards.get(1).goc = CARD_ROTATE_RIGHT;

                        avatar.cards.setCardArr(cards);
                        avatar.cards.setVisibility(View.VISIBLE);
                    }
                    if (cards.size() == 2 && !username.equals(me)) {
                        System.out.println("--------card info=" + cards.get(0).cardId + "|" + cards.get(1).cardId);
                        // Two unknown cards (-1 each) mean another player holds hidden cards.
                        // Backs go into cardsback, a hidden -1 pair goes into cards, and the
                        // player's record is reset to [-1, -1] so later reveals start from unknown
                        // cards.
                        if (cards.get(0).cardId == -1 && cards.get(1).cardId == -1) {
                            cards.get(0).goc = CARD_ROTATE_LEFT;
                            cards.get(1).goc = CARD_ROTATE_RIGHT;

                            avatar.cardsback.setCardArr(cards);
                            avatar.cardsback.setVisibility(View.VISIBLE);
                            avatar.cards.setVisibility(View.VISIBLE);
                            ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();
                            tmp.add(new CardInfo(-1, 0));
                            tmp.add(new CardInfo(-1, 0));
                            avatar.cards.setCardArr(tmp);

                            for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
                                if (players.lstPokerPlayer.get(i).username
                                        .equals(username)) {
                                    players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>(
                                            Arrays.asList((Integer) (-1), (Integer) (-1)));
                                }
                            }
                            for (int k = 0; k < avatar.cards
                                    .getCards().size(); k++) {
                                ((CardRotateViewXito) avatar.cards.getCards().get(k))
                                        .setVisibility(View.INVISIBLE);
                            }
                        } else {
                            avatar.cards.setCardArr(cards);
                            avatar.cards.setVisibility(View.VISIBLE);
                        }

                    }
                    // Only one blind is drawn, checked in this order. Small blind shows its label,
                    // big blind its label, and any other current bet keeps the screen name; with
                    // all three at 0 the chip stack is hidden.
                    if (smallBlind != 0) {
                        addCoin(avatar, smallBlind);
                        avatar.username.setText(TXT_SMALL_BLIND);
                        avatar.blind.setVisibility(View.VISIBLE);
                    } else if (bigBlind != 0) {
                        addCoin(avatar, bigBlind);
                        avatar.username.setText(TXT_BIG_BLIND);
                        avatar.blind.setVisibility(View.VISIBLE);
                    } else if (currentBlind != 0) {
                        addCoin(avatar, currentBlind);
                        avatar.username.setEllipsize(TruncateAt.END);
                        avatar.username.setTextColor(Color.WHITE);
                        avatar.username.setTypeface(null, Typeface.NORMAL);
                        avatar.username.setText(screen_name);
                        avatar.blind.setVisibility(View.VISIBLE);
                    } else {
                        avatar.blind.setVisibility(View.INVISIBLE);
                    }
                    // The host gets the dealer mark. Otherwise a ready player is labelled ready
                    // only while this activity is not in a hand.
                    if (isHost) {
                        avatar.dealer.setVisibility(View.VISIBLE);
                    } else if (isReady && !this.isPlaying) {
                        avatar.username.setTextColor(Color.YELLOW);
                        avatar.username.setText(TXT_READY);
                    }
                }
            }
        }


    /**
     * Adds chip stacks for a bet to the seat. getArrCoin in this class returns {1}, so one stack
     * at denomination index 0 is added carrying the whole amount; a bet of 500 calls
     * avatar.blind.addCoin(500, 0) once.
     */
    protected void addCoin(AvatarXitoView avatar, long money) {
        long[] chips = getArrCoin(money);

        // one chip stack per denomination that is present
        for (int i = chips.length - 1; i >= 0; i--) {
            if (chips[i] > 0) {
                avatar.blind.addCoin(money, i);
            }
        }
    }

    /**
     * Loads a seat's picture. With a null or empty URL it shows the default image, switching to
     * the girl image when gender is not 1, and returns without a thread. Otherwise a worker thread
     * fetches the image at the seat's size and hands it to the UI thread.
     */
    protected void loadAvatar(final int pos, final String urlImg, final int gender, final String username) {
        System.out.println("-----------url =" + urlImg );
        if (urlImg == null || urlImg.equals("")) {

            AvatarXitoView avatar = null;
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
                    avatar.avatar.setBackgroundResource(R.drawable.ava_mini_girl);
                }
                // The early return applies only when pos maps to a seat. An empty URL with an
                // out-of-range pos still falls through to the worker thread.
                return;
            }
        }

        Thread t = new Thread() {
            @Override
            public void run() {
                AvatarXitoView avt = null;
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

                KLog.log("------- Load avatar:" + urlImg);

                if (avt != null) {
                    // Fetched off the UI thread, sized to the seat's real-avatar width and height.
                    final Drawable d = Util.getAvatar(urlImg, avt.wRealAva, avt.hRealAva);

                    if (d != null) {
                        final AvatarXitoView finalAvt = avt;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Every record with this username keeps the drawable, so later
                                // redraws such as showPlayer can reuse it without another fetch.
                                for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
                                    if (players.lstPokerPlayer.get(i).username.equals(username)) {
                                        players.lstPokerPlayer.get(i).ava = d;
                                    }
                                }
                                // Corner radii in pixels from dp; at density 2 they are 150 and
                                // 148.
                                int w = (int) (75 * density);
                                int h = (int) (74.33 * density);
                                finalAvt.realAvatar.setVisibility(View.VISIBLE);
                                finalAvt.realAvatar.setImageBitmap(Util
                                        .getRoundedCornerBitmap(Util.drawableToBitmap(d), w, h));
                                Util.startAlphaAnimation(finalAvt.realAvatar, 500);

                            }
                        });
                    }
                }
            }
        };
        t.start();
    }


    /**
     * Sets the per-turn countdown on each seat and makes this activity their timeout listener. In
     * quick mode every seat uses timeQuick instead of time, and the flag is then cleared so the
     * toast appears once; a timeQuick of 10000 shows 10 seconds.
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
            int cTime = BemContext.instance.timeQuick/1000;
            toastCustomstandard("Bàn được thiết lập chế độ chơi nhanh. Thời gian mỗi lượt là "
                    + cTime + " giây", Toast.LENGTH_SHORT);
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
     * Records a new balance for a player. The local player's balance also goes into
     * myCurrentMoney, and the seat label is updated when the player has a seat. Callers narrow
     * long amounts to int before passing them.
     */
    private void updateKoin(String username, int newKoin) {
        if (username.equals(me)) {
            myCurrentMoney = newKoin;
        }

        AvatarXitoView avt = getUserFromUsername(username);
        if (avt != null) {
            System.out.println("--------------> update koin" + newKoin+"|"+username);
            avt.money.setText(Util.formatCurrency((long) newKoin, false));
        }
    }

    /**
     * Opens the amount dialog and builds the slider's stops. max is first capped by the local
     * stack rounded down to a thousand, so a stack of 25,700 with max 50,000 gives 25,000.
     */
    public void showDialogPokerBlind(int min, int max,final String type) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.dialog_set_blind_new);
        dialog.show();
        final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_nap_the_title);
        
        tv.setText("Tố");
        
        ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                unbindDrawables(ll);
            }
        });
        final SliderDatTienView2 slider = (SliderDatTienView2) dialog.findViewById(R.id.slider_datien);
        if (max > myCurrentMoney) {
            max = (int) (myCurrentMoney / 1000) * 1000;
        }
        // Take the first k from 1 to 20 for which max is below min plus k stakes: the stops are
        // min, min plus one stake, and so on, k of them in all. With min 1000, stake 1000 and max
        // 4500, k is 4 and the stops are 1000, 2000, 3000 and 4000. Wider ranges fall to the last
        // branch.
        long[] values;
        if (max < min + deposit) {
            values = new long[]{min};
        } else if (max < min + deposit * 2) {
            values = new long[]{min, min + deposit};
        } else if (max < min + deposit * 3) {
            values = new long[]{min, min + deposit, min + deposit * 2};
        } else if (max < min + deposit * 4) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3};
        } else if (max < min + deposit * 5) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4};
        } else if (max < min + deposit * 6) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5};
        } else if (max < min + deposit * 7) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6};
        } else if (max < min + deposit * 8) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7};
        } else if (max < min + deposit * 9) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8};
        } else if (max < min + deposit * 10) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9};
        } else if (max < min + deposit * 11) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10};
        } else if (max < min + deposit * 12) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11};
        } else if (max < min + deposit * 13) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12};
        } else if (max < min + deposit * 14) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13};
        } else if (max < min + deposit * 15) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14};
        } else if (max < min + deposit * 16) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14, min + deposit * 15};
        } else if (max < min + deposit * 17) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14, min + deposit * 15,
                    min + deposit * 16};
        } else if (max < min + deposit * 18) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14, min + deposit * 15,
                    min + deposit * 16, min + deposit * 17};
        } else if (max < min + deposit * 19) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14, min + deposit * 15,
                    min + deposit * 16, min + deposit * 17, min + deposit * 18};
        } else if (max < min + deposit * 20) {
            values = new long[]{min, min + deposit, min + deposit * 2, min + deposit * 3, min + deposit * 4, min + deposit * 5,
                    min + deposit * 6, min + deposit * 7, min + deposit * 8, min + deposit * 9, min + deposit * 10,
                    min + deposit * 11, min + deposit * 12, min + deposit * 13, min + deposit * 14, min + deposit * 15,
                    min + deposit * 16, min + deposit * 17, min + deposit * 18, min + deposit * 19};
        } else {
            // Twenty-one stops spaced by an integer step of (max - min) / 20, with the last set to
            // max itself. With min 1000 and max 41,000 the step is 2000, giving 1000 up to 39,000
            // and then 41,000.
            values = new long[]{min, min + (max - min) / 20, min + (max - min) / 20 * 2, min + (max - min) / 20 * 3,
                    min + (max - min) / 20 * 4, min + (max - min) / 20 * 5, min + (max - min) / 20 * 6,
                    min + (max - min) / 20 * 7, min + (max - min) / 20 * 8, min + (max - min) / 20 * 9,
                    min + (max - min) / 20 * 10, min + (max - min) / 20 * 11, min + (max - min) / 20 * 12,
                    min + (max - min) / 20 * 13, min + (max - min) / 20 * 14, min + (max - min) / 20 * 15,
                    min + (max - min) / 20 * 16, min + (max - min) / 20 * 17, min + (max - min) / 20 * 18,
                    min + (max - min) / 20 * 19, max};
        }

        // The slider shows these stops and is limited to min and max; the Set button below reads
        // its currentBlind.
        slider.setValues(values);
        slider.setMinMaxBlind(min, max);
        slider.setBackgroundNoEdit();

        Button set = (Button) dialog.findViewById(R.id.set);
        set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the chosen amount as a bet or a raise, depending on type; any other type
                // only closes the dialog. The local deposit shadows the table stake field inside
                // this handler.
                String dep = slider.currentBlind + "";
                if (!dep.equals("")) {
                    long deposit = Long.valueOf(dep);
                    if(type.equals("bet")){
                        BemContext.instance.session.pokerbet(deposit);
                    }else if(type.equals("raise")) {
                        BemContext.instance.session.pokerraise(deposit);
                    }
                }
                dialog.dismiss();
                unbindDrawables(ll);
            }
        });

    }
	/**
	 * Creates the action bar and routes its four buttons through actionBtnClickHandler. It must
	 * run before any method that reads actions.
	 */
	protected void initActionLayer() {
		actions = new ActionGroupXito(this);

		actions.btn_call.setOnClickListener(actionBtnClickHandler);
		actions.btn_check.setOnClickListener(actionBtnClickHandler);
		actions.btn_fold.setOnClickListener(actionBtnClickHandler);
		actions.btn_raise.setOnClickListener(actionBtnClickHandler);
	}

	/**
	 * Subclasses must override this; the base version throws, and onPlayerClick catches and prints
	 * the exception.
	 */
	public void showPlayerInfo(int serverPos) throws Exception {
		throw new Exception(
				"Ham getServerPosFromUsername fai overide o cac man hinh game");
	}

	/**
	 * Buy-in dialog for server seat pos. The top of the range is capped at the account balance,
	 * while MAX keeps the uncapped value to choose the seekbar's starting point. The Set button
	 * sends min plus progress.
	 */
	public void showDialogBuyIn(final long min, long maxbuy,
			int sitpos, final int pos) {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_buyin2);
		dialog.show();
		long MAX = maxbuy;
		// the upper limit cannot exceed the current balance
		if (BemContext.instance.balance < maxbuy)
			maxbuy = BemContext.instance.balance;
		final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
		final LinearLayout layout_autobuy = (LinearLayout) dialog
				.findViewById(R.id.layout_autobuy);
		layout_autobuy.setVisibility(View.GONE);
		final ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});

		TextView tv_koin = (TextView) dialog.findViewById(R.id.tv_koin);
		tv_koin.setText("Số Koin: "
				+ Util.formatCurrency((long) (BemContext.instance.balance)));

		TextView tv_min = (TextView) dialog.findViewById(R.id.tv_min);
		tv_min.setText(Util.formatCurrency((long) (min)).toString() + " Koin");

		TextView tv_max = (TextView) dialog.findViewById(R.id.tv_max);
		tv_max.setText(Util.formatCurrency((long) (maxbuy)).toString()
				+ " Koin");

		final TextView tv_buy_koin = (TextView) dialog
				.findViewById(R.id.tv_buy_koin);
		tv_buy_koin.setText(Util.formatCurrency(
				String.valueOf((int) (maxbuy / 2))).toString()
				+ " Koin");

		final CheckBox cb_auto_buy = (CheckBox) dialog
				.findViewById(R.id.cb_auto_buy);

		final SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.seekbar);
		// Progress counts from min, so the range 0 to maxbuy - min covers min to maxbuy.
		seekbar.setMax((int) (maxbuy - min));

		// Starting point: below half of MAX the seekbar starts at the capped top, between half and
		// MAX at half of MAX, otherwise at half of maxbuy. With min 20,000, MAX 400,000 and
		// balance 150,000, the top is 150,000 and the seekbar starts there. With balance 300,000
		// it starts at 200,000.
		if (BemContext.instance.balance < (MAX) / 2) {
			seekbar.setProgress((int) (maxbuy - min));
			tv_buy_koin.setText(Util.formatCurrency(
					String.valueOf((int) (maxbuy))).toString()
					+ " Koin");
		} else if (BemContext.instance.balance < MAX
				&& BemContext.instance.balance > (MAX) / 2) {
			seekbar.setProgress((int) (MAX / 2 - min));
			tv_buy_koin.setText(Util.formatCurrency(
					String.valueOf((int) (MAX / 2))).toString()
					+ " Koin");
		} else {
			seekbar.setProgress((int) (maxbuy / 2 - min));

		}
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Shows min plus progress, the amount that Set will send.
				tv_buy_koin.setText(Util.formatCurrency(
						String.valueOf(min + seekBar.getProgress())).toString()
						+ " Koin");
			}
		});

		final Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Progress is added back to min to get the buy-in amount. The auto-buy row is
				// hidden, and auto goes out as 1.
				int dep = seekbar.getProgress();
				int auto = 0;
				if (cb_auto_buy.isChecked())
					auto = 1;
				else
					auto = 1;
				BemContext.instance.session
						.pokerbuyin((int) (min + dep), pos,
								auto);
				dialog.dismiss();
			}

		});

	}

	/**
	 * Finds a player's seat by username through its currentPosition. A record whose position is
	 * outside 0 to 8 is skipped and the search goes on; with no match, null is returned.
	 */
	public AvatarXitoView getUserFromUsername(String username) {
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).username.equals(username)) {
				System.out.println("--------us=" + username + "|" + i + "|"
						+ players.lstPokerPlayer.get(i).currentPosition);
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
	 * Maps a table position 0 to 8 to its seat, or null for other values.
	 */
	protected AvatarXitoView getUserFromPos(int pos) {
		AvatarXitoView apv = null;

		switch (pos) {
		case 0:
			apv = player_0;
			break;

		case 1:
			apv = player_1;
			break;

		case 2:
			apv = player_2;
			break;

		case 3:
			apv = player_3;
			break;

		case 4:
			apv = player_4;
			break;
		case 5:
			apv = player_5;
			break;
		case 6:
			apv = player_6;
			break;
		case 7:
			apv = player_7;
			break;
		case 8:
			apv = player_8;
			break;

		}
		return apv;
	}

	/**
	 * Marks the named player as dealer: records currentDealer and calls setMo(false) on the seat.
	 * The loop also notes whether the previous dealer is still listed.
	 */
	protected void pokerDealer(String username) {
		boolean has = false;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (username.equals(players.lstPokerPlayer.get(i).username)) {
				AvatarXitoView ava = getUserFromPos(players.lstPokerPlayer
						.get(i).currentPosition);
				currentDealer = username;
				ava.setMo(false);
			}

			if (previousDealer.equals(players.lstPokerPlayer.get(i).username)) {
				has = true;
			}
		}
		if (!has) {
			getUserFromUsername(currentDealer);
		}
	}

	/**
	 * Applies a small blind. It records the name and amount, labels the seat, adds chips and moves
	 * the amount from the stack to the bet. A stack of 10,000 with a 500 blind shows 9,500
	 * afterwards.
	 */
	protected void pokerSmallBlind(String username, long blind) {
		smallblind = blind;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {

			if (username.equals(players.lstPokerPlayer.get(i).username)) {
				AvatarXitoView ava = getUserFromPos(players.lstPokerPlayer
						.get(i).currentPosition);
				smallBlind = username;
				ava.setMo(false);
				ava.username.setText(TXT_SMALL_BLIND);
				ava.blind.setVisibility(AvatarXitoView.VISIBLE);
				addCoin(ava, blind);
				players.lstPokerPlayer.get(i).smallBlind = blind;
				players.lstPokerPlayer.get(i).currentBlind = blind;
				players.lstPokerPlayer.get(i).bigBlind = 0;
				players.lstPokerPlayer.get(i).pokerMoney -= blind;
				ava.money.setText(Util.formatCurrency(
						players.lstPokerPlayer.get(i).pokerMoney, false));
				System.out.println("------pokerSmallBlind=" + username + "|"
						+ players.lstPokerPlayer.get(i).pokerMoney);
			}
		}
	}

	/**
	 * Applies the big blind to every record whose server position appears in bigblinds, so several
	 * players can post it at once; the steps mirror pokerSmallBlind.
	 */
	protected void pokerBigBlind(Vector<Long> bigblinds, long blind) {

		bigBlind = blind;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {

			for (int j = 0; j < bigblinds.size(); j++) {
				if (bigblinds.get(j).longValue() == players.lstPokerPlayer.get(i).position) {
					AvatarXitoView ava = getUserFromPos(players.lstPokerPlayer
							.get(i).currentPosition);
					ava.username.setText(TXT_BIG_BLIND);
					ava.setMo(false);
					ava.blind.setVisibility(AvatarXitoView.VISIBLE);
					addCoin(ava, blind);
					players.lstPokerPlayer.get(i).bigBlind = blind;
					players.lstPokerPlayer.get(i).currentBlind = blind;
					players.lstPokerPlayer.get(i).smallBlind = 0;
					players.lstPokerPlayer.get(i).pokerMoney -= blind;
					ava.money.setText(Util.formatCurrency(
							players.lstPokerPlayer.get(i).pokerMoney, false));
				}
			}
		}
	}

	/**
	 * Fades a view in over 200 ms; it becomes VISIBLE only when the fade ends.
	 */
	public void showView(final View view) {
		AlphaAnimation aa = new AlphaAnimation(0, 1);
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
	 * Flies one face-down card from a pot to the back row of the player at server position
	 * position, then hides the card and plays the deal sound.
	 */
	protected void chiabai2(int position, PotView pot1) {

		final CardView card = new CardView(context, -1,
				(int) (65 * density / 2), (int) (90 * density / 2), false);
		AnimationSet as = new AnimationSet(true);
		as.setFillAfter(false);

		int[] l1 = new int[2];
		// The window positions of the pot and of the target row serve as the translation's start
		// and end.
		pot1.getLocationInWindow(l1);

		int[] l2 = new int[2];
		AvatarXitoView ava = getUserFromUsername(getUsernameFromServerPosition(
				players.lstPokerPlayer, position));
		ava.cardsback.getLocationInWindow(l2);

		System.out.println("------------------> toa do: " + l1[0] + "|" + l1[1]
				+ "|" + l2[0] + "|" + l2[1]);

		// moves a face-down card from the pot to the player's card area
		TranslateAnimation ta = new TranslateAnimation(l1[0], l2[0], l1[1],
				l2[1]);

		ta.setInterpolator(new AccelerateInterpolator());
		ta.setDuration(400);
		as.addAnimation(ta);

		table.addView(card);
		card.startAnimation(as);
		as.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				card.setVisibility(View.INVISIBLE);
				SoundManager.playSoundChiaBai(getBaseContext());
			}
		});
	}

	/**
	 * Shows another player's up cards from a reveal list whose first entry is a server seat and
	 * the rest card ids. [3, 12, 40] gives cardsTurn [-1, 12, 40]: slots 0 to 2 are shown, and
	 * slots 3 and 4 are filled with hidden backs.
	 */
	protected void addCardStatus(ArrayList<Integer> lstCards) {

		// The first entry is the server seat; an unknown seat gives a null user and nothing is
		// drawn.
		int lstPos = lstCards.get(0);
		String user = getUsernameFromServerPosition(players.lstPokerPlayer,
				lstPos);
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			System.out.println("-------------------> list player "
					+ players.lstPokerPlayer.get(i).username + " | "
					+ players.lstPokerPlayer.get(i).srvposition);
		}

		System.out.println("----------------------> user status" + user);
		if (user != null) {
			PokerPlayer poker = getPokerPlayer2(user);
			ArrayList<Integer> lstCard2 = new ArrayList<Integer>();

			// the first card stays hidden
			lstCard2.add(-1);

			for (int i = 1; i < lstCards.size(); i++) {
				lstCard2.add(lstCards.get(i));
			}

			poker.cardsTurn = lstCard2;

			AvatarXitoView apv = getUserFromUsername(user);
			ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();
			for (int i = 0; i < poker.cardsTurn.size(); i++) {
				tmp.add(new CardInfo(poker.cardsTurn.get(i), 0));
			}

			// Pads to five slots, so the back row has a view for each later card.
			for (int i = poker.cardsTurn.size(); i < 5; i++) {
				tmp.add(new CardInfo(-1, CARD_ROTATE_LEFT));
			}

			apv.cardsback.setCardArr(tmp);
			apv.cardsback.setVisibility(View.VISIBLE);

			for (int i = poker.cardsTurn.size(); i < 5; i++) {

				((CardRotateViewXito) apv.cardsback.getCards().get(i))
						.setVisibility(CardView.INVISIBLE);
			}

			for (int i = 0; i < poker.cardsTurn.size(); i++) {
				((CardRotateViewXito) apv.cardsback.getCards().get(i))
						.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Shows the cards of a one-card deal. For the local player each card is appended to lstCardMe
	 * and the front row is redrawn with the first card covered; at exactly five cards the hand is
	 * named over the seat. For others the card is appended to cardsTurn and the newest one is
	 * revealed.
	 */
	protected void ShowbaiChia(ArrayList<Integer> lstPos,
			ArrayList<Integer> lstCards) {

		for (int j = 0; j < lstPos.size(); j++) {
			String user = getUsernameFromServerPosition(players.lstPokerPlayer,
					lstPos.get(j));
			System.out.println("-----------------> user chia bai " + user);
			// user is compared directly and must not be null, so every seat in lstPos must belong
			// to a listed player.
			if (user.equals(me)) {
				final AvatarXitoView avas = getUserFromUsername(user);
				lstCardMe.add(lstCards.get(j));
				for (int i = 0; i < lstCardMe.size(); i++) {
				}
				if (lstCardMe.size() == 5) {
					final ArrayList<Integer> lstCardCheck = new ArrayList<Integer>();
					for (int i = 0; i < lstCardMe.size(); i++) {
						lstCardCheck.add(lstCardMe.get(i));
					}

					// Evaluates a copy, so lstCardMe is left untouched; the result selects a name
					// in the switch below.
					MaubinhChiChecker checkKq = new MaubinhChiChecker(
							lstCardCheck);
					int kq = checkKq.checkChi();
					System.out.println("--------------------------> ket qua+ "
							+ kq);
					avas.potKetQua.setVisibility(View.VISIBLE);

					// show the name of the hand formed by the five cards
					switch (kq) {
					case 0:
						avas.potKetQua.pot.setText("Thùng phá sảnh");
						break;

					case 1:
						avas.potKetQua.pot.setText("Tứ quí");
						break;

					case 2:
						avas.potKetQua.pot.setText("Cù lũ");
						break;

					case 3:
						avas.potKetQua.pot.setText("Thùng");
						break;

					case 4:
						avas.potKetQua.pot.setText("Sảnh");
						break;

					case 5:
						avas.potKetQua.pot.setText("Sám cô");
						break;

					case 6:
						avas.potKetQua.pot.setText("Thú");
						break;

					case 7:
						avas.potKetQua.pot.setText("Đôi");
						break;

					case 8:
						avas.potKetQua.pot.setText("Mậu thầu");
						break;
					}
				}
				// The front row is rebuilt from the whole list, then every card is shown and card
				// 0 is covered with setHide(true).
				ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();

				for (int i = 0; i < lstCardMe.size(); i++) {
					System.out.println("--------------> card me " + i + " "
							+ String.valueOf(lstCardMe.get(i)));
					tmp.add(new CardInfo(lstCardMe.get(i), 0));
				}
				avas.cards.setCardArr(tmp);

				for (int i = 0; i < avas.cards.getCards().size(); i++) {
					((CardRotateViewXito) avas.cards.getCards().get(i))
							.setVisibility(View.VISIBLE);
				}
				((CardRotateViewXito) avas.cards.getCards().get(0))
						.setHide(true);
			} else {
				// Another player's card is added only if cardsTurn was already set, by the
				// show-card case or addCardStatus; otherwise this deal is skipped for that seat.
				PokerPlayer pokers = getPokerPlayer2(user);

				System.out.println("------------------> card khach" + pokers);
				if (pokers != null && pokers.cardsTurn != null) {
					pokers.cardsTurn.add(lstCards.get(j));
					Vector<Integer> cards1 = new Vector<Integer>();
					for (int i = 0; i < pokers.cardsTurn.size(); i++) {
						cards1.add(pokers.cardsTurn.get(i));
					}
					doShowDownChonBai2(user, cards1);

				}
			}
		}
	}

    /**
     * Animates one face-down card per player for a one-card deal, dealer first. With users [A, B,
     * C, D] and dealer C the order is C, D, A, B.
     */
    protected void chiabaiXito(Vector<String> users) {
        // Deal order: the dealer first, then the players after him, then those before him
        Vector<String> us = new Vector<String>();
        int pos = 0;
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).equals(currentDealer)) {
                us.add(currentDealer);
                pos = i;
                break;
            }
        }
        for (int i = pos + 1; i < users.size(); i++) {
            us.add(users.get(i));
        }
        for (int i = 0; i < pos; i++) {
            us.add(users.get(i));
        }

        // Top-left corner that centres one card on the table; every flying card starts here.
        int sx = (table.getWidth() - player_0.cards.getwCard()) / 2;
        int sy = (table.getHeight() - player_0.cards.gethCard()) / 2;

        // Flies one back from the table centre to slot p of the player's back row in 300 ms, then
        // hides it. Slot 1 aims 20 px left of its view, and for slots beyond 1 the target stays
        // (0, 0). The deal sound plays even when no slot is found.
        final Handler handlerxito = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int p = msg.arg1;
                int dx = 0;
                int dy = 0;
                final String us = (String) msg.obj;
                AvatarXitoView av1 = getUserFromUsername(us);
                CardRotateViewXito cv = null;
                if (av1 == null) {
                    return;
                }
                if (us.equals(me) && av1.cardsback.getCards().size() > p) {
                    cv = (CardRotateViewXito) av1.cardsback.getCards().get(p);
                } else if (av1.cardsback.getCards().size() > p) {
                    cv = (CardRotateViewXito) av1.cardsback.getCards().get(p);
                }


                int[] local = new int[2];
                if (cv != null) {
                    cv.getLocationInWindow(local);
                    if (p == 1) {
                        dx = local[0] - 20;
                        dy = local[1];
                    } else if (p == 0) {
                        dx = local[0];
                        dy = local[1];
                    }
                    final CardView v = new CardView(context, 0, false);
                    // wCard by hCard dp, 29 by 38, which at density 2 is 58 by 76 px.
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (wCard * density), (int) (hCard * density));
                    v.setLayoutParams(param);
                    v.setBackgroundResource(R.drawable.card_back);
                    // Kept in views so clearViews can remove the flown cards later.
                    views.add(v);
                    table.addView(v);
                    int time = 300;
                    AnimationSet as = new AnimationSet(true);
                    as.setFillAfter(false);
                    TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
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
                            System.out.println("---chiabai =" + us + "|" + p);
                            v.setVisibility(View.INVISIBLE);
                        }
                    });
                }


                SoundManager.playSoundPokerOnDealCard(getBaseContext());
            }

        };
        // Posts one message per player, 300 ms apart, off the UI thread; the slot index goes in
        // arg1 and the username in obj. The outer loop makes one pass, so only slot 0 is animated.
        new Thread() {
            public void run() {
                for (int j = 0; j < 1; j++) {
                    for (int i = 0; i < us.size(); i++) {
                        AvatarXitoView apv = getUserFromUsername(us.get(i));
                        if (apv == null) {
                            continue;
                        }
                        int what = 0;
                        if (us.get(i).equals(me)) {
                            what = 1;
                        }
                        if (apv.cardsback != null && apv.cardsback.getCards().size() > j) {
                            Message msg = handlerxito.obtainMessage(what, j, 0, us.get(i));
                            handlerxito.sendMessage(msg);
                            try {
                                Thread.sleep(300);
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
     * Returns the window position of a player's seat using the record's position field, for seats
     * 0 to 4 only; any other case returns (0, 0).
     */
    @Override
    public Point getPoint(List<BasePlayer> lst, String username) {
        Point p = null;
        int[] location = new int[2];
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i).username.equals(username)) {
                switch (lst.get(i).position) {

                    case 0:
                        player_0.getLocationInWindow(location);
                        p = new Point(location[0], location[1]);
                        return p;

                    case 1:
                        player_1.getLocationInWindow(location);
                        p = new Point(location[0], location[1]);
                        return p;


                    case 2:
                        player_2.getLocationInWindow(location);
                        p = new Point(location[0], location[1]);
                        return p;


                    case 3:
                        player_3.getLocationInWindow(location);
                        p = new Point(location[0], location[1]);
                        return p;


                    case 4:
                        player_4.getLocationInWindow(location);
                        p = new Point(location[0], location[1]);
                        return p;

                }
            }
        }
        return new Point(0, 0);
    }


    /**
     * Flies the image for hand type type next to a player's avatar; type outside 0 to 23 is
     * ignored, since maubinh has 24 columns. The offset depends on the seat. For type 0 (270 by
     * 47), seat 0 moves x by -90, seat 1 moves x by +135, seat 2 moves x by +135 and y by +23, and
     * seat 4 moves y by -23.
     */
    private void showTypeOfChi(int type, String username) {
        if (type > 23) {
            return;
        }
        if (type < 0) {
            return;
        }

        int w = maubinh[1][type], h = maubinh[2][type];
        AvatarXitoView ava = getUserFromUsername(username);
        int[] location = new int[2];
        ava.avatar.getLocationInWindow(location);
        Point p = new Point(location[0], location[1]);
        System.out.println("------------------> bay chi 1" + p.y + " | " + p.x);
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            if (players.lstPokerPlayer.get(i).username.equals(username)) {
                switch (players.lstPokerPlayer.get(i).currentPosition) {
                    case 0:
                        p.x -= w / 3;
                        break;
                    case 1:
                        p.x += w / 2;
                        break;
                    case 2:
                        p.y += h / 2;
                        p.x += w / 2;
                        break;
                    // Seat 3 adds half the height here and the next case takes it away, so the net
                    // change is only x by half the width.
                    case 3:
                        p.y += h / 2;
                        p.x += w / 2;
                        // falls through
                    case 4:
                        p.y -= h / 2;
                        break;
                }


            }
        }
        System.out.println("------------------> bay chi 2 " + p.y + " | " + p.x);
        // Width and height are passed as stored, without scaling by density.
        AnimationUtil.addStatusAnimation(table, p, w, h, maubinh[0][type]);
    }

    /**
     * Deals the first two cards with animation. It sets onXoay so events queue until the deal
     * ends, marks listed players as playing (status 2), and sets meIsPlaying when the local user
     * is listed. Each seat gets five slots, then two rounds of flying cards reveal slots 0 and 1.
     */
    protected void chiabai(Vector<String> users, final Vector<Integer> cardId) {
        onXoay = true;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            for (int j = 0; j < users.size(); j++) {
                if (players.lstPokerPlayer.get(i).username.equals(users.get(j))) {
                    players.lstPokerPlayer.get(i).pokerStatus = 2;
                }
                if (me.equals(users.get(j))) {
                    meIsPlaying = true;
                }
            }
        }
        // Order is the dealer first, then the others in their given order. With [A, B, C, D] and
        // dealer C the order is C, A, B, D, unlike chiabaiXito's rotation.
        final Vector<String> us = new Vector<String>();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).equals(currentDealer)) {
                us.add(currentDealer);
                break;
            }
        }
        for (int i = 0; i < users.size(); i++) {
            if (!users.get(i).equals(currentDealer)) {
                us.add(users.get(i));
            }
        }
        final int sx = (table.getWidth() - player_0.cards.getwCard()) / 2;
        final int sy = (table.getHeight() - player_0.cards.gethCard()) / 2;
        for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
            for (int j = 0; j < us.size(); j++) {
                if (players.lstPokerPlayer.get(i).username.equals(us.get(j))) {
                    players.lstPokerPlayer.get(i).pokerStatus = 2;
                    final AvatarXitoView apv = getUserFromUsername(us.get(j));
                    System.out.println("---------------test chia bai =" + apv + "|" + us.get(j));
                    if (apv == null) {
                        continue;
                    }
                    System.out.println("-------set MO");
                    apv.setMo(false);
                    apv.cardsback.setVisibility(View.VISIBLE);
                    apv.cards.setVisibility(View.VISIBLE);
                    // For the local player, the first two ids go into card_chon_1 and card_chon_2
                    // and are appended to lstCardMe, and the record becomes [t1, t2, -1, -1, -1].
                    // All ten slots start hidden, and front slots 0 and 1 each get their id only
                    // when their flying card lands.
                    if (us.get(j).equals(me)) {
                        ArrayList<CardInfo> tmp1 = new ArrayList<CardInfo>();
                        int t1;
                        tmp1.add(new CardInfo(card_chon_1 = t1 = cardId.get(0), 0));

                        int t2;
                        tmp1.add(new CardInfo(card_chon_2 = t2 = cardId.get(1), 0));
                        lstCardMe.add(t1);
                        lstCardMe.add(t2);
                        tmp1.add(new CardInfo(-1, 0));
                        tmp1.add(new CardInfo(-1, 0));
                        tmp1.add(new CardInfo(-1, 0));
                        Vector<CardInfo> tmp = new Vector<CardInfo>();
                        tmp.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                        tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        tmp.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        ArrayList<Integer> tmp2 = new ArrayList<Integer>();
                        tmp2.add(t1);
                        tmp2.add(t2);
                        tmp2.add(-1);
                        tmp2.add(-1);
                        tmp2.add(-1);
                        apv.cardsback.setVisibility(View.VISIBLE);
                        apv.cardsback.setCardVector(tmp);
                        apv.cards.setVisibility(View.VISIBLE);
                        apv.cards.setCardArr(tmp);
                        players.lstPokerPlayer.get(i).cards = tmp2;

                        for (int k = 0; k < apv.cards.getCards().size(); k++) {
                            ((CardRotateViewXito) apv.cards.getCards().get(k)).setVisibility(View.INVISIBLE);
                        }
                        for (int k = 0; k < apv.cardsback.getCards().size(); k++) {
                            ((CardRotateViewXito) apv.cardsback.getCards().get(k)).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Other players get five back slots with slots 2 to 4 hidden, and five
                        // hidden front slots; their record becomes five unknown cards.
                        Vector<CardInfo> tmp = new Vector<CardInfo>();
                        tmp.add(new CardInfo(-1, 0));
                        tmp.add(new CardInfo(-1, 0));
                        tmp.add(new CardInfo(-1, 0));
                        tmp.add(new CardInfo(-1, 0));
                        tmp.add(new CardInfo(-1, 0));
                        Vector<CardInfo> tmp2 = new Vector<CardInfo>();

                        tmp2.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                        tmp2.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        tmp2.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                        tmp2.add(new CardInfo(-1, CARD_ROTATE_RIGHT));
                        tmp2.add(new CardInfo(-1, CARD_ROTATE_LEFT));
                        apv.cardsback.setVisibility(View.VISIBLE);
                        apv.cardsback.setCardVector(tmp2);
                        for (int h = 2; h < 5; h++) {
                            ((CardRotateViewXito) apv.cardsback.getCards().get(h)).setVisibility(View.INVISIBLE);
                        }
                        apv.cards.setVisibility(View.VISIBLE);
                        apv.cards.setCardArr(tmp);
                        for (int k = 0; k < apv.cards.getCards().size(); k++) {
                            ((CardRotateViewXito) apv.cards.getCards().get(k)).setVisibility(View.INVISIBLE);
                        }
                        players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>();
                        players.lstPokerPlayer.get(i).cards.add(-1);
                        players.lstPokerPlayer.get(i).cards.add(-1);
                        players.lstPokerPlayer.get(i).cards.add(-1);
                        players.lstPokerPlayer.get(i).cards.add(-1);
                        players.lstPokerPlayer.get(i).cards.add(-1);
                    }
                }
            }
        }
        // Same flight as in chiabaiXito. On landing, another player's back slot p is shown, while
        // the local player's front slot p shows cardId[p]; cardId must hold at least two ids.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                int p = msg.arg1;
                int dx = 0;
                int dy = 0;
                final String us = (String) msg.obj;
                AvatarXitoView av1 = getUserFromUsername(us);
                CardRotateViewXito cv = null;
                if (av1 == null) {
                    return;
                }
                if (us.equals(me) && av1.cardsback.getCards().size() > p) {
                    cv = (CardRotateViewXito) av1.cardsback.getCards().get(p);
                } else if (av1.cardsback.getCards().size() > p) {
                    cv = (CardRotateViewXito) av1.cardsback.getCards().get(p);
                }


                int[] local = new int[2];
                if (cv != null) {
                    cv.getLocationInWindow(local);
                    if (p == 1) {
                        dx = local[0] - 20;
                        dy = local[1];
                    } else if (p == 0) {
                        dx = local[0];
                        dy = local[1];
                    }

                    final CardView v = new CardView(context, 0, false);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (wCard * density), (int) (hCard * density));
                    v.setLayoutParams(param);
                    v.setBackgroundResource(R.drawable.card_back);
                    views.add(v);
                    table.addView(v);
                    int time = 300;
                    AnimationSet as = new AnimationSet(true);
                    as.setFillAfter(false);
                    TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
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
                            System.out.println("---chiabai =" + us + "|" + p);
                            v.setVisibility(View.INVISIBLE);
                            final AvatarXitoView apv = getUserFromUsername(us);
                            // The seat may have been reset while the card flew, so a missing
                            // avatar or slot ends the callback.
                            if (apv == null || apv.cardsback.getCards().size() <= p) {
                                return;
                            }
                            if (!us.equals(me)) {
                                ((CardRotateViewXito) apv.cardsback.getCards().get(p)).setVisibility(View.VISIBLE);
                            } else {
                                ((CardRotateViewXito) apv.cards.getCards().get(p)).setVisibility(View.VISIBLE);
                                ((CardRotateViewXito) apv.cards.getCards().get(p)).setCardId(cardId.get(p));
                            }
                        }
                    });

                }


                SoundManager.playSoundPokerOnDealCard(getBaseContext());
            }

        };
        // Ends the deal: clears onXoay and replays the events queued during it.
        final Handler handlerDone = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                onXoay = false;
                doActionsQueue();
            }
        };

        // Two rounds, slot 0 then slot 1, 300 ms per player, then one second before handlerDone.
        // Four players give eight flights over about 2.4 s, and the queue replay starts near 3.4
        // s.
        new Thread() {
            public void run() {
                for (int j = 0; j < 2; j++) {
                    for (int i = 0; i < us.size(); i++) {
                        AvatarXitoView apv = getUserFromUsername(us.get(i));
                        if (apv == null) {
                            continue;
                        }

                        int what = 0;
                        if (us.get(i).equals(me)) {
                            what = 1;
                        }
                        if (apv.cardsback != null && apv.cardsback.getCards().size() > j) {
                            final CardRotateViewXito xito = (CardRotateViewXito) apv.cardsback.getCards().get(j);
                            Message msg = handler.obtainMessage(what, j, 0, us.get(i));
                            handler.sendMessage(msg);
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = handlerDone.obtainMessage();
                handlerDone.sendMessage(msg);
            }
        }.start();
    }

	/**
	 * Flies up to four chips along the same path, 400 ms each; each landing clears onXoay and
	 * replays queued events. chipturn holds a count per denomination and is walked from the
	 * highest index down.
	 */
	public void flyCoinOnTurn(final long[] chipturn, final PotView pot, final long mon,final int sx,final int dx,final int sy,final int dy){
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(16 * density), (int)(16 * density));
		
		
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				AnimationSet as = new AnimationSet(true);
				as.setFillAfter(false);
				
				int type = msg.what;
				// obj carries 1 for the first chip and 0 for the rest.
				boolean bopen = (Integer) (msg.obj) == 1;
				
				AlphaAnimation aa = new AlphaAnimation(0.5f, 0.5f);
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
				
				// Every denomination uses the same chip image.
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
				}

				if (img != null) {
					img.clearAnimation();
					img.startAnimation(as);

					as.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}

						public void onAnimationRepeat(Animation animation) {
						}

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

		// at most four chips are animated per call
		new Thread() {
			// m counts chips across all denominations. {3, 2} sends both index-1 chips and two
			// index-0 chips, 30 ms apart, and skips the fifth. With the {1} from getArrCoin, one
			// chip flies.
			public void run() {
				int k = 1;
				int m=0;
				for (int i = chipturn.length -1  ; i >= 0 ; i--) {
					for (int j = 0; j < chipturn[i]; j++) {
						m++;
						if(m<5){
						Message msg = handler.obtainMessage(i, k);
						handler.sendMessage(msg);
						k = 0;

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
	 * Same as flyCoinOnTurn but 800 ms per chip and with no queue replay on landing. Each chip
	 * view goes into views so clearViews can remove it later.
	 */
	protected void flyCoin(final long[] chipturn, final PotView pot, final long mon,final int sx,final int dx,final int sy,final int dy){
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(16 * density), (int)(16 * density));
		
		
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				AnimationSet as = new AnimationSet(true);
				as.setFillAfter(false);
				
				int type = msg.what;
				boolean bopen = (Integer) (msg.obj) == 1;
				
				AlphaAnimation aa = new AlphaAnimation(0.5f, 0.5f);
				aa.setDuration(800);
				as.addAnimation(aa);
				TranslateAnimation ta = new TranslateAnimation(sx, dx, sy, dy);
				ta.setInterpolator(new AccelerateInterpolator());
				ta.setDuration(800);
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
				}

				if (img != null) {
					img.clearAnimation();
					img.startAnimation(as);

					as.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationEnd(Animation animation) {
							img.setVisibility(View.GONE);
							SoundManager.playSoundPokerOnMainPot(getBaseContext());
						}
					});
				}
			
			}
		};

		// at most four chips are animated per call
		new Thread() {
			public void run() {
				int k = 1;
				int m=0;
				for (int i = chipturn.length -1  ; i >= 0 ; i--) {
					for (int j = 0; j < chipturn[i]; j++) {
						m++;
						if(m<5){
						Message msg = handler.obtainMessage(i, k);
						handler.sendMessage(msg);
						k = 0;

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
	 * Copies an ArrayList of cards into a Vector and calls the Vector overload.
	 */
	protected void showDealCards(final Vector<Long> vMoney, ArrayList<Integer> cardsdeal) {
		Vector<Integer> v = new Vector<Integer>();
		
		for (int i = 0;i < cardsdeal.size();i++) {
			int c = cardsdeal.get(i);
			v.add(c);
		}
		
		showDealCards(vMoney, v);
		
	}
	
	/**
	 * Maps pot index 0 to 7 to pot_1 to pot_8; other values give null, which callers test.
	 */
	public PotView getPotFromId(int poid)
	{
		PotView pot = null;
		switch(poid){
		case 0: {
			pot = pot_1;
			break;
		}
		case 1: {
			pot = pot_2;
			break;
		}
		case 2: {
			pot = pot_3;
			break;
		}
		case 3: {
			pot = pot_4;
			break;
		}
		case 4: {
			pot = pot_5;
			break;
		}
		case 5: {
			pot = pot_6;
			break;
		}
		case 6: {
			pot = pot_7;
			break;
		}
		case 7: {
			pot = pot_8;
			break;
		}
		}
		return pot;
	}


	/**
	 * Resets previousCall and moves the bets into the pots through chipsToPot on the UI thread, no
	 * sooner than 700 ms after the last turn event.
	 */
	protected void showDealCards(final Vector<Long> vMoney , final Vector<Integer> cardsdeal) {
		previousCall=0;
		// Xi to has no board cards: message 1 reveals nothing, message 2 moves the bets to the pots.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) chipsToPot(vMoney);
			}
		};
		
	
		{
			new Thread() {
				public void run() {
					
					
					// If the turn came 200 ms ago, this thread sleeps 500 ms before posting.
					long current = System.currentTimeMillis();
					// keep at least 700 ms after the last turn
					if(current - lastPokerTurn < 700)
					{
						long sleep =  (700 - (current - lastPokerTurn)); 
						try {
							Thread.sleep(sleep);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
					
					Message msg = handler.obtainMessage(2);
					handler.sendMessage(msg);
				}
			}.start();
		}

		new Thread() {
			public void run() {
				try {
					Thread.sleep(0);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			}
		}.start();
	}

	
	/**
	 * Resets previousCall and posts message 1 after 100 ms to a Handler with no handleMessage
	 * override, so the message leads to no view change.
	 */
	protected void showDealCards(final Vector<Integer> cardsdeal) {
		previousCall=0;
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			}
		}.start();
		
	
	}

	
	/**
	 * Moves one player's bet into a pot. It clears the player's current bet in the record and
	 * flies chips from the seat's blind area to the top chip of pot potindex, or to the pot itself
	 * when it is empty, then hides the seat's chips. The pot is shown and receives addCoin(money)
	 * even when the seat is not found.
	 */
	protected void chipsFlyPot(int position, int potindex, long money) {
		System.out.println("---------------------> chay vao bay card");
		
		PokerPot pot = new PokerPot(position, potindex, money);
		
		AvatarXitoView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, pot.position));
		System.out.println("---------------------> avatar poker: "+apv);
		for (int ii = 0; ii < players.lstPokerPlayer.size(); ii++) {
			if (players.lstPokerPlayer.get(ii).srvposition == pot.position) {
				players.lstPokerPlayer.get(ii).currentBlind = 0;
			}
		}
		PotView pv = getPotFromId(pot.potIndex);
		System.out.println("------------------------> pot card"+pv);
		if (apv != null && pv != null) {
			int[] l1 = new int[2];
			int[] l2 = new int[2];

			apv.blind.getLocationOnScreen(l1);
			// Chips aim at the pot's last chip, so they land on top of the stack.
			if (pv.coinpot.getChildCount() <= 0)
				pv.coinpot.getLocationOnScreen(l2);
			else {
				pv.coinpot.getChildAt(pv.coinpot.getChildCount() - 1)
						.getLocationOnScreen(l2);
			}

			apv.blind.setVisibility(View.INVISIBLE);
			apv.blind.clearCoin();
			flyCoin(getArrCoin(pot.money), pv, pot.money, l1[0], l2[0], l1[1], l2[1]);
		}
		
		if (pv != null) {
			
			if (pv.getVisibility() == View.INVISIBLE) {
				pv.setVisibility(View.VISIBLE);
			}
			pv.addCoin((long) money);
			
		}
	}
	
	/**
	 * Applies a chip-move vector. It fills the pots with their totals, flies each listed player's
	 * bet to its pot, and finally clears every record's current bet.
	 */
	protected void chipsToPot(Vector<Long> vMoney) {
		int nPot = vMoney.elementAt(0).intValue();
		Vector<Long> mPot = new Vector<Long>();
		// Only positive amounts are kept, and they are then numbered from 0. [3, 100, 0, 50, ...]
		// gives pot_1 100 and pot_2 50.
		for (int i = 0; i < nPot; i++) {
			if (vMoney.elementAt(i + 1) > 0)
				mPot.add(vMoney.elementAt(i + 1));
		}

		// after the pot amounts come triples of (position, pot index, money)
		Vector<PokerPot> pots = new Vector<PokerPot>();
		// vMoney is laid out as [nPot, nPot pot amounts, then triples]; the triple count is the
		// size left after the count and the pot amounts, divided by 3. For example, [2, 100,
		// 50, 3, 0, 40] gives pots {100, 50} and one triple: position 3, pot 0, money 40.
		for (int i = 0; i < (vMoney.size() - 1 - nPot) / 3; i++) {
			int position = vMoney.get(nPot + 1 + 3 * i).intValue();
			int potIndex = vMoney.get(nPot + 1 + 3 * i + 1).intValue();
			long money = vMoney.get(nPot + 1 + 3 * i + 2);
			pots.add(new PokerPot(position, potIndex, money));
		}
		
		for (int i = 0; i < pots.size(); i++) {
			AvatarXitoView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, pots.get(i).position));

			for (int ii = 0; ii < players.lstPokerPlayer.size(); ii++) {
				if (players.lstPokerPlayer.get(ii).srvposition == pots.get(i).position) {
					players.lstPokerPlayer.get(ii).currentBlind = 0;
				}
			}
			PotView pv = getPotFromId(pots.get(i).potIndex);
			if (apv != null && pv != null) {
				int[] l1 = new int[2];
				int[] l2 = new int[2];

				apv.blind.getLocationOnScreen(l1);
				if (pv.coinpot.getChildCount() <= 0)
					pv.coinpot.getLocationOnScreen(l2);
				else {
					pv.coinpot.getChildAt(pv.coinpot.getChildCount() - 1)
							.getLocationOnScreen(l2);
				}

				apv.blind.setVisibility(View.INVISIBLE);
				apv.blind.clearCoin();
				flyCoin(getArrCoin(pots.get(i).money), pv, pots.get(i).money, l1[0], l2[0], l1[1], l2[1]);

			}
		}
		
		for (int i = 0; i < mPot.size(); i++) {
			PotView pv = getPotFromId(i); 
			if (pv != null) {
				if (pv.getVisibility() == View.INVISIBLE) {
					pv.setVisibility(View.VISIBLE);
				}
				pv.addCoin((long) mPot.get(i));
			}
		}
		
		// Every record's current bet is cleared, including players not listed in the triples.
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			players.lstPokerPlayer.get(i).currentBlind = 0;
		}
		
	}

	/**
	 * Clears the board for the next hand. It removes transient views, sets the action bar to state
	 * 0, greys and disables all four buttons with Call's label restored, and clears blinds and
	 * cards in every record.
	 */
	protected void resetGame() {
		clearViews();
		actions.setActiveAction(0);
		
		actions.btn_call.setText(TXT_ACTION_CALL);
		actions.btn_call.setTextColor(Color.GRAY);
		actions.btn_call.setEnabled(false);
		actions.btn_check.setTextColor(Color.GRAY);
		actions.btn_check.setEnabled(false);
		actions.btn_fold.setTextColor(Color.GRAY);
		actions.btn_fold.setEnabled(false);
		actions.btn_raise.setTextColor(Color.GRAY);
		actions.btn_raise.setEnabled(false);
		
		ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
		for (int i = 0; i < 5; i++) {
			CardInfo ci = new CardInfo(-1, 0);
			lst.add(ci);
		}
		
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			players.lstPokerPlayer.get(i).smallBlind = 0;
			players.lstPokerPlayer.get(i).bigBlind = 0;
			players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>();
		}
	}
	
	/**
	 * Greys and disables the four action buttons, leaving their labels and visibility as they are.
	 */
	protected void resetActions() {
		actions.btn_call.setTextColor(Color.GRAY);
		actions.btn_call.setEnabled(false);
		actions.btn_check.setTextColor(Color.GRAY);
		actions.btn_check.setEnabled(false);
		actions.btn_fold.setTextColor(Color.GRAY);
		actions.btn_fold.setEnabled(false);
		actions.btn_raise.setTextColor(Color.GRAY);
		actions.btn_raise.setEnabled(false);		
	}
	
	/**
	 * Shows the win banner, 224 by 39 dp, placed with p at the table's horizontal centre and
	 * vertical middle for that height.
	 */
	protected void youwin() {
		int w = (int) (224 * density);
		int h= (int) (39 * density);
		Point p = new Point();
		p.x = table.getWidth() / 2;
		p.y = (table.getHeight() - h) / 2;
		
		AnimationUtil.addStatusAnimation(table, p, w, h, R.drawable.youwin);
	}
	
	protected void flyTurnComunication() {
		int w = (int) (224 * density);
		int h= (int) (39 * density);
		Point p = new Point();
		p.x = table.getWidth() / 2;
		p.y = (table.getHeight() - h) / 2;
	}
	
	/**
	 * Fades a view out over 200 ms and sets it GONE when the fade ends.
	 */
	protected void hideView(final View view)
	{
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
	 * Pays out pots in sequence. A worker thread posts one message per pot, 1.5 s apart, then -2
	 * after two more seconds; with two pots the messages come at 0, 1.5 s and 5 s. Nothing is
	 * scheduled when pes is null, and onXoay is then left as it was.
	 */
	protected void endGame(final Vector<SmallPotProto> pes) {
		
		previousDealer = currentDealer;
		indexTurnComunication = 0;
		
		// msg.what: index into pes, -2 finishes the game
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int pos = msg.what;
				
				isPlaying = true;
				// Final step: every record goes back to status 1 with no blinds, bets or cards,
				// and every seat is reset to its screen name. Then resetGame runs and queued
				// events are replayed.
				if (pos==-2 ) {
					System.out.println("--------endgame");
					for ( int i = 0 ; i < players.lstPokerPlayer.size() ; i++ )
					{
						AvatarXitoView apv =  getUserFromUsername(players.lstPokerPlayer.get(i).username);
						players.lstPokerPlayer.get(i).pokerStatus = 1;
						players.lstPokerPlayer.get(i).smallBlind = 0;
						players.lstPokerPlayer.get(i).bigBlind = 0;
						players.lstPokerPlayer.get(i).currentBlind = 0;
						
						players.lstPokerPlayer.get(i).cards = new ArrayList<Integer>();
						
						if(apv!=null)
						{
							apv.time.stopTimeRun();
							apv.setMo(true);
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
					}
					else
						if(pos!=-1){
					// Pot step: fades the pot out over one second and flies its chips to each
					// winner listed for that pot.
					SmallPotProto spp = pes.get(pos);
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
						
						
						for (int i = 0; i < spp.getAWinnerPosition().size() ; i++) {
							AvatarXitoView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, ((Integer) spp.getAWinnerPosition().get(i)).intValue()));
							if (apv != null) {
								int[] l1 = new int[2];
								apv.avatar.getLocationInWindow(l1);
								int[] l2 = new int[2];
								pv.getLocationInWindow(l2);
								// The target is the avatar's centre minus 8 dp, half the 16 dp
								// chip, so the chip lands centred.
								flyCoin(getArrCoin(spp.getWinnerMoney()), null, 0, l2[0], (int) (l1[0] + apv.avatar.getWidth() / 2 - 8 * density), l2[1], (int) (l1[1] +  apv.avatar.getHeight() / 2 - 8 * density));
							}
						}
					}
				}
			}
		};
		
		// Buttons and timers stop at once, before the paced payout starts.
		resetActions();
		
		for (int i = 0; i < players.lstPokerPlayer.size() ; i++) {
			AvatarXitoView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
			if (apv != null) {
				apv.time.stopTimeRun();
			}
		}

		new Thread() {
			public void run() {
				if (pes != null) {
					onXoay = true;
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
					Message msg2 = handler.obtainMessage(-2);
					handler.sendMessage(msg2);
					
				} 
					
			}
		}.start();
	}
	
	/**
	 * Shows the two dealt cards so the local player can pick one to show. A click on a card or its
	 * check mark sends chonBai(0, id), marks that check and disables all four controls, so one
	 * pick is sent per popup.
	 */
	public void showPopupChonBai(final int cardId_1, final int cardId_2){
		
		System.out.println("-----------------> chon bai:");
		mDialogChonBai = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); 
		mDialogChonBai.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		mDialogChonBai.setContentView(R.layout.popup_chonbai_xito); 
		
		RelativeLayout layout_card_1 = (RelativeLayout) mDialogChonBai.findViewById(R.id.layout_card_1);
		RelativeLayout layout_card_2 = (RelativeLayout) mDialogChonBai.findViewById(R.id.layout_card_2);
		
		// Cards are 65 by 90 dp; at density 2 that is 130 by 180 px.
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
		
		card_1.setOnClickListener(new View.OnClickListener() {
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
	
	/**
	 * Closes the choice popup if one was ever built.
	 */
	public void dismissPopupChonBai(){
		if(mDialogChonBai!=null){
			mDialogChonBai.dismiss();
		}
	}
	
	/**
	 * Stops every seat's countdown; seats 0 to 4 are expected to exist.
	 */
	@Override
	public void stopRunTime() {
		player_0.time.stopTimeRun();
		player_1.time.stopTimeRun();
		player_2.time.stopTimeRun();
		player_3.time.stopTimeRun();
		player_4.time.stopTimeRun();
		if (player_5 != null) player_5.time.stopTimeRun();
		if (player_6 != null) player_6.time.stopTimeRun();
		if (player_7 != null) player_7.time.stopTimeRun();
		if (player_8 != null) player_8.time.stopTimeRun();
	}
	
	/**
	 * Moves the pot view itself by (dx - sx, dy - sy) while fading it to half opacity, then hides
	 * it and plays the pot sound. A pot at (300, 200) sent to (100, 400) moves by (-200, 200).
	 */
	public void flyCoinEndGame(final PotView pot1, int sx, int dx, int sy, int dy) {

		AnimationSet as = new AnimationSet(true);

		as.setFillAfter(false);

		TranslateAnimation ta = new TranslateAnimation(0, dx - sx, 0, dy - sy);

		ta.setInterpolator(new AccelerateInterpolator());

		ta.setDuration(800);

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
	 * Reveals another player's cards in their back row: slot i gets cards[i] with no rotation, and
	 * front slot i is hidden. The show-card case sends [-1, card], so slot 0 stays a back and slot
	 * 1 shows the chosen card. For the local player's seat, only the timer stops.
	 */
	public void doShowDownChonBai(String username, Vector<Integer> cards) {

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
	
	/**
	 * Shows another player's newest dealt card: every slot up to the last is made visible, and the
	 * last slot gets its id.
	 */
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
					
					// p is the last index and is the same on every pass; [-1, 12, 40] sets slot 2
					// to 40.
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
	
	/**
	 * Showdown for one player. It labels the seat with the hand name and stops its timer. For
	 * other players, it flies each back card to its front slot and turns it up. cardtype must be 0
	 * to 9, the indexes of types.
	 */
	public void doShowDown(String username, int cardtype, Vector<Integer> cards, Vector<Integer> cardsReject) {

		actions.setActiveAction(0);
		
		System.out.println("------POKER_DO_SHOW_DOWN ="+username);
		final AvatarXitoView apv = getUserFromUsername(username);
		
		if (apv != null) {
			
			System.out.println("abcabc: " + cardtype);
			
			apv.username.setText(types.get(cardtype));
			apv.time.stopTimeRun();
			
			if (!username.equals(me)) {
				
				hideView(apv.cardsback);
				
				Vector<CardInfo> cs = new Vector<CardInfo>();
				
				for (int i = 0; i < cards.size(); i++) {

					int c1 = cards.get(i);

					cs.add(new CardInfo(c1, 0));
				}
				
				float f = apv.cards.getwCard() / apv.cardsback.getwCard();

				// Both rows must hold exactly as many slots as there are cards, or the flights are
				// skipped after the backs have already started fading.
				if (apv.cardsback.getCards().size() != cards.size() || apv.cards.getCards().size() != cards.size()) {
					return ;
				}
				
				for (int i = 0; i < cards.size(); i++) {

					int l1[] = new int[2];
					
					int l2[] = new int[2];
					
					((CardRotateViewXito)apv.cardsback.getCards().get(i)).getLocationInWindow(l1);
					((CardRotateViewXito)apv.cards.getCards().get(i)).getLocationInWindow(l2);
					
					final AnimationSet as = new AnimationSet(true);
					
					final CardView v = new CardView(context, 0, false);
					
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(apv.cardsback.getwCard(), apv.cardsback.gethCard());
					
					v.setLayoutParams(param);
					
					v.setCardId(-1);
					
					views.add(v);
					
					table.addView(v);
					
					ScaleAnimation sa = new ScaleAnimation(1.0f, f, 1.0f, f);
					
					sa.setDuration(500);

					TranslateAnimation ta = new TranslateAnimation(l1[0], l2[0],l1[1], l2[1]);

					ta.setDuration(300);

					as.addAnimation(sa);
					as.addAnimation(ta);
					
					((CardRotateViewXito)apv.cardsback.getCards().get(i)).setVisibility(View.INVISIBLE);
					
					v.startAnimation(as);
					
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
							
							// Only slots 0 and 1 receive ids, which fits the two cards doEndGame
							// sends.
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
	
	/**
	 * Applies an automatic rebuy: args[0] is the server seat as a Long and args[1] the new stack.
	 * The stack replaces pokerMoney rather than adding to it, and a banner names the player and
	 * the amount.
	 */
	public void pokerReBuyin(Object[] args) {
		leftMenu.menu_standup.setEnabled(true);
		int pos = Integer.valueOf(((Long) args[0]).intValue());
		long buyin = (Long) args[1];
	
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).srvposition == pos) {
	
				AvatarXitoView apv = getUserFromUsername(players.lstPokerPlayer.get(i).username);
	
				if (apv != null) {
					players.lstPokerPlayer.get(i).pokerMoney = buyin;
	
					if (players.lstPokerPlayer.get(i).username.equals(me)) {
						myCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
					}
	
					apv.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney));
	
					showMessage(players.lstPokerPlayer.get(i).screen_name + " tự động mua vào " + buyin + " koin");
				}
			}
		}
	}
	
	/**
	 * Shows the floating win amount between two points after 300 ms; money is narrowed to int.
	 */
	protected void addKoin(final long money, final Point p1, final Point p2) {

		Handler	handler	= new Handler() {

							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);

								AnimationUtil.showUpKoin2(table, (int)money, p1, p2);

							}

						};

		new java.lang.Thread() {

			@Override
			public void run() {
				
				try {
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
	 * Greys and disables all four action buttons, the same steps as resetActions.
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
	
	/**
	 * Sends pot_5 towards the biggest winner and copies balances into the records. The winner is
	 * the first entry with the highest money, so {-500, 1000, 1000} picks index 1. No flight
	 * happens when that money is 0 or less.
	 */
	public void ketquaXito(Vector<XitoResult> lstResult){
		if (lstResult.size() < 1) {
			return ;
		}
		
		long maxMoney = lstResult.get(0).money;
		int dem = 0;
		
		for(int i=0; i<lstResult.size(); i++){
			if(lstResult.get(i).money>maxMoney){
				maxMoney = lstResult.get(i).money;
				dem = i;
			}
		}
		
		if(lstResult.get(dem).money>0){
			
			int l1[] = new int[2];
			pot_5.getLocationInWindow(l1);
			int l2[] = new int[2];
			AvatarXitoView ava = getUserFromUsername(lstResult.get(dem).username);
			// If the winner has no seat, l2 stays (0, 0) and the pot flies towards the window
			// origin.
			if(ava!=null){
				ava.blind.getLocationInWindow(l2);
			}
			flyCoinEndGame(pot_5, l1[0], l2[0], l1[1], l2[1]);
		}
		
		// balanceBase becomes the record's balance, and balance becomes its table stack.
		for(int i=0; i<lstResult.size(); i++){
			if(lstResult.get(i).username!=null){
				for(int j=0; j<players.lstPokerPlayer.size(); j++){
					if(lstResult.get(i).username.equals(players.lstPokerPlayer.get(j).username)){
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

	/**
	 * Entry point for server events. While onXoay is set, the event is only queued. Otherwise the
	 * base class handles it first, the loading overlay is hidden, and the case for its type
	 * updates records and views.
	 */
	@Override
	public void dispatchEvent(KEvent event) {
		// events arriving during the seat rotation are queued
		if(onXoay)
			actionsQueue.add(event);
		else{
			super.dispatchEvent(event);
		
		Object[]args=event.getArgs();
		hideLoading();
		
		switch (event.getType()) {
		// Join: the first player in the array gets its table position from its server position, is
		// appended to the list, and is drawn with its cards and picture.
		case 5: {
			PokerPlayer playerJoin = ((PokerPlayer[]) event.getArgs()[0])[0];
			playerJoin.currentPosition = getPosTblFromPosSrv(players.lstPokerPlayer,
					playerJoin.position);
			playerJoin.newPosition = playerJoin.currentPosition;
			players.lstPokerPlayer.add(playerJoin);
			ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
			if (playerJoin.cards != null) {
				for (int i = 0; i < playerJoin.cards.size(); i++) {
					CardInfo ci = new CardInfo(playerJoin.cards.get(i).intValue(), 0);
					lst.add(ci);
				}
			}
			showPlayer(playerJoin.newPosition, playerJoin.username,
					playerJoin.screen_name, playerJoin.pokerMoney, playerJoin.isPlaying,
					playerJoin.isHost, playerJoin.isReady, playerJoin, playerJoin.pokerStatus,
					playerJoin.smallBlind, playerJoin.bigBlind, playerJoin.currentBlind,
					lst, playerJoin.ava, playerJoin.quiter);
			loadAvatar(playerJoin.newPosition, playerJoin.imgAvatar,
					playerJoin.gender, playerJoin.username);
			break;
		}
		// Chat: the message goes into the history under the sender's screen name when the sender
		// is listed, and a bubble appears at the sender's seat. findSeatPos returns -1 for an
		// unknown sender, which addChat turns into a hidden bubble.
		case 6: {
			ChatMessage chatMsg = (ChatMessage) event.getArgs()[0];
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				if (players.lstPokerPlayer.get(i).username.equals(chatMsg.username)) {
					mChatAdapter.myArray.add(new ChatMessage(players.lstPokerPlayer.get(i).screen_name,
							chatMsg.message));
					mChatAdapter.notifyDataSetChanged();
				}
			}
			addChat(findSeatPos(chatMsg.username), chatMsg.message);
			break;
		}
		// Result of a hand. Labels and timers are reset, the choice popup is closed and the winner
		// is chosen. Then each entry's balance, hand name and cards are shown, followed by a paced
		// sequence per entry.
		case 14: {
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				AvatarXitoView avachia=this.getUserFromUsername(players.lstPokerPlayer.get(i).username);
				avachia.username.setEllipsize(TruncateAt.END);
				avachia.username.setTextColor(Color.WHITE);
				avachia.username.setTypeface(null, Typeface.NORMAL);
				avachia.username.setText(players.lstPokerPlayer.get(i).screen_name);
			}
			stopRunTime();
			if (mDialogChonBai!=null && mDialogChonBai.isShowing()) {
				mDialogChonBai.dismiss();
			}
			final Vector<XitoResult> vResult = (Vector<XitoResult>) event.getArgs()[0];
			System.out.println("---------------------> end game");
			String nameWin = vResult.get(0).username;
			long maxMoney = vResult.get(0).money;
			// the winner is the player with the highest money
			for (int i = 0; i < vResult.size(); i++) {
				// Only a strictly higher amount replaces the winner, so on a tie the earlier entry
				// wins.
				String name = vResult.get(i).username;
				long money1 = vResult.get(i).money;
				if (money1 > maxMoney) {
					maxMoney = money1;
					nameWin = name;
				}
			}
			if (nameWin.equals(me)) {
				isWin = true;
			} else {
				isWin = false;
			}
			for (int i = 0; i < vResult.size(); i++) {
				// balance is narrowed to int for updateKoin.
				updateKoin(vResult.get(i).username, (int) vResult.get(i).balance);
				final String name = vResult.get(i).username;
				long balance = vResult.get(i).balance;
				final long money1 = vResult.get(i).money;
				Vector vCardId = vResult.get(i).vCardId;
				Vector cardId = vResult.get(i).vCardId;
				System.out.println("cardId---------------->" + cardId.toString());
				int position = vResult.get(i).position;
				long balanceBase = vResult.get(i).balanceBase;
				for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
					if (players.lstPokerPlayer.get(j).username.equals(name)) {
						players.lstPokerPlayer.get(j).balance = balanceBase;
					}
				}
				if (money1 > maxMoney) {
					maxMoney = money1;
				}
				// Hands are named and shown only for entries with exactly five cards; the name
				// comes from MaubinhChiChecker, as in ShowbaiChia.
				if (cardId.size() == 5) {
					ArrayList<Integer> lstCardCheck = new ArrayList<Integer>();
					for (int j = 0; j < cardId.size(); j++) {
						lstCardCheck.add((Integer) cardId.get(j));
					}
					AvatarXitoView avas = getUserFromUsername(name);
					int kq = new MaubinhChiChecker(lstCardCheck).checkChi();
					System.out.println("--------------------------> ket qua+ " + kq);
					switch (kq) {
					case 0:
						avas.potKetQua.pot.setText("Thùng phá sảnh");
						break;
					case 1:
						avas.potKetQua.pot.setText("Tứ quí");
						break;
					case 2:
						avas.potKetQua.pot.setText("Cù lũ");
						break;
					case 3:
						avas.potKetQua.pot.setText("Thùng");
						break;
					case 4:
						avas.potKetQua.pot.setText("Sảnh");
						break;
					case 5:
						avas.potKetQua.pot.setText("Sám cô");
						break;
					case 6:
						avas.potKetQua.pot.setText("Thú");
						break;
					case 7:
						avas.potKetQua.pot.setText("Đôi");
						break;
					case 8:
						avas.potKetQua.pot.setText("Mậu thầu");
						break;
					default:
						break;
					}
					// The local player's hand shows on the front row with the name badge. Another
					// player's hand gets its hand image flown from maubinh and shows on the back
					// row.
					if (name.equals(me)) {
						ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();
						for (int j = 0; j < cardId.size(); j++) {
							System.out.println("---------------> card id" + cardId.get(j));
							tmp.add(new CardInfo(((Integer) cardId.get(j)).intValue(), 0));
						}
						avas.potKetQua.setVisibility(View.VISIBLE);
						avas.cards.setCardArr(tmp);
						for (int k = 0; k < avas.cards.getCards().size(); k++) {
							((CardRotateViewXito) avas.cards.getCards().get(k)).setVisibility(View.VISIBLE);
						}
					} else {
						showTypeOfChi(kq, name);
						ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();
						for (int j = 0; j < cardId.size(); j++) {
							tmp.add(new CardInfo(((Integer) cardId.get(j)).intValue(), 0));
						}
						avas.cardsback.setCardArr(tmp);
						for (int k = 0; k < avas.cardsback.getCards().size(); k++) {
							((CardRotateViewXito) avas.cardsback.getCards().get(k)).setVisibility(View.VISIBLE);
						}
						System.out.println("------> end name" + name);
					}
				}
				hideAction();
				// Only the handler of entry 0 plays the sound, runs ketquaXito and shows the wait
				// message; every entry's handler floats its own win amount.
				final boolean first = i == 0;
				// 3: show the result, 1: win/lose sound and coins, 2: wait for next game
				final Handler handerkq = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						int what = msg.what;
						if (what == 1) {
							if (first && isWin) {
								SoundManager.playSoundWin(getBaseContext());
							} else if (first) {
								SoundManager.playSoundLose(getBaseContext());
							}
							// The amount floats from the bottom centre of the seat to its top
							// centre.
							int[] location = new int[2];
							AvatarXitoView apv = getUserFromUsername(name);
							if (apv != null) {
								apv.getLocationInWindow(location);
								Point p1 = new Point(location[0] + apv.getWidth() / 2,
										location[1] + apv.getHeight());
								Point p2 = new Point(location[0] + apv.getWidth() / 2,
										location[1] + 0);
								addKoin(money1, p1, p2);
							}
						} else if (what == 3 && first) {
							ketquaXito(vResult);
						} else if (what == 2 && first && players.lstPokerPlayer.size() > 1) {
							for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
								if (players.lstPokerPlayer.get(i).username.equals(me) && !leaveTable) {
									showMessage(getResources().getString(R.string.poker_wait_next_game));
								}
							}
						}
					}
				};
				// Sends 3 after 1 s, 1 after 3 s and 2 after 5 s; the last 4 s sleep only holds
				// this thread. One thread and handler start per result entry; only the first
				// entry shows the result, plays the sound and shows the wait message.
				new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg3 = handerkq.obtainMessage(3);
						handerkq.sendMessage(msg3);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg1 = handerkq.obtainMessage(1);
						handerkq.sendMessage(msg1);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Message msg2 = handerkq.obtainMessage(2);
						handerkq.sendMessage(msg2);
						try {
							Thread.sleep(4000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			break;
		}
		// Player left. Another player's seat is reset and the first matching record removed. If
		// the local user left, back2Activity runs and the session is asked to update the balance.
		case 17: {
			String userQuit = (String) args[0];
			if(args.length > 1)
			{
				String msgQuiter = (String) args[1];
			}
			if(args.length >2)
			{
				String xu = (String) args[2];
			}
			
			KLog.log("----------- User leave:" + userQuit);
			
			if(!isMe(userQuit))
			{
			
			 resetPlayerPos(userQuit, this.isStandUp);
			
			for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
				if (players.lstPokerPlayer.get(j).username.equals(userQuit)) {
					players.lstPokerPlayer.remove(j);
					break;
				}
			}
			}
			else
				{
				back2Activity();
				BemContext.instance.session.updateBalance();
				}
			// Left alone at the table, the local player leaves play, the action bar goes to state
			// 2 and the waiting group is disabled.
			if(players.lstPokerPlayer.size() == 1 &&  (players.lstPokerPlayer.get(0).username.equals(me)))
				{
				isPlaying = false;
				actions.setActiveAction(2);
				actions.disableGroupWaiting(true);
				}
			
			break;
		}
	case 500:{
		
		// Sit down: the new record's table position comes from its server position, it is set to
		// waiting when anyone is playing, and the subclass remaps the whole list.
		args = event.getArgs();
		isPlaying = true;

		// lay moi moi thang jos
		PokerPlayer pk = (PokerPlayer) args[0];
		// Change to client position
		pk.currentPosition = getPosTblFromPosSrv(players.lstPokerPlayer,
				pk.position);
		// Check trang thai thang jos co dang choi khong
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			// Any playing record makes the newcomer wait, whatever the newcomer's own playing flag
			// says.
			if (players.lstPokerPlayer.get(i).isPlaying) {
				pk.pokerStatus = 1;
			}
		}
		// Insert vao con jos cuoi
		players.lstPokerPlayer.add(pk);

		// Hien thi cac nguoi trong ban
		convertPosSrvToPosTbl(players.lstPokerPlayer);

		// neu la chinh the thi enable combo va phan hoi ve client
		// neu ko la nguoi choi khac thi chi hien thi thanh visible
		if (pk.username.equals(me)) {
			// For the local user: clears the stand-up flag, takes the stack, calls resetPlayers,
			// hides the prompt and runs xoayAnimation.
			isStandUp = false;
			myCurrentMoney = pk.pokerMoney;
			resetPlayers();
			showSitingChoice(false);
			xoayAnimation();
		} else {
			// Another player is drawn at pk.newPosition, as it stands after convertPosSrvToPosTbl
			// has run over the list.
			ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
			if (pk.cards != null) {
				// Add dan bai vao
				for (int i = 0; i < pk.cards.size(); i++) {
					CardInfo ci = new CardInfo(pk.cards.get(i),
							0);
					lst.add(ci);
				}
			}
			System.out.println("CARD=" + pk.cards);
			showPlayer(pk.newPosition, pk.username,
					pk.screen_name, pk.pokerMoney, pk.isPlaying,
					pk.isHost, pk.isReady, pk, pk.pokerStatus,
					pk.smallBlind, pk.bigBlind, pk.currentBlind,
					lst, pk.ava, pk.quiter);
			loadAvatar(pk.newPosition, pk.imgAvatar,
					pk.gender, pk.username);
		}
	}
		break;
	case 501:{

		// Stand up: the seat is reset first, while isStandUp still holds its old value, then the
		// first matching record is removed.
		System.out.println("-----------POKER_STAND_UP");
		String username = (String) event.getArgs()[0];
		resetPlayerPos(username, isStandUp);
		
		System.out.println("------------standup=" + username);
		// Remove player ra khoi ban
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).username.equals(username)) {
				players.lstPokerPlayer.remove(i);
				break;
			}
		}
		// set chinh no di ra ngoai
		if (username.equals(me)) {
			// KHi minh la standup, cai dat
			// Enable chuc nang sit down
			this.actions.setActiveAction(3);
			// The local user stops playing: action bar state 3, playing flags cleared, and the
			// sit-down prompt shown.
			isStandUp = true;
			isPlaying = false;
			meIsPlaying = false;
			this.showSitingChoice(true);
		}
		if (players.lstPokerPlayer.size() == 1
				&& players.lstPokerPlayer.get(0).username
						.equals(me)) {
			
			this.actions.setActiveAction(2);
			this.actions.disableGroupWaiting(true);
		}

	}
		break;
		// Hand start. Labels are reset and the local player's choice countdown starts. Balances
		// after blinds are applied, the dealer and small blind are marked and two cards are dealt.
		// For a dealt-in local player, the choice popup opens one second later.
		case 504: {
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				AvatarXitoView avachia=this.getUserFromUsername(players.lstPokerPlayer.get(i).username);				
				avachia.potKetQua.setVisibility(View.INVISIBLE);
				avachia.username.setEllipsize(TruncateAt.END);
				avachia.username.setTextColor(Color.WHITE);
				avachia.username.setTypeface(null, Typeface.NORMAL);
				avachia.username.setText(players.lstPokerPlayer.get(i).screen_name);
				if ((players.lstPokerPlayer.get(i).username.equals(me))) {
					
					avachia.time.setTime(TIME_CHONBAI);
					avachia.time.startTimeRun();
				}
			}
			// Marks the table in play and records that the first deal of the hand has started.
			isPlaying = true;
			onFirtTimeToDealCard = true;
			
			DealHoleCards rps = (DealHoleCards) args[0];
			long smallblind = rps.getSmallBlind();
			long bigblind = rps.getBigBlind();
			int dealerposition = rps.getDealerPosition();
			int smallBlindPos = (int) rps.getSmallBlindPos();
			Vector<Long> bigBlindPos = rps.getBigBlindPos();
			Vector<Long> vturn = rps.getTurn();
			Vector<Integer> cards = rps.getCards();
			Vector<Integer> vuser = rps.getListUser();
			
			// bigBlindPos holds triples of server seat, an unread value and balance, then one
			// final pot amount. [2, x, 9500, 4, x, 8000, 1000] sets seats 2 and 4 to 9500 and 8000
			// and passes 1000 to pot_5.addCoin.
			for (int i = 0; i < bigBlindPos.size() - 1; i+=3) {
				int pos=(int) bigBlindPos.get(i).intValue();
				int balance=(int) bigBlindPos.get(i+2).intValue();
				
				String username=getUsernameFromServerPosition(players.lstPokerPlayer, pos);
				
				updateKoin(username, balance);
			}
			if (this.pot_5!=null) {
				if (this.pot_5.getVisibility()==View.INVISIBLE) 
				{
					this.pot_5.setVisibility(View.VISIBLE);
				
				}
				pot_5.addCoin( bigBlindPos.get(bigBlindPos.size()-1));
			}
			// Hien thi duoc dealer
			pokerDealer(getUserName((long) dealerposition));
			
			// Hien thi smallBlind
			pokerSmallBlind(getUserName((long) smallBlindPos), smallblind);
			// Deal card
			Vector<String> users = new Vector<String>();
			// vuser holds server positions; getUserName turns each into a username, or an empty
			// string for a free seat.
			for (int i = 0; i < vuser.size(); i++) {
				users.add( getUserName((long) vuser.get(i)));
				System.out.println("-----username"+getUserName((long) vuser.get(i)));

			}
			
			// chiabai sets meIsPlaying, which the check below reads.
			this.chiabai(users, cards);
			
			// vturn holds the turn seat, money, previous seat and previous action, then an amount
			// only for actions 4, 5 or 6, then button codes. [1, 5000, 3, 5, 200, 7, 6] gives
			// amount 200 and buttons [7, 6].
			String strUsername = getUserName(vturn.elementAt(0));

			long newPokerMoney = vturn.elementAt(1);
			System.out.println("------------poker money="+newPokerMoney);
			
			String previousActionName = getUserName(vturn.elementAt(2));

			Vector<Long> previousActionName2 = new Vector<Long>();
			Vector<Long> buttons = new Vector<Long>();
			previousActionName2.add(vturn.elementAt(3));
			
			int start = 4;
			if((vturn.elementAt(3) == 4 || vturn.elementAt(3) == 5) || vturn.elementAt(3) == 6)
			{
			previousActionName2.add(vturn.elementAt(start));
			start ++;
			}
			for(int i = start;i< vturn.size(); ++i)
			{
			buttons.add(vturn.elementAt(i));
			}
			for (int i = 0; i < vuser.size(); ++i) {
				BemContext.instance.username.equals(vuser.get(i));
			}
			// The popup opens through handerchonbai after a one-second wait off the UI thread.
			if(meIsPlaying)
			{
				new Thread()
				{
					@Override
					public void run() {

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {

							e.printStackTrace();

						}
						Message msg=handerchonbai.obtainMessage();
						handerchonbai.sendMessage(msg);
					}
					
				}.start();
			
			}
			
		}
			break;

			// One-card deal. Seat labels return to screen names, except seats showing the fold or
			// waiting text. The (seat, card) pairs are split, and the cards are flown and shown.
			case 55: {
				for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
					AvatarXitoView avachia=this.getUserFromUsername(players.lstPokerPlayer.get(i).username);
					if(avachia.username.getText().equals("Úp bài")||avachia.username.getText().equals("Đang chờ"))
					
					{
						;  
					}
					else
					{
					
					avachia.username.setEllipsize(TruncateAt.END);
					avachia.username.setTextColor(Color.WHITE);
					avachia.username.setTypeface(null, Typeface.NORMAL);
					avachia.username.setText(players.lstPokerPlayer.get(i).screen_name);
					}
				}
				
				// This case reads event.getObject() rather than the args array.
				CommonVectorValue cmu=(CommonVectorValue)event.getObject();
				Vector<Long>vint2=cmu.getLstIntValue();
				lstPos = new ArrayList<Integer>();
				lstCards=new ArrayList<Integer>();
				// The vector alternates server seat and card id and must have even length; [2, 17,
				// 5, 33] gives seats [2, 5] and cards [17, 33].
				for (int i = 0; i < vint2.size(); i+=2) {
					int poss=vint2.get(i).intValue();
					System.out.println("---------------->pos chia"+poss);
					lstPos.add(poss);
					int cardchia=vint2.get(i+1).intValue();
					lstCards.add(cardchia);
				}
				
				Vector<String> lstUser = new Vector<String>();
				for (int i = 0; i < lstPos.size(); i++) {
					lstUser.add(getUsernameFromServerPosition(players.lstPokerPlayer, lstPos.get(i)));
					
				}
				this.chiabaiXito(lstUser);
				this.ShowbaiChia(lstPos, lstCards);
				
				break;
				
			}
		
		// Fold: the vector is [server seat, stack, pot total]. The seat gets setMo(true) and its
		// label, a bubble appears and the fold sound plays, and the stack is updated.
		case 510:{
			CommonVectorValue cm=(CommonVectorValue)event.getObject();
			Vector<Long> vintbo=cm.getLstIntValue();
			long currentPlayerup=vintbo.get(0);
			long cashup=vintbo.get(1);
			long totalMoneyup=vintbo.get(2);
			addChat(getPosTblFromPosSrv(this.players.lstPokerPlayer, (int) currentPlayerup), "Úp bài");
			
			System.out.println("--------------------->up bo: "+getPosTblFromPosSrv(this.players.lstPokerPlayer, (int) currentPlayerup)+"|"+currentPlayerup+" |"+cashup+" |"+totalMoneyup);
			AvatarXitoView avaup=this.getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayerup));
			avaup.setMo(true);
			avaup.username.setTypeface(null, Typeface.BOLD);
			avaup.username.setTextColor(Color.YELLOW);
			avaup.username.setText("Úp bài");
			SoundManager.playSoundPokerFold(getBaseContext());
			updateKoin(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayerup), (int) cashup);
			
		}
		break;
			// This case reads [server seat, stack, total] and changes only the label and the chat
			// bubble; stacks and chips are not touched.
			case 506:{//bo to
				CommonVectorValue cmi=(CommonVectorValue)event.getObject();
				Vector<Long> vint_boto=cmi.getLstIntValue();
				long currentPlayerboto=vint_boto.get(0);
				long cashboto=vint_boto.get(1);
				long totalMoneyboto=vint_boto.get(2);
				
				AvatarXitoView avaboto=this.getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayerboto));
				avaboto.username.setTypeface(null, Typeface.BOLD);
				avaboto.username.setTextColor(Color.YELLOW);
				avaboto.username.setText("Bỏ tố");
				addChat(getPosTblFromPosSrv(this.players.lstPokerPlayer, (int) currentPlayerboto), "Bỏ tố");
				System.out.println("--------------------->bo to: "+currentPlayerboto+" |"+cashboto+" |"+totalMoneyboto);
			}
				break;
			// Call: the vector is [server seat, stack, pot total, amount]. The label shows the
			// amount and the stack is updated. Chips fly into pot_5 (index 4), which receives
			// addCoin with the total.
			case 508:{//theo
				CommonVectorValue cme=(CommonVectorValue)event.getObject();
				Vector<Long> vinttheo=cme.getLstIntValue();
				long currentPlayer=vinttheo.get(0);
				long cash =vinttheo.get(1);
				long totalMoney=vinttheo.get(2);
				long betFromUser=vinttheo.get(3);
				addChat(getPosTblFromPosSrv(this.players.lstPokerPlayer, (int) currentPlayer), "Theo");
				System.out.println("--------------------->theo: "+currentPlayer+" |"+cash+" |"+totalMoney+"|"+betFromUser);
				AvatarXitoView ava=this.getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayer));
				ava.username.setTypeface(null, Typeface.BOLD);
				ava.username.setTextColor(Color.YELLOW);
				ava.username.setText("Theo "+Util.formatCurrency(betFromUser, false));
				SoundManager.playSoundBoLuot(getBaseContext());
			
				updateKoin(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayer), (int)cash);
				chipsFlyPot((int) currentPlayer, 4,totalMoney);
				break;
			}
			// Raise: same layout and steps as the call case, with its own label and no sound.
			case 507:{//to
				CommonVectorValue cmei=(CommonVectorValue)event.getObject();
				Vector<Long> vintto=cmei.getLstIntValue();
				long currentPlayerto=vintto.get(0);
				long cashto =vintto.get(1);
				long totalMoneyto=vintto.get(2);
				long betFromUserto=vintto.get(3);
				addChat(getPosTblFromPosSrv(this.players.lstPokerPlayer, (int) currentPlayerto), "Tố");
				
				AvatarXitoView avato=this.getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayerto));
				avato.username.setTypeface(null, Typeface.BOLD);
				avato.username.setTextColor(Color.YELLOW);
				avato.username.setText("Tố "+Util.formatCurrency(betFromUserto, false));
				updateKoin(getUsernameFromServerPosition(players.lstPokerPlayer, (int) currentPlayerto), (int)cashto);
				System.out.println("--------------------->to: "+currentPlayerto+" |"+cashto+" |"+totalMoneyto+"|"+betFromUserto);
				chipsFlyPot((int) currentPlayerto, 4,totalMoneyto);
				
			}
				break;
		// Common-card event. It records the time that end-of-hand timing uses, then moves bets to
		// the pots through showDealCards. args[0] is the card list and args[1] the chip-move
		// vector.
		case 512:{
			
			System.out.println("----------POKER_DEAL_COMMON_CARDS");
			lastDealCommonCard = System.currentTimeMillis();
			long delay = lastDealCommonCard - lastPokerTurn;
			Vector<Integer> cardsdeal=(Vector<Integer>)args[0];
			Vector<Long> money=(Vector<Long>)args[1];
			Vector<Integer>c=new Vector<Integer>();
		
			System.out.println("------------delay="+delay);
			if (cardsdeal != null) {
				for (int i = 0; i < cardsdeal.size(); i++) {
					c.add(cardsdeal.elementAt(i));
				}
				int cardCount = cardsdeal.elementAt(0);
				showDealCards(money, c);
				
			}
			break;
		}
		// End of hand. args[0] becomes doEndGame's vMoney and so goes to chipsToPot; args[1]
		// becomes its vFinalMoney and so goes to ketqua. The local names vMo and vMoney follow the
		// argument order, not those roles. args[2] holds the pots, args[3] the showdown cards and
		// args[4] the common cards.
		case 513:
		{
			isPlaying = false;
			meIsPlaying=false;
			Vector<Long> vMo=(Vector<Long>)args[0];
			
			Vector<SmallPotProto> pes =(Vector<SmallPotProto>) args[2];
			Vector<Long> vMoney=(Vector<Long>)args[1];
			Vector<Integer> vC=(Vector<Integer>)args[3];
			Vector<Integer> vCommonCard=(Vector<Integer>)args[4];
			
			// Doan code nay chi doi khi ket qua den truoc khi chia bai
			this.vseekbar.showSeekbar(false);
			long currentTime = System.currentTimeMillis();
			// Within 1500 ms of the last common-card deal, doEndGame waits until 2500 ms have
			// passed since it.
			if(currentTime - lastDealCommonCard < 1500)
			{
				// If the deal came 1000 ms ago, the call is posted 1500 ms later; doEndGame then
				// finds the 2500 ms already passed and does not wait again.
				final Handler timeHandler = new Handler();
				timeHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						doEndGame(vCommonCard,vC,vMo,pes,vMoney);
					}

				}, 2500 - (currentTime - lastDealCommonCard));
				
			}
			else
			{
				doEndGame(vCommonCard,vC,vMo,pes,vMoney);
				
			}
			
		}
			break;
			
			// Turn: closes the choice popup, stamps the time, stores the raise bounds and enables
			// the matching buttons. args[1] is [server seat, action, min, max].
			case 511:{//bat dau luot choi
				dismissPopupChonBai();
				lastPokerTurn = System.currentTimeMillis();
				Vector<Long> vtInt = (Vector<Long>) args[1];
				
				String username_turn=getUserName(vtInt.elementAt(0));
				
				long actionturn=vtInt.elementAt(1);
				
				 long minBlind=vtInt.elementAt(2);
				 long maxBlind=vtInt.elementAt(3);
				 
				 myminBlind=vtInt.elementAt(2);
				 mymaxBlind=vtInt.elementAt(3);
				 
				 System.out.println("-------------------------->action: "+actionturn+"|"+minBlind+"|"+maxBlind);
				 setOnTurnXito(username_turn, actionturn, minBlind, maxBlind);
				
				break;
			}
			case 519:{//hien bai
				// Card reveal list: groups of a server seat followed by card ids, each group
				// closed by -1.
				Vector<Long> vinupdate=((CommonVectorValue)event.getObject()).getLstIntValue();
				int posupdate=(int) vinupdate.get(0).longValue();
				System.out.println("-------------> update vitri "+posupdate);
				
				// indexes just after each -1 separator
				List<Integer> wall=new ArrayList<Integer>();
				wall.add(0);
				for (int i = 0; i < vinupdate.size(); i++) {
					int tmp=(int) vinupdate.get(i).longValue();
					System.out.println("-------------> update vitri"+tmp);
					if (tmp==-1) {
						wall.add(i+1);
					}
				}
				for (int i = 0; i < wall.size(); i++) {
					System.out.println("-----------------> vi tri -1: "+wall.get(i));
				}
				if (wall.size()>0 && wall!=null) {
					// Group i covers elements wall[i] to wall[i+1]-2. [3, 12, 40, -1, 5, 7, 9, -1]
					// gives wall [0, 4, 8] and groups [3, 12, 40] and [5, 7, 9]; a last group
					// without a closing -1 is not handled.
					for (int i = 0; i < wall.size()-1; i++) {
						final ArrayList<Integer>listCards=new ArrayList<Integer>();
						
					for (int j = wall.get(i)+1; j < wall.get(i+1); j++) {
						int value=(int) vinupdate.get(j-1).longValue();
						System.out.println("----------------> card list update"+vinupdate.get(j-1).longValue());
						if (value>-1) {
							listCards.add(value);
							
						}
						
					}
					for (int j = 0; j < listCards.size(); j++) {
						System.out.println("-----------------> lst card:"+String.valueOf(listCards.get(j)));
					}
					
					// Each group goes to addCardStatus two seconds later, through
					// handlerupdateCard.
					new Thread() {
						 
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {

								e.printStackTrace();

							}
							Message msg = handlerupdateCard.obtainMessage(1, listCards);
							handlerupdateCard.sendMessage(msg);
						}
					}.start();
						
					}
				}
				
			}
				
				break;
			case 518:{
				// Show card: the vector is [server seat, card id]. The local player's two front
				// cards are reordered so the shown card comes second and the other comes first,
				// covered. Every player's record gets cardsTurn [-1, card], and another player's
				// back row shows the card in slot 1.
				CommonVectorValue cmm=(CommonVectorValue)event.getObject();
				Vector<Long>vint1=cmm.getLstIntValue();
				long pos=vint1.get(0);
				long card=vint1.get(1);
				System.out.println("----------------------> vi tri"+pos+"|"+card);
				String usernames=getUsernameFromServerPosition(players.lstPokerPlayer, pos);
				System.out.println("username: "+usernames+"|"+me);
				// usernames is compared directly and must not be null, so the seat must belong to
				// a listed player.
				if(usernames.equals(me))
				{  
					lstCardMe.clear();
					
					System.out.println("Chay vao lat card me");
					
					AvatarXitoView ava=this.getUserFromUsername(usernames);
				   // Front cards [21, 8] with 21 shown give lstCardMe [8, 21].
				   if(((CardRotateViewXito) ava.cards.getCards().get(0)).getCardId()==card)
				   {
					   lstCardMe.add(((CardRotateViewXito) ava.cards.getCards().get(1)).getCardId());
					   lstCardMe.add(((CardRotateViewXito) ava.cards.getCards().get(0)).getCardId());
				   }
				   else
				   {
					   lstCardMe.add(((CardRotateViewXito) ava.cards.getCards().get(0)).getCardId());
					   lstCardMe.add(((CardRotateViewXito) ava.cards.getCards().get(1)).getCardId());  
				   }
					
					ArrayList<CardInfo> tmp = new ArrayList<CardInfo>();
				
					System.out.println("------------- size card me: "+this.lstCardMe.size());
					for (int i = 0; i < this.lstCardMe.size(); i++) {
				    tmp.add(new CardInfo(this.lstCardMe.get(i), 0));	
					}
				
					 ava.cards.setCardArr(tmp);
                for (int i = 0; i < ava.cards.getCards().size(); i++) {
					
					((CardRotateViewXito) ava.cards.getCards().get(i)).setVisibility(View.VISIBLE);
				}
                ((CardRotateViewXito) ava.cards.getCards().get(0)).setHide(true);
				
				}
				Vector<Integer>lstCard=new Vector<Integer>();
				lstCard.add(-1);
				lstCard.add((int) card);
				ArrayList<Integer>lstCard2 = new ArrayList<Integer>();
				lstCard2.add(-1);
				lstCard2.add((int) card);
				PokerPlayer poker=this.getPokerPlayer2(usernames);
				poker.cardsTurn=lstCard2;
				this.doShowDownChonBai(usernames,lstCard);
				
			} 
			
				break;
			// Rebuy, handled by pokerReBuyin.
			case 516:
				pokerReBuyin(args);
				break;
			
		// Refreshes seat 0's money label from the account balance.
		case  66666666:{//add xu
			this.player_0.money.setText(Util.formatCurrency(BemContext.instance.balance));
		}
			break;

		default:
			break;
		}
	  }
	}

	/**
	 * Returns a player's table position, or -1 when the player is not listed.
	 */
	public int findSeatPos(String username) {
		for (PokerPlayer pl : players.lstPokerPlayer) {
			if (pl.username.equals(username)) {
				return pl.currentPosition;
			}
		}

		return -1;
	}

	/**
	 * Applies final stacks. For each player it sets the seat label and records, floats the
	 * winnings, marks winners, and shows the banner when the local user won. [1, 3, 0, 12000, 1,
	 * 2000] means one player at server seat 3 with stack 12000 who won 2000.
	 */
	protected void ketqua(Vector<Long> vFinalMoney) {
		// first element is the player count, then MAX values per player
		int userNumber = vFinalMoney.elementAt(0).intValue();
		final int MAX = 5;
		ArrayList<PokerEndgame> pes = new ArrayList<PokerEndgame>();

		for (int i = 0; i < userNumber; i++) {
			int index = vFinalMoney.elementAt(1 + i * MAX).intValue();
			long realmoney = vFinalMoney.elementAt(1 + i * MAX + 1);
			long pokermoney = vFinalMoney.elementAt(1 + i * MAX + 2);
			boolean isWin = vFinalMoney.elementAt(1 + i * MAX + 3) == 1;
			long winmoney = vFinalMoney.elementAt(1 + i * MAX + 4);

			PokerEndgame pe = new PokerEndgame(index, realmoney, pokermoney,
					isWin, winmoney);
			pes.add(pe);
		}

		int i;
		for (i = 0; i < userNumber; i++) {
			AvatarXitoView apv = getUserFromUsername(getUsernameFromServerPosition(
					players.lstPokerPlayer, pes.get(i).index));
			if (apv != null) {
				apv.money.setText(Util.formatCurrency(pes.get(i).pokermoney,
						false));

				int[] location = new int[2];
				apv.getLocationInWindow(location);
				Point p1 = new Point(location[0] + apv.getWidth() / 2,
						location[1] + apv.getHeight());
				Point p2 = new Point(location[0] + apv.getWidth() / 2,
						location[1] + 0);

				addKoin(pes.get(i).winmoney, p1, p2);

				if (pes.get(i).isWin) {
					apv.winner.setVisibility(View.VISIBLE);
				}
			}

			for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
				if (players.lstPokerPlayer.get(j).srvposition == pes.get(i).index) {
					if (pes.get(i).isWin) {
						if (players.lstPokerPlayer.get(j).username.equals(me)) {
							youwin();
						}
					}

				}
			}

			for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
				if (players.lstPokerPlayer.get(j).srvposition == pes.get(i).index) {

					players.lstPokerPlayer.get(j).pokerMoney = pes.get(i).pokermoney;
					players.lstPokerPlayer.get(j).balance = pes.get(i).balance;
					if (players.lstPokerPlayer.get(j).username.equals(me)) {
					}
				}

			}
		}

		// onXoay is cleared only when the list is not empty; queued events are replayed either
		// way.
		for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
			onXoay = false;
		}
		doActionsQueue();
	}

	/**
	 * Paces the end of a hand on a worker thread. It first waits until 2500 ms past the last
	 * common-card event, then posts steps 8, 1, 2, 3 and 4 two seconds apart, each only when its
	 * data is present, then step 5 two seconds later. With all data and no wait they fall at 0, 2,
	 * 4, 6, 8 and 10 s. vMoney must not be null.
	 */
	protected void doEndGame(final Vector<Integer> vComCard,
			final Vector<Integer> vCard, final Vector<Long> vMoney,
			final Vector<SmallPotProto> vUser, final Vector<Long> vFinalMoney) {
		onXoay = true;
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case 8:
					showDealCards(vComCard);
					break;

				case 1:
					// MAX values per player: index, card type, two cards, two rejected cards
					final int MAX = 6;
					// Twelve entries give two players; entries left over after the last full group
					// of six are ignored.
					for (int i = 0; i < (int) vCard.size() / MAX; i++) {

						String username = getUserName(vCard.get(i * MAX));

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
					break;

				case 2:// chips to pot
					chipsToPot(vMoney);
					break;

				// Step 5: with two or more players, a listed local user who is not leaving gets
				// the wait message and pings to start. A local user alone pings without a message,
				// and an empty list does nothing.
				case 5:// reset game
					if (players.lstPokerPlayer.size() > 1) {
						for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
							if (players.lstPokerPlayer.get(i).username
									.equals(me)) {
								if (!leaveTable) {
									showMessage(getResources().getString(
											R.string.poker_wait_next_game));
									BemContext.instance.session
											.pokerPingToStart();
								}
							}
						}
					} else if (players.lstPokerPlayer.size() == 1
							&& players.lstPokerPlayer.get(0).username.equals(me)) {
						BemContext.instance.session.pokerPingToStart();
					}

					break;
				// Step 3 starts endGame's own paced payout, which runs on alongside steps 4 and 5.
				case 3:
					endGame(vUser);
					break;

				case 4:
					ketqua(vFinalMoney);
					break;

				default:
					break;
				}
			}
		};
		Thread t = new Thread() {
			public void run() {
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastDealCommonCard < 2500) {
					long timeToWait = 2500 - (currentTime - lastDealCommonCard);
					try {
						Thread.sleep(timeToWait);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				System.out.println("----------CommonCard="
						+ String.valueOf(vComCard));
				// Step 8 is posted only for a non-empty common-card vector.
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
					Message msg1 = handler.obtainMessage(1);
					handler.sendMessage(msg1);
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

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
		t.start();
	}

	/**
	 * Unlike getUserFromUsername, this maps the record's server position field to a seat; an
	 * unknown name or position gives null.
	 */
	protected AvatarXitoView findAvatarPokerView(String username) {
		for (PokerPlayer pl : players.lstPokerPlayer) {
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
				return null;
			}
		}
		return null;
	}

	protected AvatarXitoView findAvatarPokerView(int pos) {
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
			break;
		}
		return null;
	}

	/**
	 * Returns the record's newPosition, or -1 when the player is not listed.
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
	 * Starts a turn: every timer stops and the on-turn seat counts down TIME_PLAY. All buttons go
	 * grey. For the local user, action 1 enables raise, fold and call with check hidden, action 0
	 * enables raise, fold and check with call hidden, and other values leave them disabled.
	 */
	public void setOnTurnXito(String username, long action, long minBlind,
			long maxBlind) {

		userOnTurn = username;
		AvatarXitoView avatar = getUserFromUsername(username);
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			AvatarXitoView ava = getUserFromUsername(players.lstPokerPlayer
					.get(i).username);
			ava.time.stopTimeRun();
		}

		if (avatar != null) {
			avatar.time.setTime(TIME_PLAY);
			avatar.time.startTimeRun(true);
		}

		actions.btn_call.setTextColor(Color.GRAY);
		actions.btn_call.setEnabled(false);
		actions.btn_check.setTextColor(Color.GRAY);
		actions.btn_check.setEnabled(false);
		actions.btn_fold.setTextColor(Color.GRAY);
		actions.btn_fold.setEnabled(false);
		actions.btn_raise.setTextColor(Color.GRAY);
		actions.btn_raise.setEnabled(false);

		if (this.isMe(username)) {
			for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
				if (players.lstPokerPlayer.get(i).username.equals(me)) {
					pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
				}
			}

			if (action == 1) {// call, raise or fold
				actions.btn_raise.setTextColor(Color.WHITE);
				actions.btn_raise.setEnabled(true);

				actions.btn_fold.setTextColor(Color.WHITE);
				actions.btn_fold.setEnabled(true);

				actions.btn_call.setTextColor(Color.WHITE);
				actions.btn_call.setEnabled(true);

				actions.btn_check.setVisibility(View.GONE);
				actions.btn_call.setVisibility(View.VISIBLE);
			}

			if (action == 0) {// check, raise or fold
				actions.btn_raise.setTextColor(Color.WHITE);
				actions.btn_raise.setEnabled(true);

				actions.btn_fold.setTextColor(Color.WHITE);
				actions.btn_fold.setEnabled(true);

				actions.btn_check.setTextColor(Color.WHITE);
				actions.btn_check.setEnabled(true);

				actions.btn_call.setVisibility(View.GONE);
				actions.btn_check.setVisibility(View.VISIBLE);
			}

			// Raise stays disabled when the stack is below the minimum: 1500 against 2000 greys
			// it.
			if (myCurrentMoney < minBlind) {
				actions.btn_raise.setTextColor(Color.GRAY);
				actions.btn_raise.setEnabled(false);
			}
		}
	}

	/**
	 * First record with this username, or null.
	 */
	protected PokerPlayer getPokerPlayer2(String username) {
		PokerPlayer p = null;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).username.equals(username)) {
				p = players.lstPokerPlayer.get(i);
				break;
			}
		}

		return p;
	}

	protected PokerPlayer getPokerPlayer(String username) {
		PokerPlayer p = null;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).username.equals(me)) {
				p = players.lstPokerPlayer.get(i);
				break;
			}
		}

		return p;
	}

	/**
	 * Returns true after the base class has handled the key.
	 */
	@Override
	protected boolean onKeyBack() {
		super.onKeyBack();

		return true;
	}

	/**
	 * Clears the seat at table position pos. With the sit-down prompt up, it shows the invite
	 * picture and clears the labels and timer; otherwise it leaves a blank, transparent seat.
	 */
	@Override
	public void leaveUser(int pos) {
		AvatarXitoView apv = getUserFromPos(pos);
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
				apv.avatar
						.setBackgroundResource(R.drawable.circle_tranparent);
				apv.realAvatar.setVisibility(View.INVISIBLE);
				apv.username.setText("");
				apv.money.setText("");
			}
		}
	}

	/**
	 * Starts a 200 ms 3D flip of cardSrc around the centre of a wCard by hCard card. The animation
	 * keeps its end state and hands both views to DisplayNextView.
	 */
	public void applyRotation(float start, float end, CardRotateView cardSrc0,
			CardRotateView cardDst0) {
		final float centerX = wCard / 2.0f;
		final float centerY = hCard / 2.0f;
		final CardRotateView cardSrc = cardSrc0;
		final CardRotateView cardDst = cardDst0;

		Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX,
				centerY);
		rotation.setDuration(200);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(true, cardSrc,
				cardDst));

		cardSrc.startAnimation(rotation);
	}

	/**
	 * Sends the local user's chat line: a bubble at seat 0, the session message, and an entry in
	 * the history under the user's screen name.
	 */
	@Override
	public void chat(Dialog dialog, String sentence) {
		if (dialog != null)
			dialog.dismiss();
		addChat(0, sentence);
		BemContext.instance.session.sendChatMessage(sentence);
		mChatAdapter.myArray.add(new ChatMessage(
				BemContext.instance.screen_name, sentence));
		mChatAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows a chat bubble at a seat, placed at the seat avatar's window position, with seat 1
	 * raised by half its height. A pos outside 0 to 8, or a seat at (0, 0), leaves both margins at
	 * 0, and the bubble is hidden and kept off the table.
	 */
	@Override
	public void addChat(int pos, final String chat) {
		// 1. chat view
		// 2. xoa chat cu
		// 3. them chat moi

		for (int i = 0; i < viewdonechat.size(); i++) {
			// viewdonechat holds bubbles whose fade has ended; they are removed here, when the
			// next bubble arrives.
			table.removeView(viewdonechat.get(i));
			viewchat.remove(viewdonechat.get(i));
		}
		viewdonechat.clear();

		final TextView chatView = new TextView(getBaseContext());
		chatView.setBackgroundResource(R.drawable.chat_bubble);
		chatView.setTextColor(Color.BLACK);
		chatView.setText(chat);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		viewchat.add(chatView);

		int[] local = new int[2];
		switch (pos) {
		case 0:
			player_0.avatar.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1];
			break;
		case 1:
			player_1.avatar.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1] - player_1.getHeight() / 2;
			break;
		case 2:
			player_2.avatar.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1];
			break;
		case 3:
			player_3.avatar.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1];
			break;
		case 4:
			player_4.avatar.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1];
			break;
		case 5:
			player_5.avatar.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1];
			break;
		case 6:
			player_6.avatar.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1];
			break;
		case 7:
			player_7.avatar.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1];
			break;
		case 8:
			player_8.avatar.getLocationInWindow(local);
			layoutParams.leftMargin = local[0];
			layoutParams.topMargin = local[1];
			break;
		}

		if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0) {
			chatView.setVisibility(View.GONE);
		} else {
			table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
			AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
			animation1.setDuration(3000);

			// The bubble fades in over three seconds, then hides and is queued for removal.
			chatView.startAnimation(animation1);
			animation1.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					// The hide is posted to run after the animation callback returns.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							chatView.setVisibility(View.GONE);
							viewdonechat.add(chatView);
						}
					});
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});
		}
	}
	/**
	 * Adds the help panel with a 50 dp left margin. A touch on it while shown closes it, and
	 * returning false lets the touch pass on.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void addHelp(ViewGroup view) {
		helpview = new LiengHelpView(getBaseContext(), "xito");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins((int) (50 * density), 0, 0, 0);
		view.addView(helpview, layoutParams);
		helpview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (helpview.isShow()) {
					helpview.showmain(false);
				}
				return false;
			}
		});
	}

	/**
	 * Places the table info strip behind other children at index 0 with a 25 dp top margin, and
	 * keeps its stake and name labels for setTableDeposit.
	 */
	@Override
	public void addTableInfo(ViewGroup view) {
		ViewTableInfo vcb = new ViewTableInfo(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, (int) (25 * density), 0, 0);
		view.addView(vcb, 0, layoutParams);
		this.tableDeposit = vcb.tableDeposit;
		tableName = vcb.tableName;
	}
	/**
	 * Stores the stake, sets the seekbar step to twice it (500 gives 1000), and shows the stake on
	 * the info strip when present.
	 */
	@Override
	public void setTableDeposit(long deposit) {
		this.deposit = deposit;
		stepSeekbar=2*deposit;
		if (tableDeposit != null) {
			tableDeposit.setText(" - Cược: " + Util.formatCurrency(deposit, false));
		}
	}
	/**
	 * Adds the banner centred horizontally; its close button hides it.
	 */
	@Override
	public void addMessage() {
		if (mainLayout != null) {
			message = new MessageView(this.getBaseContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mainLayout.addView(message, layoutParams);
			message.btn_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					message.showlayoutmain(false, "");
				}
			});
		}
	}

	@Override
	public void showMessage(String txt) {
		if (message != null)
			message.showlayoutmain(true, txt);
	}
	/**
	 * Adds the raise seekbar over the table, 32 dp above the bottom; any touch on it hides it and
	 * passes on.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void addRaiseView(ViewGroup view, View v) {
		vseekbar = new VerticalSeekBarView(this.getBaseContext());
	
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(0, 0, 0, (int) (32 * density));
			System.out.println("DESITY="+density);
			view.addView(vseekbar, layoutParams);
			vseekbar.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSeekbar();
					return false;
				}
			});

	}
	/**
	 * Hides an open seekbar and restores the raise button: its bet label in bet mode, otherwise
	 * its default background.
	 */
	protected void hideSeekbar() {
		if (vseekbar != null && vseekbar.isShow()) {
				vseekbar.showSeekbar(false);
				if(actions!=null){
					if(btnRaiseIsBet){
						actions.btn_raise.setText(TXT_ACTION_BET);
					}else{
					actions.btn_raise.setBackgroundResource(R.drawable.selector_btn);
					}
				}
			
		}
	}

	/**
	 * Opens the chat input unless the sit-down prompt is up. The keyboard's send or done key and
	 * the send button both post non-blank text as a chat line and close the dialog. Blank text
	 * only closes it, and any other editor action also closes it.
	 */
	@Override
	public void showChatInput() {
		if (!onSittingChoice) {
			final Dialog dialog = new Dialog(this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
			dialog.setContentView(R.layout.input_text_chat);
			dialog.show();

			RelativeLayout layout_chat = (RelativeLayout) dialog
					.findViewById(R.id.layout_txt_chat);
			layout_chat.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					System.out.println("onclick layout chat");
				}
			});
			ListView lstView = (ListView) dialog
					.findViewById(R.id.listViewChat);
			lstView.setAdapter(mChatAdapter);
			lstView.setStackFromBottom(true);
			final EditText edtChat = (EditText) dialog
					.findViewById(R.id.txt);
			if (edtChat != null) {
				edtChat.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
						| EditorInfo.IME_ACTION_SEND);
			}
			if (edtChat != null) {
				edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_SEND) {
							if (v.getText().toString().trim().equals("")) {
								dialog.dismiss();
							} else {
								BemContext.instance.session
										.sendChatMessage(v.getText().toString());
								GameXitoActivityBase.this.addChat(0, v.getText()
										.toString());
								mChatAdapter.myArray.add(new ChatMessage(
										BemContext.instance.screen_name, v
												.getText().toString()));
								mChatAdapter.notifyDataSetChanged();
								edtChat.setText("");

								dialog.dismiss();
							}
						} else {
							dialog.dismiss();
						}
						return false;
					}
				});
				Button send = (Button) dialog
						.findViewById(R.id.done);
				send.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (edtChat.getText().toString().trim().equals("")) {
							dialog.dismiss();
						} else {
							BemContext.instance.session
									.sendChatMessage(edtChat.getText()
											.toString());
							GameXitoActivityBase.this.addChat(0, edtChat.getText()
									.toString());
							mChatAdapter.myArray.add(new ChatMessage(
									BemContext.instance.screen_name, edtChat
											.getText().toString()));
							mChatAdapter.notifyDataSetChanged();
							edtChat.setText("");
							dialog.dismiss();
						}
					}
				});
			}
			setOnBtnChat(dialog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			InputMethodManager imm = (InputMethodManager) dialog.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
	}
	/**
	 * Adds the chat and top-up buttons at the right edge, behind other children.
	 */
	@Override
	public void addChatBox(ViewGroup view) {
		ViewChatBox vcb = new ViewChatBox(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view.addView(vcb, 0, layoutParams);
		Button chat = vcb.btnChat;
		chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showChatInput();
			}
		});
		Button charge = vcb.btnCharge;
		charge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupNapTien();
			}
		});
	}

	/**
	 * Calls unbindDrawables on the table, clears seat picture backgrounds and sets leaveTable, so
	 * end-of-hand steps still pending skip the wait message.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		System.gc();
		if (table != null)
			unbindDrawables(table);
		if (player_0 != null) {
			player_0.realAvatar.setBackgroundDrawable(null);
		}
		if (player_1 != null) {
			player_1.realAvatar.setBackgroundDrawable(null);
		}
		if (player_2 != null) {
			player_2.realAvatar.setBackgroundDrawable(null);
		}
		if (player_3 != null) {
			player_3.realAvatar.setBackgroundDrawable(null);
		}
		if (player_4 != null) {
			player_4.realAvatar.setBackgroundDrawable(null);
		}
		if (player_5 != null) {
			player_5.realAvatar.setBackgroundDrawable(null);
		}
		if (player_6 != null) {
			player_6.realAvatar.setBackgroundDrawable(null);
		}
		if (player_7 != null) {
			player_7.realAvatar.setBackgroundDrawable(null);
		}
		if (player_8 != null) {
			player_8.realAvatar.setBackgroundDrawable(null);
		}
		leaveTable=true;
	}

	/**
	 * Returns the username at a server position through the record's position field, or an empty
	 * string when that seat is free.
	 */
	protected String getUserName(long index) {
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).position == index) {
				return players.lstPokerPlayer.get(i).username;
			}
		}
		return "";
	}

	/**
	 * Returns the record's newposition field for a server position, or -1.
	 */
	protected int getClientPosFromSrvPos(int pos) {
		int posnew = -1;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).position == pos) {
				posnew = players.lstPokerPlayer.get(i).newposition;
				break;
			}
		}
		return posnew;
	}

	/**
	 * Subclass mapping from a table position to a server seat; onPlayerClick uses it to buy into
	 * an empty seat.
	 */
	public abstract int getPosSrvFromPosTbl(List<PokerPlayer> lstPlayer, int posTbl);

	/**
	 * Subclass mapping from a server seat to a table position, used on join and sit-down.
	 */
	public abstract int getPosTblFromPosSrv(List<PokerPlayer> lstPlayer, int posSrv);

	/**
	 * Removes every transient view in views from the table, unbinds its drawables and starts a new
	 * list.
	 */
	protected void clearViews() {
		System.out.println("----------clear views");
		for (int i = 0; i < views.size(); i++) {
			if (table != null)
				table.removeView(views.get(i));
			unbindDrawables(views.get(i));
		}
		views = new ArrayList<View>();
	}

	/**
	 * Replays queued events on the UI thread, head first, one every 300 ms while the queue is not
	 * empty. If a replayed event finds onXoay set again, dispatchEvent appends it to the tail and
	 * the head copy is then removed, so that event moves to the back.
	 */
	protected void doActionsQueue() {
		final Handler hd = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (actionsQueue.size() > 0) {
					dispatchEvent(actionsQueue.get(0));
					actionsQueue.remove(0);
					if (actionsQueue.size() > 0) {
						System.out.println("-----action queue ="
								+ actionsQueue.size() + "|"
								+ actionsQueue.get(0).getType());
					}

				}
			}
		};
		Thread th = new Thread() {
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
		};
		th.start();
	}
	/**
	 * Subclass hook that redraws all seats; called when the local user sits down and by
	 * setPokerPlayers.
	 */
	@Override
	public abstract void resetPlayers();

	/**
	 * Subclass hook run after positions are remapped for the local user's seat.
	 */
	protected abstract void xoayAnimation();

	/**
	 * Clears a seat after its player leaves or stands up: timers, cards, chips, marks and labels,
	 * then the invite or sit-down look according to isStandUp. With the sit-down prompt up, the
	 * sitting look is applied again, and the small-blind name is cleared if it was this player.
	 */
	protected void resetPlayerPos(String username, boolean isStandUp) {
		System.out.println("--------------reset = " + username);
		AvatarXitoView av = getUserFromUsername(username);
		if (previousDealer.equals(username)) {
			previousDealer = "";
		}
		if (av != null) {
			av.time.stopTimeRun();
			av.cardsback.setVisibility(View.INVISIBLE);
			av.avatar.setBackgroundResource(R.drawable.circle_tranparent);
			av.potKetQua.setVisibility(View.INVISIBLE);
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
			av.cards.setCardVector(new Vector<CardInfo>());
			av.cards.setVisibility(View.INVISIBLE);
			av.user_god.setVisibility(View.INVISIBLE);
			av.setAvatarImage(null);
			av.cardsback.setCardVector(new Vector<CardInfo>());
			av.cardsback.setVisibility(View.INVISIBLE);
			if (onSittingChoice) {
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
				av.cards.setCardVector(new Vector<CardInfo>());
				av.cards.setVisibility(View.INVISIBLE);
				av.user_god.setVisibility(View.INVISIBLE);
				av.setAvatarImage(null);
				av.cardsback.setCardVector(new Vector<CardInfo>());
				av.cardsback.setVisibility(View.INVISIBLE);
				if (previousDealer.equals(username)) {
					previousDealer = "";
				}
				if (smallBlind.equals(username)) {
					smallBlind = "";
				}
			}
		}
	}
	/**
	 * Subclass hook that shows or hides the sit-down prompt.
	 */
	protected abstract void showSitingChoice(boolean show);

	/**
	 * Redraws the table from the player list. It sets isPlaying when anyone is playing and notes
	 * whether the local user is listed and not seated. With reset, an unlisted local user gets
	 * server positions as table positions and the prompt. If the local user is not in the unseated
	 * state, the list is remapped and rotated; otherwise each player is drawn in place.
	 */
	public void setPokerPlayers(boolean reset) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		int numPlayer = lstPlayer.size();

		boolean me_not_sitting = false;
		boolean has_me = false;
		// kiem tra xem minh da ngoi choi hay chua cai dat set position cho
		// player
		for (int i = 0; i < numPlayer; i++) {
			if (lstPlayer.get(i).isPlaying) {
				isPlaying = true;
			}
			if (lstPlayer.get(i).username.equals(me) && lstPlayer.get(i).pokerStatus == 0) {
				me_not_sitting = true;
			}
			if (lstPlayer.get(i).username.equals(me)) {
				has_me = true;
			}
		}
		if (reset) {
			// set position
			resetPlayers();
			if (has_me == false) {
				for (int i = 0; i < lstPlayer.size(); i++) {
					lstPlayer.get(i).newPosition = lstPlayer.get(i).position;
				}
				showSitingChoice(true);
			}
			System.out.println("-------me not sitting = " + me_not_sitting);
			if (!me_not_sitting) {
				convertPosSrvToPosTbl(lstPlayer);

				xoayAnimation();
			} else {

				// show thong tin tung player
				for (int i = 0; i < lstPlayer.size(); i++) {
					// pokerPlayer.cards must not be null here.
					PokerPlayer pokerPlayer = lstPlayer.get(i);
					ArrayList<CardInfo> lst = new ArrayList<CardInfo>();
					for (int j = 0; j < pokerPlayer.cards.size(); j++) {
						CardInfo ci = new CardInfo(pokerPlayer.cards.get(j), 0);
						lst.add(ci);
					}
					showPlayer(pokerPlayer.newPosition, pokerPlayer.username, pokerPlayer.screen_name,
							pokerPlayer.pokerMoney, pokerPlayer.isPlaying,
							pokerPlayer.isHost, pokerPlayer.isReady, pokerPlayer,
							pokerPlayer.pokerStatus, pokerPlayer.smallBlind, pokerPlayer.bigBlind,
							pokerPlayer.currentBlind, lst, pokerPlayer.ava, pokerPlayer.quiter);
					loadAvatar(pokerPlayer.newPosition, pokerPlayer.imgAvatar, pokerPlayer.gender, pokerPlayer.username);
				}
			}
		}
	}

	/**
	 * Subclass hook that sets table positions for every record from its server position.
	 */
	public abstract void convertPosSrvToPosTbl(List<PokerPlayer> lstPlayer);


	/**
	 * Chip breakdown for an amount. This version returns {1}, one chip of denomination 0 whatever
	 * the amount, for addCoin and the chip flights.
	 */
	protected long[] getArrCoin(long money) {
		long[] arr = { 1 };
		return arr;
	}

	/**
	 * Shortens an amount to whole millions or thousands, dropping the remainder. 2,500,000 keeps
	 * the digit 2 before M, 4,750 keeps 4 before K, and 999 keeps all its digits; the kept digits
	 * go through Util.formatCurrency. A plus or minus sign is added only when addSign is true.
	 */
	public String formatCurrency2(long value, boolean addSign) {
		int sign = 0;
		if (value >= 0) {
			sign = 1;
		} else {
			sign = -1;
		}
		String vi = "";
		if (addSign) {
			if (sign > 0) {
				vi = "+";
			} else {
				vi = "-";
			}
		}
		String paso = "";
		String moneyFormated = "";
		value=Math.abs(value);
		if (value >= 1000000) {
			moneyFormated = String.valueOf(value);
			int lenght=moneyFormated.length();
			if(lenght>6){
				moneyFormated=moneyFormated.substring(0,lenght-6);
				paso = "M";
			}
		} else {
			if (value >= 1000) {
				moneyFormated = String.valueOf(value);
				int lenght=moneyFormated.length();
				if(lenght>3){
					moneyFormated=moneyFormated.substring(0,lenght-3);
					paso = "K";
				}
			} 
			else {
				moneyFormated = String.valueOf(value);
				paso = "";
			}
		}
		return vi + Util.formatCurrency(moneyFormated) + paso;
	}

	/**
	 * Columns 0 to 8 line up with the checkChi results named in the result switch, so
	 * showTypeOfChi(kq) flies the image for that hand.
	 */
	protected void initMaubinh() {
		// 0 anhmau
		// 1 wid
		// 2 hei
		maubinh[0][0] = R.drawable.thungphasanh;
		maubinh[0][1] = R.drawable.tuquy;
		maubinh[0][2] = R.drawable.culu;
		maubinh[0][3] = R.drawable.thung;
		maubinh[0][4] = R.drawable.sanh;
		maubinh[0][5] = R.drawable.samco;
		maubinh[0][6] = R.drawable.thu;
		maubinh[0][7] = R.drawable.doi;
		maubinh[0][8] = R.drawable.mauthau;
		maubinh[0][9] = R.drawable.rongcuon;
		maubinh[0][10] = R.drawable.sanhrong;
		maubinh[0][11] = R.drawable.namdoimotsam;
		maubinh[0][12] = R.drawable.lucphebon;
		maubinh[0][13] = R.drawable.bathung;
		maubinh[0][14] = R.drawable.basanh;
		maubinh[0][15] = R.drawable.binhlung;
		maubinh[0][16] = R.drawable.samcochicuoi;
		maubinh[0][17] = R.drawable.culuchigiua;
		maubinh[0][18] = R.drawable.tuquychidau;
		maubinh[0][19] = R.drawable.tuquychigiua;
		maubinh[0][20] = R.drawable.thungphasanhchidau;
		maubinh[0][21] = R.drawable.thungphasanhchigiua;
		maubinh[0][22] = R.drawable.sapbachi;
		maubinh[0][23] = R.drawable.ansapcalang;
		maubinh[1][0] = 270;
		maubinh[1][1] = 270;
		maubinh[1][2] = 270;
		maubinh[1][3] = 270;
		maubinh[1][4] = 270;
		maubinh[1][5] = 270;
		maubinh[1][6] = 270;
		maubinh[1][7] = 270;
		maubinh[1][8] = 270;
		maubinh[1][9] = 183;
		maubinh[1][10] = 179;
		maubinh[1][11] = 283;
		maubinh[1][12] = 203;
		maubinh[1][13] = 154;
		maubinh[1][14] = 141;
		maubinh[1][15] = 161;
		maubinh[1][16] = 259;
		maubinh[1][17] = 218;
		maubinh[1][18] = 242;
		maubinh[1][19] = 252;
		maubinh[1][20] = 242;
		maubinh[1][21] = 401;
		maubinh[1][22] = 176;
		maubinh[1][23] = 220;

		maubinh[2][0] = 47;
		maubinh[2][1] = 47;
		maubinh[2][2] = 47;
		maubinh[2][3] = 47;
		maubinh[2][4] = 47;
		maubinh[2][5] = 47;
		maubinh[2][6] = 47;
		maubinh[2][7] = 47;
		maubinh[2][8] = 47;
		maubinh[2][9] = 50;
		maubinh[2][10] = 50;
		maubinh[2][11] = 43;
		maubinh[2][12] = 46;
		maubinh[2][13] = 46;
		maubinh[2][14] = 39;
		maubinh[2][15] = 46;
		maubinh[2][16] = 43;
		maubinh[2][17] = 46;
		maubinh[2][18] = 50;
		maubinh[2][19] = 46;
		maubinh[2][20] = 50;
		maubinh[2][21] = 47;
		maubinh[2][22] = 46;
		maubinh[2][23] = 46;

	}
}
