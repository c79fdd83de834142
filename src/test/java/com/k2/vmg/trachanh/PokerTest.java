package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.k2.vmg.trachanh.activity.GamePokerActivity9;
import com.k2.vmg.trachanh.activity.GamePokerActivityBase;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.server.Account;
import com.k2.vmg.trachanh.server.PokerTable;
import com.k2.vmg.trachanh.util.PokerData;
import com.k2.vmg.trachanh.views.AvatarPokerView;
import com.k2.vmg.trachanh.views.CardRotateView;
import com.k2.vmg.trachanh.views.VerticalSeekBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import ixmerio.beme.tienlenmiennam.R;

/** Poker: join a table, sit down, play hands against the server's seat, stand up. */
@RunWith(RobolectricTestRunner.class)
public class PokerTest {
	AppDriver app;

	@Before
	public void setUp() {
		PokerTable.startDelay = 200;
		PokerTable.botDelay = 50;
		app = AppDriver.start();
	}

	@After
	public void tearDown() {
		// the screen's own worker threads post to the main looper; let them end before the next test
		if (app.current() instanceof GamePokerActivityBase)
			BemContext.instance.session.removeEventListener((GamePokerActivityBase) app.current());
		app.waitFor(PokerTest::quiet, 20000);
		app.stop();
	}

	GamePokerActivity9 joinTable() {
		return app.joinTable(R.id.game_poker, GamePokerActivity9.class);
	}

	@Test
	public void joinPokerTable() {
		GamePokerActivity9 game = joinTable();
		app.waitFor(() -> false, 300);
		// only the server's seat is taken; alice watches, with the sit choice on the empty seats
		assertEquals(1, game.players.lstPokerPlayer.size());
		assertEquals(PokerTable.BOT, game.players.lstPokerPlayer.get(0).username);
		assertEquals(View.VISIBLE, game.player_2.sitting.getVisibility());
	}

	@Test
	public void sitDownAndBuyIn() {
		PokerTable.startDelay = 60000;
		GamePokerActivity9 game = sitDown();
		PokerPlayer me = me(game);
		assertEquals(2, me.position);
		assertEquals(20000, me.pokerMoney);
		assertEquals(80000, app.server.accounts.get("alice").balance);
		assertEquals(20000, table().stack[2]);
		// the local player is drawn at table seat 0
		assertEquals("20.000", game.player_0.money.getText().toString().replace(",", "."));
	}

	@Test
	public void buyInOfHalfTheMaximumAsTheDialogShows() {
		PokerTable.startDelay = 60000;
		// 30.000 lies between half (20.000) and all (40.000) of the table's maximum buy-in
		app.server.accounts.get("alice").balance = 30000;
		GamePokerActivity9 game = sitDown();
		assertEquals(20000, table().stack[2]);
		assertEquals(20000, me(game).pokerMoney);
	}

	@Test
	public void receiveTwoHoleCards() {
		PokerTable.nextDeck = deck(5, 27, 0, 2);
		GamePokerActivity9 game = sitDown();
		assertTrue(app.waitFor(() -> holeCards(game).size() == 2 && !holeCards(game).contains(-1), AppDriver.WAIT));
		assertEquals(Arrays.asList(0, 2), holeCards(game));
	}

	@Test
	public void callThenCheckSeesFlopAndTurn() {
		GamePokerActivity9 game = sitDown();
		myTurn(game);
		app.click(game, game.actions.btn_call.getId());
		assertTrue(app.waitFor(() -> board(game).size() == 3, AppDriver.WAIT));
		assertEquals(19900, table().stack[2]);
		myTurn(game);
		assertEquals(game.getString(R.string.poker_check), game.actions.btn_call.getText().toString());
		game.actions.btn_call.performClick();
		assertTrue(app.waitFor(() -> board(game).size() == 4, AppDriver.WAIT));
		assertEquals(19900, table().stack[2]);
	}

	@Test
	public void raiseWithTheSlider() {
		GamePokerActivity9 game = sitDown();
		myTurn(game);
		game.actions.btn_raise.performClick();
		VerticalSeekBarView bar = seekBar(game);
		assertTrue(bar.isShow());
		bar.verticalseekbar.setProgress(400);
		game.actions.btn_raise.performClick();
		// raised to 200 (the least raise) + 400; the server's seat calls
		assertTrue(app.waitFor(() -> board(game).size() == 3, AppDriver.WAIT));
		assertEquals(19400, table().stack[2]);
		assertEquals(4400, table().stack[PokerTable.BOT_SEAT]);
		assertEquals(19400, me(game).pokerMoney);
	}

