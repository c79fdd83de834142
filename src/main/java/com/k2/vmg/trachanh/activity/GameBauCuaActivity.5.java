package com.k2.vmg.trachanh.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import ixmerio.beme.tienlenmiennam.R;
import com.k2.vmg.trachanh.itf.OnAnimationEnd;
import com.k2.vmg.trachanh.views.BaucuaDatCuaView;
import com.k2.vmg.trachanh.views.XocdiaDatcuaView;
import com.k2.vmg.trachanh.views.XocdiaDatcuaView2;

import java.util.ArrayList;

@SuppressLint("CutPasteId")
public class GameBauCuaActivity extends BaseGameActivity implements OnAnimationEnd {

	/**
	 * img_cai is where losing chips fly to and where paid chips fly from. coin is where the
	 * player's winnings land.
	 */
	ImageView imvVi1, imvVi2, imvVi3, imvVi4, img_ho, img_cai, coin;

	BaucuaDatCuaView cua_bau, cua_ga, cua_huou, cua_ca, cua_cua, cua_tom;

	XocdiaDatcuaView cua_chan, cua_le;

	XocdiaDatcuaView2 cua_3do, cua_3trang, cua_4do, cua_4trang;

	/**
	 * Both lists are read at indices 0 to 5, so each must hold at least six non-null entries; a
	 * null Long would fail on unboxing at the comparisons. In the dice section the index is face -
	 * 1. In the four-coin section the same six indices stand for the side slots: 0 cua_chan, 1
	 * cua_le, 2 cua_4trang, 3 cua_4do, 4 cua_3trang, 5 cua_3do. Winning squares and slots only
	 * ever pay from lstCoinMePo. Losing ones only ever move lstCoinTotalPo to the dealer.
	 */
	ArrayList<Long> lstCoinMePo, lstCoinTotalPo;

	/**
	 * deposit is the value of one chip unit, and every chip count divides by it. It must not be
	 * zero, because long division by zero throws ArithmeticException.
	 */
	long deposit;

