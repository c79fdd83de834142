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

@SuppressLint("ClickableViewAccessibility")
public abstract class GameXitoActivityBase extends BaseGameActivity {

	VerticalSeekBarView vseekbar;
	Dialog mDialogChonBai;
	private int cardIdChon;
	public int card_chon_1, card_chon_2;
	ImageButton chon_card_1, chon_card_2;
	static final int TIME_POKER = 15000;
	public static int TIME_CHONBAI =8000;
	public static int TIME_PLAY =15000;
	public static int ACTION_SMALL_BLIND=1;
	public static int ACTION_BIG_BLIND=2;
	public long mymaxBlind;
	public long myminBlind;
	public long defaultChip1,defaultChip2,defaultChip3,defaultChip4;
	public long pokerCurrentMoney;
	public long deposit;
	public int timexito;
	int[][] xoay_position;
	public long stepSeekbar = 1;
	boolean btnRaiseIsBet = false;
	
	// avatar
	public RelativeLayout layout_chiabai;
	public RelativeLayout layoutEffect;
	public AvatarXitoView player_0,player_1,player_2,player_3,player_4,player_5,player_6,player_7,player_8, player_0s;
	public TextView card_type;
	public List<String> actionsName;
	public List<String> types;
	Intent it;
	public ActionGroupXito actions;
	public PokerPlayers players;

	public PotView pot_1;
	public PotView pot_2;
	public PotView pot_3;
	public PotView pot_4;
	public PotView pot_5;
	public PotView pot_6;
	public PotView pot_7;
	public PotView pot_8;
	public PotView pot_9;
	long bigBlind = 0;
	public Button btn_help;
	public int CARD_ROTATE_LEFT = 0;
	public int CARD_ROTATE_RIGHT = 0;
	public final int STATUS_XEM 		 = 0;
	public final int STATUS_WAITTING 		 = 1;
	public final int STATUS_PLAY 		 = 2;
	
	public int commonPot = 0;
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
	/**
	 * These codes share their numbering with the actionsName indices set up in initText.
	 */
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
	
