package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.k2.vmg.trachanh.activity.GameBacayCuopChuongActivity;
import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.net.Frames;
import com.k2.vmg.trachanh.net.K2Packet;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.server.Account;
import com.k2.vmg.trachanh.server.BacayTable;
import com.k2.vmg.trachanh.server.Table;
import com.k2.vmg.trachanh.views.AvatarViewChuong;
import com.k2.vmg.trachanh.views.CardsView;
import com.k2.vmg.trachanh.views.ChuongDatCuaView;
import com.k2.vmg.trachanh.views.MyPotKetQua;
import com.k2.vmg.trachanh.views.SliderDatTienView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import ixmerio.beme.tienlenmiennam.R;

/** Ba cây chương: alice plays against the server's host (bob, when needed, from a plain socket). */
@RunWith(RobolectricTestRunner.class)
public class BacayTest {
	AppDriver app;
	GameBacayCuopChuongActivity game;
	Socket bob;
	final List<K2Packet> bobGot = new CopyOnWriteArrayList<K2Packet>();

	@Before
	public void setUp() {
		BacayTable.startDelay = 1000;
		BacayTable.nextDelay = 60000;
		BacayTable.timeBet = 30;
		BacayTable.timePlay = 30;
		BacayTable.nextDeck = null;
		app = AppDriver.start();
	}

	@After
	public void tearDown() throws Exception {
		if (bob != null)
			bob.close();
		app.stop();
	}

	GameBacayCuopChuongActivity joinTable() {
		game = app.joinTable(R.id.game_bacaychuong, GameBacayCuopChuongActivity.class);
		return game;
	}

	/** Waits for the match to start (88): the bet bar shows. */
	void awaitBetting() {
		assertTrue(app.waitFor(() -> game.findViewById(R.id.layout_action).getVisibility() == View.VISIBLE, AppDriver.WAIT));
	}

	String myBet() {
		return ((ChuongDatCuaView) game.findViewById(R.id.pot_datcua)).txt_koinme.getText().toString();
	}

	String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	CardsView myCards() {
		return (CardsView) game.findViewById(R.id.cards_6h_tmp);
	}

	List<Integer> ids(CardsView cv) {
		Vector<Integer> v = new Vector<Integer>();
		for (int i = 0; i < cv.getCards().size(); i++)
			v.add(cv.getCards().get(i).getCardId());
		return v;
	}

	/** The seat of a player of the table list, by username. */
	AvatarViewChuong seatOf(String username) {
		for (int i = 0; i < game.players.lstBacayPlayer.size(); i++) {
			if (game.players.lstBacayPlayer.get(i).username.equals(username)) {
				switch (game.players.lstBacayPlayer.get(i).newposition) {
				case 1: return game.player_1;
				case 2: return game.player_2;
				case 3: return game.player_3;
				case 4: return game.player_4;
				case 5: return game.player_5;
				case 6: return game.player_6;
				case 7: return game.player_7;
				case 8: return game.player_8;
				default: return game.player_0;
				}
			}
		}
		return null;
	}

	/** Stacks the deal: host (server seat 0) first, then alice (seat 1). */
	void deal(Integer... cards) {
		BacayTable.nextDeck = Arrays.asList(cards);
	}

	/** Alice plays a whole match with these cards: flips all three with the flip-all button. */
	void playMatch() {
		assertTrue(app.waitFor(() -> game.findViewById(109).getVisibility() == View.VISIBLE, AppDriver.WAIT));
		app.click(game, 109);
		assertTrue(app.waitFor(() -> game.findViewById(R.id.pot_ketqua).getVisibility() == View.VISIBLE, AppDriver.WAIT));
	}

	/** Bob logs in from a plain socket and sits at alice's table; his packets are kept. */
	void bobJoins() throws Exception {
		Account a = app.server.accounts.get("alice");
		bob = app.plainClient("bob", a.roomId, a.tableId, bobGot);
		assertTrue(app.waitFor(() -> seatOf("bob") != null, AppDriver.WAIT));
	}

	void bobSends(int service, long... ints) throws Exception {
		Frames.write(bob.getOutputStream(), service, new CommonVectorValue().addInt(ints).toByteArray());
	}

	long[] bobLast(int service) throws Exception {
		for (int i = bobGot.size() - 1; i >= 0; i--) {
			if (bobGot.get(i).service == service) {
				Vector<Long> v = CommonVectorValue.parseFrom(bobGot.get(i).body).lstIntValue;
				long[] r = new long[v.size()];
				for (int j = 0; j < r.length; j++)
					r[j] = v.get(j);
				return r;
			}
		}
		return null;
	}

	@Test
	public void joinShowsTheServersHost() {
		joinTable();
		AvatarViewChuong host = seatOf(BacayTable.BOT);
		assertEquals(View.VISIBLE, host.star.getVisibility());
		assertEquals("Nhà cái", host.username.getText().toString());
		assertEquals(Util.formatCurrency(100000), text(R.id.txtKoinBalance));
	}

	@Test
	public void betWithinTheLimit() {
		joinTable();
		awaitBetting();
		assertEquals(Util.formatCurrency3(100), myBet());
		// the x10 chip: 100 more x 10 on the pot, 1.100 in all (cuoc is 5.000)
		app.click(game, R.id.pot_coin3);
		app.click(game, R.id.pot_datcua);
		assertTrue(app.waitFor(() -> myBet().equals(Util.formatCurrency3(1100)), AppDriver.WAIT));
		// the x50 chip would make 6.100, over the limit: refused, the bet stays
		app.click(game, R.id.pot_coin4);
		app.click(game, R.id.pot_datcua);
		app.settle(500);
		assertEquals(Util.formatCurrency3(1100), myBet());
	}

