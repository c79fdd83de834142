package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.adapter.HistoryBaucuaAdapter;
import com.k2.vmg.trachanh.adapter.historyBaucua;
import com.k2.vmg.trachanh.gambling.XocdiaPlayer;
import com.k2.vmg.trachanh.itf.OnAnimationEnd;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.parceableobject.XocdiaPlayers;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.views.AvatarViewBauCuaMyBottom;
import com.k2.vmg.trachanh.views.AvatarViewXocDia;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaLeft;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaRight;
import com.k2.vmg.trachanh.views.AvatarViewXocDiaTop;
import com.k2.vmg.trachanh.views.BauCuaHelpView;
import com.k2.vmg.trachanh.views.SliderDatTienView2;
import com.k2.vmg.trachanh.views.TimeLeftCircle;
import com.k2.vmg.trachanh.views.VerticalSeekBarView;
import com.k2.vmg.trachanh.views.View_Coin_Pot;

import java.util.ArrayList;
import java.util.List;

/**
 * Baucua table screen with ten avatar slots, four chip buttons and per-pot coin totals; server
 * seat numbers are rotated into table seats 0 to 8.
 */
@SuppressLint("CutPasteId") public class GameBauCuaActivity extends BaseGameActivity implements OnAnimationEnd {

	
	TimeLeftCircle time;
	View_Coin_Pot pot_coin1, pot_coin2, pot_coin3,pot_coin4;
	public ArrayList<historyBaucua> lstHistory;
	AvatarViewBauCuaMyBottom player_0;
	AvatarViewXocDiaLeft player_1, player_2;
	AvatarViewXocDiaTop player_3, player_4, player_5, player_6, player_9;
	AvatarViewXocDiaRight player_7, player_8;
	ArrayList<Long> lstCoinMePo;
	ArrayList<Long> lstCoinTotalPo;
	RelativeLayout layoutKoinFly, layoutChanCoin, layoutLeCoin, layout_3trang,
	layout_3do, layout_4trang, layout_4do,layout_caiho;
	Boolean isHuyDat;
	HistoryBaucuaAdapter adapter;
	long deposit;

	public int indexPot;
	
	public XocdiaPlayers players;

	BauCuaHelpView xd_help;
	private VerticalSeekBarView vseekbar;
	public View.OnClickListener onPlayerClick;


	@Override
	protected void init() {
		setContentView(R.layout.activity_game_baucua);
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
		
		addTableInfo(table);
		addChatBox(table);
		addButtonBack(table);
		addRaiseView(table);
		
		
		// Seeded with one entry so the history panel is never empty when first opened.
		lstHistory = new ArrayList<historyBaucua>();
		historyBaucua history1 = new historyBaucua(1, 0, 0, 0);
		lstHistory.add(history1);
		
		
		player_0 = (AvatarViewBauCuaMyBottom) findViewById(R.id.player_1);
		// onPlayerClick is read here, so it must be assigned before init runs; otherwise the
		// avatars keep a null listener. The ids 0 to 9 let that listener tell the seats apart.
		player_0.avatar.setOnClickListener(onPlayerClick);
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
	
	@SuppressLint("ClickableViewAccessibility")
	public void addRaiseView(ViewGroup view){
		vseekbar = new VerticalSeekBarView(getBaseContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view.addView(vseekbar, layoutParams);

		// Any touch hides the seekbar; returning false leaves the event unconsumed, so the view's
		// own touch handling still runs.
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
	 * Safe to call before addRaiseView has created the seekbar.
	 */
	protected void hideSeekbar() {
		if(vseekbar != null && vseekbar.isShow())
			vseekbar.showSeekbar(false);
	}
	
	@Override
	public void onHistory() {
		// The adapter is rebuilt only when the panel is about to open, not while it is already
		// showing.
		if(leftHistory != null && !leftHistory.isShow()){
			addHistory(lstHistory);
			leftHistory.showOptions(true);
		}
	}
	public void addHistory(ArrayList<historyBaucua> lstHistory) {
		adapter = new HistoryBaucuaAdapter(this, lstHistory);
		adapter.notifyDataSetChanged();
		leftHistory.lst_history.setAdapter(adapter);
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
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
		// Each chip sets indexPot to its own value (1, 5, 10 or 50 for chips 1 to 4), shows its
		// _hv image and resets the other three, so only one chip looks selected.
		case R.id.pot_coin4:
			indexPot = 50;
			pot_coin1.img_koin.setBackgroundResource(R.drawable.chip_5);
			pot_coin2.img_koin.setBackgroundResource(R.drawable.chip_25);
			pot_coin3.img_koin.setBackgroundResource(R.drawable.chip_50);
			pot_coin4.img_koin.setBackgroundResource(R.drawable.chip_100_hv);
			break;
		case R.id.action_huycuoc:
			isHuyDat = true;
			BemContext.instance.session.huycuoc();
			break;
		case R.id.action_datlai:
			isHuyDat = true;
			// Reposting is throttled to one call per 3000 ms through lastGetLstInvite, a timestamp
			// that other actions may share. Example: a click at 1000 followed by one at 3500 is
			// 2500 apart, so the toast is shown and nothing is sent.
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastGetLstInvite >= 3 * 1000) {
				lastGetLstInvite = currentTime;
				BemContext.instance.session.datlai();
			} else {
				toastCustomstandard("Hãy đợi 3s để thực hiện tiếp thao tác này", 0);
			}
			break;
		case R.id.action_datgapdoi:
			isHuyDat = true;
			BemContext.instance.session.gapdoi();
			break;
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
				// Both close paths dismiss the dialog and then release its drawables.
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
				if (!dep.equals("")) {
					int deposit = Integer.valueOf(dep);
					// lan 1 and lan 2 go to different session calls; any other value sends
					// nothing, but the dialog still closes.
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
	@Override
	public void add_player(BasePlayer[] pls, List<BasePlayer> lst) {
		// Each player is placed before being appended. When lst starts empty, the first new player
		// keeps its server seat and the rest then rotate by an offset of 0.
		for (int i = 0; i < pls.length; i++) {
			pls[i].newposition = getPosTblFromPosSrv(lst, pls[i].position);
			lst.add(pls[i]);
		}
	}
	// Rotates a server seat into a table seat using the offset of the first known player
	public int getPosTblFromPosSrv(List<BasePlayer> lst, int pos) {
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
		// A non-empty URL is fetched on a worker thread and the view update is posted with
		// runOnUiThread, because views may only be changed on the UI thread. An empty or null URL
		// falls back to a default image, where gender 1 gives ava_mini and anything else gives
		// ava_mini_girl.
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
						final Drawable d = Util.getAvatar(urlImg, avt.wRealAva,
								avt.hRealAva);
						if (d != null) {
							final AvatarViewXocDia finalAvt = avt;
							if (avt != null) {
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


	public void setXocdiaPlayers(boolean reset) {
		int l = players.lstXocdiaPlayer.size();

		// Host lookup runs before showPlayer so hostTable is current when seats are drawn; if
		// several entries are flagged, the last one wins.
		for (int i = 0; i < l; i++) {
			if (players.lstXocdiaPlayer.get(i).isHost)
				hostTable = players.lstXocdiaPlayer.get(i).username;
		}

		// Seats must be rotated after resetPlayers and before showPlayer, which places each avatar
		// by newposition.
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
	@Override
	public void setNameAfterGameStarted(List<? extends BasePlayer> lst) {
		AvatarViewXocDia av2 = null;
		for (int i = 0; i < lst.size(); i++) {
			// Cleared on each pass so an unmapped position cannot rename the previous player's
			// view.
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
	
}