	ArrayList<KEvent> actionsQueue = new ArrayList<>();
	boolean hasPotChanged = false;
	boolean btnCallIsCall = true;
	public ArrayList<Integer> lstCardMe = new ArrayList<Integer>();
	public long myCurrentMoney = 0;
	public boolean isStandUp  = false;
	boolean isWin = true;
	/**
	 * Refreshes pokerCurrentMoney from the entry whose username equals me before reading any chip
	 * value, so a stale balance never limits the preset. koin stays -1 for any view that is not
	 * one of the four chip buttons, and then nothing changes.
	 */
	View.OnClickListener defaultPotClick = new View.OnClickListener(){
		public void onClick(View v) {
			for(int i = 0; i < players.lstPokerPlayer.size(); i++){
				if(players.lstPokerPlayer.get(i).username.equals(me)){
					pokerCurrentMoney = players.lstPokerPlayer.get(i).pokerMoney;
				}
			}
			long koin = -1;
			switch (v.getId()) {
				case R.id.pot_coin1:koin = defaultChip1;break;
				case R.id.pot_coin2:koin = defaultChip2;break;
				case R.id.pot_coin3:koin = defaultChip3;break;
				case R.id.pot_coin4:koin = defaultChip4;break;
			}
			System.out.println("-----pokercurrent m="+pokerCurrentMoney+"|"+btnRaiseIsBet);
			if(!vseekbar.show){
				// A preset is applied only when the balance is strictly greater than the chip
				// value. The first click opens the seekbar and relabels the raise button as OK;
				// later clicks only move it.
				if(koin != -1 && pokerCurrentMoney > koin){
					System.out.println("-----show 1");
					actions.btn_raise.setText(TXT_OK);
					// Seekbar progress is an offset from its minimum: bigBlind when betting,
					// minRaise when raising. For example, defaultChip2 = 500 and bigBlind = 100
					// give progress 400.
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
	int PLAYER_5 = 5;
	int PLAYER_9 = 9;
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
				// The min and max blinds are cast to int for the dialog, so values beyond the int
				// range wrap.
				showDialogPokerBlind( (int)myminBlind, (int)mymaxBlind, "bet");
				// When raising rather than betting and the raise is all-in, the player's whole
				// pokerMoney is sent as the raise.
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
	
	boolean onSittingChoice = false;
	private Handler mHandler = new Handler();

	public View.OnClickListener onPlayerClick = new View.OnClickListener() {
		public void onClick(View v) {
			AvatarXitoView avatar = null;
			int pos = -1;
			// Layout ids are numbered from 1 and avatar fields from 0, so player_1 maps to
			// player_0 and POS_0.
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
				// An occupied seat shows that player's info and stops. An empty seat either opens
				// the invite list or offers a buy-in.
				for(int i = 0; i < players.lstPokerPlayer.size(); i++){
					if(players.lstPokerPlayer.get(i).newPosition == pos){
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
					// The buy-in range is 20 to 400 times the deposit. For example, a deposit of
					// 100 gives 2000 to 40000.
					showDialogBuyIn(deposit* 20, deposit* 400, -1, getPosSrvFromPosTbl(players.lstPokerPlayer, pos));
				}
			}
		}
	};
	/**
	 * This overload forwards every argument except baseplayer.
	 */
	protected void showPlayer(int pos, String username, String screen_name, long balance, boolean isPlaying,
			boolean isHost, boolean isReady, BasePlayer baseplayer, int status, long smallBlind, long bigBlind,
			long currentBlind, ArrayList<CardInfo> cards, Drawable av,int quiter) {
		System.out.println("---------quiter="+username+"|"+quiter);
		showPlayer(pos, username, screen_name, balance, isPlaying, isHost, isReady, status, smallBlind, bigBlind, currentBlind, cards, av, quiter);
	}
	String previousDealer = "";
	String smallBlind = "";
	String currentDealer = "";
	long smallblind = 0;
	int wCard = 29;
	int hCard = 38;
	ArrayList<Integer> lstPos = new ArrayList<Integer>();
	ArrayList<Integer> lstCards = new ArrayList<Integer>();
	@SuppressLint("HandlerLeak")
	final Handler handlerupdateCard = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// msg.obj must be an ArrayList<Integer>, or the cast throws.
			ArrayList<Integer> set = ((ArrayList<Integer>) msg.obj);
			
			addCardStatus(set);
		}
	};
	@SuppressLint("HandlerLeak")
	final Handler handerchonbai = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// The two card ids are read when the message is handled, not when it was posted.
			showPopupChonBai(card_chon_1, card_chon_2);
		}
	};
	
	long lastDealCommonCard = 0;
	long lastPokerTurn = 0;
	boolean onFirtTimeToDealCard = false;
	long addedTimeOnTurn = 0;
	private AvatarPokerView lastRunningAvt;
	private String userOnTurn="";
	boolean onRaiseIsAllIn = false;
	private MessageView message;
	long previousCall = 0;
	long minRaise = 0;
	boolean leaveTable = false;
	int myMoney =0;
	int[][] maubinh = new int[3][24];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// density is set before initText and the status request, so both can rely on it.
		density = getResources().getDisplayMetrics().density;
		initText();
		BemContext.instance.session.getStatus();
	}
	protected void initText() {
		// Entries run from high card to royal flush, so the index is the hand rank, 0 to 9.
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
		// The empty first entry makes the indices equal the action codes. ACTION_SMALL_BLIND = 1
		// and ACTION_BIG_BLIND = 2 map to the blind names, and ACTION_CHECK = 3 through
		// ACTION_FOLD = 7 map to check, call, bet, raise and fold.
		actionsName = Arrays.asList("", 
				getResources().getString(R.string.poker_small_blind),
				getResources().getString(R.string.poker_big_blind), 
				getResources().getString(R.string.poker_check),
				getResources().getString(R.string.poker_call),
				getResources().getString(R.string.poker_bet),
				getResources().getString(R.string.poker_raise),
				getResources().getString(R.string.poker_fold));
		// These replace the English defaults given at the field declarations with the localized
		// resources.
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
	public boolean isMe(String username){
		// A null username yields false instead of throwing.
		return username!=null?BemContext.instance.username.equals(username):false;
	}
	
}