	@Test
	public void foldLosesTheBlind() {
		GamePokerActivity9 game = sitDown();
		myTurn(game);
		game.actions.btn_fold.performClick();
		assertTrue(app.waitFor(() -> bot(game).pokerMoney == 5050, 20000));
		assertEquals(19950, me(game).pokerMoney);
		assertEquals(19950, table().stack[2]);
	}

	@Test
	public void showdownPaysThePotToTheBetterHand() {
		// server's seat 2c 7d, alice As Ah; board Kc 9d 4s 3h Jc: alice's pair of aces wins
		PokerTable.nextDeck = deck(5, 27, 0, 2, 49, 35, 12, 10, 41);
		GamePokerActivity9 game = sitDown();
		myTurn(game);
		game.actions.btn_call.performClick();
		for (int street = 3; street <= 5; street++) {
			final int n = street;
			assertTrue(app.waitFor(() -> board(game).size() == n, AppDriver.WAIT));
			myTurn(game);
			// the hand type of the cards shown: a pair of aces
			assertEquals(game.getString(R.string.poker_pair), game.card_type.getText().toString());
			game.actions.btn_call.performClick();
		}
		assertEquals(Arrays.asList(49, 35, 12, 10, 41), board(game));
		assertTrue(app.waitFor(() -> me(game).pokerMoney == 20100, 25000));
		assertEquals(4900, bot(game).pokerMoney);
		assertEquals(View.VISIBLE, game.player_0.winner.getVisibility());
		assertEquals(20100, table().stack[2]);
	}

	@Test
	public void standUpAfterAHand() {
		GamePokerActivity9 game = sitDown();
		myTurn(game);
		game.actions.btn_fold.performClick();
		// the hand's end gives the balance without the stack
		assertTrue(app.waitFor(() -> bot(game).pokerMoney == 5050 && BemContext.instance.balance == 80000, 20000));
		game.findViewById(1006).performClick();
		assertTrue(app.waitFor(() -> me(game) == null, AppDriver.WAIT));
		// the stack went back to the balance (less a blind if the next hand had begun)
		Account alice = app.server.accounts.get("alice");
		assertTrue(app.waitFor(() -> alice.balance > 99000 && BemContext.instance.balance == alice.balance, AppDriver.WAIT));
		assertEquals(View.VISIBLE, game.player_2.sitting.getVisibility());
		// the buy-in dialog offers it
		game.player_2.performClick();
		app.step();
		assertEquals("Số Koin: " + Util.formatCurrency(alice.balance), ((TextView) app.dialog().findViewById(R.id.tv_koin)).getText().toString());
	}

	// ---- rules

	@Test
	public void seatsRotateSoTheLocalPlayerSitsAtSeatZero() {
		PokerTable.startDelay = 60000;
		GamePokerActivity9 game = sitDown();
		// alice at server seat 2 is table seat 0, so server seat s is table seat (s - 2) mod 9
		assertEquals(game.player_3, game.getUserFromUsername(PokerTable.BOT));
		List<PokerPlayer> l = game.players.lstPokerPlayer;
		assertEquals(7, game.getPosTblFromPosSrv(l, 0));
		assertEquals(6, game.getPosTblFromPosSrv(l, 8));
		assertEquals(0, game.getPosSrvFromPosTbl(new ArrayList<PokerPlayer>(l), 7));
		assertEquals(8, game.getPosSrvFromPosTbl(new ArrayList<PokerPlayer>(l), 6));
	}

	@Test
	public void potVectorSplitsIntoPotsAndSeatChips() throws Exception {
		GamePokerActivity9 game = sitDown();
		myTurn(game);
		// four pots, three of them empty; alice (seat 2) and the server's seat 5 each move 150
		Vector<Long> v = new Vector<Long>(Arrays.asList(4L, 300L, 0L, 0L, 0L, 2L, 0L, 150L, 5L, 0L, 150L));
		Method m = GamePokerActivityBase.class.getDeclaredMethod("chipsToPot", Vector.class);
		m.setAccessible(true);
		m.invoke(game, v);
		assertEquals(300, game.pot_1.money);
		assertEquals(View.VISIBLE, game.pot_1.getVisibility());
		assertEquals(View.INVISIBLE, game.pot_2.getVisibility());
		assertEquals(0, me(game).currentBlind);
		assertEquals(0, bot(game).currentBlind);
		assertEquals(View.INVISIBLE, game.player_0.blind.getVisibility());
	}

