/*
 * Runs a Bau Cua betting table screen. receiveData reads the seated players, the base deposit and
 * the phase timings from the launching intent, and rotates the seats so the local user sits at
 * table seat 0. Clicks on the six animal squares become deposit requests on the shared session,
 * scaled by the selected chip. Server events then arrive through dispatchEvent, which keeps the
 * six per-square totals in lstCoinTotalPo and lstCoinMePo, flies chip images between pots, avatars
 * and squares, and on a result reveals three dice, collects and pays chips in showKetquaDau, and
 * applies balances in ketqua three seconds later. Background threads only sleep and post messages
 * to Handlers made on the calling thread, so every view change runs on that thread.
 */
package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.adapter.HistoryBaucuaAdapter;
import com.k2.vmg.trachanh.adapter.historyBaucua;
import com.k2.vmg.trachanh.gambling.XocdiaPlayer;
import com.k2.vmg.trachanh.itf.OnAnimationEnd;
import com.k2.vmg.trachanh.parceableobject.XocdiaPlayers;
import com.k2.vmg.trachanh.views.AvatarViewBauCuaMyBottom;
import com.k2.vmg.trachanh.views.AvatarViewXocDia;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaLeft;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaRight;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaTop;
import com.k2.vmg.trachanh.views.BauCuaHelpView;
import com.k2.vmg.trachanh.views.BauCuaViView;
import com.k2.vmg.trachanh.views.BaucuaDatCuaView;
import com.k2.vmg.trachanh.views.TimeLeftCircle;
import com.k2.vmg.trachanh.views.VerticalSeekBarView;
import com.k2.vmg.trachanh.views.View_Coin_Pot;
import com.k2.vmg.trachanh.views.XocdiaDatcuaView;
import com.k2.vmg.trachanh.views.XocdiaDatcuaView2;
import com.k2.vmg.trachanh.views.Xocdia_Help_View_First;

import java.util.ArrayList;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.k2.vmg.trachanh.SharePreferenceManager;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.adapter.ImageViewAdapter;
import java.util.Vector;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.views.SliderDatTienView2;
import java.util.List;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import java.util.Random;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import com.k2.vmg.trachanh.animation.AnimationUtil;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.gambling.BacayResult;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.views.ViewTableInfoBauCua;

/*
 * Bau Cua game screen: view fields, constants and the click and message
 * handlers that drive betting and player selection.
 */
@SuppressLint("CutPasteId")
public class GameBauCuaActivity extends BaseGameActivity implements OnAnimationEnd {

	/**
	 * Holds "first_xocdia", the same preference key that onCreate passes as a literal when it
	 * decides whether to show the first-run help overlay.
	 */
	public static final String FIST_START_XOCDIA = "first_xocdia";
	/**
	 * Parceled seat list read from the intent in receiveData. Nearly every lookup here scans
	 * lstXocdiaPlayer, matching by username, by server position or by rotated newposition, so
	 * handlers that read it assume receiveData has already set it.
	 */
	public XocdiaPlayers players;

	/**
	 * Rows for the history side panel. Index 0 is a header row built as (1, 0, 0, 0) both in init
	 * and when event 209 rebuilds the list, and each later row holds one past roll split into its
	 * three faces.
	 */
	public ArrayList<historyBaucua> lstHistory;
	HistoryBaucuaAdapter adapter;

	/**
	 * Set to this activity in onCreate. The chip fly animations call it with the target view when
	 * a chip lands, and the implementation below does nothing, so landing has no further effect
	 * here.
	 */
	OnAnimationEnd onAnimEnd;
	/*********************** VIEWS ****************************/
	BaucuaDatCuaView cua_huou, cua_bau, cua_ca, cua_cua, cua_ga, cua_tom;
	/**
	 * Two action rows that swap visibility: layout_action is the player row and layout_action2 the
	 * banker row, as showNhaCaiHo and the banker-leaves paths in events 14 and 17 show.
	 */
	LinearLayout layout_action,layout_update;
	/**
	 * Even and odd style squares. They share the click listener with the animal squares, and the
	 * whole-value cases of showKetquaDau highlight them and fly chips to and from them.
	 */
	XocdiaDatcuaView cua_le,cua_chan;
	XocdiaDatcuaView2 cua_4trang, cua_4do, cua_3trang, cua_3do;
	/**
	 * Containers for resting chips. flyCoin adds its landed chip to one of these by its chanle
	 * index (0 chan, 1 le, 2 4trang, 3 4do, 4 3trang, 5 3do) or to layoutKoinFly for any other
	 * index, and the clear* methods empty them.
	 */
	RelativeLayout layout_4trang,layoutChanCoin, layout_4do, layout_3trang, layout_3do;
	RelativeLayout layoutLeCoin,layoutKoinFly;
	/**
	 * btn_caican is bound to the layout id btn_thuathieu, and btn_banchan, btn_banle and
	 * btn_caican are the banker's three choices, sending setCaiHo 2, 3 and 1 from onClick.
	 */
	Button btn_caican, btn_datlai, btn_gapdoi, btn_huycuoc, btn_help,btn_lamcai,btn_banle,btn_banchan;
	LinearLayout layout_cua,layout_coin,layout_action2;
	GridView gridview;
	ImageView imvDia, imvBat, imvShowRequest;
	ImageView imvBatFake,imvDiaFake;
	/**
	 * player_0 is the local user's bottom avatar and stays hidden unless that user becomes banker.
	 * player_1 to player_8 are the other seats; every seat switch here stops at 8, so player_9 is
	 * bound in init but is never picked by a seat index.
	 */
	AvatarViewBauCuaMyBottom player_0;
	AvatarViewXocDiaRight player_7, player_8;
	AvatarViewXocDiaTop player_3, player_4, player_5, player_6, player_9;
	AvatarViewXocDiaLeft player_1, player_2;
	TextView txt_koinBalance, txt_Chan, txt_Le;
	ImageView imvVi1, imvVi2, imvVi3, imvVi4;
	BauCuaViView vi_1, vi_2, vi_3;
	ImageView img_ho, img_cai;
	Xocdia_Help_View_First xd_help_first;
	RelativeLayout layout_caiho;
	BauCuaHelpView xd_help;
	/**
	 * A single countdown circle reused for every phase: startXocDia, startTimeDatCua and
	 * startTimeCaiHo each reload it with a different duration and restart it.
	 */
	TimeLeftCircle time;

	/**
	 * Loaded in onCreate. animation shakes the bowl when betting locks (event 8), animation_mo
	 * opens the bowl on a result and keeps its end state because fillAfter is true, and
	 * animation_up lifts it back through handerXD message 2.
	 */
	Animation animation, animation_up, animation_mo,anim_mobat,anim_upbat;
	/**
	 * The four chip selectors. Clicking one sets indexPot to 1, 5, 10 or 50 and gives only that
	 * selector the highlighted (_hv) drawable; setMeDeposit also uses their window positions as
	 * launch points for the local user's chips.
	 */
	View_Coin_Pot pot_coin1, pot_coin2, pot_coin3, pot_coin4;
	/**
	 * Anchor for the local user's winnings. Won chips fly to its window location (plus 100 px for
	 * animal squares), and ketqua floats the local win or loss readout upward from three coin
	 * heights below it.
	 */
	ImageView coin;
	/**
	 * deposit is the base stake from the intent and setTableDeposit; every chip split divides a
	 * stake by deposit, 5×, 10× and 50× deposit, so it must be nonzero before those run, because
	 * long division by zero throws ArithmeticException. minBlind comes from event 201 and
	 * typeCaiHo from event 206.
	 */
	long deposit, minBlind, typeCaiHo;
	/**
	 * First value of the event 201 vector, stored when a round starts.
	 */
	long hostPlayerBalance;

	// GAN MA SO
	final int POS_0 = 0;
	final int POS_1 = 1;
	final int POS_2 = 2;
	final int POS_3 = 3;
	final int POS_4 = 4;
	final int POS_5 = 5;
	final int POS_6 = 6;
	final int POS_7 = 7;
	final int POS_8 = 8;
	final int POS_9 = 9;

	// TIMER
	int TIME_BET = 28000;
	/**
	 * Phase lengths in milliseconds. These defaults hold only until receiveData unpacks the
	 * "timexd" intent extra, which replaces all three whenever an intent is present.
	 */
	int TIME_PLAY = 15000;
	int TIME_CAIHO = 8000;

	/**
	 * Match the codes onClick sends through setCaiHo (1 from btn_thuathieu, 2 from btn_banchan, 3
	 * from btn_banle) and the values the typeCaiHo switch in event 206 branches on.
	 */
	final int CAI_HO_THUA_THIEU = 1;
	final int CAI_HO_BAN_CHAN = 2;
	final int CAI_HO_BAN_LE = 3;

	/**
	 * Chip multiples of the base deposit. The same four values are used as indexPot, as the
	 * chip-value switch in setMeDeposit, and as the chip drawable selector in every fly method.
	 */
	final int CHIP_1 = 1;
	final int CHIP_5 = 5;
	final int CHIP_10 = 10;
	final int CHIP_50 = 50;
	/**
	 * tongxuDat is set from the chan and le totals in event 204 and reduced by totalLe when the
	 * banker picks type 3 in event 206.
	 */
	long tongxuDat = 0, totalLe = 0, totalChan = 0;
	/**
	 * Selected chip multiplier applied to deposit in onCuaClick, for example deposit 200 with
	 * indexPot 10 sends 2000. It starts at 1 and is set back to 1 whenever the banker seat empties
	 * in events 14 and 17.
	 */
	public int indexPot = 1;
	/**
	 * Server seat of the current banker, or -1 when there is none. Events 5, 14, 17 and 208 set
	 * it, and events 201, 205, 206 and 208 compare the username at that seat with the local user
	 * to choose the banker or player controls.
	 */
	public long indexHost = -1;
	/**
	 * Backing list handed to the grid adapter in onCreate; no shown code fills it.
	 */
	ArrayList<Integer> lstThumbs = new ArrayList<Integer>();
	private int[] lstBackground = new int[] { R.drawable.xd_bgr_ketqua_all0,
			R.drawable.xd_bgr_ketqua_all1, R.drawable.xd_bgr_ketqua_all2,
			R.drawable.xd_bgr_ketqua_all3, R.drawable.xd_bgr_ketqua_all4,
			R.drawable.xd_bgr_ketqua_all5, R.drawable.xd_bgr_ketqua_all6,
			R.drawable.xd_bgr_ketqua_all7, R.drawable.xd_bgr_ketqua_all8,
			R.drawable.xd_bgr_ketqua_all9, R.drawable.xd_bgr_ketqua_all10,
			R.drawable.xd_bgr_ketqua_all11, R.drawable.xd_bgr_ketqua_all12,
			R.drawable.xd_bgr_ketqua_all13, R.drawable.xd_bgr_ketqua_all14,
			R.drawable.xd_bgr_ketqua_all15, R.drawable.xd_bgr_ketqua_all16,
			R.drawable.xd_bgr_ketqua_all17, R.drawable.xd_bgr_ketqua_all18,
			R.drawable.xd_bgr_ketqua_all19, R.drawable.xd_bgr_ketqua_all20,
			R.drawable.xd_bgr_ketqua_all21, R.drawable.xd_bgr_ketqua_all22,
			R.drawable.xd_bgr_ketqua_all23, R.drawable.xd_bgr_ketqua_all24,
			R.drawable.xd_bgr_ketqua_all25, R.drawable.xd_bgr_ketqua_all26,
			R.drawable.xd_bgr_ketqua_all27, R.drawable.xd_bgr_ketqua_all28,
			R.drawable.xd_bgr_ketqua_all29, R.drawable.xd_bgr_ketqua_all30,
			R.drawable.xd_bgr_ketqua_all31, R.drawable.xd_bgr_ketqua_all31, };

	/**
	 * Set true by the cancel, repeat and double buttons and reset to false when event 201 starts a
	 * round.
	 */
	Boolean isHuyDat = false;
	/**
	 * Banker server seat from args[6] of event 5 or from the first result of event 14; the same
	 * value is copied into indexHost.
	 */
	int host = 0;
	/**
	 * Full-size overlay added by addRaiseView; any touch on it hides the seekbar through
	 * hideSeekbar.
	 */
	private VerticalSeekBarView vseekbar;

	/**
	 * Local user's stake per animal square in the order huou, bau, ga, ca, cua, tom, so the slot
	 * index is the die face minus one. Events 197, 199, 202 and 206 overwrite it from server
	 * vectors, and event 14 zeroes it right after showKetquaDau has read it.
	 */
	ArrayList<Long> lstCoinMePo = new ArrayList<Long>();

	/**
	 * Table-wide stake per square in the same face-minus-one order. showKetquaDau reads it to
	 * decide how many chips fly from losing squares to the banker, so it must still hold the
	 * round's totals when a result arrives.
	 */
	ArrayList<Long> lstCoinTotalPo = new ArrayList<Long>();
	// LIST TOA DO PID COIN
	ArrayList<Integer> lstPosX = new ArrayList<Integer>();
	/**
	 * Window coordinates of seats 0 to 8, captured by event 208 (appended on every occurrence) or
	 * by event 209 when still empty. The banker-leaves paths read indexes 0 to 8 to fly the banker
	 * avatar back to its seat, so later appends past index 8 are never read.
	 */
	ArrayList<Integer> lstPosY = new ArrayList<Integer>();