	@Test
	public void sideBetPlacedAndAccepted() throws Exception {
		joinTable();
		bobJoins();
		awaitBetting();
		AvatarViewChuong bobSeat = seatOf("bob");
		// alice offers bob the most she may (bien 2.000); bob accepts
		bobSeat.pot.btn_request.performClick();
		Dialog d = app.dialog();
		SliderDatTienView2 slider = (SliderDatTienView2) d.findViewById(R.id.slider_datien);
		SeekBar bar = (SeekBar) slider.getChildAt(1);
		bar.setProgress(bar.getMax());
		d.findViewById(R.id.set).performClick();
		assertTrue(app.waitFor(() -> {
			try {
				return bobLast(Constants.BACAY_CHUONG_ROUND_BET) != null;
			} catch (Exception e) {
				return false;
			}
		}, AppDriver.WAIT));
		long[] offer = bobLast(Constants.BACAY_CHUONG_ROUND_BET);
		assertEquals(2000, offer[1]);
		bobSends(Constants.BACAY_CHUONG_CONFIRM_ROUND_BET, offer[0]);
		assertTrue(app.waitFor(() -> bobSeat.pot.txt_roundbet.getText().toString().equals(Util.formatCurrency(2000))
				&& bobSeat.pot.l2.getVisibility() == View.VISIBLE, AppDriver.WAIT));

		// carol sits down after the match started: no side bet to or from her
		app.server.addAccount(new Account("carol", "secret", "Carol", 100000, 2));
		Account a = app.server.accounts.get("alice");
		List<K2Packet> carolGot = new CopyOnWriteArrayList<K2Packet>();
		try (Socket carol = app.plainClient("carol", a.roomId, a.tableId, carolGot)) {
			assertTrue(app.waitFor(() -> seatOf("carol") != null, AppDriver.WAIT));
			int bobsOffers = count(bobGot, Constants.BACAY_CHUONG_ROUND_BET);
			Table t = app.server.table(a.roomId, a.tableId);
			bobSends(Constants.BACAY_CHUONG_ROUND_BET, t.seatOf(app.server.connOf("carol")), 1000);
			Frames.write(carol.getOutputStream(), Constants.BACAY_CHUONG_ROUND_BET,
					new CommonVectorValue().addInt(t.seatOf(app.server.connOf("bob")), 1000).toByteArray());
			app.settle(500);
			assertEquals(0, count(carolGot, Constants.BACAY_CHUONG_ROUND_BET));
			assertEquals(bobsOffers, count(bobGot, Constants.BACAY_CHUONG_ROUND_BET));
		}
	}

	static int count(List<K2Packet> got, int service) {
		int n = 0;
		for (K2Packet p : got)
			if (p.service == service)
				n++;
		return n;
	}

	@Test
	public void threeCardsDealtAndFlipped() {
		BacayTable.timeBet = 1;
		deal(0, 4, 47, 24, 33, 50);
		joinTable();
		assertTrue(app.waitFor(() -> ids(myCards()).size() == 3, AppDriver.WAIT));
		assertEquals(Arrays.asList(24, 33, 50), ids(myCards()));
		assertEquals(View.VISIBLE, game.findViewById(109).getVisibility());
		app.click(game, 109);
		// the flip comes back (1702) with all three: the action bar empties
		assertTrue(app.waitFor(() -> game.findViewById(109).getVisibility() != View.VISIBLE, AppDriver.WAIT));
	}

	@Test
	public void resultAgainstTheHost() {
		BacayTable.timeBet = 1;
		// host A 2 Q = 3 points; alice 7 9 K = 6 points: alice wins her 100, paid 95
		deal(0, 4, 47, 24, 33, 50);
		joinTable();
		playMatch();
		assertEquals("6 điểm", ((MyPotKetQua) game.findViewById(R.id.pot_ketqua)).pot.getText().toString());
		assertEquals("3 điểm", seatOf(BacayTable.BOT).username.getText().toString());
		assertEquals(100095, BemContext.instance.balance);
		assertEquals(Util.formatCurrency(100095), text(R.id.txtKoinBalance));
		assertEquals(100095, app.server.accounts.get("alice").balance);
	}

	@Test
	public void rejoinRunningTable() {
		BacayTable.timeBet = 1;
		deal(0, 4, 47, 24, 33, 50);
		joinTable();
		assertTrue(app.waitFor(() -> ids(myCards()).size() == 3, AppDriver.WAIT));
		// the app starts again (connection gone) and logs in by itself: back at the table
		app.restart();
		assertTrue(app.waitFor(() -> app.current() instanceof GameBacayCuopChuongActivity, AppDriver.WAIT));
		game = (GameBacayCuopChuongActivity) app.current();
		assertTrue(app.waitFor(() -> ids(myCards()).size() == 3, AppDriver.WAIT));
		assertEquals(Arrays.asList(24, 33, 50), ids(myCards()));
		assertEquals(View.VISIBLE, seatOf(BacayTable.BOT).star.getVisibility());
	}

	// ---- the rules these rest on

	@Test
	public void nineBeatingTheHostTakesTheChuong() {
		BacayTable.timeBet = 1;
		// host 2 2 K = 4; alice 4 5 10 = 9: alice wins and is the host of the next match
		deal(4, 5, 48, 12, 16, 36);
		joinTable();
		playMatch();
		assertEquals(View.VISIBLE, game.findViewById(R.id.chuong).getVisibility());
		assertEquals(View.INVISIBLE, seatOf(BacayTable.BOT).star.getVisibility());
	}
}
