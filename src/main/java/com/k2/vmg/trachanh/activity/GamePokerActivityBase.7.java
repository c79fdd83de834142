package com.k2.vmg.trachanh.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.object.MakeFriendInfo;
import com.k2.vmg.trachanh.object.PokerEndgame;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.proto.SmallPotProto;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.views.ActionGroupPoker;
import com.k2.vmg.trachanh.views.AvatarPokerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class GamePokerActivityBase extends BaseGameActivity {

	public AvatarPokerView player_0, player_1, player_2, player_3, player_4, player_5,player_6,player_7,player_8;
	public PokerPlayers players;
	public ActionGroupPoker actions;

	long lastDealCommonCard;

	public boolean onXoay;

	boolean leaveTable;


	/**
	 * Applies the final settlement: updates each listed player's chips and balance, animates their
	 * winnings, marks winners, then clears onXoay and resumes queued actions.
	 */
	protected void ketqua(Vector<Long> vFinalMoney) {
		// Element 0 is the player count. Five values per player follow: server position, real
		// money, poker money, win flag and amount won. With 2 players the vector holds 11 values,
		// and player 1 uses elements 6 to 10.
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
			// Only the exact value 1 counts as a win. Any other value is a loss.
			isWin = vFinalMoney.elementAt(i * AmountOfInfo + 1 + 3).longValue() == 1;
			winmoney = vFinalMoney.elementAt(i * AmountOfInfo + 1 + 4).longValue();

			PokerEndgame pe = new PokerEndgame(index, realmoney, pokermoney, isWin, winmoney);

			pes.add(pe);
		}

		for (int i = 0; i < userNumber; i++) {
			// The server position is turned into a username and then into a seat view. If the
			// player has no view, only the on-screen update is skipped; the player data below is
			// still updated.
			AvatarPokerView apv = getUserFromUsername(getUsernameFromServerPosition(players.lstPokerPlayer, pes.get(i).index));
			if (apv != null) {
				apv.money.setText(Util.formatCurrency(pes.get(i).pokermoney));

				int[] location = new int[2];
				apv.getLocationInWindow(location);

				// Bottom-centre and top-centre of the avatar, in window coordinates, are passed to
				// addKoin.
				Point p1 = new Point(location[0] + apv.getWidth() / 2, location[1] + apv.getHeight());
				Point p2 = new Point(location[0] + apv.getWidth() / 2, location[1] + 0);

				addKoin(pes.get(i).winmoney, p1, p2);

				if (pes.get(i).isWin) {
					apv.winner.setVisibility(View.VISIBLE);
				}

			}

			// youwin() runs once for each list entry that has this server position and matches the
			// local user.
			for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
				if (players.lstPokerPlayer.get(j).srvposition == pes.get(i).index && pes.get(i).isWin) {
					if (players.lstPokerPlayer.get(j).username.equals(me)) {
						youwin();
					}
				}
			}

			for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
				if (players.lstPokerPlayer.get(j).srvposition == pes.get(i).index) {
					players.lstPokerPlayer.get(j).pokerMoney = pes.get(i).pokermoney;
					players.lstPokerPlayer.get(j).balance = pes.get(i).balance;
					if (players.lstPokerPlayer.get(j).username.equals(me)) {
						// Only the local user's result is copied into the global balance.
						BemContext.instance.balance = pes.get(i).balance;
					}
				}
			}

		}
		
		for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
			// onXoay is set true at the start of doEndGame and is cleared here once the results
			// are applied.
			this.onXoay = false;
		}
		
		doActionsQueue();
	}

	/**
	 * Plays the end of a hand as timed steps. The steps run in this order: common cards, showdown,
	 * chips to pot, pots, settlement, then waiting for the next game. A background thread sleeps
	 * between steps and posts each one to the handler.
	 */
	protected void doEndGame(final Vector<Integer> vComCard, final Vector<Integer> vCard, final Vector<Long> vMoney, final Vector<SmallPotProto> vUser,
			final Vector<Long> vFinalMoney) {
		

		this.actions.btn_will_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		this.actions.btn_call_any.setBackgroundResource(R.drawable.selector_btn_uncheck);
		this.actions.btn_check_fold.setBackgroundResource(R.drawable.selector_btn_uncheck);
		this.actions.btn_call_check.setBackgroundResource(R.drawable.selector_btn_uncheck);
		

		onXoay = true;

		// A no-argument Handler binds to the calling thread's Looper. This method must therefore
		// be called on a thread that has one, such as the UI thread, so the view updates below run
		// there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				int what = msg.what;

				if (what == 1) {
					int MAX = 6;
					// Six ints per player: seat position, card type, two shown cards and two
					// rejected cards. With 12 values there are 2 players; a trailing partial
					// record is dropped by the integer division.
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
					endGame(vUser);
				} else if (what == 4) {
					ketqua(vFinalMoney);
				} else if (what == 5) {
				    
				    
					// With several players, the next game is requested once for each entry that
					// matches the local user, and only if the user is not leaving the table. With
					// one player, it is requested only if that player is the local user. With
					// none, nothing is sent.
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

				long currentTime = System.currentTimeMillis();

				// keep at least 2.5s after the last common card was dealt
				if (currentTime - lastDealCommonCard < 2500) {
					// For example, if the last common card was dealt 1000 ms ago, the thread
					// sleeps 1500 ms.
					long sleep = 2500 - (currentTime - lastDealCommonCard);
					try {
						Thread.sleep(sleep);
					} catch (InterruptedException e) {
						// An interrupted sleep is only logged. The sequence goes on to the next
						// step early.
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

				if (vMoney.size() > 0) {
					Message msg2 = handler.obtainMessage(2);
					handler.sendMessage(msg2);
					try {
						Thread.sleep(2000);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// A non-null vUser is sent even when it is empty. Only null skips the pot step and
				// its delay.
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

				// This pause runs even when the settlement step was skipped. The next-game step
				// always comes at least 2 s after the last step.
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
	 * Looks up by the position field, not srvposition or newPosition. Returns the first match, or
	 * null.
	 */
	private BasePlayer findPlayer(int pos) {
		List<PokerPlayer> lstPlayer = players.lstPokerPlayer;
		for (BasePlayer pl : lstPlayer) {
			if (pl.position == pos)
				return pl;
		}

		return null;
	}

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

			// Null or empty gameCode means offline. An unknown code is shown as-is through
			// Html.fromHtml.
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

			// The kick button is hidden for these game codes, and again below when the local user
			// is not host. Its listener is still attached.
			if (BemContext.instance.currentGameCode.equals("bacaychuong") || BemContext.instance.currentGameCode.equals("poker") || BemContext.instance.currentGameCode.equals("lieng9p")
					|| BemContext.instance.currentGameCode.equals("chan") || BemContext.instance.currentGameCode.equals("xito") || BemContext.instance.currentGameCode.equals("xocdia")) {

				kick.setVisibility(View.GONE);
			}
			kick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BemContext.instance.session.kickPlayer(username);
					// Every button that closes the dialog also unbinds the avatar and background
					// drawables.
					dialogInfo.dismiss();
					unbindDrawables(ava);
					unbindDrawables(ll);
				}
			});
			if (!meIsHost) {
				kick.setVisibility(View.GONE);
			}

			Button make = (Button) dialogInfo.findViewById(R.id.btn_make_friend);

			// No make-friend option for oneself, or when checkCanAddFriend refuses.
			if (username.equals(me)) {
				make.setVisibility(View.GONE);
			}

			if (!checkCanAddFriend(username)) {
				make.setVisibility(View.GONE);
			}

			make.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The request time is recorded in arrMakeFriend before the request is sent.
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

			// Ranks 0 to 10 are known. Any other value leaves the description and badge as the
			// layout set them.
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
	 * Returns the seat view of the first player with this username. If that player's position is
	 * outside 0 to 8, the search stops and returns null without checking later entries.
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
	 * Returns newPosition, not position, for the first matching username, or -1 if no player
	 * matches.
	 */
	protected int getUserPosOnTbl(String usrname) {

		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).username.equals(usrname)) {
				return players.lstPokerPlayer.get(i).newPosition;
			}
		}

		return -1;

	}
}
