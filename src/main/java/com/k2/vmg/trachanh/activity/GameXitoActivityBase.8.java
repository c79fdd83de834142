package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.activity.flip3d.DisplayNextView;
import com.k2.vmg.trachanh.activity.flip3d.Flip3dAnimation;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.object.PokerEndgame;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.proto.SmallPotProto;
import com.k2.vmg.trachanh.views.ActionGroupXito;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.CardRotateView;
import java.util.ArrayList;
import java.util.Vector;

@SuppressLint("ClickableViewAccessibility")
public abstract class GameXitoActivityBase extends BaseGameActivity {
	/**
	 * Turn timer length in milliseconds (15 s).
	 */
	public static int TIME_PLAY = 15 * 1000;

	public AvatarXitoView player_0;
	public AvatarXitoView player_1;
	public AvatarXitoView player_2;
	public AvatarXitoView player_3;
	public AvatarXitoView player_4;
	public AvatarXitoView player_5;
	public AvatarXitoView player_6;
	public AvatarXitoView player_7;
	public AvatarXitoView player_8;

	public ActionGroupXito actions;

	public PokerPlayers players;
	public long pokerCurrentMoney;
	public boolean onXoay;
	public long myCurrentMoney;

	boolean onSittingChoice;
	int wCard, hCard;

	long lastDealCommonCard;

	private String userOnTurn;
	boolean leaveTable;

	/**
	 * Returns currentPosition of the first matching player, or -1 if the username is absent.
	 */
	public int findSeatPos(String username) {
		for (PokerPlayer pl : players.lstPokerPlayer) {
			if (pl.username.equals(username)) {
				return pl.currentPosition;
			}
		}

		return -1;
	}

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
			// The entry's index is a server position, mapped to a username and then to an avatar.
			// If no avatar is found, the chip animation is skipped, but the player model below is
			// still updated.
			AvatarXitoView apv = getUserFromUsername(getUsernameFromServerPosition(
					players.lstPokerPlayer, pes.get(i).index));
			if (apv != null) {
				apv.money.setText(Util.formatCurrency(pes.get(i).pokermoney,
						false));

				int[] location = new int[2];
				apv.getLocationInWindow(location);
				// The coin animation gets two endpoints: the bottom-centre and the top-centre of
				// the avatar.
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
				// The win screen is shown only when the winning server position belongs to the
				// local user.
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

		for (int j = 0; j < players.lstPokerPlayer.size(); j++) {
			onXoay = false;
		}
		doActionsQueue();
	}

