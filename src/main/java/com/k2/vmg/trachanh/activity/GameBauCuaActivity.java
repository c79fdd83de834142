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

/*
 * Bau Cua game screen: view fields, constants and the click and message
 * handlers that drive betting and player selection.
 */
@SuppressLint("CutPasteId")
public class GameBauCuaActivity extends BaseGameActivity implements OnAnimationEnd {

	public static final String FIST_START_XOCDIA = "first_xocdia";
	public XocdiaPlayers players;

	public ArrayList<historyBaucua> lstHistory;
	HistoryBaucuaAdapter adapter;

	OnAnimationEnd onAnimEnd;
	/*********************** VIEWS ****************************/
	BaucuaDatCuaView cua_huou, cua_bau, cua_ca, cua_cua, cua_ga, cua_tom;
	LinearLayout layout_action,layout_update;
	XocdiaDatcuaView cua_le,cua_chan;
	XocdiaDatcuaView2 cua_4trang, cua_4do, cua_3trang, cua_3do;
	RelativeLayout layout_4trang,layoutChanCoin, layout_4do, layout_3trang, layout_3do;
	RelativeLayout layoutLeCoin,layoutKoinFly;
	Button btn_caican, btn_datlai, btn_gapdoi, btn_huycuoc, btn_help,btn_lamcai,btn_banle,btn_banchan;
	LinearLayout layout_cua,layout_coin,layout_action2;
	GridView gridview;
	ImageView imvDia, imvBat, imvShowRequest;
	ImageView imvBatFake,imvDiaFake;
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
	TimeLeftCircle time;

	Animation animation, animation_up, animation_mo,anim_mobat,anim_upbat;
	View_Coin_Pot pot_coin1, pot_coin2, pot_coin3, pot_coin4;
	ImageView coin;
	long deposit, minBlind, typeCaiHo;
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
	int TIME_PLAY = 15000;
	int TIME_CAIHO = 8000;

	final int CAI_HO_THUA_THIEU = 1;
	final int CAI_HO_BAN_CHAN = 2;
	final int CAI_HO_BAN_LE = 3;

	final int CHIP_1 = 1;
	final int CHIP_5 = 5;
	final int CHIP_10 = 10;
	final int CHIP_50 = 50;
	long tongxuDat = 0, totalLe = 0, totalChan = 0;
	/**
	 * Multiplier on every deposit sent from onCuaClick. It starts at 1, so the first bet is just
	 * deposit.
	 */
	public int indexPot = 1;
	public long indexHost = -1;
	ArrayList<Integer> lstThumbs = new ArrayList<Integer>();
	/**
	 * This table has 33 entries. Index 32 repeats the drawable at index 31, so indices 0 to 32 are
	 * all valid.
	 */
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

	Boolean isHuyDat = false;
	int host = 0;
	private VerticalSeekBarView vseekbar;

	ArrayList<Long> lstCoinMePo = new ArrayList<Long>();

	ArrayList<Long> lstCoinTotalPo = new ArrayList<Long>();
	// LIST TOA DO PID COIN
	ArrayList<Integer> lstPosX = new ArrayList<Integer>();
	ArrayList<Integer> lstPosY = new ArrayList<Integer>();

	/**
	 * Each betting door sends its stake to a deposit slot from 0 to 5. The stake is deposit *
	 * indexPot, so deposit 100 with indexPot 5 sends 500. The bau cua and xoc dia doors share
	 * slots: both cua_huou and cua_chan use slot 0, and both cua_bau and cua_le use slot 1.
	 */
	public View.OnClickListener onCuaClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Stays 0 unless the local player is found in the list.
			long minblind = 0;
			// Finds the local player by username and stops at the first match.
			for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
				if (players.lstXocdiaPlayer.get(i).username.equals(BemContext.instance.username)) {
					XocdiaPlayer player = players.lstXocdiaPlayer.get(i);
					minblind = player.moneyPos1;
					break;
				}
			}
			// Ids not listed here fall to default and send no deposit.
			switch (v.getId()) {
			case R.id.cua_huou:
				BemContext.instance.session.setXocdiaDeposit(0, deposit* indexPot);
				break;
			case R.id.cua_chan:
				if (BemContext.instance.balance == 0) {
					minBlind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(0,
						deposit* indexPot);
				break;
			case R.id.cua_4trang:
				if (BemContext.instance.balance == 0) {
					minBlind = 0;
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
					minBlind = 0;
				} else {
					minblind = minBlind;
				}
				BemContext.instance.session.setXocdiaDeposit(1,
						deposit* indexPot);
				break;
			case R.id.cua_4do:
				if (BemContext.instance.balance == 0) {
					minBlind = 0;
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
					minBlind = 0;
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
					minBlind = 0;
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
	 * A tap on a seat shows that player's info if someone sits there. Otherwise it starts the
	 * invite flow.
	 */
	public View.OnClickListener onPlayerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AvatarViewXocDia ava = null;
			// Stays -1 for ids with no case here, including seat 9. Those taps skip the info
			// lookup and go straight to invite.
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
			if (ava != null && pos != -1) {
				for (int i = 0; i < players.lstXocdiaPlayer.size(); i++) {
					// Matches on the client-side seat (newposition). The server seat is looked up
					// from the username before showing info.
					if (players.lstXocdiaPlayer.get(i).newposition == pos) {
						System.out.println("USER POS=" + players.lstXocdiaPlayer.get(i).newposition + "|" + pos);
						try {
							// A failed lookup is only printed. The method still returns below, so
							// an occupied seat never opens the invite flow.
							int serverPosTo = getServerPosFromUsername(players.lstXocdiaPlayer.get(i).username);
							showPlayerInfo(serverPosTo);
						} catch (Exception e) {
							e.printStackTrace();
						}

						return;
					}
				}
			}
			System.out.println("INVITE");
			// Seat 0 is the local player's own seat, so tapping it never invites.
			if (pos != 0) {
				checkLastGetLstInvite();
			}
		}
	};

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the activity. Messages are then handled on that thread, where touching views is
	 * allowed.
	 */
	final Handler handerXD = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// 2 shows the bowl with its animation and the waiting badge, then calls removeDau.
			if (msg.what == 2) {
				imvBat.setVisibility(View.VISIBLE);
				
				imvBat.startAnimation(animation_up);
				
				img_ho.setVisibility(View.VISIBLE);
				img_ho.setBackgroundResource(R.drawable.xd_chovanmoi);
				removeDau();

			}
			// 3 hides the three dice views and the plate. It uses INVISIBLE, so the layout keeps
			// their space.
			if (msg.what == 3) {
				vi_1.setVisibility(View.INVISIBLE);
				vi_2.setVisibility(View.INVISIBLE);
				vi_3.setVisibility(View.INVISIBLE);
				imvDia.setVisibility(View.INVISIBLE);
			}
			// 4 hides only the badge. Any other what value is ignored.
			if (msg.what == 4) {
				img_ho.setVisibility(View.INVISIBLE);
			}
		}
	};
}