	/**
	 * Shows the round result: the three dice digits of {@code ketqua} mark the winning
	 * squares, losing bets fly to the dealer and winning bets are paid out to the player.
	 * The whole value then selects the result display for the four coins.
	 */
	public void showKetquaDau(int ketqua) {
		// Each digit of ketqua is read as one die, hundreds first. The code assumes at most three
		// decimal digits, each a face from 1 to 6. For example, 352 gives 3, 5 and 2, and 335
		// gives 3, 3 and 5. The expression ketqua % 100 % 10 is simply the units digit. A digit of
		// 0, or of 7 to 9, matches no square in the switches below. In the winning loop it still
		// becomes the list index point - 1, which falls outside 0..5.
		int xidau1 = ketqua / 100;
		int xidau2 = ketqua % 100 / 10;
		int xidau3 = ketqua % 100 % 10;
		ArrayList<Integer> lstPoint = new ArrayList<>();
		lstPoint.add(xidau1);
		lstPoint.add(xidau2);
		lstPoint.add(xidau3);
		ArrayList<Integer> lstNotPoint = new ArrayList<>();
		// These are the faces that no die showed, each listed once in ascending order. contains
		// only checks presence, so repeated dice do not matter: 335 leaves 1, 2, 4 and 6. When all
		// three dice differ, exactly three faces are listed.
		for (int i = 1; i <= 6; i++) {
			if (!lstPoint.contains(i)) {
				lstNotPoint.add(i);
			}
		}
		for (int i = 0; i < lstNotPoint.size(); i++) {
			int point = lstNotPoint.get(i);
			// Stakes on faces no die showed fly to the dealer. A stake of exactly 0 passes this
			// test but yields zero chips of every size, so nothing flies. Negative stakes are
			// skipped.
			if (lstCoinTotalPo.get(point - 1) >= 0) {
				// Each stake is split greedily into chips of 50, 10, 5 and 1 units of deposit,
				// largest first. With deposit 100 and a stake of 7300, that is 73 units: x50 = 1,
				// x10 = 2, x5 = 0, x1 = 3. Any remainder smaller than one deposit gets no chip and
				// is not animated. The same breakdown is repeated for every stake below.
				int possible = (int) (lstCoinTotalPo.get(point - 1) / deposit);
				long x50 = (long) (lstCoinTotalPo.get(point - 1)
						/ (50 * deposit));
				// Each step subtracts what the larger chips already cover. Each product such as
				// x50 * 50 * deposit is at most the stake itself, so it stays inside a long
				// whenever 50 * deposit does.
				long x10 = (long) ((lstCoinTotalPo.get(point - 1) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinTotalPo.get(point - 1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinTotalPo.get(point - 1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				// The freshly built view is only a fallback; the switch maps face to square.
				// Losing faces always lie in 1..6, so here it is always replaced. The order is 1
				// huou, 2 bau, 3 ga, 4 ca, 5 cua, 6 tom, matching list index face - 1.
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

				// These are window coordinates of each view's top-left corner, read at call time.
				// The views must already be laid out for the flights to start and end in the right
				// place.
				int[] betPosition = new int[2];
				cua_dat.getLocationInWindow(betPosition);
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				// flyCoinAgain takes the chip value, then x from and x to, then y from and y to,
				// then the source and target views. The coordinates are not passed as (x, y)
				// pairs. One flight starts per chip, so a stake of 73 units starts 6 flights here.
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
		// The winning faces are walked once per die, not once per distinct face. A face shown on
		// two or three dice is highlighted again and has its payout flights started two or three
		// times. For example, 335 pays face 3 twice and face 5 once.
		for (int i = 0; i < lstPoint.size(); i++) {
			int point = lstPoint.get(i);
			switch (point) {
			case 1:
				// setAnimation attaches the blink without starting it at once; it runs from the
				// view's next drawn frame. layout_win is made visible first so that the animation
				// has something to show.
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
			// Only the player's own stake on a winning face is animated. Stakes of zero or below
			// start no flights.
			if (lstCoinMePo.get(point - 1) > 0) {
				int possible = (int) (lstCoinMePo.get(point - 1) / deposit);
				long x50 = (long) (lstCoinMePo.get(point - 1) / (50 * deposit));
				long x10 = (long) ((lstCoinMePo.get(point - 1) - (x50 * 50 * deposit)) / (10 * deposit));
				long x5 = (long) ((lstCoinMePo.get(point - 1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit)) / (5 * deposit));
				long x1 = (long) ((lstCoinMePo.get(point - 1)
						- (x50 * 50 * deposit) - (x10 * 10 * deposit) - (x5 * 5 * deposit)) / (deposit));

				int[] betPosition = new int[2];
				// The face-to-square mapping is the same as in the losing loop. If a digit lies
				// outside 1..6, the fallback view is kept, and its layout_win is used below.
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
				// Winnings from the dice squares land 100 pixels to the right of coin's top-left
				// corner. The four-coin payouts use coin's own corner with no shift.
				meWinPosition[0] += 100;
				int[] mePosition = new int[2];
				img_cai.getLocationInWindow(mePosition);

				// For each chip, one flight runs from the dealer to the square, then two run from
				// the square to the player. That is twice as many flights back as out. The
				// four-coin payouts below send only one flight back per chip.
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

		// Only the whole values 0 to 4 select a layout for the four coins. Any other ketqua falls
		// to default and changes none of the coin images, img_ho or the slot borders. Every case
		// reads the two lists with the slot mapping given at the field declarations.
		switch (ketqua) {
		// Four red. cua_4do and cua_chan win, so the player's stakes at indices 0 and 3 are paid.
		// Table stakes at indices 1, 2, 4 and 5 go to the dealer.
		case 0:
			imvVi1.setImageResource(R.drawable.red);
			imvVi2.setImageResource(R.drawable.red);
			imvVi3.setImageResource(R.drawable.red);
			imvVi4.setImageResource(R.drawable.red);
			img_ho.setVisibility(View.VISIBLE);
			// This method only ever sets img_ho's picture and the slot borders. It never clears
			// them, so a previous round's marks stay until something else resets them.
			img_ho.setBackgroundResource(R.drawable.xd_tutudenchan);
			cua_4do.layout.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_chan.layout.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			// Payout for cua_chan. Each chip flies once from the dealer to the slot, then once
			// from the slot to coin.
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
			// Losing slot cua_le. The table's stake flies to the dealer, one flight per chip.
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

				// This array holds cua_3trang's position, whatever its name says. The stake at
				// index 4 belongs to that slot.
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

			// Payout for cua_4do from the player's stake at index 3, in the same pattern as the
			// cua_chan payout above.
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
		// Three red, one white. cua_3do and cua_le win, so the player's stakes at indices 1 and 5
		// are paid. Table stakes at indices 0, 2, 3 and 4 go to the dealer.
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
			// Payout for cua_3do from the player's stake at index 5.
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

				// This array holds cua_3trang's position, whatever its name says.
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

				// This array holds cua_chan's position, whatever its name says. The stake at index
				// 0 belongs to that slot.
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
		// Four white. cua_4trang and cua_chan win, so the player's stakes at indices 0 and 2 are
		// paid. Table stakes at indices 1, 3, 4 and 5 go to the dealer.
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
			// Payout for cua_4trang from the player's stake at index 2.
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

				// This array holds cua_3trang's position, whatever its name says.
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
		// One red, three white. cua_3trang and cua_le win, so the player's stakes at indices 1 and
		// 4 are paid. Table stakes at indices 0, 2, 3 and 5 go to the dealer.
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
			// Payout for cua_3trang from the player's stake at index 4.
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

			// Losing slot cua_chan. Its chip counts come from the stake at index 0.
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
		// Two red, two white. Only cua_chan is bordered and paid, from the player's stake at index
		// 0. No other slot is highlighted, and the table stakes at all five other indices go to
		// the dealer.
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

				// This array holds cua_3trang's position, whatever its name says.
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
		// Values other than 0 to 4 leave the four coin images, img_ho and the slot borders
		// unchanged. The dice animations above have already run by this point.
		default:
			break;
		}
	}
}
