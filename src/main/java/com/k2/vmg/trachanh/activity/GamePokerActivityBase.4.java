package com.k2.vmg.trachanh.activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ixmerio.beme.tienlenmiennam.R;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.views.AvatarPokerView;
import com.k2.vmg.trachanh.views.CardRotateView;
import com.k2.vmg.trachanh.views.CardView;
import com.k2.vmg.trachanh.views.CardsPokerView;
import com.k2.vmg.trachanh.views.PotView;

import java.util.ArrayList;
import java.util.Vector;

public abstract class GamePokerActivityBase extends BaseGameActivity{

	public AvatarPokerView player_0;

	public PokerPlayers players;

	public CardsPokerView cards_deal;
	public PotView pot_1, pot_2, pot_3, pot_4, pot_5, pot_6, pot_7, pot_8;
	public int CARD_ROTATE_LEFT = -10; // chiều xoay của những lá bài đang chiếu lên
	// bàn
	public int CARD_ROTATE_RIGHT = 10;
	public boolean onXoay = false;
	/**
	 * Deals two cards to each name in us, animating them from the table centre, and keeps onXoay
	 * true until the whole deal has finished. Handlers here bind to the calling thread's looper,
	 * so this must run on the UI thread.
	 */
	protected void chiabai(final Vector<String> us, final Vector<Integer> cardId) {
		showView(cards_deal);
		onXoay = true;
		// 400 ms per dealt player matches the deal thread below: 2 rounds × 200 ms × players. For
		// 4 players, the reveal message fires after 1600 ms, about when the last card lands.
		time = us.size() * 400;

		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			for (int j = 0; j < us.size(); j++) {
				if (players.lstPokerPlayer.get(i).username.equals(us.get(j))) {
					players.lstPokerPlayer.get(i).pokerStatus = 2;
				}
				// This check sits inside the player loop, so meIsPlaying is only set when
				// lstPokerPlayer is non-empty.
				if (me.equals(us.get(j))) {
					meIsPlaying = true;
				}
			}
		}

		final Vector<String> us1 = new Vector<String>();
		// người chia bài được chia trước, sau đó lần lượt những người ngồi sau
		// rồi quay lại từ đầu danh sách
		int pos = 0;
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

		// Top-left offset that centres one card on the table. For example, a 720 px wide table
		// with 80 px cards gives sx = 320. Every flying card starts here.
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
							// Only the local player's real card ids are stored. cardId must hold
							// at least two entries here.
							if (us1.get(j).equals(me)) { // tui la minh
								ArrayList<CardInfo> tmp1 = new ArrayList<CardInfo>();
								int t1 = cardId.get(0);
								tmp1.add(new CardInfo(t1, 0));
								int t2 = cardId.get(1);
								tmp1.add(new CardInfo(t2, 0));

								Vector<CardInfo> tmp = new Vector<CardInfo>();
								// The face-down pair is fanned by the ±10 rotations. The face-up
								// pair (tmp3) stays unrotated with placeholder ids until the
								// reveal.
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

								// Both back layers start invisible. The fly handler shows them
								// card by card as each card lands.
								apv.cardsback.setCardVector(tmp);
								apv.cardsback.setVisibility(View.INVISIBLE);

								apv.cardsbackvisible.setCardVector(tmp);
								apv.cardsbackvisible
										.setVisibility(View.INVISIBLE);

								apv.cards.setVisibility(View.VISIBLE);

								apv.cards.setCardArr(tmp3);

								// Other players get -1 placeholders instead (see below), so only
								// this entry carries known ids.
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
								// Waits out the deal animation, then hands cardId to handermobai
								// with what = 1.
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

		// Runs once per dealt card. arg1 is the card index (0 or 1) and obj is the username. what
		// is not read.
		final Handler handerFly = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				int what = msg.what;
				int p = msg.arg1;
				int dx = 0;
				int dy = 0;

				final String us = (String) msg.obj;

				AvatarPokerView av1 = getUserFromUsername(us);
				CardRotateView cv = null;
				if (av1 != null) {
					if (us.equals(me)) {
						// Both branches pick the same target, the back card at index p. Players
						// whose view has fewer cards get no animation, only the sound.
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
						// The flying card is half the stored card size, scaled by density, and is
						// added to table and views on every message.
						CardView v = new CardView(context, 0, false);
						RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
								(int) (wCard * density / 2.0f),
								(int) (hCard * density / 2.0f));
						v.setLayoutParams(param);
						v.setBackgroundResource(R.drawable.card_back);
						views.add(v);
						table.addView(v);
						as.setFillAfter(false);

						// Shadows the field time. Each single flight lasts 200 ms.
						int time = 200;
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
								v.setVisibility(View.INVISIBLE);
								AvatarPokerView apv = getUserFromUsername(us);
								if (apv != null
										&& apv.cardsback.getCards().size() > p) {
									// After the first card, only the left card of the visible
									// layer shows. After the second, both cards of the back layer
									// show and the partial layer is hidden.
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

		// Fires once, after both deal rounds plus 1 s. It clears onXoay and then calls
		// doActionsQueue.
		final Handler hidecard = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				onXoay = false;
				doActionsQueue();
			}
		};

		new Thread() {
			@Override
			public void run() {
				// Two rounds, each giving one card per player in dealer-first order, 200 ms apart.
				// Sleeping is done off the UI thread, and views are touched only through
				// handerFly.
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
	 * Flies up to four 16 dp chips, each at constant half opacity, from (sx, sy) to (dx, dy) over
	 * 400 ms. pot1 and money are not used here.
	 */
	public void flyCoinOnTurn(final long[] chipturn, final PotView pot1, final long money,
			final int sx, final int dx, final int sy, final int dy) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (16 * density), (int) (16 * density));
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				final AnimationSet as = new AnimationSet(true);
				as.setFillAfter(false);

				int what = msg.what;
				// obj is the boxed flag set by the sender, 1 for the first chip and 0 after. It is
				// read but not used.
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
				// Every denomination currently uses the same chip image.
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
							// Runs for each landed chip, so doActionsQueue can be called up to
							// four times per turn. If chipturn is all zeros, no chip flies and
							// this never runs.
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
	 * Same batching as flyCoinOnTurn, but each flight is a 60×30 dp PotView showing the full
	 * money. pot1 is revealed as each one lands.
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
								// pot1 becomes visible on the first landing, and later landings
								// leave it unchanged.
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
	int time;

	String currentDealer;
	int wCard;
	int hCard;
	final Handler handermobai;

	/**
	 * Same as flyCointoPot but slower (800 ms), and it never changes the visibility of any
	 * existing pot.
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
	 * Copies into a Vector so the Vector<Integer> overload handles it.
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
	 * Ids 0–7 map to pot_1 through pot_8. Any other id returns null.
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
}