	@Test
	public void handTypeOfASetOfCards() {
		// ids: rank * 4 + suit (A=0 .. K=12; s, c, h, d)
		assertType(9, 36, 40, 44, 48, 0);           // 10 J Q K A of spades
		assertType(8, 4, 8, 12, 16, 20, 45, 2);     // 2..6 of spades
		assertType(7, 28, 29, 30, 31, 0);           // four 8s
		assertType(6, 28, 29, 30, 1, 2, 51);        // 8s full of aces
		assertType(5, 1, 9, 21, 33, 49, 4, 8);      // clubs
		assertType(4, 0, 5, 10, 15, 17, 51);        // A 2 3 4 5 (5-high straight)
		assertType(4, 36, 41, 46, 51, 3);           // 10 J Q K A
		assertType(3, 28, 29, 30, 1, 50);           // three 8s
		assertType(2, 28, 29, 1, 2, 50, 20, 13);    // two pairs
		assertType(1, 28, 29, 1, 50, 20);           // pair
		assertType(0, 28, 5, 1, 50, 22);            // high card
		// best five of seven: the flush, not the straight; the ids of those five follow the type
		ArrayList<Integer> r = PokerData.findMaxType(new ArrayList<Integer>(Arrays.asList(5, 9, 14, 17, 23, 33, 49)));
		assertEquals(5, (int) r.get(0));
		assertEquals(Arrays.asList(49, 33, 17, 9, 5), r.subList(1, 6));
		assertEquals(null, PokerData.findMaxType(new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4))));
	}

	static void assertType(int type, Integer... cards) {
		assertEquals((Integer) type, PokerData.findMaxType(new ArrayList<Integer>(Arrays.asList(cards))).get(0));
	}

	// ---- helpers

	/** No worker thread of the app's code is running (they post to the main looper when done). */
	static boolean quiet() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isAlive() && t.getClass().getName().startsWith("com.k2.vmg.trachanh.activity.GamePoker"))
				return false;
		return true;
	}

	GamePokerActivity9 sitDown() {
		GamePokerActivity9 game = joinTable();
		app.waitFor(() -> false, 300);
		// empty table seat 2 (layout id player_3) is server seat 2 while alice is not seated
		game.player_2.performClick();
		app.step();
		Dialog d = app.dialog();
		assertNotNull(d);
		d.findViewById(R.id.set).performClick();
		assertTrue(app.waitFor(() -> me(game) != null && game.getUserFromUsername("alice") == game.player_0, AppDriver.WAIT));
		return game;
	}

	void myTurn(GamePokerActivity9 game) {
		assertTrue(app.waitFor(() -> game.actions.btn_call.isEnabled() && game.actions.btn_fold.isEnabled()
				&& !game.onXoay && holeCards(game).size() == 2 && !holeCards(game).contains(-1) && quiet(), AppDriver.WAIT));
	}

	PokerTable table() {
		Account a = app.server.accounts.get("alice");
		return (PokerTable) app.server.table(a.roomId, a.tableId);
	}

	static PokerPlayer find(GamePokerActivity9 game, String name) {
		for (PokerPlayer p : game.players.lstPokerPlayer)
			if (p.username.equals(name))
				return p;
		return null;
	}

	static PokerPlayer me(GamePokerActivity9 game) {
		return find(game, "alice");
	}

	static PokerPlayer bot(GamePokerActivity9 game) {
		return find(game, PokerTable.BOT);
	}

	static List<Integer> holeCards(GamePokerActivity9 game) {
		List<Integer> l = new ArrayList<Integer>();
		AvatarPokerView apv = game.getUserFromUsername("alice");
		if (apv != null)
			for (CardRotateView c : apv.cards.getCards())
				l.add(c.getCardId());
		return l;
	}

	static List<Integer> board(GamePokerActivity9 game) {
		List<Integer> l = new ArrayList<Integer>();
		for (CardRotateView c : game.cards_deal.getCards())
			if (c.getCardId() != -1)
				l.add(c.getCardId());
		return l;
	}

	static VerticalSeekBarView seekBar(GamePokerActivity9 game) {
		ViewGroup table = (ViewGroup) game.findViewById(R.id.table);
		for (int i = 0; i < table.getChildCount(); i++)
			if (table.getChildAt(i) instanceof VerticalSeekBarView)
				return (VerticalSeekBarView) table.getChildAt(i);
		return null;
	}

	/** The given cards first, then the rest of the deck in order. */
	static List<Integer> deck(Integer... first) {
		List<Integer> d = new ArrayList<Integer>(Arrays.asList(first));
		for (int i = 0; i < 52; i++)
			if (!d.contains(i))
				d.add(i);
		return d;
	}
}
