package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.data.MaubinhChiChecker;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.object.CardInfo;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.views.ActionGroupXito;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.CardRotateViewXito;
import com.k2.vmg.trachanh.views.CardView;
import com.k2.vmg.trachanh.views.PotView;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Shared base for the Xito table screens: nine seat avatars, blind posting, dealing animations and
 * the buy-in dialog. Subclasses must override showPlayerInfo, because this version always throws.
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class GameXitoActivityBase extends BaseGameActivity {
	public ArrayList<Integer> lstCardMe;
	public PokerPlayers players;
	public AvatarXitoView player_0;
	public AvatarXitoView player_1;
	public AvatarXitoView player_2;
	public AvatarXitoView player_3;
	public AvatarXitoView player_4;
	public AvatarXitoView player_5;
	public AvatarXitoView player_6;
	public AvatarXitoView player_7;
	public AvatarXitoView player_8;
	public int CARD_ROTATE_LEFT = 0;
	/**
	 * actionBtnClickHandler must already be assigned here, since each button keeps the listener
	 * reference it had at this call.
	 */
	protected void initActionLayer() {
		actions = new ActionGroupXito(this);

		actions.btn_call.setOnClickListener(actionBtnClickHandler);
		actions.btn_check.setOnClickListener(actionBtnClickHandler);
		actions.btn_fold.setOnClickListener(actionBtnClickHandler);
		actions.btn_raise.setOnClickListener(actionBtnClickHandler);
	}
	String TXT_BIG_BLIND;
	String TXT_SMALL_BLIND;

	public void showPlayerInfo(int serverPos) throws Exception {
		throw new Exception(
				"Ham getServerPosFromUsername fai overide o cac man hinh game");
	}

	/**
	 * The slider runs from 0 to (maxbuy - min), and the buy-in is min + progress. For example,
	 * with min 1000, maxbuy 10000 and a balance of 20000, the slider max is 9000 and the starting
	 * progress is 5000 - 1000 = 4000, so the starting buy-in is 5000.
	 */
	public void showDialogBuyIn(final long min, long maxbuy,
			int sitpos, final int pos) {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_buyin2);
		dialog.show();
		// MAX keeps the table's uncapped limit, because the branches below compare the balance
		// with it rather than with the capped maxbuy.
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
		seekbar.setMax((int) (maxbuy - min));

		// A balance exactly equal to MAX / 2 matches neither of the first two tests and takes the
		// last branch.
		if (BemContext.instance.balance < (MAX) / 2) {
			seekbar.setProgress((int) (maxbuy - min));
			tv_buy_koin.setText(Util.formatCurrency(
					String.valueOf((int) (maxbuy))).toString()
					+ " Koin");
		} else if (BemContext.instance.balance < MAX
				&& BemContext.instance.balance > (MAX) / 2) {
			seekbar.setProgress((int) (MAX / 2));
			tv_buy_koin.setText(Util.formatCurrency(
					String.valueOf((int) (MAX / 2))).toString()
					+ " Koin");
		} else {
			seekbar.setProgress((int) (maxbuy / 2 - min));

		}
		// The listener is attached after the starting progress is set, so that first value does
		// not refresh the label, and each branch writes the label itself.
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
				tv_buy_koin.setText(Util.formatCurrency(
						String.valueOf(min + seekBar.getProgress())).toString()
						+ " Koin");
			}
		});

		final Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int dep = seekbar.getProgress();
				int auto = 0;
				if (cb_auto_buy.isChecked())
					auto = 1;
				else
					auto = 1;
				// The amount sent is min + slider offset, and pos is sent unchanged.
				BemContext.instance.session
						.pokerbuyin((int) (min + dep), pos,
								auto);
				dialog.dismiss();
			}

		});

	}

	/**
	 * The first player whose username matches decides the avatar. Returns null when no name
	 * matches or when currentPosition is outside 0..8.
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
	 * Maps a seat index 0..8 to its avatar. Any other index returns null.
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
	 * previousDealer must be non-null, because equals is called on it for every player.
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
	 * smallblind holds the amount and smallBlind holds the username. They are two separate fields.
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
				// The blind moves from the player's stack to the table: pokerMoney drops by blind,
				// and bigBlind is cleared so only the small-blind amount stays on the player.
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
	 * Players are matched on position, not currentPosition, and several players may post the big
	 * blind in one call. A position listed twice in bigblinds is charged twice.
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
	 * The view is made VISIBLE only when the 200 ms fade has ended.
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
	 * The dealt card is 65x90 dp at half scale. It is added to table and only hidden when the
	 * flight ends, never removed.
	 */
	protected void chiabai2(int position, PotView pot1) {

		final CardView card = new CardView(context, -1,
				(int) (65 * density / 2), (int) (90 * density / 2), false);
		AnimationSet as = new AnimationSet(true);
		as.setFillAfter(false);

		int[] l1 = new int[2];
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
	String previousDealer;
	String smallBlind;
	String currentDealer;
	long smallblind;

	/**
	 * lstCards[0] is the server seat and the remaining entries are that player's visible cards.
	 * For example, [3, 12, 40] becomes cardsTurn [-1, 12, 40]: slots 0–2 are shown and slots 3 and
	 * 4 are padded and hidden. getPokerPlayer2 must return a player for that name.
	 */
	protected void addCardStatus(ArrayList<Integer> lstCards) {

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

			// The card row always has 5 slots, and unused ones are face-down placeholders.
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
	 * lstPos and lstCards are parallel: the j-th card goes to the player at the j-th server seat.
	 * Every seat must resolve to a username, because equals is called on it.
	 */
	protected void ShowbaiChia(ArrayList<Integer> lstPos,
			ArrayList<Integer> lstCards) {

		for (int j = 0; j < lstPos.size(); j++) {
			String user = getUsernameFromServerPosition(players.lstPokerPlayer,
					lstPos.get(j));
			System.out.println("-----------------> user chia bai " + user);
			if (user.equals(me)) {
				final AvatarXitoView avas = getUserFromUsername(user);
				// lstCardMe must be non-null, and it keeps growing across calls.
				lstCardMe.add(lstCards.get(j));
				for (int i = 0; i < lstCardMe.size(); i++) {
				}
				// The hand is ranked only when exactly the fifth card arrives. The checker
				// receives a copy so it cannot change lstCardMe.
				if (lstCardMe.size() == 5) {
					final ArrayList<Integer> lstCardCheck = new ArrayList<Integer>();
					for (int i = 0; i < lstCardMe.size(); i++) {
						lstCardCheck.add(lstCardMe.get(i));
					}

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
				PokerPlayer pokers = getPokerPlayer2(user);

				System.out.println("------------------> card khach" + pokers);
				// Other players are only updated after addCardStatus has given them a cardsTurn
				// list.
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

	ArrayList<Integer> lstPos;

	ArrayList<Integer> lstCards;

	public ActionGroupXito actions;

	public View.OnClickListener actionBtnClickHandler;
	long bigBlind = 0;

}