	/**
	 * Click handler for all twelve squares. It first finds the local player's moneyPos1, then
	 * sends session.setXocdiaDeposit with a square index and deposit times indexPot. Animal
	 * squares map huou 0, bau 1, ga 2, ca 3, cua 4, tom 5, and the even/odd and colour squares
	 * reuse 0 to 5 in the order chan, le, 4trang, 4do, 3trang, 3do.
	 */
	public View.OnClickListener onCuaClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Starts at 0 and takes the local player's moneyPos1 when the username matches; with
			// no matching player it stays 0.
			long minblind = 0;
			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				if (players.lstXocdiaPlayer.get(i).username.equals(BemContext.instance.username)) {
					XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
					minblind = player.moneyPos1;
					break;
				}
			}
			// Ids not listed here, such as the chip pots, fall to default and send nothing.
			switch (v.getId()) {
			case R.id.cua_huou:
				BemContext.instance.session.setXocdiaDeposit(0, deposit* indexPot);
				break;
			case R.id.cua_chan:
				// For the even/odd and colour squares a zero local balance sets minblind to 0,
				// otherwise it takes the round minBlind from event 201, before the deposit is sent
				// with the same deposit times indexPot amount.
				if (BemContext.instance.balance == 0) {
					minblind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(0,
						deposit* indexPot);
				break;
			case R.id.cua_4trang:
				if (BemContext.instance.balance == 0) {
					minblind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(2,
						deposit* indexPot);
				break;
			case R.id.cua_bau:
				BemContext.instance.session.setXocdiaDeposit(1,
						deposit* indexPot);
				break;
			case R.id.cua_ga:
				BemContext.instance.session.setXocdiaDeposit(2,
						deposit* indexPot);
				break;
			case R.id.cua_le:
				if (BemContext.instance.balance == 0) {
					minblind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(1,
						deposit* indexPot);
				break;
			case R.id.cua_4do:
				if (BemContext.instance.balance == 0) {
					minblind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(3, deposit* indexPot);
				break;

			case R.id.cua_tom:
				BemContext.instance.session.setXocdiaDeposit(5,
						deposit* indexPot);
				break;
			case R.id.cua_cua:
				BemContext.instance.session.setXocdiaDeposit(4,
						deposit* indexPot);
				break;
			case R.id.cua_3trang:
				if (BemContext.instance.balance == 0) {
					minblind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(4,
						deposit* indexPot);
				break;
			case R.id.cua_ca:
				BemContext.instance.session.setXocdiaDeposit(3,
						deposit* indexPot);
				break;
			case R.id.cua_3do:
				if (BemContext.instance.balance == 0) {
					minblind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(5,
						deposit* indexPot);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Handles taps on any seat avatar. init gives each inner avatar view an id equal to its seat,
	 * so getId() yields the seat directly. An occupied seat opens that player's info; an empty
	 * seat, or an id with no case such as 9, falls through to the invite list, except for seat 0.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AvatarViewXocDia ava = null;
			int pos = -1;
			// avatar views carry their seat index as view id
			switch (v.getId()) {
			case 0:
				ava = player_0;
				pos = 0;
				break;

			case 1:
				ava = player_1;
				pos = 1;
				break;

			case 2:
				ava = player_2;
				pos = 2;
				break;

			case 3:
				ava = player_3;
				pos = 3;
				break;

			case 4:
				ava = player_4;
				pos = 4;
				break;

			case 5:
				ava = player_5;
				pos = 5;
				break;

			case 6:
				ava = player_6;
				pos = 6;
				break;

			case 7:
				ava = player_7;
				pos = 7;
				break;

			case 8:
				ava = player_8;
				pos = 8;
				break;
			}
			// A seat counts as occupied only if some player's rotated newposition equals it; the
			// first match opens the info dialog and the handler returns before the invite path.
			if (ava != null && pos != -1) {
				for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
					if (players.lstXocdiaPlayer.get(i).newposition == pos) {
						System.out.println("USER POS=" + players.lstXocdiaPlayer.get(i).newposition + "|" + pos);
						try {
							// The seat's username is turned back into a server seat, and
							// showPlayerInfo opens the dialog. Any exception from either call is
							// printed and the handler still returns, so a failed lookup never
							// opens the invite list.
							int serverPosTo = getServerPosFromUsername(players.lstXocdiaPlayer.get(i).username);
							showPlayerInfo(serverPosTo);
						} catch (Exception e) {
							e.printStackTrace();
						}

						return;
					}
				}
			}
			// Reached for empty seats and unknown ids. With pos -1 or 1 to 8 the invite request
			// goes through the 10 s throttle in checkLastGetLstInvite; tapping the local seat 0
			// does nothing.
			System.out.println("INVITE");
			if (pos != 0) {
				checkLastGetLstInvite();
			}
		}
	};

	/**
	 * Delayed view changes posted from worker threads. Code 2 arrives 4 s after a result and lifts
	 * the bowl, shows the waiting banner and hides the dice; code 3 hides the dice and the plate;
	 * code 4 arrives 4 s after a round starts and hides the banner.
	 */
	final Handler handerXD = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Code 2 is sent by event 14 four seconds after the result, after the result chips
			// have started flying.
			if (msg.what == 2) {
				imvBat.setVisibility(View.VISIBLE);
				
				imvBat.startAnimation(animation_up);
				
				img_ho.setVisibility(View.VISIBLE);
				img_ho.setBackgroundResource(R.drawable.xd_chovanmoi);
				removeDau();

			}
			if (msg.what == 3) {
				vi_1.setVisibility(View.INVISIBLE);
				vi_2.setVisibility(View.INVISIBLE);
				vi_3.setVisibility(View.INVISIBLE);
				imvDia.setVisibility(View.INVISIBLE);
			}
			if (msg.what == 4) {
				img_ho.setVisibility(View.INVISIBLE);
			}
		}
	};


    /**
     * Landing callback for every chip animation through onAnimEnd; it is empty, so nothing happens
     * when a chip lands.
     */
    @Override
    public void onAnimationEnd(View view) {
    }

    /**
     * Binds the views that are not bound in init and wires their listeners. Every findViewById
     * here needs the layout that init sets, and the chip pot labels use deposit as it stands at
     * this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fly methods call onAnimEnd.onAnimationEnd, so it must be set before any chip
        // animation can end.
        onAnimEnd = this;
        layout_action = (LinearLayout) findViewById(R.id.layout_action);
        layout_action2 = (LinearLayout) findViewById(R.id.layout_action2);
        img_cai = (ImageView) findViewById(R.id.img_cai);
        img_ho = (ImageView) findViewById(R.id.img_hocai);
        btn_banchan = (Button) findViewById(R.id.btn_banchan);
        // Buttons registered with this go to the activity's onClick, which first calls the base
        // class handler and then switches on the view id.
        btn_banchan.setOnClickListener(this);
        btn_banle = (Button) findViewById(R.id.btn_banle);
        btn_banle.setOnClickListener(this);

        btn_caican = (Button) findViewById(R.id.btn_thuathieu);
        btn_caican.setOnClickListener(this);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_help.setOnClickListener(this);
        xd_help = (BauCuaHelpView) findViewById(R.id.xd_help);
        // Closing the full help re-enables the whole table, hides the help and rewinds it to its
        // first page, so the next open starts from page 0 with the preview button in its hover
        // state.
        xd_help.btn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                enable(table);
                xd_help.layout_help.setVisibility(View.INVISIBLE);
                xd_help.img_help.setBackgroundResource(xd_help.listHelp[0]);
                xd_help.index = 0;
                xd_help.btn_preview.setBackgroundResource(R.drawable.xd_help_preview_hover);
                xd_help.btn_next.setBackgroundResource(R.drawable.xd_help_next);
            }
        });

        xd_help_first = (Xocdia_Help_View_First) findViewById(R.id.xd_help_first);
        // The flag reads 0 until it is stored, so the overlay appears on the first visit only: the
        // table is disabled and 1 is written, and later visits skip this block.
        int fist = SharePreferenceManager.getDefaults("first_xocdia", getBaseContext(), 0);

        // Show the first-time help overlay only once
        if (fist == 0) {
            xd_help_first.setVisibility(View.VISIBLE);
            disable(table);
            SharePreferenceManager.setDefaults("first_xocdia", 1, getBaseContext());
        }
        // The help link in the first-run overlay opens the full help and keeps the table disabled
        // until the full help's close button re-enables it.
        xd_help_first.help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xd_help.setVisibility(View.VISIBLE);
                xd_help.OpenHelp();
                disable(table);
                xd_help_first.layout_help.setVisibility(View.INVISIBLE);
            }
        });
        // Tapping anywhere on the first-run overlay hides it and gives control back to the table.
        xd_help_first.layout_help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                xd_help_first.layout_help.setVisibility(View.INVISIBLE);
                enable(table);
            }
        });
        layout_coin = (LinearLayout) findViewById(R.id.layout_coin);
        layout_cua = (LinearLayout) findViewById(R.id.layout_cua);
        layout_update = (LinearLayout) findViewById(R.id.table_update);
        gridview = (GridView) findViewById(R.id.gridview);
        // lstThumbs is empty here, so the grid starts with no cells.
        gridview.setAdapter(new ImageViewAdapter(this, lstThumbs));
        txt_koinBalance = (TextView) findViewById(R.id.txtKoinBalance);
        // Shows the balance cached in BemContext; events 197, 199, 202, 206 and ketqua later
        // overwrite this text.
        txt_koinBalance.setText(Util.formatCurrency(BemContext.instance.balance));
        txt_Chan = (TextView) findViewById(R.id.txtChan);
        txt_Le = (TextView) findViewById(R.id.txtLe);

        btn_huycuoc = (Button) findViewById(R.id.action_huycuoc);
        btn_huycuoc.setOnClickListener(this);
        btn_datlai = (Button) findViewById(R.id.action_datlai);
        btn_datlai.setOnClickListener(this);
        btn_gapdoi = (Button) findViewById(R.id.action_datgapdoi);
        btn_gapdoi.setOnClickListener(this);

        pot_coin1 = (View_Coin_Pot) findViewById(R.id.pot_coin1);
        // pot_coin1 starts with the highlighted drawable because indexPot starts at 1; the onClick
        // chip cases keep exactly one pot highlighted.
        pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5_hv);
        pot_coin1.setOnClickListener(this);
        pot_coin2 = (View_Coin_Pot) findViewById(R.id.pot_coin2);
        pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
        pot_coin2.setOnClickListener(this);
        pot_coin3 = (View_Coin_Pot) findViewById(R.id.pot_coin3);
        pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
        pot_coin3.setOnClickListener(this);
        pot_coin4 = (View_Coin_Pot) findViewById(R.id.pot_coin4);
        pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
        pot_coin4.setOnClickListener(this);
        // Labels the pots with deposit times 1, 5, 10 and 50, for example deposit 100 gives 100,
        // 500, 1000 and 5000. Event 201 rewrites them from minBlind when a round starts.
        pot_coin1.txt_koin.setText(Util.formatCurrency3(deposit));
        pot_coin2.txt_koin.setText(Util.formatCurrency3(deposit * 5));
        pot_coin3.txt_koin.setText(Util.formatCurrency3(deposit * 10));
        pot_coin4.txt_koin.setText(Util.formatCurrency3(deposit * 50));


        // The four colour squares get their odds labels (1 : 10 for the four-of-a-colour squares,
        // 1 : 3 for the three-of-a-colour squares), their images and the shared square listener.
        cua_4trang = (XocdiaDatcuaView2) findViewById(R.id.cua_4trang);
        cua_4trang.txt_tyle.setText("1 : 10");
        cua_4trang.img_chanle.setBackgroundResource(R.drawable.xd_4trang);
        cua_4trang.setOnClickListener(onCuaClick);

        cua_4do = (XocdiaDatcuaView2) findViewById(R.id.cua_4do);
        cua_4do.txt_tyle.setText("1 : 10");
        cua_4do.img_chanle.setBackgroundResource(R.drawable.xd_4do);
        cua_4do.setOnClickListener(onCuaClick);

        cua_3trang = (XocdiaDatcuaView2) findViewById(R.id.cua_3trang);
        cua_3trang.txt_tyle.setText("1 : 3");
        cua_3trang.img_chanle.setBackgroundResource(R.drawable.xd_3trang);
        cua_3trang.setOnClickListener(onCuaClick);

        cua_3do = (XocdiaDatcuaView2) findViewById(R.id.cua_3do);
        cua_3do.txt_tyle.setText("1 : 3");
        cua_3do.img_chanle.setBackgroundResource(R.drawable.xd_3do);
        cua_3do.setOnClickListener(onCuaClick);

        // cua_chan keeps the image from its layout, while cua_le gets xd_btnle below.
        cua_chan = (XocdiaDatcuaView) findViewById(R.id.cua_chan);
        cua_chan.setOnClickListener(onCuaClick);

        cua_le = (XocdiaDatcuaView) findViewById(R.id.cua_le);
        cua_le.img_chanle.setBackgroundResource(R.drawable.xd_btnle);
        cua_le.setOnClickListener(onCuaClick);

        // The six animal squares get their face images. Their order in the deposit indexes is
        // fixed by onCuaClick and event 197, not by the order of these bindings.
        cua_tom = (BaucuaDatCuaView) findViewById(R.id.cua_tom);
        cua_tom.layout.setBackgroundResource(R.drawable.tom);
        cua_tom.setOnClickListener(onCuaClick);

        cua_cua = (BaucuaDatCuaView) findViewById(R.id.cua_cua);
        cua_cua.layout.setBackgroundResource(R.drawable.cua);
        cua_cua.setOnClickListener(onCuaClick);

        cua_ca = (BaucuaDatCuaView) findViewById(R.id.cua_ca);
        cua_ca.layout.setBackgroundResource(R.drawable.ca);
        cua_ca.setOnClickListener(onCuaClick);

        cua_ga = (BaucuaDatCuaView) findViewById(R.id.cua_ga);
        cua_ga.layout.setBackgroundResource(R.drawable.ga);
        cua_ga.setOnClickListener(onCuaClick);

        cua_huou = (BaucuaDatCuaView) findViewById(R.id.cua_huou);
        cua_huou.layout.setBackgroundResource(R.drawable.huou);
        cua_huou.setOnClickListener(onCuaClick);

        cua_bau = (BaucuaDatCuaView) findViewById(R.id.cua_bau);
        cua_bau.layout.setBackgroundResource(R.drawable.bau);
        cua_bau.setOnClickListener(onCuaClick);

        imvBat = (ImageView) findViewById(R.id.imv_bat);
        imvDia = (ImageView) findViewById(R.id.imv_dia);
        imvBatFake = (ImageView) findViewById(R.id.imv_bat_fake);
        imvDiaFake = (ImageView) findViewById(R.id.imv_dia_fake);
        // Four small result coins that the whole-value cases of showKetquaDau colour red or white;
        // removeDau hides them together with the three dice.
        imvVi1 = (ImageView) findViewById(R.id.imv_dau1);
        imvVi2 = (ImageView) findViewById(R.id.imv_dau2);
        imvVi3=(ImageView)findViewById(R.id.imv_dau3);
        imvVi4=(ImageView)findViewById(R.id.imv_dau4);
        vi_1 = (BauCuaViView) findViewById(R.id.vi_1);
        vi_2 = (BauCuaViView) findViewById(R.id.vi_2);
        vi_3 = (BauCuaViView) findViewById(R.id.vi_3);

        btn_lamcai = (Button) findViewById(R.id.btn_cai);
        btn_lamcai.setOnClickListener(this);
        coin = (ImageView) findViewById(R.id.coin1);
        // animation_mo keeps its end state (fillAfter true), so the bowl stays open after a
        // result; the other three snap back when they end.
        animation = AnimationUtils.loadAnimation(this, R.anim.shake2);
        animation_mo = AnimationUtils.loadAnimation(this, R.anim.xocdia_mo);
        animation_up = AnimationUtils.loadAnimation(this, R.anim.xocdia_up);
        anim_mobat = AnimationUtils.loadAnimation(this, R.anim.anim_baucua_mobat);
        anim_upbat = AnimationUtils.loadAnimation(this, R.anim.anim_baucua_up);
        animation_mo.setFillAfter(true);
        animation_up.setFillAfter(false);
        anim_mobat.setFillAfter(false);
        anim_upbat.setFillAfter(false);
        // The waiting banner is shown until a round or result event replaces its image.
        img_ho.setVisibility(View.VISIBLE);
        img_ho.setBackgroundResource(R.drawable.xd_chovanmoi);


    }

    /**
     * Loads table data after the base class. With the built-in flag false, it reads the players,
     * deposit, table name and timings from the intent, then fills the seats, shows a notice if a
     * round is already running, and loads every player's avatar.
     */
    @Override
    protected void receiveData() {
        super.receiveData();
        // density scales the 15 dp chip images in the fly methods and the 25 dp top margin of the
        // table info view.
        density = getResources().getDisplayMetrics().density;
        boolean test = false;

        // Only when the local flag is true are all seats filled with fixed sample names, badges
        // and balances instead of intent data; the flag is false, so the intent branch runs.
        if (test) {
            Vector<Integer> vt = new Vector<Integer>();
            vt.add(1);
            vt.add(2);
            vt.add(3);
            player_0 = (AvatarViewBauCuaMyBottom) findViewById(R.id.player_1);
            player_0.setVisibility(View.VISIBLE);
            player_0.username.setText("tester01");
            player_0.setVisibility(View.INVISIBLE);
            player_1 = (AvatarViewXocDiaLeft) findViewById(R.id.player_2);
            player_1.setVisibility(View.VISIBLE);
            player_1.username.setText("tester01");
            player_1.user_god.setVisibility(View.VISIBLE);
            player_1.user_god.setBackgroundResource(R.drawable.vsilver);
            player_1.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_1.avatar.setVisibility(View.VISIBLE);
            player_1.money.setText("999.999");

            player_2 = (AvatarViewXocDiaLeft) findViewById(R.id.player_3);
            player_2.setVisibility(View.VISIBLE);
            player_2.username.setText("tester01");
            player_2.user_god.setVisibility(View.VISIBLE);
            player_2.user_god.setBackgroundResource(R.drawable.vsilver);
            player_2.avatar.setVisibility(View.VISIBLE);
            player_2.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_2.money.setText("999.999");

            player_3 = (AvatarViewXocDiaTop) findViewById(R.id.player_4);
            player_3.setVisibility(View.VISIBLE);
            player_3.username.setText("tester01");
            player_3.user_god.setVisibility(View.VISIBLE);
            player_3.user_god.setBackgroundResource(R.drawable.vsilver);
            player_3.avatar.setVisibility(View.VISIBLE);
            player_3.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_3.money.setText("999.999");

            player_4 = (AvatarViewXocDiaTop) findViewById(R.id.player_5);
            player_4.setVisibility(View.VISIBLE);
            player_4.username.setText("tester01");
            player_4.user_god.setVisibility(View.VISIBLE);
            player_4.user_god.setBackgroundResource(R.drawable.vsilver);
            player_4.avatar.setVisibility(View.VISIBLE);
            player_4.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_4.money.setText("999.999");

            player_5 = (AvatarViewXocDiaTop) findViewById(R.id.player_6);
            player_5.setVisibility(View.VISIBLE);
            player_5.username.setText("tester01");
            player_5.user_god.setVisibility(View.VISIBLE);
            player_5.user_god.setBackgroundResource(R.drawable.vsilver);
            player_5.avatar.setVisibility(View.VISIBLE);
            player_5.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_5.money.setText("999.999");

            player_6 = (AvatarViewXocDiaTop) findViewById(R.id.player_7);
            player_6.setVisibility(View.VISIBLE);
            player_6.username.setText("tester01");
            player_6.user_god.setVisibility(View.VISIBLE);
            player_6.user_god.setBackgroundResource(R.drawable.vsilver);
            player_6.avatar.setVisibility(View.VISIBLE);
            player_6.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_6.money.setText("999.999");

            player_7 = (AvatarViewXocDiaRight) findViewById(R.id.player_8);
            player_7.setVisibility(View.VISIBLE);
            player_7.username.setText("tester01");
            player_7.user_god.setVisibility(View.VISIBLE);
            player_7.user_god.setBackgroundResource(R.drawable.vsilver);
            player_7.avatar.setVisibility(View.VISIBLE);
            player_7.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_7.money.setText("999.999");

            player_8 = (AvatarViewXocDiaRight) findViewById(R.id.player_9);
            player_8.setVisibility(View.VISIBLE);
            player_8.username.setText("tester01");
            player_8.username.setVisibility(View.VISIBLE);
            player_8.user_god.setVisibility(View.VISIBLE);
            player_8.user_god.setBackgroundResource(R.drawable.vsilver);
            player_8.avatar.setVisibility(View.VISIBLE);
            player_8.realAvatar.setBackgroundResource(R.drawable.user_non_avatar);
            player_8.money.setText("999.999");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                // Null when the extra is missing; the setup block below is then skipped entirely
                // and players stays null.
                players = intent.getParcelableExtra("players");
                if (players != null) {
                    for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
                        System.out.println("--------------- NAME"+players.lstXocdiaPlayer.get(i).username);
                        String desc = players.lstXocdiaPlayer.get(i).desc;
                        System.out.println("--------------- DESC"+desc);
                    }
                }

                // Defaults to 0 when the extra is missing; the chip splits divide by this value.
                deposit = intent.getLongExtra("deposit", 0);
                tblName = intent.getStringExtra("tblname");
                // "timexd" packs the play, bet and cai/ho times in seconds as PPBBCC
                int time = intent.getIntExtra("timexd", 2020);
                // Worked example: time 152010 gives TIME_CAIHO 10 × 1000 = 10000, TIME_PLAY 15 ×
                // 1000 = 15000 and TIME_BET 20 × 1000 = 20000. The default 2020 gives 20000, 0 and
                // 20000, so the play phase countdown becomes zero.
                TIME_CAIHO = (time % 100) * 1000;
                TIME_PLAY = (time / 10000) * 1000;
                TIME_BET = ((time / 100) % 100) * 1000;
                System.out.println("BET PLAY ="+TIME_BET+"|"+TIME_PLAY+"|"+time);
            }
            if (players != null) {
                // setTableDeposit also stores deposit in the field used by every chip split.
                setTableDeposit(deposit);
                setTableName(tblName);

                // true resets all seats to the invite state and rotates every server position so
                // the local user lands on seat 0 before the seats are drawn.
                setXocdiaPlayers(true);
                isPlaying = false;
                // isPlaying ends true if any player is flagged as playing, so one active player is
                // enough to mark the table busy.
                for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
                    if (players.lstXocdiaPlayer.get(i).isPlaying) {
                        isPlaying = true;
                    }
                }
                if (isPlaying) {
                    Toast.makeText(this, "Bàn đang chơi. Hãy chờ ít phút!", Toast.LENGTH_SHORT).show();
                    setNameAfterGameStarted(players.lstXocdiaPlayer);
                }
                // Each player's avatar is loaded by rotated seat; seats outside 0 to 8 are ignored
                // inside loadAvatar.
                for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
                    loadAvatar(players.lstXocdiaPlayer.get(i).newposition, players.lstXocdiaPlayer.get(i).imgAvatar, players.lstXocdiaPlayer.get(i).gender);
                }

            }
        }

    }

    /**
     * Finds a seat view by username. The loop has no break, so the last matching entry wins; it
     * returns null when nobody matches or the matched newposition is outside 0 to 8.
     */
    protected AvatarViewXocDia getAvaPlayer(String username) {
        int position = -1;
        AvatarViewXocDia av2 = null;
        for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
            if (players.lstXocdiaPlayer.get(i).username.equals(username)) {
                position = players.lstXocdiaPlayer.get(i).newposition;
                switch (position) {
                    case 0:
                        av2 = player_0;
                        break;
                    case 1:
                        av2 = player_1;
                        break;
                    case 2:
                        av2 = player_2;
                        break;
                    case 3:
                        av2 = player_3;
                        break;
                    case 4:
                        av2 = player_4;
                        break;
                    case 5:
                        av2 = player_5;
                        break;
                    case 6:
                        av2 = player_6;
                        break;
                    case 7:
                        av2 = player_7;
                        break;
                    case 8:
                        av2 = player_8;
                }
            }
        }

        return av2;
    }

    /**
     * Maps a table seat 0 to 8 to its view and returns null for any other value, including 9 and
     * -1.
     */
    protected AvatarViewXocDia getAvaPlayer(int pos) {
        AvatarViewXocDia av2 = null;
        int position = pos;
        switch (position) {
            case 0:
                av2 = player_0;
                break;
            case 1:
                av2 = player_1;
                break;
            case 2:
                av2 = player_2;
                break;
            case 3:
                av2 = player_3;
                break;
            case 4:
                av2 = player_4;
                break;
            case 5:
                av2 = player_5;
                break;
            case 6:
                av2 = player_6;
                break;
            case 7:
                av2 = player_7;
                break;
            case 8:
                av2 = player_8;
        }
        return av2;
    }


	/**
	 * Sets the table layout, binds the phase timer and chip containers, adds the info, chat, back
	 * and raise overlays to the table, seeds the history header, binds seats 0 to 9 and seeds the
	 * two six-slot pot lists. onCreate and receiveData rely on this layout and these fields being
	 * ready.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_game_baucua);
		// mainLayout and table refer to the same RelativeLayout, the parent to which every flying
		// chip, star and chat bubble is added.
		mainLayout = (RelativeLayout) findViewById(R.id.table);
		time = (TimeLeftCircle) findViewById(R.id.time_bc);
		table = (RelativeLayout) findViewById(R.id.table);
		
		layout_caiho = (RelativeLayout) findViewById(R.id.layout_caiho);
		layoutKoinFly = (RelativeLayout) findViewById(R.id.layout_CoinFly);
		layoutChanCoin = (RelativeLayout) findViewById(R.id.layout_CoinChan);
		layoutLeCoin = (RelativeLayout) findViewById(R.id.layout_CoinLe);
		layout_4trang = (RelativeLayout) findViewById(R.id.layout_4trang);
		layout_3trang = (RelativeLayout) findViewById(R.id.layout_3trang);
		layout_4do = (RelativeLayout) findViewById(R.id.layout_4do);
		layout_3do = (RelativeLayout) findViewById(R.id.layout_3do);
		
		// addTableInfo inserts its view at child index 0, so it sits behind the overlays added
		// after it.
		addTableInfo(table);
		addChatBox(table);
		addButtonBack(table);
		addRaiseView(table);
		
		
		lstHistory = new ArrayList<historyBaucua>();
		historyBaucua history1 = new historyBaucua(1, 0, 0, 0);
		lstHistory.add(history1);
		
		
		player_0 = (AvatarViewBauCuaMyBottom) findViewById(R.id.player_1);
		player_0.avatar.setOnClickListener(onPlayerClick);
		// The avatar's inner view gets the seat number as its id, which is what onPlayerClick
		// switches on; the ids run 0 to 9 in seat order.
		player_0.avatar.setId(0);
		player_0.setVisibility(View.INVISIBLE);

		player_1 = (AvatarViewXocDiaLeft) findViewById(R.id.player_2);
		player_1.avatar.setOnClickListener(onPlayerClick);
		player_1.avatar.setId(1);
		
		player_2 = (AvatarViewXocDiaLeft) findViewById(R.id.player_3);
		player_2.avatar.setOnClickListener(onPlayerClick);
		player_2.avatar.setId(2);
		
		player_3 = (AvatarViewXocDiaTop) findViewById(R.id.player_4);
		player_3.avatar.setOnClickListener(onPlayerClick);
		player_3.avatar.setId(3);
		
		player_4 = (AvatarViewXocDiaTop) findViewById(R.id.player_5);
		player_4.avatar.setOnClickListener(onPlayerClick);
		player_4.avatar.setId(4);
		
		player_5 = (AvatarViewXocDiaTop) findViewById(R.id.player_6);
		player_5.avatar.setOnClickListener(onPlayerClick);
		player_5.avatar.setId(5);
		
		player_6 = (AvatarViewXocDiaTop) findViewById(R.id.player_7);
		player_6.avatar.setOnClickListener(onPlayerClick);
		player_6.avatar.setId(6);
		
		player_7 = (AvatarViewXocDiaRight) findViewById(R.id.player_8);
		player_7.avatar.setOnClickListener(onPlayerClick);
		player_7.avatar.setId(7);
		
		player_8 = (AvatarViewXocDiaRight) findViewById(R.id.player_9);
		player_8.avatar.setOnClickListener(onPlayerClick);
		player_8.avatar.setId(8);
		
		player_9 = (AvatarViewXocDiaTop) findViewById(R.id.player_10);
		player_9.avatar.setOnClickListener(onPlayerClick);
		player_9.avatar.setId(9);
		
		
		// One entry per betting pot
		lstCoinMePo.add((long)0);
		// The event handlers write these slots with set(index, value), and set on a missing index
		// throws IndexOutOfBoundsException, so both lists must hold exactly six entries before any
		// server event arrives.
		lstCoinMePo.add((long)0);
		lstCoinMePo.add((long)0);
		lstCoinMePo.add((long)0);
		lstCoinMePo.add((long)0);
		lstCoinMePo.add((long)0);
	
		lstCoinTotalPo.add((long)0);
		lstCoinTotalPo.add((long)0);
		lstCoinTotalPo.add((long)0);
		lstCoinTotalPo.add((long)0);
		lstCoinTotalPo.add((long)0);
		lstCoinTotalPo.add((long)0);

		addNotification();
	}
	
	/**
	 * Adds the vertical seekbar as a full-size child of the given group. Its touch listener hides
	 * the seekbar and returns false, so the listener does not consume the touch.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void addRaiseView(ViewGroup view){
		vseekbar = new VerticalSeekBarView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view.addView(vseekbar, layoutParams);

		vseekbar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				hideSeekbar();
				return false;
			}
		});
		
	}
	/**
	 * Hides the seekbar only when it exists and is currently shown.
	 */
	protected void hideSeekbar() {
		if(vseekbar != null && vseekbar.isShow())
			vseekbar.showSeekbar(false);
	}
	
	/**
	 * Opens the history panel only when it exists and is closed; each opening builds a new adapter
	 * over the current lstHistory.
	 */
	@Override
	public void onHistory() {
		if(leftHistory != null && !leftHistory.isShow()){
			addHistory(lstHistory);
			leftHistory.showOptions(true);
		}
	}
	/**
	 * A new adapter is made on every call, so the panel always shows the list as it stands at that
	 * moment.
	 */
	public void addHistory(ArrayList<historyBaucua> lstHistory) {
		adapter = new HistoryBaucuaAdapter(this, lstHistory);
		adapter.notifyDataSetChanged();
		leftHistory.lst_history.setAdapter(adapter);
	}

	/**
	 * Handles the table buttons and chip pots after the base class handler. Chip pots change
	 * indexPot and the highlight; cancel, repeat and double mark isHuyDat and call the session;
	 * the banker buttons send a setCaiHo code and clear chips from the matching square's
	 * container.
	 */
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		// Finds the local player's entry and reads moneyPos1 into a local value before the switch;
		// the loop stops at the first username match.
		for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
			if (players.lstXocdiaPlayer.get(i).username
					.equals(BemContext.instance.username)) {
				XocdiaPlayer myPo = players.lstXocdiaPlayer.get(i);
				long moneyPos1 = myPo.moneyPos1;
				break;
			}
		}
		switch (v.getId()) {
		case R.id.btn_help:
			xd_help.setVisibility(View.VISIBLE);		
			xd_help.OpenHelp();
			disable(table);
			break;
		case R.id.btn_cai: 
			BemContext.instance.session.lamcai();
			break;
		// Each chip case sets indexPot to the chip's multiple and swaps in exactly one highlighted
		// drawable. Example: pot_coin3 gives indexPot 10, so with deposit 500 the next square
		// click sends 5000.
		case R.id.pot_coin1:
			indexPot = 1;
			pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5_hv);
			pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
			pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
			pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
			break;
		case R.id.pot_coin2:
			indexPot = 5;
			pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5);
			pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25_hv);
			pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
			pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
			break;
		case R.id.pot_coin3:
			indexPot = 10;
			pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5);
			pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
			pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50_hv);
			pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
			break;
		case R.id.pot_coin4:
			indexPot = 50;
			pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5);
			pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
			pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
			pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100_hv);
			break;
		// Cancel, repeat and double all set isHuyDat before calling the session; only repeat is
		// throttled.
		case R.id.action_huycuoc:
			isHuyDat = true;
			BemContext.instance.session.huycuoc();
			break;
		case R.id.action_datlai:
			isHuyDat = true;
			// Reposting is throttled to one call per 3000 ms through lastGetDatLai. Example: a
			// click at 1000 followed by one at 3500 is 2500 apart, so the toast is shown and
			// nothing is sent.
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastGetDatLai >= 3 * 1000) {
				lastGetDatLai = currentTime;
				BemContext.instance.session.datlai();
			} else {
				toastCustomstandard("Hãy đợi 3s để thực hiện tiếp thao tác này", 0);
			}
			break;
		case R.id.action_datgapdoi:
			isHuyDat = true;
			BemContext.instance.session.gapdoi();
			break;
		// Banker picks even: the code 2 is sent first, then the resting chips on the even square
		// are removed; picking odd clears first and then sends 3, and thuathieu sends 1 without
		// clearing anything.
		case R.id.btn_banchan:
			BemContext.instance.session.setCaiHo(2);	
			clearChanCoin();
			break;
		case R.id.btn_banle:
			clearLeCoin();
			BemContext.instance.session.setCaiHo(3);	
			break;
		case R.id.btn_thuathieu:
			BemContext.instance.session.setCaiHo(1);	
			break;


		default:
			break;
		}
	}
	
	/**
	 * Opens a full-screen dialog whose slider is limited to min and max. Set sends the slider
	 * value as a deposit on square chanle, through setXocdiaDeposit when lan is 1 or
	 * setXocdiaDeposit2 when lan is 2; any other lan sends nothing but still closes the dialog.
	 */
	public void showDialogXocDiaSetBlind(int lan, long min, long max, final int chanle) {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_set_blind_new);
		dialog.show();
		final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// After dismissing, the dialog's drawables are released through unbindDrawables on
				// its root layout; both the close and the set buttons do this.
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
				if (!dep.equals("")) {
					int deposit = Integer.valueOf(dep);
					if (lan == 1)
						BemContext.instance.session.setXocdiaDeposit(chanle, deposit);
					else if (lan == 2) {
						BemContext.instance.session.setXocdiaDeposit2(chanle, deposit);
					}
				}
				dialog.dismiss();

				unbindDrawables(ll);
			}
		});

	}
	/**
	 * Appends new players after giving each a table seat. The seat is computed before the player
	 * is added, so rotation always uses the offset of the list's first entry, and with an empty
	 * list the first new player keeps its server position.
	 */
	@Override
	public void add_player(BasePlayer[] pls, List<BasePlayer> lst) {
		for (int i = 0; i < pls.length; i++) {
			pls[i].newposition = getPosTblFromPosSrv(lst, pls[i].position);
			lst.add(pls[i]);
		}
	}
	// Rotates a server seat into a table seat using the offset of the first known player
	public int getPosTblFromPosSrv(List<BasePlayer> lst, int pos) {
		// Worked example: if the first known player has server position 5 and table seat 0, xoay
		// is 5, so server seat 2 gives -3 and wraps to 6, and server seat 7 gives 2. With an empty
		// list pos is returned unchanged. A single ±9 step only keeps the result within 0 to 8
		// when pos is itself 0 to 8.
		int xoay = 0;
		if (lst.size() != 0) {
			xoay = lst.get(0).position - lst.get(0).newposition;
			System.out.println("XOAY=" + xoay);
			int tmppos = pos - xoay;
			if (tmppos >= 9)
				pos = tmppos - 9;
			else if (tmppos < 0)
				pos = tmppos + 9;
			else
				pos = tmppos;
		}
		return pos;
	}
	/*
	 * Position 0 is the local player's avatar, 1-8 are the other seats.
	 */
	@Override
	protected void loadAvatar(final int pos, final String urlImg, final int gender) {
		// With an image URL, a worker thread maps the seat to its view, fetches the drawable at
		// the avatar's real size, and posts the rounded 47 px bitmap with a 500 ms fade back to
		// the UI thread; a null drawable leaves the avatar as is. Without a URL, a gender default
		// is set at once, ava_mini for gender 1 and ava_mini_girl otherwise. Seats outside 0 to 8
		// are ignored in both paths.
		if (urlImg != null && !urlImg.equals("")) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					AvatarViewXocDia avt = null;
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
					if (avt != null) {
						KLog.log("------- Load avatar:" + urlImg);
						// Util.getAvatar runs on the worker thread so the image fetch does not
						// block the UI; only the final view updates go through runOnUiThread.
						final Drawable d = Util.getAvatar(urlImg, avt.wRealAva,
								avt.hRealAva);
						if (d != null) {
							final AvatarViewXocDia finalAvt = avt;
							if (avt != null) {
								// Android views may only be changed on the UI thread, so the
								// bitmap is applied inside runOnUiThread rather than in the worker
								// thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										finalAvt.realAvatar.setBackgroundResource(R.drawable.ava_mini);
										finalAvt.realAvatar.setImageBitmap(Util
												.getRoundedCornerBitmap(
														Util.drawableToBitmap(d),
														47, 47));
										Util.startAlphaAnimation(finalAvt.realAvatar, 500);
									}
								});
							}
						}
					}
				}
			};
			thread.start();
		} else {
			
			AvatarViewXocDia avt = null;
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

			if (avt != null && avt.realAvatar != null) {
				if (gender != 1) {// girl
					avt.realAvatar.setBackgroundResource(R.drawable.ava_mini_girl);
				} else { // boy
					avt.realAvatar.setBackgroundResource(R.drawable.ava_mini);
				}
			
			}
		}
	}


	/**
	 * Records the host username, optionally resets the seats and rotates them, then draws every
	 * player. hostTable ends as the username of the last player flagged isHost, or keeps its old
	 * value if nobody is flagged.
	 */
	public void setXocdiaPlayers(boolean reset) {
		int l = players.lstXocdiaPlayer.size();

		for (int i = 0; i < l; i++) {
			if (players.lstXocdiaPlayer.get(i).isHost)
				hostTable = players.lstXocdiaPlayer.get(i).username;
		}

		// With reset false, as in event 5, seats keep their existing rotation and only the
		// players' current values are redrawn.
		if (reset) {
			resetPlayers();
			convertPosSrvToPosTbl(players.lstXocdiaPlayer);
		}

		for (int i = 0; i < l; i++) {
			showPlayer(players.lstXocdiaPlayer.get(i).newposition,
					players.lstXocdiaPlayer.get(i).screen_name,
					players.lstXocdiaPlayer.get(i).balance,
					players.lstXocdiaPlayer.get(i).isPlaying,
					players.lstXocdiaPlayer.get(i).isHost,
					players.lstXocdiaPlayer.get(i).isReady,
					players.lstXocdiaPlayer.get(i).quiter);
		}
	}
	
	// Rotates all seats so that the local player sits at table position 0
	public void convertPosSrvToPosTbl(List<? extends BasePlayer> lst) {
		// Worked example: with the local user at server position 4, xoay is 4, so position 2
		// becomes -2 and wraps to 7, and position 8 becomes 4. If the local username is not found,
		// xoay stays 0 and every player keeps its server position as its seat.
		int xoay = 0;
		int i; 
		for (i = 0; i < lst.size(); i++) {
			if(lst.get(i).username.equals(me)) xoay = lst.get(i).position;
		}
		for (i = 0; i < lst.size(); i++) {
			int p = lst.get(i).position; 
			p = p - xoay;
			if(p < 0) 
				p = p + 9;
			else if(p > 8) 
				p = p - 9;
			lst.get(i).newposition = p;
			}
		}
	/**
	 * Writes each player's screen name in white on the seat given by newposition; players whose
	 * seat is outside 0 to 8 are skipped.
	 */
	@Override
	public void setNameAfterGameStarted(List<? extends BasePlayer> lst) {
		AvatarViewXocDia av2 = null;
		for (int i = 0; i < lst.size(); i++) {
			av2 = null;
			switch (lst.get(i).newposition) {
			case 0:
				av2 = player_0;
				break;
			case 1:
				av2 = player_1;
				break;
			case 2:
				av2 = player_2;
				break;
			case 3:
				av2 = player_3;
				break;
			case 4:
				av2 = player_4;
				break;
			case 5:
				av2 = player_5;
				break;
			case 6:
				av2 = player_6;
				break;
			case 7:
				av2 = player_7;
				break;
			case 8:
				av2 = player_8;
				break;
			}
		
			if(av2 != null){
				av2.username.setTextColor(Color.WHITE);
				av2.username.setText(lst.get(i).screen_name);
			}
		}
	}
	
	/**
	 * Draws one seat: makes it visible, resets the avatar background, writes name and formatted
	 * balance, applies setVip with quiter, and shows the star only for the host. The local seat 0
	 * is hidden again right after being filled, so only events 5 and 208 make it visible.
	 */
	@Override
	public void showPlayer(int pos, String username, long balance, boolean isPlaying, boolean isHost, boolean isReady, int quiter) {
		AvatarViewXocDia avatar = null;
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
			avatar.setVisibility(View.VISIBLE);
			avatar.realAvatar.setVisibility(View.VISIBLE);
			avatar.realAvatar.setBackgroundResource(R.drawable.ava_mini);
			avatar.username.setTextColor(Color.WHITE);
			avatar.username.setText(username);
			avatar.money.setText(Util.formatCurrency(balance));
			avatar.star.setVisibility(View.INVISIBLE);
		
			avatar.setVip(pos, quiter);
			if (avatar == player_0) {
				avatar.setVisibility(View.INVISIBLE);
			}

			if (isHost) {
				avatar.star.setVisibility(View.VISIBLE);
			}
		

		}
	}

	/**
	 * Resets seat images and text. The local avatar gets the cached myavatar or, without one, the
	 * girl default when gender is not 1; a gender 1 user without an avatar keeps the current
	 * image. Seats 1 to 8 return to the invite icon with empty name and money and a hidden star;
	 * player_9 is left as it is.
	 */
	@Override
	public void resetPlayers() {
		if (BemContext.instance.myavatar != null)
			player_0.realAvatar.setImageDrawable(BemContext.instance.myavatar);
		else {
			if (BemContext.instance.gender != 1)
				player_0.realAvatar.setImageResource(R.drawable.ava_mini_girl);
		}
		if (BemContext.instance.myavatar == null) {
			if (BemContext.instance.gender == 1) {
			}
		}
		player_1.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_1.realAvatar.setImageDrawable(null);
		player_1.star.setVisibility(View.INVISIBLE);
		player_1.money.setText("");
		player_1.username.setText("");
		player_2.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_2.realAvatar.setImageDrawable(null);
		player_2.star.setVisibility(View.INVISIBLE);
		player_2.money.setText("");
		player_2.username.setText("");
		player_3.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_3.realAvatar.setImageDrawable(null);
		player_3.star.setVisibility(View.INVISIBLE);
		player_3.money.setText("");
		player_3.username.setText("");
		player_4.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_4.realAvatar.setImageDrawable(null);
		player_4.star.setVisibility(View.INVISIBLE);
		player_4.money.setText("");
		player_4.username.setText("");
		player_5.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_5.realAvatar.setImageDrawable(null);
		player_5.star.setVisibility(View.INVISIBLE);
		player_5.money.setText("");
		player_5.username.setText("");
		player_6.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_6.realAvatar.setImageDrawable(null);
		player_6.star.setVisibility(View.INVISIBLE);
		player_6.money.setText("");
		player_6.username.setText("");
		player_7.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_7.realAvatar.setImageDrawable(null);
		player_7.star.setVisibility(View.INVISIBLE);
		player_7.money.setText("");
		player_7.username.setText("");
		player_8.realAvatar.setBackgroundResource(R.drawable.user_invite);
		player_8.realAvatar.setImageDrawable(null);
		player_8.star.setVisibility(View.INVISIBLE);
		player_8.money.setText("");
		player_8.username.setText("");
	}

	/**
	 * Returns the username of the first player whose server position equals pos, or null. Callers
	 * compare the local username with this result, and equals(null) is false, so an empty seat
	 * never counts as the local user.
	 */
	protected String getUserNameSrvPos(int pos) {
		String username = null;
		for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
			if (players.lstXocdiaPlayer.get(i).position == pos) {
				username = players.lstXocdiaPlayer.get(i).username;
				break;
			}
		}
		return username;
	}

	/**
	 * Puts a vacated seat back into the invite state: badge reset through setVip(pos, 0), avatar
	 * cleared to the invite icon, star hidden, name and money emptied. A seat of -1, which event
	 * 17 passes when the leaving user is not found, matches no case and changes nothing.
	 */
	@Override
	public void leaveUser(int pos) {
		System.out.println("POS LEAVE=" + pos);
		AvatarViewXocDia avatar = null;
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
			avatar.setVip(pos, 0);
			avatar.realAvatar.setImageBitmap(null);
			avatar.realAvatar.setBackgroundResource(R.drawable.user_invite);
			avatar.realAvatar.setVisibility(View.VISIBLE);
			avatar.avatar.setVisibility(View.VISIBLE);
			avatar.star.setVisibility(View.INVISIBLE);
			avatar.money.setText("");
			avatar.username.setText("");
		}
	}

	/**
	 * Hides the four result coins and the three dice; event 201 and handerXD message 2 call it to
	 * clear the previous roll.
	 */
	public void removeDau() {
		imvVi1.setVisibility(View.INVISIBLE);
		imvVi2.setVisibility(View.INVISIBLE);
		imvVi3.setVisibility(View.INVISIBLE);
		imvVi4.setVisibility(View.INVISIBLE);

		vi_1.setVisibility(View.INVISIBLE);
		vi_2.setVisibility(View.INVISIBLE);
		vi_3.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns the six even/odd and colour squares to the plain slot background and hides the win
	 * overlay on the six animal squares, undoing the highlights set by showKetquaDau.
	 */
	public void removeCua() {
		cua_3do.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_3trang.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_4do.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_4trang.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_le.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_chan.layout.setBackgroundResource(R.drawable.bg_game_xocdia_bet_slot_img);
		cua_huou.layout_win.setVisibility(View.INVISIBLE);
		cua_bau.layout_win.setVisibility(View.INVISIBLE);
		cua_ga.layout_win.setVisibility(View.INVISIBLE);
		cua_tom.layout_win.setVisibility(View.INVISIBLE);
		cua_cua.layout_win.setVisibility(View.INVISIBLE);
		cua_ca.layout_win.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the three dice for a roll encoded as three decimal digits and scatters them around the
	 * plate. Each digit 1 to 6 picks a face image; any other digit keeps the die's previous image.
	 * The dice are placed with margins computed from the plate's window position and measured
	 * size.
	 */
	public void showViBauCua(int value) {
		vi_1.setVisibility(View.VISIBLE);
		vi_2.setVisibility(View.VISIBLE);
		vi_3.setVisibility(View.VISIBLE);
		// each decimal digit of value is one die face (1..6)
		int i_1 = value / 100;
		// Example: 153 gives i_1 = 1 (huou), i_2 = 5 (cua) and i_3 = 3 (ga).
		int i_2 = (value % 100) / 10;
		int i_3 = (value % 100) % 10;

		switch (i_1) {
		case 1:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_huou);
			break;
		case 2:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_bau);
			break;
		case 3:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_ga);
			break;
		case 4:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_ca);
			break;
		case 5:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_cua);
			break;
		case 6:
			vi_1.img_chanle.setBackgroundResource(R.drawable.x_tom);
			break;
		default:
			break;
		}
		switch (i_2) {
		case 1:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_huou);
			break;
		case 2:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_bau);
			break;
		case 3:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_ga);
			break;
		case 4:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_ca);
			break;
		case 5:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_cua);
			break;
		case 6:
			vi_2.img_chanle.setBackgroundResource(R.drawable.x_tom);
			break;
		default:
			break;
		}
		switch (i_3) {
		case 1:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_huou);
			break;
		case 2:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_bau);
			break;
		case 3:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_ga);
			break;
		case 4:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_ca);
			break;
		case 5:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_cua);
			break;
		case 6:
			vi_3.img_chanle.setBackgroundResource(R.drawable.x_tom);
			break;
		default:
			break;
		}
		RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) vi_1
				.getLayoutParams();
		RelativeLayout.LayoutParams paramsDau2 = (RelativeLayout.LayoutParams) vi_2
				.getLayoutParams();
		RelativeLayout.LayoutParams paramsDau3 = (RelativeLayout.LayoutParams) vi_3
				.getLayoutParams();

		// Measured sizes are 0 before the views have been laid out, in which case every die lands
		// at the plate's top-left corner plus the random jitter.
		int width_dia = imvDia.getMeasuredWidth();
		int height_dia = imvDia.getMeasuredHeight();
		int width_dau = vi_1.getMeasuredWidth();
		int height_dau = vi_1.getMeasuredHeight();

		int percent = 5;
		int xdau1 = 0;
		int ydau1 = 0;
		int xdau2 = 0;
		int ydau2 = 0;
		int xdau3 = 0;
		int ydau3 = 0;
		int xdau4 = 0;
		int ydau4 = 0;

		int[] pos = { 1, 2 };
		// getLocationInWindow overwrites both initial values with the plate's window coordinates.
		imvDia.getLocationInWindow(pos);
		System.out.println("----------- Dia x: " + pos[0]);

		// Each die is centred on the plate and then shifted by one fifth of the plate size.
		// Example: plate at x 100, 200 px wide, die 40 px wide gives oldx 100 + 100 - 20 + 40 =
		// 220 and newx 140, so vi_1 sits right-low, vi_2 left-low and vi_3 right-high.
		int oldx = pos[0] + width_dia / 2 - width_dau / 2 + width_dia
				/ percent;
		int oldy = pos[1] + height_dia / 2 - height_dau / 2 + height_dia
				/ percent;
		int newx = pos[0] + width_dia / 2 - width_dau / 2 - width_dia
				/ percent;
		int newy = pos[1] + height_dia / 2 - height_dau / 2 + height_dia
				/ percent;
		int oldx2 = pos[0] + width_dia / 2 - width_dau / 2 + width_dia
				/ percent;
		int oldy2 = pos[1] + height_dia / 2 - height_dau / 2 - height_dia
				/ percent;
		int newx2 = pos[0] + width_dia / 2 - width_dau / 2 - width_dia
				/ percent;
		int newy2 = pos[1] + height_dia / 2 - height_dau / 2 - height_dia
				/ percent;

		// getRandom(-5, 5) returns -5 to 4, so each die moves up to 5 px left or 4 px right of its
		// slot, and likewise vertically.
		xdau1 = oldx + getRandom(-5, 5);
		ydau1 = oldy + getRandom(-5, 5);
		xdau2 = newx + getRandom(-5, 5);
		ydau2 = newy + getRandom(-5, 5);
		xdau3 = oldx2 + getRandom(-5, 5);
		ydau3 = oldy2 + getRandom(-5, 5);
		xdau4 = newx2 + getRandom(-5, 5);
		ydau4 = newy2 + getRandom(-5, 5);

		paramsDau1.leftMargin = xdau1;
		paramsDau1.topMargin = ydau1;
		vi_1.setLayoutParams(paramsDau1);
		paramsDau2.leftMargin = xdau2;
		paramsDau2.topMargin = ydau2;
		vi_2.setLayoutParams(paramsDau2);
		paramsDau3.leftMargin = xdau3;
		paramsDau3.topMargin = ydau3;
		vi_3.setLayoutParams(paramsDau3);
	}

	/**
	 * Shows the round result: the three dice digits of {@code ketqua} mark the winning
	 * squares, losing bets fly to the dealer and winning bets are paid out to the player.
	 * The whole value then selects the result display for the four coins.
	 */
	public void showKetquaDau(int ketqua) {
		// Faces are the hundreds, tens and units digits; example 113 gives the points 1, 1 and 3,
		// so lstNotPoint becomes 2, 4, 5 and 6.
		int xidau1 = ketqua / 100;
		int xidau2 = ketqua % 100 / 10;
		int xidau3 = ketqua % 100 % 10;
		ArrayList<Integer> lstPoint = new ArrayList<>();
		lstPoint.add(xidau1);
		lstPoint.add(xidau2);
		lstPoint.add(xidau3);
		ArrayList<Integer> lstNotPoint = new ArrayList<>();
		for (int i = 1; i <= 6; i++) {
			if (!lstPoint.contains(i)) {
				lstNotPoint.add(i);
			}
		}
		// Each face that did not roll is a losing square: its table total is split into chips and
		// each chip flies from the square to the banker image. A total of 0 passes the >= 0 test
		// but yields zero chips of every size.
		for (int i = 0; i < lstNotPoint.size(); i++) {
			int point = lstNotPoint.get(i);
			if (lstCoinTotalPo.get(point - 1) >= 0) {
				int possible = (int) (lstCoinTotalPo.get(point - 1) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(point - 1)
						/ (50 * deposit));
				// Greedy split into 50, 10, 5 and 1 deposit units. Example: total 7300 with
				// deposit 100 is 73 units, so x50 = 1, x10 = (7300 - 5000) / 1000 = 2, x5 = 0 and
				// x1 = 300 / 100 = 3. A remainder below one deposit is dropped.
				long x10 = (long) ((lstCoinTotalPo.get(point - 1) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(point - 1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(point - 1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				BaucuaDatCuaView cua_dat = new BaucuaDatCuaView(
						GameBauCuaActivity.this);
				switch (point) {
				case 1:
					cua_dat = cua_huou;
					break;
				case 2:
					cua_dat = cua_bau;
					break;
				case 3:
					cua_dat = cua_ga;
					break;
				case 4:
					cua_dat = cua_ca;
					break;
				case 5:
					cua_dat = cua_cua;
					break;
				case 6:
					cua_dat = cua_tom;
					break;
				}

				int[] betPosition = new int[2];
				// Both ends are window coordinates; the fly methods add them to half the view
				// sizes so chips travel centre to centre.
				cua_dat.getLocationInWindow(betPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int j = 0; j < x50; j++) {
					flyCoinAgain(0, 50, betPosition[0], mePosition[0],
							betPosition[1], mePosition[1], cua_dat, img_cai);
				}
				for (int j = 0; j < x10; j++) {
					flyCoinAgain(0, 10, betPosition[0], mePosition[0],
							betPosition[1], mePosition[1], cua_dat, img_cai);
				}
				for (int j = 0; j < x5; j++) {
					flyCoinAgain(0, 5, betPosition[0], mePosition[0],
							betPosition[1], mePosition[1], cua_dat, img_cai);
				}
				for (int j = 0; j < x1; j++) {
					flyCoinAgain(0, 1, betPosition[0], mePosition[0],
							betPosition[1], mePosition[1], cua_dat, img_cai);
				}
			}
		}
		// Each rolled face lights its square with a blinking win overlay. A face rolled twice is
		// processed twice, so its overlay restarts and the local payout chips fly twice.
		for (int i = 0; i < lstPoint.size(); i++) {
			int point = lstPoint.get(i);
			switch (point) {
			case 1:
				cua_huou.layout_win.setVisibility(View.VISIBLE);
				cua_huou.layout_win.setAnimation(AnimationUtils.loadAnimation(
						GameBauCuaActivity.this, R.anim.alpha_hide_and_show));
				break;
			case 2:
				cua_bau.layout_win.setVisibility(View.VISIBLE);
				cua_bau.layout_win.setAnimation(AnimationUtils.loadAnimation(
						GameBauCuaActivity.this, R.anim.alpha_hide_and_show));
				break;
			case 3:
				cua_ga.layout_win.setVisibility(View.VISIBLE);
				cua_ga.layout_win.setAnimation(AnimationUtils.loadAnimation(
						GameBauCuaActivity.this, R.anim.alpha_hide_and_show));
				break;
			case 4:
				cua_ca.layout_win.setVisibility(View.VISIBLE);
				cua_ca.layout_win.setAnimation(AnimationUtils.loadAnimation(
						GameBauCuaActivity.this, R.anim.alpha_hide_and_show));
				break;
			case 5:
				cua_cua.layout_win.setVisibility(View.VISIBLE);
				cua_cua.layout_win.setAnimation(AnimationUtils.loadAnimation(
						GameBauCuaActivity.this, R.anim.alpha_hide_and_show));
				break;
			case 6:
				cua_tom.layout_win.setVisibility(View.VISIBLE);
				cua_tom.layout_win.setAnimation(AnimationUtils.loadAnimation(
						GameBauCuaActivity.this, R.anim.alpha_hide_and_show));
				break;
			}
			// When the local user staked on a rolled face, each chip unit triggers one flight from
			// the banker to the square, after a 2 s wait, and two flights from the square to the
			// coin, each waiting 2 s and then 1 s more, so the payout reaches the square before
			// the winnings leave it.
			if (lstCoinMePo.get(point - 1) > 0) {
				int possible = (int) (lstCoinMePo.get(point - 1) / deposit);
				long x50 = (long) (lstCoinMePo.get(point - 1) / (50 * deposit));
				long x10 = (long) ((lstCoinMePo.get(point - 1) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinMePo.get(point - 1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinMePo.get(point - 1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] betPosition = new int[2];
				BaucuaDatCuaView cua_dat = new BaucuaDatCuaView(
						GameBauCuaActivity.this);
				switch (point) {
				case 1:
					cua_dat = cua_huou;
					break;
				case 2:
					cua_dat = cua_bau;
					break;
				case 3:
					cua_dat = cua_ga;
					break;
				case 4:
					cua_dat = cua_ca;
					break;
				case 5:
					cua_dat = cua_cua;
					break;
				case 6:
					cua_dat = cua_tom;
					break;
				}
				cua_dat.layout_win.setVisibility(View.VISIBLE);
				cua_dat.getLocationInWindow(betPosition);
				int[] meWinPosition = new int[2];
				coin.getLocationInWindow(meWinPosition);
				// Shifts the landing point for animal-square winnings 100 px right of the coin
				// image; the whole-value cases below land at the coin's own position.
				meWinPosition[0] += 100;
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int j = 0; j < x50; j++) {
					flyCoinAgain2(0, 50, mePosition[0], betPosition[0],
							mePosition[1], betPosition[1], img_cai, cua_dat);
					flyCoinAgain3(0, 50, betPosition[0], meWinPosition[0],
							betPosition[1], meWinPosition[1], cua_dat);
					flyCoinAgain3(0, 50, betPosition[0], meWinPosition[0],
							betPosition[1], meWinPosition[1], cua_dat);
				}
				for (int j = 0; j < x10; j++) {
					flyCoinAgain2(0, 10, mePosition[0], betPosition[0],
							mePosition[1], betPosition[1], img_cai, cua_dat);
					flyCoinAgain3(0, 10, betPosition[0], meWinPosition[0],
							betPosition[1], meWinPosition[1], cua_dat);
					flyCoinAgain3(0, 10, betPosition[0], meWinPosition[0],
							betPosition[1], meWinPosition[1], cua_dat);
				}
				for (int j = 0; j < x5; j++) {
					flyCoinAgain2(0, 5, mePosition[0], betPosition[0],
							mePosition[1], betPosition[1], img_cai, cua_dat);
					flyCoinAgain3(0, 5, betPosition[0], meWinPosition[0],
							betPosition[1], meWinPosition[1], cua_dat);
					flyCoinAgain3(0, 5, betPosition[0], meWinPosition[0],
							betPosition[1], meWinPosition[1], cua_dat);
				}
				for (int j = 0; j < x1; j++) {
					flyCoinAgain2(0, 1, mePosition[0], betPosition[0],
							mePosition[1], betPosition[1], img_cai, cua_dat);
					flyCoinAgain3(0, 1, betPosition[0], meWinPosition[0],
							betPosition[1], meWinPosition[1], cua_dat);
					flyCoinAgain3(0, 1, betPosition[0], meWinPosition[0],
							betPosition[1], meWinPosition[1], cua_dat);
				}
			}
		}

		// The whole encoded value picks one of five even/odd style outcomes. Any roll with a face
		// in the hundreds digit is at least 100 and falls to default, so these cases run only for
		// values 0 to 4. Each sets the four result coins and banner, highlights the winning
		// squares, pays the local stakes on them and collects the table totals from the others.
		switch (ketqua) {
		// Value 0: four red coins; chan and 4do win. Local stakes in slots 0 and 3 are paid with
		// one coin-bound chip per unit, and the table totals in slots 1, 2, 4 and 5 fly from le,
		// 4trang, 3trang and 3do to the banker.
		case 0:
			imvVi1.setImageResource(R.drawable.red);
			imvVi2.setImageResource(R.drawable.red);
			imvVi3.setImageResource(R.drawable.red);
			imvVi4.setImageResource(R.drawable.red);
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_tutudenchan);
			cua_4do.layout.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_chan.layout.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(0) > 0) {
				int possible = (int) (lstCoinMePo.get(0) / deposit);
				long x50 = (long) (lstCoinMePo.get(0) / (50 * deposit));
				long x10 = (long) ((lstCoinMePo.get(0) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinMePo.get(0)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinMePo.get(0)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] chanPosition = new int[2];
				cua_chan.getLocationInWindow(chanPosition);
				int[] meWinPosition = new int[2];
				coin.getLocationInWindow(meWinPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain2(0, 50, mePosition[0], chanPosition[0],
							mePosition[1], chanPosition[1], img_cai, cua_chan);
					flyCoinAgain3(0, 50, chanPosition[0], meWinPosition[0],
							chanPosition[1], meWinPosition[1], cua_chan);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain2(0, 10, mePosition[0], chanPosition[0],
							mePosition[1], chanPosition[1], img_cai, cua_chan);
					flyCoinAgain3(0, 10, chanPosition[0], meWinPosition[0],
							chanPosition[1], meWinPosition[1], cua_chan);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain2(0, 5, mePosition[0], chanPosition[0],
							mePosition[1], chanPosition[1], img_cai, cua_chan);
					flyCoinAgain3(0, 5, chanPosition[0], meWinPosition[0],
							chanPosition[1], meWinPosition[1], cua_chan);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain2(0, 1, mePosition[0], chanPosition[0],
							mePosition[1], chanPosition[1], img_cai, cua_chan);
					flyCoinAgain3(0, 1, chanPosition[0], meWinPosition[0],
							chanPosition[1], meWinPosition[1], cua_chan);
				}
			}
			if (lstCoinTotalPo.get(1) > 0) {
				int possible = (int) (lstCoinTotalPo.get(1) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(1)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(1) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] lePosition = new int[2];
				cua_le.getLocationInWindow(lePosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
			}
			if (lstCoinTotalPo.get(2) > 0) {
				int possible = (int) (lstCoinTotalPo.get(2) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(2)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(2) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(2)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(2)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] trangPosition = new int[2];
				cua_4trang.getLocationInWindow(trangPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, trangPosition[0],
							mePosition[0], trangPosition[1], mePosition[1],
							cua_4trang, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, trangPosition[0],
							mePosition[0], trangPosition[1], mePosition[1],
							cua_4trang, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, trangPosition[0],
							mePosition[0], trangPosition[1], mePosition[1],
							cua_4trang, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, trangPosition[0],
							mePosition[0], trangPosition[1], mePosition[1],
							cua_4trang, img_cai);
				}
			}

			if (lstCoinTotalPo.get(4) > 0) {
				int possible = (int) (lstCoinTotalPo.get(4) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(4)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(4) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(4)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(4)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da4trangPosition = new int[2];
				cua_3trang.getLocationInWindow(da4trangPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
			}

			if (lstCoinTotalPo.get(5) > 0) {
				int possible = (int) (lstCoinTotalPo.get(5) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(5)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(5) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(5)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(5)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da3doPosition = new int[2];
				cua_3do.getLocationInWindow(da3doPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
			}

			if (lstCoinMePo.get(3) > 0) {
				int possible = (int) (lstCoinMePo.get(3) / deposit);
				long x50 = (long) (lstCoinMePo.get(3)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinMePo.get(3) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinMePo.get(3)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinMePo.get(3)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da4doPosition = new int[2];
				cua_4do.getLocationInWindow(da4doPosition);
				int[] meWinPosition = new int[2];
				coin.getLocationInWindow(meWinPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain2(0, 50, mePosition[0],
							da4doPosition[0], mePosition[1], da4doPosition[1],
							img_cai, cua_4do);
					flyCoinAgain3(0, 50, da4doPosition[0],
							meWinPosition[0], da4doPosition[1],
							meWinPosition[1], cua_4do);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain2(0, 10, mePosition[0],
							da4doPosition[0], mePosition[1], da4doPosition[1],
							img_cai, cua_4do);
					flyCoinAgain3(0, 10, da4doPosition[0],
							meWinPosition[0], da4doPosition[1],
							meWinPosition[1], cua_4do);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain2(0, 5, mePosition[0],
							da4doPosition[0], mePosition[1], da4doPosition[1],
							img_cai, cua_4do);
					flyCoinAgain3(0, 5, da4doPosition[0],
							meWinPosition[0], da4doPosition[1],
							meWinPosition[1], cua_4do);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain2(0, 1, mePosition[0],
							da4doPosition[0], mePosition[1], da4doPosition[1],
							img_cai, cua_4do);
					flyCoinAgain3(0, 1, da4doPosition[0],
							meWinPosition[0], da4doPosition[1],
							meWinPosition[1], cua_4do);
				}
			}
			break;
		// Value 1: three red and one white; le and 3do win. Local stakes in slots 1 and 5 are
		// paid, and the totals in slots 2, 4, 0 and 3 fly from 4trang, 3trang, chan and 4do to the
		// banker.
		case 1:
			imvVi1.setImageResource(R.drawable.red);
			imvVi2.setImageResource(R.drawable.red);
			imvVi3.setImageResource(R.drawable.red);
			imvVi4.setImageResource(R.drawable.white);
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_batham_le);
			cua_3do.layout.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_le.layout.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(1) > 0) {
				int possible = (int) (lstCoinMePo.get(1) / deposit);
				long x50 = (long) (lstCoinMePo.get(1)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinMePo.get(1) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinMePo.get(1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinMePo.get(1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] lePosition = new int[2];
				cua_le.getLocationInWindow(lePosition);
				int[] meWinPosition = new int[2];
				coin.getLocationInWindow(meWinPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain2(0, 50, mePosition[0],
							lePosition[0], mePosition[1], lePosition[1],
							img_cai, cua_le);
					flyCoinAgain3(0, 50, lePosition[0],
							meWinPosition[0], lePosition[1], meWinPosition[1],
							cua_le);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain2(0, 10, mePosition[0],
							lePosition[0], mePosition[1], lePosition[1],
							img_cai, cua_le);
					flyCoinAgain3(0, 10, lePosition[0],
							meWinPosition[0], lePosition[1], meWinPosition[1],
							cua_le);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain2(0, 5, mePosition[0],
							lePosition[0], mePosition[1], lePosition[1],
							img_cai, cua_le);
					flyCoinAgain3(0, 5, lePosition[0],
							meWinPosition[0], lePosition[1], meWinPosition[1],
							cua_le);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain2(0, 1, mePosition[0],
							lePosition[0], mePosition[1], lePosition[1],
							img_cai, cua_le);
					flyCoinAgain3(0, 1, lePosition[0],
							meWinPosition[0], lePosition[1], meWinPosition[1],
							cua_le);
				}
			}
			if (lstCoinMePo.get(5) > 0) {
				int possible = (int) (lstCoinMePo.get(5) / deposit);
				long x50 = (long) (lstCoinMePo.get(5)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinMePo.get(5) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinMePo.get(5)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinMePo.get(5)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da3doPosition = new int[2];
				cua_3do.getLocationInWindow(da3doPosition);
				int[] meWinPosition = new int[2];
				coin.getLocationInWindow(meWinPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain2(0, 50, mePosition[0],
							da3doPosition[0], mePosition[1], da3doPosition[1],
							img_cai, cua_3do);
					flyCoinAgain3(0, 50, da3doPosition[0],
							meWinPosition[0], da3doPosition[1],
							meWinPosition[1], cua_3do);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain2(0, 10, mePosition[0],
							da3doPosition[0], mePosition[1], da3doPosition[1],
							img_cai, cua_3do);
					flyCoinAgain3(0, 10, da3doPosition[0],
							meWinPosition[0], da3doPosition[1],
							meWinPosition[1], cua_3do);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain2(0, 5, mePosition[0],
							da3doPosition[0], mePosition[1], da3doPosition[1],
							img_cai, cua_3do);
					flyCoinAgain3(0, 5, da3doPosition[0],
							meWinPosition[0], da3doPosition[1],
							meWinPosition[1], cua_3do);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain2(0, 1, mePosition[0],
							da3doPosition[0], mePosition[1], da3doPosition[1],
							img_cai, cua_3do);
					flyCoinAgain3(0, 1, da3doPosition[0],
							meWinPosition[0], da3doPosition[1],
							meWinPosition[1], cua_3do);
				}
			}
			if (lstCoinTotalPo.get(2) > 0) {
				int possible = (int) (lstCoinTotalPo.get(2) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(2)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(2) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(2)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(2)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da4trangPosition = new int[2];
				cua_4trang.getLocationInWindow(da4trangPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_4trang, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_4trang, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_4trang, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_4trang, img_cai);
				}
			}

			if (lstCoinTotalPo.get(4) > 0) {
				int possible = (int) (lstCoinTotalPo.get(4) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(4)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(4) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(4)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(4)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da4trangPosition = new int[2];
				cua_3trang.getLocationInWindow(da4trangPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
			}

			if (lstCoinTotalPo.get(0) > 0) {
				int possible = (int) (lstCoinTotalPo.get(0) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(0)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(0) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(0)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(0)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da3trangPosition = new int[2];
				cua_chan.getLocationInWindow(da3trangPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da3trangPosition[0],
							mePosition[0], da3trangPosition[1],
							mePosition[1], cua_chan, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da3trangPosition[0],
							mePosition[0], da3trangPosition[1],
							mePosition[1], cua_chan, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da3trangPosition[0],
							mePosition[0], da3trangPosition[1],
							mePosition[1], cua_chan, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da3trangPosition[0],
							mePosition[0], da3trangPosition[1],
							mePosition[1], cua_chan, img_cai);
				}
			}

			if (lstCoinTotalPo.get(3) > 0) {
				int possible = (int) (lstCoinTotalPo.get(3) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(3)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(3) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(3)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(3)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da4doPosition = new int[2];
				cua_4do.getLocationInWindow(da4doPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
			}
			break;
		// Value 2: four white; 4trang and chan win. Local stakes in slots 0 and 2 are paid, and
		// the totals in slots 1, 3, 4 and 5 fly from le, 4do, 3trang and 3do to the banker.
		case 2:
			imvVi1.setImageResource(R.drawable.white);
			imvVi2.setImageResource(R.drawable.white);
			imvVi3.setImageResource(R.drawable.white);
			imvVi4.setImageResource(R.drawable.white);
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_tututrangchan);
			cua_4trang.layout.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_chan.layout.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(0) > 0) {
				int possible = (int) (lstCoinMePo.get(0) / deposit);
				long x50 = (long) (lstCoinMePo.get(0)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinMePo.get(0) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinMePo.get(0)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinMePo.get(0)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] chanPosition = new int[2];
				cua_chan.getLocationInWindow(chanPosition);
				int[] meWinPosition = new int[2];
				coin.getLocationInWindow(meWinPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain2(0, 50, mePosition[0],
							chanPosition[0], mePosition[1], chanPosition[1],
							img_cai, cua_chan);
					flyCoinAgain3(0, 50, chanPosition[0],
							meWinPosition[0], chanPosition[1],
							meWinPosition[1], cua_chan);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain2(0, 10, mePosition[0],
							chanPosition[0], mePosition[1], chanPosition[1],
							img_cai, cua_chan);
					flyCoinAgain3(0, 10, chanPosition[0],
							meWinPosition[0], chanPosition[1],
							meWinPosition[1], cua_chan);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain2(0, 5, mePosition[0],
							chanPosition[0], mePosition[1], chanPosition[1],
							img_cai, cua_chan);
					flyCoinAgain3(0, 5, chanPosition[0],
							meWinPosition[0], chanPosition[1],
							meWinPosition[1], cua_chan);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain2(0, 1, mePosition[0],
							chanPosition[0], mePosition[1], chanPosition[1],
							img_cai, cua_chan);
					flyCoinAgain3(0, 1, chanPosition[0],
							meWinPosition[0], chanPosition[1],
							meWinPosition[1], cua_chan);
				}
			}
			if (lstCoinMePo.get(2) > 0) {
				int possible = (int) (lstCoinMePo.get(2) / deposit);
				long x50 = (long) (lstCoinMePo.get(2)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinMePo.get(2) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinMePo.get(2)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinMePo.get(2)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] trangPosition = new int[2];
				cua_4trang.getLocationInWindow(trangPosition);
				int[] meWinPosition = new int[2];
				coin.getLocationInWindow(meWinPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain2(0, 50, mePosition[0],
							trangPosition[0], mePosition[1], trangPosition[1],
							img_cai, cua_4trang);
					flyCoinAgain3(0, 50, trangPosition[0],
							meWinPosition[0], trangPosition[1],
							meWinPosition[1], cua_4trang);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain2(0, 10, mePosition[0],
							trangPosition[0], mePosition[1], trangPosition[1],
							img_cai, cua_4trang);
					flyCoinAgain3(0, 10, trangPosition[0],
							meWinPosition[0], trangPosition[1],
							meWinPosition[1], cua_4trang);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain2(0, 5, mePosition[0],
							trangPosition[0], mePosition[1], trangPosition[1],
							img_cai, cua_4trang);
					flyCoinAgain3(0, 5, trangPosition[0],
							meWinPosition[0], trangPosition[1],
							meWinPosition[1], cua_4trang);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain2(0, 1, mePosition[0],
							trangPosition[0], mePosition[1], trangPosition[1],
							img_cai, cua_4trang);
					flyCoinAgain3(0, 1, trangPosition[0],
							meWinPosition[0], trangPosition[1],
							meWinPosition[1], cua_4trang);
				}
			}
			if (lstCoinTotalPo.get(1) > 0) {
				int possible = (int) (lstCoinTotalPo.get(1) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(1)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(1) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] lePosition = new int[2];
				cua_le.getLocationInWindow(lePosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
			}

			if (lstCoinTotalPo.get(3) > 0) {
				int possible = (int) (lstCoinTotalPo.get(3) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(3)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(3) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(3)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(3)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da4doPosition = new int[2];
				cua_4do.getLocationInWindow(da4doPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
			}

			if (lstCoinTotalPo.get(4) > 0) {
				int possible = (int) (lstCoinTotalPo.get(4) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(4)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(4) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(4)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(4)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da4trangPosition = new int[2];
				cua_3trang.getLocationInWindow(da4trangPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
			}

			if (lstCoinTotalPo.get(5) > 0) {
				int possible = (int) (lstCoinTotalPo.get(5) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(5)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(5) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(5)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(5)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da3doPosition = new int[2];
				cua_3do.getLocationInWindow(da3doPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
			}
			break;
		// Value 3: one red and three white; 3trang and le win. Local stakes in slots 1 and 4 are
		// paid, and the totals in slots 2, 5, 0 and 3 fly from 4trang, 3do, chan and 4do to the
		// banker.
		case 3:
			imvVi1.setImageResource(R.drawable.red);
			imvVi2.setImageResource(R.drawable.white);
			imvVi3.setImageResource(R.drawable.white);
			imvVi4.setImageResource(R.drawable.white);
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_batrang_le);
			cua_3trang.layout.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_le.layout.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(1) > 0) {
				int possible = (int) (lstCoinMePo.get(1) / deposit);
				long x50 = (long) (lstCoinMePo.get(1)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinMePo.get(1) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinMePo.get(1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinMePo.get(1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] lePosition = new int[2];
				cua_le.getLocationInWindow(lePosition);
				int[] meWinPosition = new int[2];
				coin.getLocationInWindow(meWinPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain2(0, 50, mePosition[0],
							lePosition[0], mePosition[1], lePosition[1],
							img_cai, cua_le);
					flyCoinAgain3(0, 50, lePosition[0],
							meWinPosition[0], lePosition[1], meWinPosition[1],
							cua_le);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain2(0, 10, mePosition[0],
							lePosition[0], mePosition[1], lePosition[1],
							img_cai, cua_le);
					flyCoinAgain3(0, 10, lePosition[0],
							meWinPosition[0], lePosition[1], meWinPosition[1],
							cua_le);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain2(0, 5, mePosition[0],
							lePosition[0], mePosition[1], lePosition[1],
							img_cai, cua_le);
					flyCoinAgain3(0, 5, lePosition[0],
							meWinPosition[0], lePosition[1], meWinPosition[1],
							cua_le);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain2(0, 1, mePosition[0],
							lePosition[0], mePosition[1], lePosition[1],
							img_cai, cua_le);
					flyCoinAgain3(0, 1, lePosition[0],
							meWinPosition[0], lePosition[1], meWinPosition[1],
							cua_le);
				}
			}
			if (lstCoinMePo.get(4) > 0) {
				int possible = (int) (lstCoinMePo.get(4) / deposit);
				long x50 = (long) (lstCoinMePo.get(4)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinMePo.get(4) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinMePo.get(4)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinMePo.get(4)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da3trangPosition = new int[2];
				cua_3trang.getLocationInWindow(da3trangPosition);
				int[] meWinPosition = new int[2];
				coin.getLocationInWindow(meWinPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain2(0, 50, mePosition[0],
							da3trangPosition[0], mePosition[1],
							da3trangPosition[1], img_cai, cua_3trang);
					flyCoinAgain3(0, 50, da3trangPosition[0],
							meWinPosition[0], da3trangPosition[1],
							meWinPosition[1], cua_3trang);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain2(0, 10, mePosition[0],
							da3trangPosition[0], mePosition[1],
							da3trangPosition[1], img_cai, cua_3trang);
					flyCoinAgain3(0, 10, da3trangPosition[0],
							meWinPosition[0], da3trangPosition[1],
							meWinPosition[1], cua_3trang);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain2(0, 5, mePosition[0],
							da3trangPosition[0], mePosition[1],
							da3trangPosition[1], img_cai, cua_3trang);
					flyCoinAgain3(0, 5, da3trangPosition[0],
							meWinPosition[0], da3trangPosition[1],
							meWinPosition[1], cua_3trang);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain2(0, 1, mePosition[0],
							da3trangPosition[0], mePosition[1],
							da3trangPosition[1], img_cai, cua_3trang);
					flyCoinAgain3(0, 1, da3trangPosition[0],
							meWinPosition[0], da3trangPosition[1],
							meWinPosition[1], cua_3trang);
				}
			}
			if (lstCoinTotalPo.get(2) > 0) {
				int possible = (int) (lstCoinTotalPo.get(2) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(2)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(2) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(2)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(2)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] trangPosition = new int[2];
				cua_4trang.getLocationInWindow(trangPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, trangPosition[0],
							mePosition[0], trangPosition[1], mePosition[1],
							cua_4trang, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, trangPosition[0],
							mePosition[0], trangPosition[1], mePosition[1],
							cua_4trang, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, trangPosition[0],
							mePosition[0], trangPosition[1], mePosition[1],
							cua_4trang, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, trangPosition[0],
							mePosition[0], trangPosition[1], mePosition[1],
							cua_4trang, img_cai);
				}
			}

			if (lstCoinTotalPo.get(5) > 0) {
				int possible = (int) (lstCoinTotalPo.get(5) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(5)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(5) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(5)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(5)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da3doPosition = new int[2];
				cua_3do.getLocationInWindow(da3doPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
			}

			if (lstCoinTotalPo.get(0) > 0) {
				int possible = (int) (lstCoinTotalPo.get(1) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(0)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(0) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(0)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(0)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] chanPosition = new int[2];
				cua_chan.getLocationInWindow(chanPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, chanPosition[0],
							mePosition[0], chanPosition[1], mePosition[1],
							cua_chan, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, chanPosition[0],
							mePosition[0], chanPosition[1], mePosition[1],
							cua_chan, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, chanPosition[0],
							mePosition[0], chanPosition[1], mePosition[1],
							cua_chan, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, chanPosition[0],
							mePosition[0], chanPosition[1], mePosition[1],
							cua_chan, img_cai);
				}
			}

			if (lstCoinTotalPo.get(3) > 0) {
				int possible = (int) (lstCoinTotalPo.get(3) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(3)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(3) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(3)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(3)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da4doPosition = new int[2];
				cua_4do.getLocationInWindow(da4doPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
			}
			break;
		// Value 4: two white and two red; only chan is highlighted. The local stake in slot 0 is
		// paid, and the totals in slots 2, 4, 1, 3 and 5 all fly from their squares to the banker.
		case 4:
			imvVi1.setImageResource(R.drawable.white);
			imvVi2.setImageResource(R.drawable.white);
			imvVi3.setImageResource(R.drawable.red);
			imvVi4.setImageResource(R.drawable.red);
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_xapdoi_chan);
			cua_chan.layout.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(0) > 0) {
				int possible = (int) (lstCoinMePo.get(0) / deposit);
				long x50 = (long) (lstCoinMePo.get(0)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinMePo.get(0) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinMePo.get(0)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinMePo.get(0)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] chanPosition = new int[2];
				cua_chan.getLocationInWindow(chanPosition);
				int[] meWinPosition = new int[2];
				coin.getLocationInWindow(meWinPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain2(0, 50, mePosition[0],
							chanPosition[0], mePosition[1], chanPosition[1],
							img_cai, cua_chan);
					flyCoinAgain3(0, 50, chanPosition[0],
							meWinPosition[0], chanPosition[1],
							meWinPosition[1], cua_chan);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain2(0, 10, mePosition[0],
							chanPosition[0], mePosition[1], chanPosition[1],
							img_cai, cua_chan);
					flyCoinAgain3(0, 10, chanPosition[0],
							meWinPosition[0], chanPosition[1],
							meWinPosition[1], cua_chan);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain2(0, 5, mePosition[0],
							chanPosition[0], mePosition[1], chanPosition[1],
							img_cai, cua_chan);
					flyCoinAgain3(0, 5, chanPosition[0],
							meWinPosition[0], chanPosition[1],
							meWinPosition[1], cua_chan);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain2(0, 1, mePosition[0],
							chanPosition[0], mePosition[1], chanPosition[1],
							img_cai, cua_chan);
					flyCoinAgain3(0, 1, chanPosition[0],
							meWinPosition[0], chanPosition[1],
							meWinPosition[1], cua_chan);
				}
			}
			if (lstCoinTotalPo.get(2) > 0) {
				int possible = (int) (lstCoinTotalPo.get(2) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(2)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(2) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(2)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(2)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da4trangPosition = new int[2];
				cua_4trang.getLocationInWindow(da4trangPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_4trang, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_4trang, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_4trang, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_4trang, img_cai);
				}
			}

			if (lstCoinTotalPo.get(4) > 0) {
				int possible = (int) (lstCoinTotalPo.get(4) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(4)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(4) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(4)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(4)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da4trangPosition = new int[2];
				cua_3trang.getLocationInWindow(da4trangPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da4trangPosition[0],
							mePosition[0], da4trangPosition[1],
							mePosition[1], cua_3trang, img_cai);
				}
			}

			if (lstCoinTotalPo.get(1) > 0) {
				int possible = (int) (lstCoinTotalPo.get(1) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(1)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(1) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] lePosition = new int[2];
				cua_le.getLocationInWindow(lePosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, lePosition[0], mePosition[0],
							lePosition[1], mePosition[1], cua_le, img_cai);
				}
			}

			if (lstCoinTotalPo.get(3) > 0) {
				int possible = (int) (lstCoinTotalPo.get(3) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(3)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(3) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(3)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(3)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da4doPosition = new int[2];
				cua_4do.getLocationInWindow(da4doPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da4doPosition[0],
							mePosition[0], da4doPosition[1], mePosition[1],
							cua_4do, img_cai);
				}
			}

			if (lstCoinTotalPo.get(5) > 0) {
				int possible = (int) (lstCoinTotalPo.get(5) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(5)
						/ (50 * deposit));
				long x10 = (long) ((lstCoinTotalPo.get(5) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(5)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(5)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] da3doPosition = new int[2];
				cua_3do.getLocationInWindow(da3doPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				for (int i = 0; i < x50; i++) {
					flyCoinAgain(0, 50, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x10; i++) {
					flyCoinAgain(0, 10, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x5; i++) {
					flyCoinAgain(0, 5, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
				for (int i = 0; i < x1; i++) {
					flyCoinAgain(0, 1, da3doPosition[0],
							mePosition[0], da3doPosition[1], mePosition[1],
							cua_3do, img_cai);
				}
			}
			break;
		default:
			break;
		}
	}

    /**
     * Returns a value from min up to max - 1, since nextInt(max - min) yields 0 to max - min - 1;
     * example getRandom(-5, 5) gives -5 to 4. max must be greater than min, or nextInt throws
     * IllegalArgumentException.
     */
    public int getRandom(final int min, final int max) {
        final Random generator = new Random();
        int random = 0;
        random = min + generator.nextInt(max - min);
        System.out.print("random: " + random);
        return random;
    }

    /**
     * Starts the play-phase countdown; event 201 calls it when a new round begins.
     */
    public void startXocDia() {
        System.out.println("--------------->chay time"+TIME_PLAY);
        time.setTime(TIME_PLAY);
        time.setVisibility(View.VISIBLE);
        time.startTimeRun();
    }

    /**
     * Starts the betting countdown; event 206 calls it once the banker's choice is known.
     */
    public void startTimeDatCua() {
        time.setTime(TIME_BET);
        time.setVisibility(View.VISIBLE);
        time.startTimeRun();
    }

    /**
     * Starts the banker-choice countdown; event 205 calls it when betting closes.
     */
    public void startTimeCaiHo() {
        time.setTime(TIME_CAIHO);
        time.setVisibility(View.VISIBLE);
        time.startTimeRun();
    }

    public void hiddenNhaCaiHo() {// an chi nguoi lam cai
        // showNhaCaiHo is the reverse and shows this row again.
        layout_action2.setVisibility(View.INVISIBLE);
    }

    /**
     * For every player at server seat index it resolves that player's table avatar through
     * getAvaPlayer; event 204 calls it with the bettor's seat, amount and square.
     */
    protected void setUserDeposit(int index, int d, int chanle) {

        for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {

            if (players.lstXocdiaPlayer.get(i).position == index) {

                getAvaPlayer(players.lstXocdiaPlayer.get(i).newposition);
                System.out.println("");
            }
        }
    }

    /**
     * Animates another player's bet: the chip starts at the centre of the bettor's avatar and
     * flies to the window position of the square picked by chanle 0 to 5 (huou, bau, ga, ca, cua,
     * tom). The same index decides which container receives the resting chip in flyCoin. Example:
     * avatar at (40, 300), 80 × 100 px, starts at (80, 350).
     */
    protected void setKhachDeposit(int index, long d, int chanle) {
        int[] coin = new int[2];
        // Resolves the avatar through the bettor's server seat; the lookup returns null when no
        // player sits there.
        AvatarViewXocDia ava = getAvaPlayerFromSrvPos(index);

        ava.getLocationInWindow(coin);
        int width = ava.getWidth() / 2;
    
        int heght = ava.getHeight() / 2;

        int[] end = new int[2];
        // chanle selects the betting square the coin flies to
        switch (chanle) {

        case 0:
            cua_huou.getLocationInWindow(end);

            flyCoin(0, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_huou);

            break;
        case 1:
            cua_bau.getLocationInWindow(end);
            flyCoin(1, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_bau);
            break;
        case 2:
            cua_ga.getLocationInWindow(end);

            flyCoin(2, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_ga);
            break;
        case 3:
            cua_ca.getLocationInWindow(end);

            flyCoin(3, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_ca);
            break;
        case 4:
            cua_cua.getLocationInWindow(end);
            flyCoin(4, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_cua);

            break;
        case 5:
            cua_tom.getLocationInWindow(end);
            flyCoin(5, (int) d, coin[0] + width, end[0], coin[1] + heght,
                    end[1], cua_tom);

            break;
        }
       
    }

    /**
     * Animates the local user's bet: the chip starts at the pot whose value matches d (1, 5, 10 or
     * 50) and flies to the square picked by chanle. For any other d the start stays at (0, 0), the
     * window's top-left corner.
     */
    protected void setMeDeposit(int index, long d, int chanle) {
        int[] coin = new int[2];
        // the chip value picks the pot the coin starts from
        switch((int)d){
        case 1:
            pot_coin1.getLocationInWindow(coin);

            break;
        case 5:
            pot_coin2.getLocationInWindow(coin);
           
            
            break;
        case 10:
            pot_coin3.getLocationInWindow(coin);
            
            break;
        case 50:
            pot_coin4.getLocationInWindow(coin);
            
            break;

        }
       
        int[] end2 = new int[2];
        switch (chanle) {

        case 0:
            cua_huou.getLocationInWindow(end2);
            flyCoin(0, (int) d, coin[0], end2[0], coin[1], end2[1], cua_huou);

            break;
        case 1:
            cua_bau.getLocationInWindow(end2);

            flyCoin(1, (int) d, coin[0], end2[0], coin[1], end2[1], cua_bau);
            break;
        case 2:
            cua_ga.getLocationInWindow(end2);

            flyCoin(2, (int) d, coin[0], end2[0], coin[1], end2[1], cua_ga);
            break;
        case 3:

            cua_ca.getLocationInWindow(end2);

            flyCoin(3, (int) d, coin[0], end2[0], coin[1], end2[1], cua_ca);
            break;
        case 4:
            cua_cua.getLocationInWindow(end2);
            flyCoin(4, (int) d, coin[0], end2[0], coin[1], end2[1], cua_cua);

            break;
        case 5:
            cua_tom.getLocationInWindow(end2);
            flyCoin(5, (int) d, coin[0], end2[0], coin[1], end2[1], cua_tom);

            break;
        }
       

    }

    /**
     * Moves an avatar from its current window position to (sx, sy) over 700 ms with acceleration,
     * then pins it there by replacing its layout params with WRAP_CONTENT and those margins. The
     * translation has no fill-after, so without the new params the avatar would snap back. Events
     * 14 and 17 use it to send the banker back to its seat.
     */
    protected void flyAvatarAgain(final AvatarViewXocDia view1, final int sx,
            final int sy) {
        AnimationSet as = new AnimationSet(true);
       
        int location1[] = new int[2];
        location1[0] = 100;
        location1[1] = 100;
        view1.getLocationInWindow(location1);

        AlphaAnimation aa = new AlphaAnimation(1f, 1f);
        aa.setDuration(700);
        as.addAnimation(aa);

        // The deltas are target minus current window position; example avatar at (300, 500) flying
        // to (150, 40) translates by (-150, -460).
        TranslateAnimation ta = new TranslateAnimation(0, sx
                - location1[0], 0, sy - location1[1]);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(700);
        as.addAnimation(ta);

       view1.startAnimation(as);

        // Registered after startAnimation; the animation only runs on later frames, so the end
        // callback is still delivered.
        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view1
                        .getLayoutParams();
                
                RelativeLayout.LayoutParams paramsDau1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsDau1.leftMargin = sx;
                paramsDau1.topMargin = sy;
                view1.setLayoutParams(paramsDau1);

            }
        });
    }

    /**
     * Same flight as flyAvatarAgain, but the avatar settles 20 px above the target because the
     * final top margin is sy - 20. Events 5, 14 and 208 use it to move the banker onto the banker
     * image.
     */
    protected void flyAvatar(final AvatarViewXocDia view1, final int sx,
            final int sy) {
        AnimationSet as = new AnimationSet(true);
        int location1[] = new int[2];
        location1[0] = 100;
        location1[1] = 100;
        view1.getLocationInWindow(location1);

        AlphaAnimation aa = new AlphaAnimation(1f, 1f);
        aa.setDuration(700);
        as.addAnimation(aa);

        TranslateAnimation ta = new TranslateAnimation(0, sx
                - location1[0], 0, sy - location1[1]);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(700);
        as.addAnimation(ta);

           view1.startAnimation(as);

        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view1
                        .getLayoutParams();
                
                RelativeLayout.LayoutParams paramsDau1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsDau1.leftMargin = sx;
                paramsDau1.topMargin = sy - 20;
                view1.setLayoutParams(paramsDau1);

            }
        });
    }
    /**
     * Flies one chip from the centre of view to the centre of view2 and removes it on landing;
     * showKetquaDau uses it to collect losing stakes to the banker. The chip image is added hidden
     * to the table, fades from 1 to 0.5 while it moves, and starts on the next message-loop pass
     * through the Handler.
     */
    protected void flyCoinAgain(final int chanle, final int chipcolor,
            final int sx, final int dx, final int sy, final int dy,
            final View view, final View view2) {
        view.getMeasuredWidth();
        view.getMeasuredHeight();
        // The chip is 15 dp square; with density 2 that is 30 px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) (15 * density), (int) (15 * density));
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setVisibility(View.INVISIBLE);
        im1.setLayoutParams(lp);

       
        switch (chipcolor) {
       
        case 1:
            im1.setBackgroundResource(R.drawable.chip_5);
            break;
        case 5:
            im1.setBackgroundResource(R.drawable.chip_25);
            break;
        case 10:
            im1.setBackgroundResource(R.drawable.chip_50);
            break;
        case 50:
            im1.setBackgroundResource(R.drawable.chip_100);
            break;
        }
        table.addView(im1);

       
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1f, 0.5f);
    
        Random size1 = new Random();
        // z ranges from -25 to 24, so each chip's flight lasts 975 to 1024 ms and chips sent
        // together land slightly staggered.
        int z = size1.nextInt(50) - 25;

      
        aa.setDuration(1000 + z);
        as.addAnimation(aa);

        Random size = new Random();
        int x = size.nextInt(30) - 15;
        int y = size.nextInt(30) - 15;

        // The chip is added without margins, so it sits at the table's top-left corner and these
        // absolute deltas act as positions within the table. The same random x and y are added to
        // both ends, so the whole path is shifted by up to 15 px.
        TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x,
                view2.getWidth() / 2 + dx + x, view.getHeight() / 2 + sy + y,
                view2.getHeight() / 2 + dy + y);

        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(1000 + z);
        as.addAnimation(ta);

        // The no-argument Handler binds to the calling thread's Looper, so handleMessage runs on
        // that thread and may touch views.
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:


                    im1.setVisibility(View.VISIBLE);
                    im1.startAnimation(as);

                    as.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The chip is hidden, then removed from table.
                            im1.setVisibility(View.INVISIBLE);
                            removeFromTableLater(im1);
                      

                            onAnimEnd.onAnimationEnd(view);

                        }
                    });
                    break;
                }
            }

        };
          new Thread() {
            @Override
            public void run() {
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }
   

    /**
     * Flies a won chip from the centre of view to the raw point (dx, dy) plus jitter, for example
     * to the coin image. The worker waits 2000 ms before starting it, and both parts also carry a
     * start offset of 1000 + z, so the chip appears about 2 s after the call, waits about 1 s,
     * then moves for about 1 s.
     */
    protected void flyCoinAgain3(final int chanle, final int chipcolor,
            final int sx, final int dx, final int sy, final int dy,
            final View view) {
        view.getMeasuredWidth();
        view.getMeasuredHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) (15 * density), (int) (15 * density));
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setVisibility(View.INVISIBLE);
        im1.setLayoutParams(lp);

        switch (chipcolor) {
        case 1:
            im1.setBackgroundResource(R.drawable.chip_5);
            break;
        case 5:
            im1.setBackgroundResource(R.drawable.chip_25);
            break;
        case 10:
            im1.setBackgroundResource(R.drawable.chip_50);
            break;
        case 50:
            im1.setBackgroundResource(R.drawable.chip_100);
            break;
        }
        table.addView(im1);

        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1f, 0.5f);
       

        Random size1 = new Random();
        int z = size1.nextInt(50) - 25;

        aa.setStartOffset(1000 + z);
        aa.setDuration(1000 + z);
        as.addAnimation(aa);

        Random size = new Random();
        int x = size.nextInt(30) - 15;
        int y = size.nextInt(30) - 15;

        TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x, dx
                + x, view.getHeight() / 2 + sy + y, dy + y);

        ta.setInterpolator(new AccelerateInterpolator());
        ta.setStartOffset(1000 + z);
        ta.setDuration(1000 + z);
        as.addAnimation(ta);

        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:

                    im1.setVisibility(View.VISIBLE);
                    im1.startAnimation(as);

                    as.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            im1.setVisibility(View.INVISIBLE);
                       

                            // Unlike flyCoinAgain, the landing callback runs before the chip is
                            // queued for removal.
                            onAnimEnd.onAnimationEnd(view);
                            removeFromTableLater(im1);

                        }
                    });
                    break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }

    /**
     * Slides viewFly from viewFrom's window position to viewTo's with a 1000 ms start offset and
     * 600 ms duration, keeping the end position through fill-after. The set is started once
     * directly and again when the posted message arrives; when it ends, viewDia is hidden.
     */
    protected void flyBauCuaVi(final View viewDia, final View viewFly,
            View viewFrom, View viewTo) {
        int location1[] = new int[2];
        location1[0] = 100;
        location1[1] = 100;
        viewFrom.getLocationInWindow(location1);

        int location2[] = new int[2];
        location2[0] = 100;
        location2[1] = 100;
        viewTo.getLocationInWindow(location2);

        AnimationSet as = new AnimationSet(true);
        TranslateAnimation ta = new TranslateAnimation(0, location2[0]
                - location1[0], 0, location2[1] - location1[1]);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setStartOffset(1000);
        ta.setDuration(600);
        ta.setFillAfter(true);
        as.addAnimation(ta);
        as.setFillAfter(true);
        viewFly.startAnimation(as);

        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:

                    viewFly.startAnimation(as);

                    as.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            viewDia.setVisibility(View.INVISIBLE);

                        }
                    });
                    break;
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }

    /**
     * Flies one chip centre to centre like flyCoinAgain, but the worker waits 2000 ms before
     * starting it. showKetquaDau uses it for the banker's payout to a winning square, so it lands
     * about 3 s after the call, just as the flyCoinAgain3 chips leave the square.
     */
    protected void flyCoinAgain2(final int chanle, final int chipcolor,
            final int sx, final int dx, final int sy, final int dy,
            final View view, final View view2) {
        view.getMeasuredWidth();
        view.getMeasuredHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) (15 * density), (int) (15 * density));
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setVisibility(View.INVISIBLE);
        im1.setLayoutParams(lp);

        switch (chipcolor) {
        case 1:
            im1.setBackgroundResource(R.drawable.chip_5);
            break;
        case 5:
            im1.setBackgroundResource(R.drawable.chip_25);
            break;
        case 10:
            im1.setBackgroundResource(R.drawable.chip_50);
            break;
        case 50:
            im1.setBackgroundResource(R.drawable.chip_100);
            break;
        }
        
        table.addView(im1);

        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1f, 0.5f);
        
        Random size1 = new Random();
        int z = size1.nextInt(50) - 25;

        aa.setDuration(1000 + z);
        as.addAnimation(aa);

        Random size = new Random();
        int x = size.nextInt(30) - 15;
        int y = size.nextInt(30) - 15;

        TranslateAnimation ta = new TranslateAnimation(view.getWidth() / 2 + sx + x,
                view2.getWidth() / 2 + dx + x, view.getHeight() / 2 + sy + y,
                view2.getHeight() / 2 + dy + y);

        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(1000 + z);
        as.addAnimation(ta);

        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1:

                    im1.setVisibility(View.VISIBLE);
                    im1.startAnimation(as);

                    as.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            im1.setVisibility(View.INVISIBLE);
                     

                            onAnimEnd.onAnimationEnd(view);
                            removeFromTableLater(im1);

                        }
                    });
                    break;
                }
            }

        };
        new Thread() {
                
            @Override
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }

    /**
     * Animates one bet chip onto a square and leaves a resting chip behind. The flying chip goes
     * from (sx, sy) to the square's centre plus random offsets and takes 625 to 774 ms; on landing
     * it is removed and a resting xd_ chip of the same value is added at the landing point in the
     * container picked by chanle.
     */
    private void flyCoin(final int chanle, final int chipcolor,int sx, int dx,
            int sy, final int dy, final View view) {

        System.out.println("---------------Chay vao day"+chipcolor);
        System.out.println("Toa do"+sx+"|"+dx+"|"+sy+"|"+dy);
        view.getMeasuredWidth();
        view.getMeasuredHeight();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) (15 * density), (int) (15 * density));
        final ImageView im1 = new ImageView(getBaseContext());
        im1.setVisibility(View.INVISIBLE);
        im1.setLayoutParams(lp);

       
        switch (chipcolor) {
        case 1:
            im1.setBackgroundResource(R.drawable.chip_5);
            break;
        case 5:
            im1.setBackgroundResource(R.drawable.chip_25);
            break;
        case 10:
            im1.setBackgroundResource(R.drawable.chip_50);
            break;
        case 50:
            im1.setBackgroundResource(R.drawable.chip_100);
            break;
        }

        table.addView(im1);
        AnimationSet as = new AnimationSet(true);
        
        AlphaAnimation aa = new AlphaAnimation(1f, 1f);
        

        Random size = new Random();
        // x ranges from -75 to 74 and sets the duration; dai (-30 to 29) and rong (-15 to 14)
        // scatter the landing point so stacked chips do not overlap exactly.
        int x = size.nextInt(150) - 75;
        int dai = size.nextInt(60) - 30;
        int rong = size.nextInt(30) - 15;
        aa.setDuration(700 + x);
        as.addAnimation(aa);

        TranslateAnimation ta = new TranslateAnimation(sx, view.getWidth() / 2 + dx
                + dai, sy, view.getHeight() / 2 + dy + rong);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(700 + x);
        as.addAnimation(ta);

        TranslateAnimation ta1 = new TranslateAnimation(sx, view.getWidth() / 2 + dx
                + dai, sy, view.getHeight() / 2 + dy + rong);

        ta1.setDuration(700 + x);
       

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                switch (msg.what) {
                case 1:

                        im1.setVisibility(View.VISIBLE);
                        im1.startAnimation(as);

                        as.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                im1.setVisibility(View.GONE);
                                removeFromTableLater(im1);

                                int location1[] = new int[2];
                                location1[0] = 100;
                                location1[1] = 100;
                                view.getLocationInWindow(location1);


                                // leave a resting chip on the layout of the chosen square
                                final ImageView im2 = new ImageView(
                                        getBaseContext());
                                // Indexes 0 to 5 pick the even/odd and colour containers and any
                                // other index goes to layoutKoinFly; the resting chip stays until
                                // a clear method empties that container (events 14, 197, 199 and
                                // the banker buttons).
                                switch(chanle){
                                case 0:
                                    layoutChanCoin.addView(im2);
                                    break;
                                case 1:
                                    layoutLeCoin.addView(im2);
                                    break;
                                case 2:
                                    layout_4trang.addView(im2);
                                    break;
                                case 3:
                                    layout_4do.addView(im2);
                                    break;
                                case 4:
                                    layout_3trang.addView(im2);
                                    break;
                                case 5:
                                    layout_3do.addView(im2);
                                    break;
                                default:
                                    layoutKoinFly.addView(im2);
                                    break;
                                    
                                }
                                // addView without params gives im2 its parent's default
                                // RelativeLayout.LayoutParams, which is what makes this cast and
                                // the margin edits work.
                                RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) im2
                                        .getLayoutParams();

                                Random s = new Random();
                                paramsDau1.leftMargin = dx + view.getWidth() / 2
                                        + dai;
                                paramsDau1.topMargin = dy + view.getHeight() / 2
                                        + rong;

                                im2.setLayoutParams(paramsDau1);


                                switch (chipcolor) {
                                case 1:
                                    im2.setBackgroundResource(R.drawable.xd_chip_5);
                                    break;
                                case 5:
                                    im2.setBackgroundResource(R.drawable.xd_chip_25);
                                    break;
                                case 10:
                                    im2.setBackgroundResource(R.drawable.xd_chip_50);
                                    break;
                                case 50:
                                    im2.setBackgroundResource(R.drawable.xd_chip_100);
                                    break;
                                }


                                        onAnimEnd.onAnimationEnd(view);
                            }
                        });

                    
                    
                }
            }

        };
        new Thread() {
            @Override
            public void run() {
                Message msg1 = handler.obtainMessage(1);
                handler.sendMessage(msg1);

            }
        }.start();

    }

    /**
     * Each clear method removes every resting chip from one container; event 14 calls all seven
     * after a result, event 197 before redrawing bets, and event 199 only for squares whose total
     * dropped to zero or below.
     */
    public void clearCoinFly() {
        layoutKoinFly.removeAllViews();
    }

    public void clearChanCoin() {
        layoutChanCoin.removeAllViews();
    }

    public void clear4TrangCoin() {
        layout_4trang.removeAllViews();
    }

    public void clear4doCoin() {
        layout_4do.removeAllViews();
    }

    public void clear3trangCoin() {
        layout_3trang.removeAllViews();
    }

    public void clear3doCoin() {
        layout_3do.removeAllViews();
    }

    public void clearLeCoin() {
        layoutLeCoin.removeAllViews();
    }

    /**
     * Returns the table avatar of the first player whose server position is pos, or null when
     * nobody sits there or their rotated seat is outside 0 to 8.
     */
    protected AvatarViewXocDia getAvaPlayerFromSrvPos(int pos) {
        AvatarViewXocDia av = null;
        for (int i = 0; i < players.lstXocdiaPlayer.size(); i++)
            if (players.lstXocdiaPlayer.get(i).position == pos) {
                switch (players.lstXocdiaPlayer.get(i).newposition) {
                case 0:
                    av = player_0;
                    break;
                case 1:
                    av = player_1;
                    break;
                case 2:
                    av = player_2;
                    break;
                case 3:
                    av = player_3;
                    break;
                case 4:
                    av = player_4;
                    break;
                case 5:
                    av = player_5;
                    break;
                case 6:
                    av = player_6;
                    break;
                case 7:
                    av = player_7;
                    break;
                case 8:
                    av = player_8;
                    break;
                }
                break;

            }
        return av;
    }

    /**
     * Converts a server seat to the rotated table seat, or -1 when no player sits there; events 14
     * and 17 switch on the result and ignore -1.
     */
    protected int getClientPosFromSrvPos(int pos) {
        int posnew = -1;
        for (int i = 0; i < players.lstXocdiaPlayer.size(); i++)
            if (players.lstXocdiaPlayer.get(i).position == pos) {
                posnew = players.lstXocdiaPlayer.get(i).newposition;
                break;
            }
        return posnew;
    }

    /**
     * Applies a round's results three seconds after event 14. It stops the timer, removes the
     * temporary views, finds the host avatar, and for each result matched by username marks the
     * player not playing, stores the new balance, updates the seat text (and for the local user
     * also the balance label and BemContext), floats the balance change upward, and finally hands
     * the star to newhost.
     */
    public void ketqua(Vector<BacayResult> lstResult, String newhost) {
        time.stopTimeRun();
        // views holds temporary items such as the flying host star from switchHost; they are
        // removed here and the list is replaced with a new empty one.
        for (int i = 0; i < views.size(); i++)
            table.removeView(views.get(i));
        views = new ArrayList<View>();
        AvatarViewXocDia hostAva = null;

        // Without a break the last player flagged isHost supplies hostAva.
        for (int j = 0; j < players.lstXocdiaPlayer.size(); j++)
            if (players.lstXocdiaPlayer.get(j).isHost)
                hostAva = getAvaPlayer(players.lstXocdiaPlayer.get(j).newposition);

        for (int i = 0; i < lstResult.size(); i++) {

            for (int j = 0; j < players.lstXocdiaPlayer.size(); j++) {

                if (lstResult
                        .get(i).username.equals(players.lstXocdiaPlayer
                                .get(j).username)) {
                    players.lstXocdiaPlayer.get(j).isPlaying = false;
                    String username = null;
                    long diffBalance = 0;
                    if (lstResult.get(i).diffBalance > 0) {
                        username = lstResult.get(i).username;
                        diffBalance = lstResult.get(i).diffBalance;
                    }
                    players.lstXocdiaPlayer
                            .get(j).balance = lstResult.get(i).balance;
                    AvatarViewXocDia ava = null;
                    AvatarViewXocDia avaMe = null;
                    if (!players.lstXocdiaPlayer
                            .get(j).username.equals(BemContext.instance.username)) {
                        ava = getAvaPlayer(players.lstXocdiaPlayer
                                .get(j).newposition);
                    } else {
                        avaMe = getAvaPlayer(players.lstXocdiaPlayer
                                .get(j).newposition);
                        txt_koinBalance.setText(Util.formatCurrency(players.lstXocdiaPlayer
                                .get(j).balance));
                        avaMe.money.setText(Util.formatCurrency(lstResult.get(i).balance));
                        BemContext.instance.balance = lstResult.get(i).balance;
                    }
                    if (ava != null) {
                        ava.money.setText(Util.formatCurrency(lstResult.get(i).balance));
                    }

                    if (hostAva != null && ava != null
                            && !players.lstXocdiaPlayer
                            .get(j).isHost) {

                        int[] startLoc = new int[2];
                        int[] endLoc = new int[2];

                        if (lstResult.get(i).diffBalance > 0) {
                            hostAva.money.getLocationInWindow(startLoc);
                            ava.money.getLocationInWindow(endLoc);
                        } else {
                            hostAva.money.getLocationInWindow(startLoc);
                        }
                    }
                    if (ava != null) {
                        int[] avaLoc = new int[2];
                        ava.getLocationInWindow(avaLoc);
                        // The readout rises from the avatar's bottom centre to its top centre;
                        // example avatar at (200, 100), 80 × 120 px, goes from (240, 220) to (240,
                        // 100).
                        Point p1 = new Point(avaLoc[0] + ava.getWidth() / 2,
                                avaLoc[1] + ava.getHeight());
                        Point p2 = new Point(avaLoc[0] + ava.getWidth() / 2,
                                avaLoc[1] + 0);
                        AnimationUtil.showUpKoin2(table, lstResult
                                .get(i).diffBalance, p1, p2);
                    }
                    if (avaMe != null) {
                        int[] coinLoc = new int[2];
                        coin.getLocationInWindow(coinLoc);
                        // For the local user the readout rises from three coin heights below the
                        // coin image up to the coin itself.
                        Point p1 = new Point(coinLoc[0], coinLoc[1]
                                + coin.getHeight() * 3);
                        Point p2 = new Point(coinLoc[0], coinLoc[1] + 0);
                        AnimationUtil.showUpKoin2(table, lstResult
                                .get(i).diffBalance, p1, p2);
                    }
                }
            }

        }
        switchHost(newhost);
    }

    /**
     * Moves the host star to newhost; null does nothing. The new host is flagged first, then every
     * other flagged host is cleared, with the last one cleared supplying the old avatar. With both
     * avatars known a temporary star flies between them for 700 ms and the new star appears on
     * landing; with no old host the new star just appears.
     */
    protected void switchHost(String newhost) {
        if (newhost != null) {
            AvatarViewXocDia aHost = null;
            AvatarViewXocDia aNewHost = null;
            for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
                if (players.lstXocdiaPlayer
                        .get(i).username.equals(newhost)) {
                    players.lstXocdiaPlayer
                            .get(i).isHost = true;
                    aNewHost = getAvaPlayer(newhost);
                }
            }
            if (aNewHost != null) {
                for (int i = 0; i < players.lstXocdiaPlayer.size(); i++)
                    if (players.lstXocdiaPlayer
                            .get(i).isHost && !players.lstXocdiaPlayer
                            .get(i).username.equals(newhost)) {
                        System.out
                                .println("OLD HOST = " + players.lstXocdiaPlayer
                                        .get(i).username);
                        String host = players.lstXocdiaPlayer
                                .get(i).username;
                        players.lstXocdiaPlayer
                                .get(i).isHost = false;

                        aHost = getAvaPlayer(host);
                    }

                if (aNewHost != null && aHost != null) {
                    final AvatarViewXocDia aNewHost2 = aNewHost;
                    int[] startLoc = new int[2];
                    int[] endLoc = new int[2];
                    aHost.star.setVisibility(View.INVISIBLE);
                    aHost.star.getLocationInWindow(startLoc);

                    aNewHost.star.getLocationInWindow(endLoc);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            aHost.star.getWidth(), aHost.star.getHeight());

                    // A temporary star flies from the old host to the new one
                    final View star = new View(getBaseContext());
                    star.setLayoutParams(lp);
                    star.setBackgroundResource(R.drawable.icon_star);
                    // The temporary star is tracked in views so the next ketqua removes it from
                    // the table, even after it is set to GONE here.
                    views.add(star);
                    table.addView(star);

                    TranslateAnimation ta = new TranslateAnimation(
                            startLoc[0], endLoc[0], startLoc[1], endLoc[1]);
                    star.startAnimation(ta);
                    ta.setDuration(700);
                    ta.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            aNewHost2.star.setVisibility(View.VISIBLE);
                            star.setVisibility(View.GONE);
                        }
                    });
                } else
                    aNewHost.star.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Sends a chat line typed by the local user: closes the dialog when given, shows the bubble
     * over seat 0, sends it through the session and adds it to the chat log under the local screen
     * name.
     */
    @Override
    public void chat(Dialog dialog, String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        addChat(0, message);
        BemContext.instance.session.sendChatMessage(message);
        mChatAdapter.myArray.add(new ChatMessage(BemContext.instance.screen_name, message));
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a bubble over the banker image in layout_caiho that fades in over time ms and is then
     * hidden and queued in viewdonechat. Finished bubbles from earlier calls are removed at the
     * start of the next call.
     */
    public void addChatCai(String chat, final int time) {
        layout_caiho.setVisibility(View.VISIBLE);
        // Drop the bubbles whose fade has finished
        for (int i = 0; i < viewdonechat.size(); i++) {
            layout_caiho.removeView(viewdonechat.get(i));
            viewchat.remove(viewdonechat.get(i));
        }
        final TextView cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);

        cv.setTextColor(Color.BLACK);
        cv.setText(chat);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewchat.add(cv);
        int[] local = new int[2];
        img_cai.getLocationInWindow(local);
        layoutParams.topMargin = local[1];
        layoutParams.leftMargin = local[0];
        // A location of exactly (0, 0), for example before the banker image is laid out, hides the
        // bubble and never adds it to the layout.
        if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0)
            cv.setVisibility(View.GONE);
        else {
            layout_caiho.addView(viewchat.get(viewchat.size() - 1),
                    layoutParams);
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            {
                aa.setDuration(time);

            }
            cv.startAnimation(aa);
            aa.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    cv.setVisibility(View.GONE);
                    viewdonechat.add(cv);

                }
            });
        }
    }

    /**
     * Event 206 calls this to hide the banker's chat area once the choice is known.
     */
    public void hiddenChatCai() {
        layout_caiho.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows a chat bubble over a seat's avatar that fades in over 3000 ms, then hides it and
     * queues it for removal on the next call. Finished bubbles are removed from both the table and
     * viewchat, and viewdonechat is cleared, before the new one is made.
     */
    @Override
    public void addChat(int pos, String chat) {
        // Drop the bubbles whose fade has finished
        for (int i = 0; i < viewdonechat.size(); i++) {
            table.removeView(viewdonechat.get(i));
            viewchat.remove(viewdonechat.get(i));
        }
        viewdonechat.clear();
        final TextView cv = new TextView(getBaseContext());
        cv.setBackgroundResource(R.drawable.chat_bubble);

        cv.setTextColor(Color.BLACK);
        cv.setText(chat);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewchat.add(cv);
        int[] local = new int[2];
        switch (pos) {
            case 0:
                player_0.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 1:
                player_1.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 2:
                player_2.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 3:
                player_3.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 4:
                player_4.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 5:
                player_5.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 6:
                player_6.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 7:
                player_7.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
            case 8:
                player_8.realAvatar.getLocationInWindow(local);
                layoutParams.topMargin = local[1];
                layoutParams.leftMargin = local[0];
                break;
        }
        // A seat outside 0 to 8 leaves both margins 0, so that bubble is hidden and never added to
        // the table; the same happens if the avatar reports (0, 0).
        if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0)
            cv.setVisibility(View.GONE);
        else {
            table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            {
                aa.setDuration(3000);

            }
            cv.startAnimation(aa);
            aa.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    cv.setVisibility(View.GONE);
                    viewdonechat.add(cv);

                }
            });
        }
    }

    /**
     * Opens the chat dialog over the shared chat log. The keyboard's Send or Done action and the
     * Done button both send non-blank text, show it over seat 0, add it to the log, clear the
     * field and close; blank text or any other editor action just closes the dialog.
     */
    @Override
    public void showChatInput() {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
        dialog.setContentView(R.layout.input_text_chat);
        dialog.show();

        ListView lstView = (ListView) dialog.findViewById(R.id.listViewChat);
        lstView.setAdapter(mChatAdapter);
        lstView.setStackFromBottom(true);
        final EditText edtChat = (EditText) dialog.findViewById(R.id.txt);
        if (edtChat != null) {
            edtChat.setImeOptions(EditorInfo.IME_ACTION_SEND
                    | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        }

        if (edtChat != null) {
            edtChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    System.out.println("ACTION ID =" + actionId);
                    if ((actionId != EditorInfo.IME_ACTION_DONE
                            && actionId != EditorInfo.IME_ACTION_SEND)
                            || v.getText().toString().trim().equals("")) {
                        dialog.dismiss();
                    } else {
                        // the user is done typing.
                        BemContext.instance.session.sendChatMessage(v
                                .getText().toString());
                        addChat(0, v.getText().toString());
                        mChatAdapter.myArray
                                .add(new ChatMessage(
                                        BemContext.instance.screen_name,
                                        v.getText().toString()));
                        mChatAdapter.notifyDataSetChanged();
                        edtChat.setText("");
                        dialog.dismiss();
                    }
                    return false; // pass on to other listeners.
                }
            });
        }
        if (edtChat != null) {
            Button bt = (Button) dialog.findViewById(R.id.done);
            bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!edtChat.getText().toString().trim().equals("")) {
                        BemContext.instance.session.sendChatMessage(edtChat
                                .getText().toString());
                        addChat(0, edtChat.getText().toString());
                        mChatAdapter.myArray
                                .add(new ChatMessage(
                                        BemContext.instance.screen_name,
                                        edtChat.getText().toString()));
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

        // Asks for the soft keyboard to stay visible while the dialog has focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) dialog.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        KLog.log("--------------------- window focus changed");
    }

    /**
     * Throttles invite-list requests to one per 10 s. Example: last request at 20000 and a new tap
     * at 27000 is 7000 apart, so the toast is shown and nothing is sent.
     */
    @Override
    protected void checkLastGetLstInvite() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastGetLstInvite >= 10000) {
            lastGetLstInvite = currentTime;
            BemContext.instance.session.getListInvitePlayer();
        } else {
            toastCustomstandard("Hãy đợi 10s để thực hiện tiếp thao tác này",
                    0);
        }
    }

    /**
     * Opens the info dialog for the player whose server position equals serverPos, using that
     * seat's current avatar drawable and whether the local user is the host; nothing opens when no
     * player matches.
     */
    public void showPlayerInfo(int serverPos) {
        System.out.println("");
        XocdiaPlayer bcPlayer = null;
        List<XocdiaPlayer> lstPlayer = players.lstXocdiaPlayer;
        AvatarViewXocDia avtView = null;
        for (int i = 0; i < lstPlayer.size(); i++) {
            if (serverPos == lstPlayer.get(i).position) {
                switch (lstPlayer.get(i).newposition) {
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
                bcPlayer = players.lstXocdiaPlayer
                        .get(i);
                break;
            }
        }

        if (bcPlayer != null) {
            showDialogUserInfo(avtView.realAvatar.getDrawable(),
                    me.equals(hostTable), bcPlayer.screen_name,
                    bcPlayer.username, bcPlayer.balance,
                    bcPlayer.avtInfo.gender == 1, bcPlayer.desc,
                    bcPlayer.quiter, BemContext.instance.currentGameCode);
        }
    }

    /**
     * Returns the srvposition of the first player with this username, or 0 when nobody matches, so
     * an unknown name reads as seat 0.
     */
    @Override
    public int getServerPosFromUsername(String username) throws Exception {
        Log.v("playerpos", "------------------------------");
        int serverPosFromUsername = 0;
        List<XocdiaPlayer> lstPlayer = players.lstXocdiaPlayer;
        for (int i = 0; i < lstPlayer.size(); i++) {
            if (lstPlayer.get(i).username.equals(username)) {
                serverPosFromUsername = lstPlayer.get(i).srvposition;
                break;
            }
        }
        Log.v("playerpos", "----------- Tim username: " + username + " ra server pos:" + serverPosFromUsername);
        return serverPosFromUsername;
    }
	
	/**
	 * Handles server events after the base class sees them. The event type picks the case; most
	 * cases read a CommonVectorValue from event.getObject() at fixed indexes, so the vector
	 * layouts noted per case must match what the server sends.
	 */
	@Override
	public void dispatchEvent(KEvent event) {
		super.dispatchEvent(event);
		Object args[] = event.getArgs();
		switch (event.getType()) {
		// a player joined the table
		case 5: {
			// args[0] carries the new players, which are appended with rotated seats; args[6] is
			// the banker's server seat and is stored in host, indexHost and BemContext.hostIndex.
			XocdiaPlayer [] pls = (XocdiaPlayer[]) args[0];
			add_player(pls, (List) players.lstXocdiaPlayer);
			 
			host = (Integer)args[6];
			indexHost = (Integer)args[6];
			BemContext.instance.hostIndex=(Integer)args[6];
			System.out.println("Time:"+time+" "+host);
			// When someone else is banker, their avatar flies onto the banker image and the
			// become-banker button and image are hidden.
			if (host>=0 && !BemContext.instance.username.equals(getUserNameSrvPos(host))) {
				AvatarViewXocDia ava = getAvaPlayerFromSrvPos(host);
				int [] caiLocation = new int[2];
				caiLocation[0]=100;caiLocation[1]=100;
				img_cai.getLocationInWindow(caiLocation);
				System.out.println("Vi tri:"+caiLocation[0]+" "+caiLocation[1]);
				flyAvatar(ava, caiLocation[0], caiLocation[1]);
				btn_lamcai.setVisibility(View.INVISIBLE);
				img_cai.setVisibility(View.INVISIBLE);
			}
			for(int i=0; i<pls.length; i++){
				pls[i].isPlaying=false;
			}
			 // The seats are redrawn without reset, so existing rotation and avatars are kept; if
			 // the local user is the banker the normally hidden seat 0 is shown.
			 setXocdiaPlayers(false);
			 if (BemContext.instance.username.equals(getUserNameSrvPos(host))) {
					player_0.setVisibility(View.VISIBLE);
				}
			// Only the first new player's avatar is loaded here.
			loadAvatar(pls[0].newposition, pls[0].imgAvatar, pls[0].gender);
		}
		break;
		// chat message
		case 6: 
			// The sender is matched by username; each match shows a bubble over that player's seat
			// and adds the line to the chat log under their screen name.
			ChatMessage chatMsg1 = (ChatMessage) event.getArgs()[0];
				for(int k =0; k<players.lstXocdiaPlayer.size(); k++){
					if(players.lstXocdiaPlayer.get(k).username.equals(chatMsg1.username)){
						addChat(players.lstXocdiaPlayer.get(k).newposition, chatMsg1.message);
						mChatAdapter.myArray.add(new ChatMessage( players.lstXocdiaPlayer.get(k).screen_name, chatMsg1.message));
						mChatAdapter.notifyDataSetChanged();
					}
				}
		break;
		// all doors locked
		case 8:
			cua_tom.setClickable(false);
			cua_bau.setClickable(false);
			cua_cua.setClickable(false);
			cua_huou.setClickable(false);
			cua_ca.setClickable(false);
			cua_ga.setClickable(false);
			imvDia.setVisibility(View.VISIBLE);
			imvBat.setVisibility(View.VISIBLE);
			imvBatFake.setVisibility(View.INVISIBLE);
			imvDiaFake.setVisibility(View.INVISIBLE);
			img_ho.setVisibility(View.INVISIBLE);
			imvBat.startAnimation(animation);
			break;
		// round result
		case 14: {
			// The roll comes from the first result's point, and the first result's host string
			// gives the new banker seat, parsed with Integer.valueOf.
			Vector<BacayResult> vResult = (Vector<BacayResult>) args[0];
					int kq = vResult.get(0).point;	
					
					host = Integer.valueOf(vResult.get(0).host);
					System.out.println("---------------------> host"+host);
					indexHost = Integer.valueOf(host);
						// With no banker now, the old banker's avatar, found through
						// BemContext.hostIndex, flies back to the seat position captured by event
						// 208 or 209, which must already fill lstPosX and lstPosY. The player row
						// returns and the chip selection resets to the 1× pot.
						if (indexHost<0) {
							switch (getClientPosFromSrvPos((int) BemContext.instance.hostIndex)) {
							case 0:
								flyAvatarAgain(player_0, lstPosX.get(0), lstPosY.get(0));
								player_0.setVisibility(View.INVISIBLE);
								break;
							case 1:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(1))+" "+String.valueOf(lstPosX.get(1)));
								this.flyAvatarAgain(this.player_1, lstPosX.get(1), this.lstPosY.get(1));
								break;
							case 2:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(2))+" "+String.valueOf(lstPosX.get(2)));
								this.flyAvatarAgain(this.player_2, lstPosX.get(2), this.lstPosY.get(2));
								break;
							case 3:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(3))+" "+String.valueOf(lstPosX.get(3)));
								this.flyAvatarAgain(this.player_3, lstPosX.get(3), this.lstPosY.get(3));
								break;
							case 4:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(4))+" "+String.valueOf(lstPosX.get(4)));
								this.flyAvatarAgain(this.player_4, lstPosX.get(4), this.lstPosY.get(4));
								break;
							case 5:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(5))+" "+String.valueOf(lstPosX.get(5)));
								this.flyAvatarAgain(this.player_5, lstPosX.get(5), this.lstPosY.get(5));
								break;
							case 6:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(6))+" "+String.valueOf(lstPosX.get(6)));
								this.flyAvatarAgain(this.player_6, lstPosX.get(6), this.lstPosY.get(6));
								break;
							case 7:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(7))+" "+String.valueOf(lstPosX.get(7)));
								this.flyAvatarAgain(this.player_7, lstPosX.get(7), this.lstPosY.get(7));
								break;
							case 8:
								System.out.println("bay toi"+String.valueOf(lstPosX.get(8))+" "+String.valueOf(lstPosX.get(8)));
								this.flyAvatarAgain(this.player_8, lstPosX.get(8), this.lstPosY.get(8));
								break;
							default:
								break;
							}
							layout_action.setVisibility(View.VISIBLE);
							layout_action2.setVisibility(View.GONE);
							indexPot = 1;
							this.pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5_hv);
							this.pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
							this.pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
							this.pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
							this.pot_coin1.setEnabled(true);
							this.pot_coin2.setEnabled(true);
							this.pot_coin3.setEnabled(true);
							this.pot_coin4.setEnabled(true);
						}
						if(host>=0){
							btn_lamcai.setVisibility(View.INVISIBLE);
							img_cai.setVisibility(View.INVISIBLE);
						}
						
						// A user who did not play this round sees the new banker fly onto the
						// banker image.
						if (!meIsPlaying && host>=0 && !BemContext.instance.username.equals(getUserNameSrvPos(host))) {
							AvatarViewXocDia ava = getAvaPlayerFromSrvPos(host);
							int [] caiLocation = new int[2];
							caiLocation[0]=100;caiLocation[1]=100;
							img_cai.getLocationInWindow(caiLocation);
							System.out.println("Vi tri:"+caiLocation[0]+" "+caiLocation[1]);
							flyAvatar(ava, caiLocation[0], caiLocation[1]);
							btn_lamcai.setVisibility(View.INVISIBLE);
							img_cai.setVisibility(View.INVISIBLE);
						}
						// showKetquaDau must run before the pot lists are zeroed below, because it
						// sizes the chip flights from lstCoinMePo and lstCoinTotalPo.
						showKetquaDau(kq);
					showViBauCua(kq);
					imvBat.startAnimation(animation_mo);
			        // Each die gets its own zoom animation (zoom_in_bc1, zoom_in_bc_2 and
			        // zoom_in_bc), so the three dice pop in differently.
			        Animation znoomi = AnimationUtils.loadAnimation(this, R.anim.zoom_in_bc); 
			        Animation znoomi2 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_bc_2); 
			        vi_2.startAnimation(znoomi2);
			        Animation znoomi3 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_bc); 
			        vi_3.startAnimation(znoomi3);
			        Animation znoomi1 = AnimationUtils.loadAnimation(this, R.anim.zoom_in_bc1); 
					vi_1.startAnimation(znoomi1);
					final String newhost = (String)event.getArgs()[1];
					
					// ketqua runs 3000 ms later on this thread, after the dice and chip animations
					// have started.
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what==1) {
								ketqua(vResult, newhost);
							}
						}
					};
					new Thread(){
						public void run() {
							try {
								sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = handler.obtainMessage(1);
							handler.sendMessage(msg);
						}
					}.start();
					
					//clear chip
					clearCoinFly();
					clear3doCoin();
					clear4doCoin();
					clear3trangCoin();
					clear4TrangCoin();
					clearChanCoin();
					clearLeCoin();
					//clear potCoin
					for(int c =0; c<6; c++){
						// Both pot lists are zeroed in place with set, so they keep their six
						// slots for the next round.
						lstCoinMePo.set(c, 0L);
					}
					for(int z =0 ; z<6; z++ ){
						lstCoinTotalPo.set(z, 0L);
					}
					
					
					new Thread(){
						public void run() {
							try {
								sleep(4000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Four seconds after the result the bowl is lifted, the waiting banner
							// shows and the dice are hidden.
							Message msg = handerXD.obtainMessage(2);
							handerXD.sendMessage(msg);
						}
					}.start();
			}
			break;
		// a player left the table
		case 17: {
			// args[0] is 1 when the user was kicked, args[1] the leaving server seat and args[2]
			// the new banker seat, -1 for none, all read as Long.
			args = event.getArgs();
			String hostTable = "";
			String userLeave = getUserNameSrvPos(((Long) args[1]).intValue());
			int indexHosts = ((Long)args[2]).intValue();
			indexHost=((Long)args[2]).intValue();
			
				if (indexHosts>=0) {
					hostTable = getUserNameSrvPos(indexHosts);
				}
				// No banker left: the old banker flies back to its captured seat, the even/odd and
				// colour squares become clickable again, and the player row and 1× chip selection
				// return.
				if(indexHosts<0){
					switch (getClientPosFromSrvPos((int) BemContext.instance.hostIndex)) {
					case 0:
						this.flyAvatarAgain(this.player_0, lstPosX.get(0), lstPosY.get(0));
						this.player_0.setVisibility(View.INVISIBLE);
						break;
					case 1:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(1))+" "+String.valueOf(lstPosX.get(1)));
						this.flyAvatarAgain(this.player_1, lstPosX.get(1), this.lstPosY.get(1));
						break;
					case 2:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(2))+" "+String.valueOf(lstPosX.get(2)));
						this.flyAvatarAgain(this.player_2, lstPosX.get(2), this.lstPosY.get(2));
						break;
					case 3:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(3))+" "+String.valueOf(lstPosX.get(3)));
						this.flyAvatarAgain(this.player_3, lstPosX.get(3), this.lstPosY.get(3));
						break;
					case 4:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(4))+" "+String.valueOf(lstPosX.get(4)));
						this.flyAvatarAgain(this.player_4, lstPosX.get(4), this.lstPosY.get(4));
						break;
					case 5:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(5))+" "+String.valueOf(lstPosX.get(5)));
						this.flyAvatarAgain(this.player_5, lstPosX.get(5), this.lstPosY.get(5));
						break;
					case 6:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(6))+" "+String.valueOf(lstPosX.get(6)));
						this.flyAvatarAgain(this.player_6, lstPosX.get(6), this.lstPosY.get(6));
						break;
					case 7:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(7))+" "+String.valueOf(lstPosX.get(7)));
						this.flyAvatarAgain(this.player_7, lstPosX.get(7), this.lstPosY.get(7));
						break;
					case 8:
						System.out.println("bay toi"+String.valueOf(lstPosX.get(8))+" "+String.valueOf(lstPosX.get(8)));
						this.flyAvatarAgain(this.player_8, lstPosX.get(8), this.lstPosY.get(8));
						break;
					default:
						break;
					}
					cua_3do.setClickable(true);
					cua_3trang.setClickable(true);
					cua_chan.setClickable(true);
					cua_le.setClickable(true);
					cua_4trang.setClickable(true);
					cua_4do.setClickable(true);
					layout_action.setVisibility(View.VISIBLE);
					layout_action2.setVisibility(View.GONE);
					indexPot = 1;
					this.pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5_hv);
					this.pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
					this.pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
					this.pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
					this.pot_coin1.setEnabled(true);
					this.pot_coin2.setEnabled(true);
					this.pot_coin3.setEnabled(true);
					this.pot_coin4.setEnabled(true);
				}
				
				if (!hostTable.equals(null)) {
					this.hostTable = hostTable;
				}
				// The kick flag is read as a Long and compared with 1.
				boolean kicked = ((Long)args[0]).intValue()==1?true:false;
				// No player sits at the leaving seat, so the handler returns without the trailing
				// break.
				if (userLeave==null) {
					return;
				}
				// When the local user leaves, a kicked host sees the 30 s notice and any other
				// kicked user a shorter one, while a voluntary leave asks for a balance refresh;
				// both then return to the table list.
				if (userLeave.equals(me)) {
					if (kicked) {
						if (me.equals(hostTable)) {
							Toast.makeText(this, "Bạn bị kick vì sau 30s không bắt đầu bàn chơi khi mọi người đã sẵn sàng!", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(this, "Bạn bị kích khỏi bàn!", Toast.LENGTH_LONG).show();
						}
					}else{
						BemContext.instance.session.updateBalance();
					}
					back2Activity();
				}
				else if (!userLeave.equals(me)) {
					// Another player left: their entry is removed, their seat reset to the invite
					// state, and the player whose username equals the new hostTable is flagged as
					// host.
					int posUserLeave = -1;
					for(int i =0; i<players.lstXocdiaPlayer.size(); i++){
						if(players.lstXocdiaPlayer.get(i).username.equals(userLeave)){
							posUserLeave = players.lstXocdiaPlayer.get(i).newposition;
							players.lstXocdiaPlayer.remove(i);
						}
					}
					leaveUser(posUserLeave);
					for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
						if (players.lstXocdiaPlayer.get(i).username.equals(hostTable)) {
								players.lstXocdiaPlayer.get(i).isHost = true;
						} 
					}
				}
		}
		break;
		// bet totals after a deposit
		case 197: {
			// All resting chips are cleared first. The vector carries table totals at 0 to 5, the
			// local stakes at 6 to 11, a server seat at 12 and a balance at 13; only 6 to 11 are
			// copied into lstCoinMePo, and the balance label changes only when seat 12 belongs to
			// the local user.
			clearChanCoin();
			clearCoinFly();
			clearLeCoin();
			clear4TrangCoin();
			clear3trangCoin();
			clear4doCoin();
			clear3doCoin();
			args = event.getArgs();
			CommonVectorValue cvvPos = (CommonVectorValue) event.getObject();
			Vector<Long> lstIntGD = cvvPos.getLstIntValue();
			ArrayList<Long> listTotalKoinMeGD = new ArrayList<Long>();
			ArrayList<Long> listTotalKoinGD = new ArrayList<Long>();
			
			for (int g = 0; g <= 5; g++) {
				listTotalKoinGD.add(lstIntGD.get(g));
			}
			for (int g = 6; g <= 11; g++) {
				listTotalKoinMeGD.add(lstIntGD.get(g));
				lstCoinMePo.set(g-6, lstIntGD.get(g)); 
			}
			cua_huou.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(0)));
			cua_bau.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(1)));
			cua_ga.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(2)));
			cua_ca.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(3)));
			cua_cua.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(4)));
			cua_tom.txt_kointotal.setText(Util.formatCurrency(listTotalKoinGD.get(5)));
			
			cua_huou.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeGD.get(0)));
			cua_bau.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeGD.get(1)));
			cua_ga.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeGD.get(2)));
			cua_ca.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeGD.get(3)));
			cua_cua.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeGD.get(4)));
			cua_tom.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeGD.get(5)));	

			// update balance when the position is mine
			long vitri2 = lstIntGD.get(12);
			long balances2 = lstIntGD.get(13);
				if(BemContext.instance.username.equals(getUserNameSrvPos((int) vitri2))){
					txt_koinBalance.setText(Util.formatCurrency(balances2));
				}
		}	
		
		
			break;
		// bet totals after a bet was cancelled
		case 199: {
			// Same vector layout as event 197. Only squares whose table total is now zero or below
			// lose their resting chips, in the container order chan, le, 4trang, 4do, 3trang, 3do.
			CommonVectorValue cvvHC = (CommonVectorValue) event.getObject();
			Vector<Long> lstIntHC = cvvHC.getLstIntValue();
			ArrayList<Long> listTotalKoinMeHC = new ArrayList<Long>();
			ArrayList<Long> listTotalKoinHC = new ArrayList<Long>();
			
			// clear the chips of every door whose total is now empty
			if(lstIntHC.get(0)<=0){
				clearChanCoin();
			}
			if(lstIntHC.get(1)<=0){
				clearLeCoin();
			}
			if(lstIntHC.get(2)<=0){
				clear4TrangCoin();
			}
			if(lstIntHC.get(3)<=0){
				clear4doCoin();
			}
			if(lstIntHC.get(4)<=0){
				clear3trangCoin();
			}
			if(lstIntHC.get(5)<=0){
				clear3doCoin();
			}
			for (int g = 0; g <= 5; g++) {
				listTotalKoinHC.add(lstIntHC.get(g));
				// Both pot lists take the new totals, so a later result sizes its chip flights
				// from the amounts left after the cancellation.
				lstCoinTotalPo.set(g, lstIntHC.get(g));
			}
			for (int g = 6; g <= 11; g++) {
				listTotalKoinMeHC.add(lstIntHC.get(g));
				lstCoinMePo.set(g-6, lstIntHC.get(g));
			}
			cua_huou.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(0)));
			cua_bau.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(1)));
			cua_ga.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(2)));
			cua_ca.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(3)));
			cua_cua.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(4)));
			cua_tom.txt_kointotal.setText(Util.formatCurrency(listTotalKoinHC.get(5)));
			
			cua_huou.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeHC.get(0)));
			cua_bau.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeHC.get(1)));
			cua_ga.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeHC.get(2)));
			cua_ca.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeHC.get(3)));
			cua_cua.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeHC.get(4)));
			cua_tom.txt_koinme.setText(Util.formatCurrency(listTotalKoinMeHC.get(5)));

			long vitri = lstIntHC.get(12);
			long balances = lstIntHC.get(13);
			if(BemContext.instance.username.equals(getUserNameSrvPos((int) vitri))){
				txt_koinBalance.setText(Util.formatCurrency(balances));
			}
			// Writes the new balance into the money text of the seat at server position vitri.
			for(int h = 0; h<players.lstXocdiaPlayer.size(); h++){
				getAvaPlayerFromSrvPos((int) vitri).money.setText(Util.formatCurrency(balances));
			}
		}
		break;
		// a new round starts
		case 201: {
			startXocDia();
			// indexHost -1 matches no seat, so getUserNameSrvPos returns null and the local user
			// is treated as a player.
			if(!BemContext.instance.username.equals(getUserNameSrvPos((int)indexHost))){
				btn_huycuoc.setEnabled(true);
				btn_gapdoi.setEnabled(true);
				btn_datlai.setEnabled(true);
				cua_3do.setClickable(true);
				cua_3trang.setClickable(true);
				cua_chan.setClickable(true);
				cua_le.setClickable(true);
				cua_4trang.setClickable(true);
				cua_4do.setClickable(true);
				cua_tom.setClickable(true);
				cua_bau.setClickable(true);
				cua_cua.setClickable(true);
				cua_huou.setClickable(true);
				cua_ca.setClickable(true);
				cua_ga.setClickable(true);
			}
			imvBat.setVisibility(View.INVISIBLE);
			imvDia.setVisibility(View.INVISIBLE);
			imvBatFake.setVisibility(View.VISIBLE);
			imvDiaFake.setVisibility(View.VISIBLE); 
			removeDau();
			removeCua();
			isHuyDat=false;
			isPlaying=true;
			meIsPlaying=true;
			btn_lamcai.setVisibility(View.INVISIBLE);
			cua_huou.txt_kointotal.setText("0");
			cua_bau.txt_kointotal.setText("0");
			cua_ga.txt_kointotal.setText("0");
			cua_tom.txt_kointotal.setText("0");
			cua_cua.txt_kointotal.setText("0");
			cua_ca.txt_kointotal.setText("0");
			cua_huou.txt_koinme.setText("0");
			cua_bau.txt_koinme.setText("0");
			cua_ga.txt_koinme.setText("0");
			cua_tom.txt_koinme.setText("0");
			cua_cua.txt_koinme.setText("0");
			cua_ca.txt_koinme.setText("0");
			for(int j =0; j <players.lstXocdiaPlayer.size(); j++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(j);
				AvatarViewXocDia ava = getAvaPlayer(player.username);
				player.datChanLe = -1;
			}
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_choncua);
			new Thread(){
				public void run() {
					try {
						sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = handerXD.obtainMessage(4);
					handerXD.sendMessage(msg);
				}
			}.start();
			
			CommonVectorValue cvv = (CommonVectorValue) event.getObject();
			Vector<Long> lstInt = cvv.getLstIntValue();
			// Value 0 is stored as hostPlayerBalance and value 1 becomes minBlind; the pots are
			// relabelled from minBlind, for example 200 gives 200, 1000, 2000 and 10000.
			hostPlayerBalance = lstInt.get(0);
			minBlind=lstInt.get(1);
			pot_coin1.txt_koin.setText(Util.formatCurrency3(minBlind));
			pot_coin2.txt_koin.setText(Util.formatCurrency3(minBlind*5));
			pot_coin3.txt_koin.setText(Util.formatCurrency3(minBlind*10));
			pot_coin4.txt_koin.setText(Util.formatCurrency3(minBlind*50));

			for(int n =0 ; n< players.lstXocdiaPlayer.size(); n++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(n);
				player.moneyPos1=0;
				player.moneyPos2=0;
			}
		}
		break;
		// a player placed a bet
		case 202: {	
			// Vector layout: 0 to 5 table totals, 6 to 11 local stakes, 12 the bettor's server
			// seat, 13 the square index, 14 the amount and 15 the bettor's balance. The totals and
			// stakes go into the pot lists, and the amount is split into chips that fly from the
			// pots or from the bettor's avatar.
			CommonVectorValue cvv3 = (CommonVectorValue) event.getObject();
			Vector<Long> lstIntXD = cvv3.getLstIntValue();
			ArrayList<Long> listTotalKoinMe = new ArrayList<Long>();
			ArrayList<Long> listTotalKoin = new ArrayList<Long>();
			
			for (int g = 0; g <= 5; g++) {
				listTotalKoin.add(lstIntXD.get(g));
				lstCoinTotalPo.set(g, lstIntXD.get(g));
			}
			for (int g = 6; g <= 11; g++) {
				listTotalKoinMe.add(lstIntXD.get(g));
				lstCoinMePo.set(g-6, lstIntXD.get(g));
			}
			cua_huou.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(0)));
			cua_bau.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(1)));
			cua_ga.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(2)));
			cua_ca.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(3)));
			cua_cua.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(4)));
			cua_tom.txt_kointotal.setText(Util.formatCurrency(listTotalKoin.get(5)));
			
			cua_huou.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(0)));
			cua_bau.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(1)));
			cua_ga.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(2)));
			cua_ca.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(3)));
			cua_cua.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(4)));
			cua_tom.txt_koinme.setText(Util.formatCurrency(listTotalKoinMe.get(5)));
			long positionUser = lstIntXD.get(12);
			long cuaChanle = lstIntXD.get(13);
			long tienDat = lstIntXD.get(14);
			long balanceMe = lstIntXD.get(15);
			
			AvatarViewXocDia avatar = getAvaPlayer((int)positionUser);
			System.out.println("Name: "+avatar.username);
			System.out.println("Names: "+BemContext.instance.username);
			// split the bet into chips of 50, 10, 5 and 1 deposit units
			long t4 = tienDat/(50*this.deposit);
			long t3 = (tienDat-(50*t4*this.deposit))/(10*this.deposit);
			long t2 = (tienDat-(50*t4*this.deposit)-(10*t3*this.deposit))/(5*this.deposit);
			long t1 = (tienDat-(50*t4*this.deposit)-(10*t3*this.deposit)-(5*t2*this.deposit))/this.deposit;
			

			// The local user's bet chips start at the pots and the balance label takes value 15;
			// other players' chips start at their avatar.
			if(BemContext.instance.username.equals(getUserNameSrvPos((int)positionUser))){
				for(int i = 0; i < t4; i++){
					this.setMeDeposit((int)positionUser,50,(int)cuaChanle);
				}
				for(int i = 0; i < t3; i++){
					this.setMeDeposit((int)positionUser,10,(int)cuaChanle);
				}
				for(int i = 0; i < t2; i++){
					this.setMeDeposit((int)positionUser,5,(int)cuaChanle);
				}
				for(int i = 0; i <t1; i++){
					this.setMeDeposit((int)positionUser,1,(int)cuaChanle);
				}
				txt_koinBalance.setText(Util.formatCurrency(balanceMe));
			}else{
				for(int k = 0; k < t4; k++){
					this.setKhachDeposit((int)positionUser,50,(int)cuaChanle);
				}
				for(int t = 0; t < t3; t++){
					this.setKhachDeposit((int)positionUser,10,(int)cuaChanle);
				}
				for(int j = 0; j < t2; j++){
					this.setKhachDeposit((int)positionUser,5,(int)cuaChanle);
				}
				for(int h = 0; h <t1; h++){
					this.setKhachDeposit((int)positionUser,1,(int)cuaChanle);
				}
				
			}
			getAvaPlayerFromSrvPos((int)positionUser).money.setText(Util.formatCurrency(balanceMe));
		}
		break;
		// totals of all bets
		case 204: {
			// Value 0 is the chan total, 1 the le total, 2 the bettor's server seat, 3 the amount
			// and 4 the square. The bettor's datChanLe and moneyPos2 are set, and every player's
			// currentPos becomes moneyPos1 + moneyPos2.
			Vector<Long> lstIntXD2 = ((CommonVectorValue) event.getObject()).getLstIntValue();
			int totalLe2 = lstIntXD2.get(1).intValue();
			int totalChan2 = lstIntXD2.get(0).intValue();
			int positionUser2 = lstIntXD2.get(2).intValue();
			int tienDat2 = lstIntXD2.get(3).intValue();
			int cuaChanle2 = lstIntXD2.get(4).intValue();
			// Sums index 1 and index 0, narrowed to int.
			tongxuDat = totalLe2+totalChan2;
			for(int i=0; i <players.lstXocdiaPlayer.size(); i++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				long currentPos = player.currentPos ;
				if(player.position == positionUser2){
					player.datChanLe = cuaChanle2;
					player.moneyPos2 = tienDat2;
				}
				player.currentPos = player.moneyPos1+player.moneyPos2;
			}
			this.setUserDeposit(positionUser2, tienDat2, cuaChanle2);
		}
		break;
		// betting closed, the banker chooses
		case 205: {
			// Betting closes: a non-banker loses the three bet buttons and the even/odd and colour
			// squares, while the banker gets the banker row with its three choice buttons enabled.
			if(!BemContext.instance.username.equals(getUserNameSrvPos((int)indexHost))){
				btn_huycuoc.setEnabled(false);
				btn_gapdoi.setEnabled(false);
				btn_datlai.setEnabled(false);
				cua_3do.setClickable(false);
				cua_3trang.setClickable(false);
				cua_chan.setClickable(false);
				cua_le.setClickable(false);
				cua_4trang.setClickable(false);
				cua_4do.setClickable(false);
			}

			if(BemContext.instance.username.equals(getUserNameSrvPos((int)indexHost))){
				// showNhaCaiHo disables the three choice buttons, so they are enabled right after
				// it.
				showNhaCaiHo();
				btn_banchan.setEnabled(true);
				btn_banle.setEnabled(true);
				btn_caican.setEnabled(true);
			}
			for(int i=0; i<players.lstXocdiaPlayer.size();i++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				if(player.isHost && player.username.equals(me)){
					for(int k=0; k<players.lstXocdiaPlayer.size(); k++){
						getAvaPlayer(players.lstXocdiaPlayer.get(k).username);
					}
				}
			}
			for(int i=0; i<players.lstXocdiaPlayer.size();i++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				if(meIsPlaying == false){
					for(int k=0; k<players.lstXocdiaPlayer.size(); k++){
						getAvaPlayer(players.lstXocdiaPlayer.get(k).username);
					}
				}
			}
			// only the first player in the list is checked here
			if(players.lstXocdiaPlayer.size() > 0){
				XocdiaPlayer player = null;
				if(players.lstXocdiaPlayer.get(0).username.equals(me)){
					player = players.lstXocdiaPlayer.get(0);
				}
							
				if(player!=null){
					if(!player.isHost && player.currentPos == BemContext.instance.balance){
						for(int k=0; k<players.lstXocdiaPlayer.size(); k++){
							getAvaPlayer(players.lstXocdiaPlayer.get(k).username);
						}
					}
				}	
			}
			for(int i=0; i<players.lstXocdiaPlayer.size(); i++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
				if(!player.isHost && player.username.equals(me)){
					int cuaChanLeMe = player.datChanLe;
					for(int c = 0; c<players.lstXocdiaPlayer.size(); c++){
						if(players.lstXocdiaPlayer.get(c).balance == players.lstXocdiaPlayer.get(c).currentPos){
							getAvaPlayer(players.lstXocdiaPlayer.get(c).username);
						}
						if(players.lstXocdiaPlayer.get(c).datChanLe==cuaChanLeMe && cuaChanLeMe!=-1){
							getAvaPlayer(players.lstXocdiaPlayer.get(c).username);
						}
					}
					break;
				}
			}
			for(int w=0; w<players.lstXocdiaPlayer.size(); w++){
				XocdiaPlayer player = players.lstXocdiaPlayer.get(w);
				if(!player.isHost && player.username.equals(me)){
					for(int p = 0; p<players.lstXocdiaPlayer.size(); p++){
						if(players.lstXocdiaPlayer.get(p).datChanLe == -1){
							getAvaPlayer(players.lstXocdiaPlayer.get(p).username);
						}
					}
				}
			}

			// The banker-choice countdown starts and the banner switches to the choice image.
			startTimeCaiHo();
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_caiho);	
		}
		break;
		// the banker's choice is known
		case 206: {
			// The choice buttons are re-enabled and the banker's chat hidden. Vector layout: 0 to
			// 5 table totals, 6 to 11 local stakes, 12 the local balance, 13 to 21 balances for
			// server seats 0 to 8, and 22 the choice type.
			btn_banchan.setEnabled(true);
			btn_banle.setEnabled(true);
			btn_caican.setEnabled(true);
			
			hiddenChatCai();
			
			if(BemContext.instance.username.equals(getUserNameSrvPos((int)indexHost))){
				showNhaCaiHo();
			}
			
			CommonVectorValue cvv3 = (CommonVectorValue) event.getObject();
			Vector<Long> lstIntCH = cvv3.getLstIntValue();
			long totalLegD = lstIntCH.get(1);
			long totalChangD = lstIntCH.get(2);
			ArrayList<Long> listTotalKoinMeCH = new ArrayList<Long>();
			ArrayList<Long> listTotalKoinCH = new ArrayList<Long>();
			ArrayList<Long> listBalance = new ArrayList<Long>();
			
			for (int g = 0; g <= 5; g++) {
				listTotalKoinCH.add(lstIntCH.get(g));
				lstCoinTotalPo.set(g, lstIntCH.get(g));
			}
			for (int g = 6; g <= 11; g++) {
				listTotalKoinMeCH.add(lstIntCH.get(g));
				lstCoinMePo.set(g-6, lstIntCH.get(g));
			}
			for(int d = 13; d <=21; d++){
				listBalance.add(lstIntCH.get(d));
			}
			// These totals are written to the even/odd and colour squares in the order chan, le,
			// 4trang, 4do, 3trang, 3do.
			cua_chan.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(0)));
			cua_le.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(1)));
			cua_4trang.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(2)));
			cua_4do.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(3)));
			cua_3trang.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(4)));
			cua_3do.txt_kointotal.setText(Util.formatCurrency3(listTotalKoinCH.get(5)));
			
			cua_chan.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(0)));
			cua_le.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(1)));
			cua_4trang.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(2)));
			cua_4do.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(3)));
			cua_3trang.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(4)));
			cua_3do.txt_koinme.setText(Util.formatCurrency3(listTotalKoinMeCH.get(5)));
			long balance = lstIntCH.get(12);
					txt_koinBalance.setText(Util.formatCurrency(balance));
			// h is used both as an index into listBalance and as a server seat, 0 to 8. Balances of
			// 0 or less leave the avatar text unchanged.
			for(int h = 0; h<9; h++){
				
						if(listBalance.get(h)>0){
							getAvaPlayerFromSrvPos(h).money.setText(Util.formatCurrency(listBalance.get(h)));
						}
			
					
			}
			
			//get type to handle img
			this.typeCaiHo = lstIntCH.get(22);
				// Type 2: players on square 0 get currentPos and moneyPos1 set to minBlind and the
				// even chips are cleared. Type 3 does the same for square 1, subtracts totalLe
				// from tongxuDat and clears the odd chips. Type 1 only shows its banner; then the
				// bet countdown starts.
				switch ((int)typeCaiHo) {
				case 2:  //ban chan
					for(int i=0; i<players.lstXocdiaPlayer.size(); i++){
						XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
						if(player.datChanLe==0){
							AvatarViewXocDia ava = getAvaPlayer(player.newposition);
							player.currentPos = minBlind;
							player.moneyPos1 = minBlind;
						}
					}
					img_ho.setVisibility(View.VISIBLE);
					img_ho.setBackgroundResource(R.drawable.xd_banchan);
					clearChanCoin();
					break;
				case 3: //ban le
					for(int i=0; i<players.lstXocdiaPlayer.size(); i++){
						XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
						if(player.datChanLe==1){
							AvatarViewXocDia ava = getAvaPlayer(player.newposition);
							player.currentPos = minBlind;
							player.moneyPos1 = minBlind;
						}
					}
					
					tongxuDat = tongxuDat-totalLe;
					img_ho.setVisibility(View.VISIBLE);
					img_ho.setBackgroundResource(R.drawable.xd_banle);
					clearLeCoin();
					break;
				case 1:
					img_ho.setVisibility(View.VISIBLE);
					img_ho.setBackgroundResource(R.drawable.xd_caican);
					break;
				default:
					break;
				}
			
			startTimeDatCua();
			
		}
		break;
		case 207: {
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_caican);
		}
		break;
		
		// a player became the banker
		case 208: {
			// Seat positions 0 to 8 are appended to lstPosX and lstPosY on every occurrence, so
			// only the first capture is read later.
			int [] playerLoc0 = new int[2];
			playerLoc0[0]=100;playerLoc0[1]=100;
			player_0.getLocationInWindow(playerLoc0);
			
			lstPosX.add(playerLoc0[0]);
			lstPosY.add(playerLoc0[1]);
			
			int [] playerLoc1 = new int[2];
			playerLoc1[0]=100;playerLoc1[1]=100;
			player_1.getLocationInWindow(playerLoc1);
			
			lstPosX.add(playerLoc1[0]);
			lstPosY.add(playerLoc1[1]);
			
			int [] playerLoc2 = new int[2];
			playerLoc2[0]=100;playerLoc2[1]=100;
			player_2.getLocationInWindow(playerLoc2);
			
			lstPosX.add(playerLoc2[0]);
			lstPosY.add(playerLoc2[1]);
			
			int [] playerLoc3 = new int[2];
			playerLoc3[0]=100;playerLoc3[1]=100;
			player_3.getLocationInWindow(playerLoc3);
			
			lstPosX.add(playerLoc3[0]);
			lstPosY.add(playerLoc3[1]);
			
			int [] playerLoc4 = new int[2];
			playerLoc4[0]=100;playerLoc4[1]=100;
			player_4.getLocationInWindow(playerLoc4);
			
			lstPosX.add(playerLoc4[0]);
			lstPosY.add(playerLoc4[1]);
			
			int [] playerLoc5 = new int[2];
			playerLoc5[0]=100;playerLoc5[1]=100;
			player_5.getLocationInWindow(playerLoc5);
			
			lstPosX.add(playerLoc5[0]);
			lstPosY.add(playerLoc5[1]);
			
			int [] playerLoc6 = new int[2];
			playerLoc6[0]=100;playerLoc6[1]=100;
			player_6.getLocationInWindow(playerLoc6);
			
			lstPosX.add(playerLoc6[0]);
			lstPosY.add(playerLoc6[1]);
			
			int [] playerLoc7 = new int[2];
			playerLoc7[0]=100;playerLoc7[1]=100;
			player_7.getLocationInWindow(playerLoc7);
			
			lstPosX.add(playerLoc7[0]);
			lstPosY.add(playerLoc7[1]);
			
			int [] playerLoc8 = new int[2];
			playerLoc8[0]=100;playerLoc8[1]=100;
			player_8.getLocationInWindow(playerLoc8);
			
			lstPosX.add(playerLoc8[0]);
			lstPosY.add(playerLoc8[1]);
			
			
			img_cai.setVisibility(View.INVISIBLE);
			CommonVectorValue cvv4 = (CommonVectorValue) event.getObject();
			btn_lamcai.setVisibility(View.INVISIBLE);
			Vector<Long> lstIntCai = cvv4.getLstIntValue();
			// Value 0 is the new banker's server seat. That avatar gets the star, is shown if it
			// is the local seat, and flies onto the banker image.
			indexHost = lstIntCai.get(0);
			BemContext.instance.hostIndex=lstIntCai.get(0);
			AvatarViewXocDia avas = getAvaPlayerFromSrvPos((int)indexHost);
			avas.star.setVisibility(View.VISIBLE);
			
			if (avas == player_0) {
				avas.setVisibility(View.VISIBLE);
			}
			int [] caiLocation = new int[2];
			caiLocation[0]=100;caiLocation[1]=100;
			img_cai.getLocationInWindow(caiLocation);
			System.out.println("Vi tri:"+caiLocation[0]+" "+caiLocation[1]);
			flyAvatar(avas, caiLocation[0], caiLocation[1]);
			// When the local user becomes banker, the even/odd and colour squares lock, the banker
			// row shows, and all four chip pots lose their highlight and are disabled.
			if(BemContext.instance.username.equals(getUserNameSrvPos((int)indexHost))){
				cua_3do.setClickable(false);
				cua_3trang.setClickable(false);
				cua_chan.setClickable(false);
				cua_le.setClickable(false);
				cua_4trang.setClickable(false);
				cua_4do.setClickable(false);
				showNhaCaiHo();
				this.pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5);
				this.pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
				this.pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
				this.pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100);
				this.pot_coin1.setEnabled(false);
				this.pot_coin2.setEnabled(false);
				this.pot_coin3.setEnabled(false);
				this.pot_coin4.setEnabled(false);
			}
			
		}
		break;
		// result history
		case 209: {
			// Rebuilds the history from a vector of past rolls and captures seat positions first
			// if no banker event has done so yet.
			lstHistory.clear();
			if(lstPosX.size()==0){
				int [] playerLoc0 = new int[2];
				playerLoc0[0]=100;playerLoc0[1]=100;
				player_0.getLocationInWindow(playerLoc0);
				
				lstPosX.add(playerLoc0[0]);
				lstPosY.add(playerLoc0[1]);
				
				int [] playerLoc1 = new int[2];
				playerLoc1[0]=100;playerLoc1[1]=100;
				player_1.getLocationInWindow(playerLoc1);
				
				lstPosX.add(playerLoc1[0]);
				lstPosY.add(playerLoc1[1]);
				
				int [] playerLoc2 = new int[2];
				playerLoc2[0]=100;playerLoc2[1]=100;
				player_2.getLocationInWindow(playerLoc2);
				
				lstPosX.add(playerLoc2[0]);
				lstPosY.add(playerLoc2[1]);
				
				int [] playerLoc3 = new int[2];
				playerLoc3[0]=100;playerLoc3[1]=100;
				player_3.getLocationInWindow(playerLoc3);
				
				lstPosX.add(playerLoc3[0]);
				lstPosY.add(playerLoc3[1]);
				
				int [] playerLoc4 = new int[2];
				playerLoc4[0]=100;playerLoc4[1]=100;
				player_4.getLocationInWindow(playerLoc4);
				
				lstPosX.add(playerLoc4[0]);
				lstPosY.add(playerLoc4[1]);
				
				int [] playerLoc5 = new int[2];
				playerLoc5[0]=100;playerLoc5[1]=100;
				player_5.getLocationInWindow(playerLoc5);
				
				lstPosX.add(playerLoc5[0]);
				lstPosY.add(playerLoc5[1]);
				
				int [] playerLoc6 = new int[2];
				playerLoc6[0]=100;playerLoc6[1]=100;
				player_6.getLocationInWindow(playerLoc6);
				
				lstPosX.add(playerLoc6[0]);
				lstPosY.add(playerLoc6[1]);
				
				int [] playerLoc7 = new int[2];
				playerLoc7[0]=100;playerLoc7[1]=100;
				player_7.getLocationInWindow(playerLoc7);
				
				lstPosX.add(playerLoc7[0]);
				lstPosY.add(playerLoc7[1]);
				
				int [] playerLoc8 = new int[2];
				playerLoc8[0]=100;playerLoc8[1]=100;
				player_8.getLocationInWindow(playerLoc8);
				
				lstPosX.add(playerLoc8[0]);
				lstPosY.add(playerLoc8[1]);
			}
			
			CommonVectorValue cvvKQ = (CommonVectorValue) event.getObject();
			ArrayList<Integer> lstKQ = new ArrayList<Integer>();
			Vector<Long> lstIntKQ = cvvKQ.getLstIntValue();
			int tongIndexChan = 0;
			int tongIndexLe = 0;
			
			for(int i=0; i<lstIntKQ.size(); i++){
				lstKQ.add((int) (long)lstIntKQ.get(i));
			}
			int dem = 1;
			historyBaucua history1 = new historyBaucua(dem, 0, 0, 0);
			lstHistory.add(history1);
			// each result holds the three dice as decimal digits
			for (int i = lstKQ.size() - 1; i >= 0; i--) {
				// Rows are added from the last vector entry back to the first and numbered from 2
				// after the header; example value 426 becomes the row (4, 2, 6).
				dem++;
				int x = lstKQ.get(i);
				int y1 = (x / 100);
				int y2 = ((x % 100) / 10);
				int y3 = (x % 100) % 10;
				
				historyBaucua history = new historyBaucua(dem, y1, y2, y3);
				lstHistory.add(history);
			}
			
		
			for(int i=0; i<lstHistory.size(); i++){
				System.out.println("----------------> lst point"+lstHistory.get(i).point1+" | "+lstHistory.get(i).point2+" | "+lstHistory.get(i).point3);
			}
			txt_Chan.setText(tongIndexChan+"");
			txt_Le.setText(tongIndexLe+"");
			
		}
		break;
		default:
			break;
		}
	}
	
	/**
	 * Switches to the banker row and disables its three choice buttons; events 205 and 206 enable
	 * them again when a choice is due.
	 */
	public void showNhaCaiHo(){
		layout_action.setVisibility(View.GONE);
		layout_action2.setVisibility(View.VISIBLE);
		btn_banchan.setEnabled(false);
		btn_banle.setEnabled(false);
		btn_caican.setEnabled(false);
	}
	
	/**
	 * Adds the table info view at child index 0 with a 25 dp top margin and keeps its two text
	 * views in the base fields that setTableDeposit and setTableName write to.
	 */
	@Override
	public void addTableInfo(ViewGroup view) {
		ViewTableInfoBauCua vcb = new ViewTableInfoBauCua(getBaseContext());
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		pa.setMargins(0, (int)(25*density), 0, 0);
		view.addView(vcb,0,pa);
		
		tableDeposit=vcb.tableDeposit;
		tableName = vcb.tableName;
		
	}
	/**
	 * Stores the deposit used by every chip split and, when the info view exists, shows it with
	 * the "Cược: " prefix.
	 */
	@Override
	public void setTableDeposit(long deposit) {
		this.deposit=deposit;
		if (tableDeposit!=null) {
			tableDeposit.setText("Cược: " + Util.formatCurrency(deposit, false));
		}
	}
	@Override
	public void setTableName(String tblName) {
		if (tableName!=null) {
			tableName.setText("Bàn: " + tblName);
		}
	}
	/**
	 * Stops receiving session events, then, unless go_to_home is set, opens the Bau Cua table list
	 * and finishes this screen.
	 */
	@Override
	public void back2Activity() {
		BemContext.instance.session.removeEventListener(this);
		System.out.println("---------back2Activity="+go_to_home);
		if (!go_to_home) {	
			System.out.println("------------------------------------BACK 2 ACTC");
			Intent intent = new Intent(this, TablesBaucuaActivity.class);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * Recursively disables the group and every descendant; only the enabled state changes, so
	 * enable reverses it exactly.
	 */
	private static void disable(ViewGroup layout) {
	    layout.setEnabled(false);
	    for(int i = 0; i < layout.getChildCount(); i++) {
	        View child = layout.getChildAt(i);
	        if(child instanceof ViewGroup) {
	            disable((ViewGroup)child);
	        } else {
	            child.setEnabled(false);
	        }
	    }
	}
	/**
	 * Recursive counterpart of disable, used when the help overlays close to give control back to
	 * the table.
	 */
	private static void enable(ViewGroup layout) {
	    layout.setEnabled(true);
	    for(int i = 0; i < layout.getChildCount(); i++) {
	        View child = layout.getChildAt(i);
	        if(child instanceof ViewGroup) {
	            enable((ViewGroup)child);
	        } else {
	            child.setEnabled(true);
	        }
	    }
	}
}
