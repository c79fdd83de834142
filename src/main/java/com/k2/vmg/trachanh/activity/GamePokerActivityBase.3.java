package com.k2.vmg.trachanh.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ixmerio.beme.tienlenmiennam.R;

import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.Util;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.views.AvatarPokerView;
import com.k2.vmg.trachanh.views.CardRotateView;
import com.k2.vmg.trachanh.views.CardView;
import java.util.Vector;

public abstract class GamePokerActivityBase extends BaseGameActivity {
	public AvatarPokerView player_0, player_1, player_2, player_3, player_4, player_5, player_6, player_7, player_8;
	String previousDealer, smallBlind, currentDealer;
	long bigBlind = 0;
	String TXT_BIG_BLIND, TXT_SMALL_BLIND;
	long smallblind;
	int wCard, hCard;
	public PokerPlayers players;

	/**
	 * Hien thi dialog de buyin
	 */
	public void showDialogBuyIn(final long min, long max, final int sit, final int pos) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		dialog.setContentView(R.layout.dialog_buyin2);
		dialog.show();
		final long MAX = max;
		// MAX keeps the table's maximum for the preset below, while max is capped to the player's
		// balance. For example, balance 300 and max 1000 give max 300.
		max = BemContext.instance.balance < max ? BemContext.instance.balance : max;
		LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.bgr);
		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindDrawables(ll);
			}
		});
		TextView tv_koin = (TextView) dialog.findViewById(R.id.tv_koin);
		tv_koin.setText("S\u1ed1 Koin: " + Util.formatCurrency(BemContext.instance.balance));
		TextView tv_min = (TextView) dialog.findViewById(R.id.tv_min);
		tv_min.setText(Util.formatCurrency(min) + " Koin");
		TextView tv_max = (TextView) dialog.findViewById(R.id.tv_max);
		tv_max.setText(Util.formatCurrency(max) + " Koin");
		final TextView tv_buy_koin = (TextView) dialog.findViewById(R.id.tv_buy_koin);
		// This is only the initial label. The first two branches below overwrite it.
		tv_buy_koin.setText(Util.formatCurrency(String.valueOf((int) (max / 2))) + " Koin");
		final CheckBox cb_auto_buy = (CheckBox) dialog.findViewById(R.id.cb_auto_buy);
		final SeekBar seekbar = (SeekBar) dialog.findViewById(R.id.seekbar);
		// Progress is an offset from min, so the buy-in is min + progress. For example, min 100
		// and max 1000 give a range of 0..900, and progress 400 buys 500.
		seekbar.setMax((int) (max - min));
		// The starting position depends on the balance compared with half the table maximum. A
		// balance exactly equal to MAX / 2 falls through to the last branch.
		if (BemContext.instance.balance < MAX / 2) {
			seekbar.setProgress((int) (max - min));
			tv_buy_koin.setText(Util.formatCurrency(String.valueOf((int) (max))) + " Koin");
		} else if (BemContext.instance.balance < MAX && BemContext.instance.balance > MAX / 2) {
			seekbar.setProgress((int) (MAX / 2));
			tv_buy_koin.setText(Util.formatCurrency(String.valueOf((int) (MAX / 2))) + " Koin");
		} else
			seekbar.setProgress((int) (max / 2 - min));
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				tv_buy_koin.setText(Util.formatCurrency(String.valueOf(min + seekBar.getProgress())) + " Koin");
			}
		});
		Button set = (Button) dialog.findViewById(R.id.set);
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int dep = seekbar.getProgress();
				int auto = 0;
				if (cb_auto_buy.isChecked()) {
					auto = 1;
				}
				// The chosen amount is sent as an int, with auto set to 1 when the checkbox is
				// ticked and 0 otherwise.
				BemContext.instance.session.pokerbuyin((int) (dep + min), pos, auto);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Lay Avatar tu username
	 */
	public AvatarPokerView getUserFromUsername(String username) {
		// Returns the avatar of the first matching player whose currentPosition is in 0..8. It
		// returns null when no such player exists.
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (players.lstPokerPlayer.get(i).username.equals(username)) {
				System.out.println("--------us=" + username + "|" + i + "|" + players.lstPokerPlayer.get(i).currentPosition);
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
	 * Lay Avatar tu vi tri
	 */
	protected AvatarPokerView getUserFromPos(int pos) {
		// Seats 0..8 map to player_0..player_8, and any other value gives null.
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
		}
		return null;
	}

	/**
	 * Hien thi nha cai
	 */
	protected void pokerDealer(String username) {
		boolean has = false;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (username.equals(players.lstPokerPlayer.get(i).username)) {
				AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);
				currentDealer = username;
				ava.setMo(false);
			}
			// previousDealer must be non-null here, since equals is called on it for every player.
			if (previousDealer.equals(players.lstPokerPlayer.get(i).username)) {
				has = true;
			}
		}
		// If the previous dealer is no longer at the table, the badge is shown directly. Otherwise
		// a temporary badge image is animated from the old dealer's badge to the new one.
		if (!has) {
			AvatarPokerView ava = getUserFromUsername(currentDealer);
			if (ava != null) {
				ava.dealer.setVisibility(View.VISIBLE);
			}
		} else {
			final AvatarPokerView ava1 = getUserFromUsername(previousDealer);
			final AvatarPokerView ava2 = getUserFromUsername(currentDealer);
			final ImageView img = new ImageView(getBaseContext());
			// The dealer badge is a 20 dp square, scaled to pixels by density.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (20 * density), (int) (20 * density));
			img.setLayoutParams(param);
			img.setBackgroundResource(R.drawable.logo_dealer);
			views.add(img);
			table.addView(img);
			if (ava1 != null && ava2 != null) {
				int[] l1 = new int[2];
				int[] l2 = new int[2];
				ava1.dealer.getLocationInWindow(l1);
				ava2.dealer.getLocationInWindow(l2);
				TranslateAnimation ta = new TranslateAnimation(l1[0], l2[0], l1[1], l2[1]);
				ta.setDuration(300);
				img.startAnimation(ta);

				ta.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Posting defers the visibility changes until after the animation callback
						// has returned.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								img.setVisibility(View.GONE);
								ava2.dealer.setVisibility(View.VISIBLE);
							}
						});
					}
				});
			} else {
				// Without both avatars there is nothing to animate between, so the temporary image
				// is hidden. It stays in views and table.
				img.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Hien thi small blind
	 */
	protected void pokerSmallBlind(String username, long blind) {
		// Each call deducts the blind from the player's local pokerMoney again, so it must run
		// once per small-blind event.
		smallblind = blind;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			if (username.equals(players.lstPokerPlayer.get(i).username)) {
				AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);
				smallBlind = username;
				ava.setMo(false);
				ava.username.setTypeface(null, Typeface.BOLD);
				ava.username.setTextColor(Color.YELLOW);
				ava.username.setText(TXT_SMALL_BLIND);
				ava.blind.setVisibility(View.VISIBLE);
				addCoin(ava, blind);
				players.lstPokerPlayer.get(i).smallBlind = blind;
				players.lstPokerPlayer.get(i).currentBlind = blind;
				// A player holds only one blind role at a time, so the big-blind amount is cleared
				// here.
				players.lstPokerPlayer.get(i).bigBlind = 0;
				players.lstPokerPlayer.get(i).pokerMoney -= blind;

				ava.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney, false));
				System.out.println("------pokerSmallBlind=" + username + "|" + players.lstPokerPlayer.get(i).pokerMoney);
			}
		}
	}

	/**
	 * Hien thi bigblind
	 */
	protected void pokerBigBlind(Vector<Long> bigblinds, long blind) {
		bigBlind = blind;
		for (int i = 0; i < players.lstPokerPlayer.size(); i++) {
			for (int j = 0; j < bigblinds.size(); j++) {
				// The bigblinds vector holds seat positions, which are matched against position.
				// The avatar, however, is looked up by currentPosition.
				if (bigblinds.get(j).longValue() == players.lstPokerPlayer.get(i).position) {
					AvatarPokerView ava = getUserFromPos(players.lstPokerPlayer.get(i).currentPosition);
					ava.username.setTypeface(null, Typeface.BOLD);
					ava.username.setTextColor(Color.YELLOW);
					ava.username.setText(TXT_BIG_BLIND);
					ava.setMo(false);
					ava.blind.setVisibility(View.VISIBLE);
					addCoin(ava, blind);
					players.lstPokerPlayer.get(i).bigBlind = blind;
					players.lstPokerPlayer.get(i).currentBlind = blind;
					// The small-blind amount is cleared so the player keeps only the big-blind
					// role.
					players.lstPokerPlayer.get(i).smallBlind = 0;
					players.lstPokerPlayer.get(i).pokerMoney -= blind;
					ava.money.setText(Util.formatCurrency(players.lstPokerPlayer.get(i).pokerMoney, false));
				}
			}
		}
	}

	/**
	 * Fold bai
	 */
	protected void fordbai(String user) {
		AvatarPokerView av1 = getUserFromUsername(user);
		if (av1 != null) {
			CardRotateView cv;
			if (user.equals(me)) {
				cv = (CardRotateView) av1.cards.getCards().get(0);
			} else {
				cv = (CardRotateView) av1.cards.getCards().get(0);
			}

			int[] local = new int[2];
			cv.getLocationInWindow(local);
			int i = local[0];
			int i1 = local[1];
			// ** tren ban ***
			CardView v = new CardView(context, 0, false);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (wCard * density), (int) (hCard * density));
			v.setLayoutParams(param);
			v.setBackgroundResource(R.drawable.card_tl_left);
			views.add(v);
			table.addView(v);
		}
	}

	/**
	 * Hien thi view
	 */
	public void showView(final View view) {
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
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
				// The view is made visible only when the 200 ms fade ends.
				view.setVisibility(View.VISIBLE);
			}
		});
	}

}