	protected void doEndGame(final Vector<Integer> vComCard,
			final Vector<Integer> vCard, final Vector<Long> vMoney,
			final Vector<SmallPotProto> vUser, final Vector<Long> vFinalMoney) {
		onXoay = true;
		// The no-argument Handler binds to the calling thread's Looper, so doEndGame must run on
		// the UI thread. Every step below then touches views on that thread, while the worker
		// thread only sleeps and posts.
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
					// Integer division ignores a trailing partial group. A size of 14 gives two
					// players.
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

				case 5:// reset game
					// With several players, only a seated local user who is not leaving pings to
					// start, and sees the wait message. A lone local user pings without a message.
					// An empty list does nothing.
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
				// Showdown waits until 2500 ms have passed since the last common-card deal, so it
				// never overlaps that animation. For example, a deal 1000 ms ago means a 1500 ms
				// sleep.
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
				// Steps are posted in a fixed order: common cards (8), showdown (1), chips to pot
				// (2), endGame (3), results (4), reset (5). A 2000 ms pause after each lets its
				// animation finish before the next starts.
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

				// vMoney must be non-null; it is read here without a check.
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
				// This pause and the reset message (5) always happen, even when every vector is
				// empty.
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

	protected AvatarXitoView findAvatarPokerView(String username) {
		for (PokerPlayer pl : players.lstPokerPlayer) {
			if (pl.username.equals(username)) {

				// The avatar slot comes from position, not currentPosition or newPosition. Only
				// slots 0 to 8 exist, and any other value yields null.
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
	 * Returns newPosition of the first matching player, or -1 if absent.
	 */
	protected int getUserPosOnTbl(String usrname) {
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).username.equals(usrname)) {
				return players.lstPokerPlayer.get(i).newPosition;
			}
		}

		return -1;
	}

	public void setOnTurnXito(String username, long action, long minBlind,
			long maxBlind) {

		userOnTurn = username;
		AvatarXitoView avatar = getUserFromUsername(username);
		// Every listed player must have an avatar view, because all timers are stopped before only
		// the player on turn gets a fresh TIME_PLAY countdown.
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			AvatarXitoView ava = getUserFromUsername(players.lstPokerPlayer
					.get(i).username);
			ava.time.stopTimeRun();
		}

		if (avatar != null) {
			avatar.time.setTime(TIME_PLAY);
			avatar.time.startTimeRun(true);
		}

		// All four buttons start disabled. Only an action code of 0 or 1 re-enables a set, so any
		// other code leaves the local user with no action.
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

				// Call and check are shown alternately, never both.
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

			// This runs after the enabling above, so a balance below minBlind overrides it and
			// raise stays disabled.
			if (myCurrentMoney < minBlind) {
				actions.btn_raise.setTextColor(Color.GRAY);
				actions.btn_raise.setEnabled(false);
			}
		}
	}

	/**
	 * Returns the first player with this username, or null.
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

	@Override
	protected boolean onKeyBack() {
		super.onKeyBack();

		return true;
	}

	@Override
	public void leaveUser(int pos) {
		AvatarXitoView apv = getUserFromPos(pos);
		if (apv != null) {
			// While seats are being chosen, a vacated seat shows the invite placeholder. Otherwise
			// it stays visible but blank.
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

	public void applyRotation(float start, float end, CardRotateView cardSrc0,
			CardRotateView cardDst0) {
		// The flip pivots on the card centre, so wCard and hCard must be set before this is
		// called.
		final float centerX = wCard / 2.0f;
		final float centerY = hCard / 2.0f;
		final CardRotateView cardSrc = cardSrc0;
		final CardRotateView cardDst = cardDst0;

		Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX,
				centerY);
		rotation.setDuration(200);
		// Keeps the final rotation after the 200 ms flip. The listener receives both the source
		// and destination card views.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(true, cardSrc,
				cardDst));

		cardSrc.startAnimation(rotation);
	}

	@Override
	public void chat(Dialog dialog, String sentence) {
		if (dialog != null)
			dialog.dismiss();
		// The local user's bubble is always drawn at seat 0.
		addChat(0, sentence);
		BemContext.instance.session.sendChatMessage(sentence);
		mChatAdapter.myArray.add(new ChatMessage(
				BemContext.instance.screen_name, sentence));
		mChatAdapter.notifyDataSetChanged();
	}

	@Override
	public void addChat(int pos, final String chat) {
		// 1. chat view
		// 2. xoa chat cu
		// 3. them chat moi

		for (int i = 0; i < viewdonechat.size(); i++) {
			table.removeView(viewdonechat.get(i));
			viewchat.remove(viewdonechat.get(i));
		}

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
			// Seat 1's bubble is lifted by half the avatar height.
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

		// A (0,0) position, meaning the avatar is not laid out or pos is outside 0 to 8, hides the
		// bubble and never adds it to the table.
		if (layoutParams.leftMargin == 0 && layoutParams.topMargin == 0) {
			chatView.setVisibility(View.GONE);
		} else {
			table.addView(viewchat.get(viewchat.size() - 1), layoutParams);
			AlphaAnimation animation1 = new AlphaAnimation(0.0f, 255.0f);
			animation1.setDuration(3000);

			chatView.startAnimation(animation1);
			animation1.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					// Hiding the view and recording it as done are posted, so they run after the
					// animation callback returns.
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

}
