package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.k2.vmg.trachanh.activity.GameXitoActivity;
import com.k2.vmg.trachanh.data.MaubinhChiChecker;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.server.XitoTable;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.CardRotateViewXito;
import com.k2.vmg.trachanh.views.CardsXitoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import ixmerio.beme.tienlenmiennam.R;

/** Xì tố: join a table, buy in, play hands against the server's seat. */
@RunWith(RobolectricTestRunner.class)
public class XitoTest {
	AppDriver app;

	@Before
	public void setUp() {
		XitoTable.startDelay = 200;
		XitoTable.nextDelay = 60000;
		XitoTable.nextDeck = null;
		app = AppDriver.start();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	GameXitoActivity joinTable() {
		return app.joinTable(R.id.game_xito, GameXitoActivity.class);
	}

	@Test
	public void joinXitoTable() {
		GameXitoActivity game = joinTable();
		app.waitFor(() -> false, 500);
		assertEquals(1, game.players.lstPokerPlayer.size());
		assertEquals(XitoTable.BOT, game.players.lstPokerPlayer.get(0).username);
		assertNotNull(game.player_2);
	}

	/** Taps the empty seat at the bottom and buys in with the dialog's amount. */
	GameXitoActivity sitDown() {
		GameXitoActivity game = joinTable();
		app.waitFor(() -> false, 300);
		game.player_0.performClick();
		app.step();
		assertNotNull(app.dialog());
		app.dialog().findViewById(R.id.set).performClick();
		assertTrue(app.waitFor(() -> me(game) != null && me(game).pokerMoney > 0, AppDriver.WAIT));
		return game;
	}

	static PokerPlayer me(GameXitoActivity game) {
		return player(game, "alice");
	}

	static PokerPlayer player(GameXitoActivity game, String name) {
		for (PokerPlayer p : game.players.lstPokerPlayer)
			if (p.username.equals(name))
				return p;
		return null;
	}

	/** Sits down, waits for the two cards and the choosing popup, shows the second card. */
	GameXitoActivity dealt() {
		GameXitoActivity game = sitDown();
		assertTrue(app.waitFor(() -> app.dialog() != null && app.dialog().findViewById(R.id.check_2) != null,
				AppDriver.WAIT));
		app.dialog().findViewById(R.id.check_2).performClick();
		assertTrue(app.waitFor(() -> myTurn(game), AppDriver.WAIT));
		return game;
	}

	static boolean myTurn(GameXitoActivity game) {
		return game.actions.btn_fold.isEnabled();
	}

	/** A deck where alice (seat 0) gets K K Q Q 5 (two pairs) and the server's seat 2 gets 2 7 9 J 3
	 *  (high card); the server's seat shows its lower card, the 2, and keeps the 7 face down. */
	static void stackDeck() {
		XitoTable.nextDeck = new ArrayList<Integer>(Arrays.asList(48, 4, 49, 24, 44, 32, 45, 40, 16, 9));
	}

	@Test
	public void sitAndBuyIn() {
		GameXitoActivity game = sitDown();
		assertEquals(20000, me(game).pokerMoney);
		assertEquals(100000 - 20000, app.server.accounts.get("alice").balance);
		assertEquals(2, game.players.lstPokerPlayer.size());
	}

	@Test
	public void twoCardsAndChooseOneToShow() {
		stackDeck();
		GameXitoActivity game = dealt();
		// the card shown (the second one dealt) goes last, the other stays face down
		assertEquals(Arrays.asList(48, 49), game.lstCardMe);
		assertEquals(49, game.card_chon_2);
	}

	AvatarXitoView bot(GameXitoActivity game) {
		return game.getUserFromUsername(XitoTable.BOT);
	}

	/** Checks, and waits for the next card (cards = how many alice then holds). */
	void checkUntilCards(GameXitoActivity game, int cards) {
		game.actions.btn_check.performClick();
		assertTrue(app.waitFor(() -> game.lstCardMe.size() == cards && myTurn(game), AppDriver.WAIT));
	}

	@Test
	public void checkThenNextCard() {
		stackDeck();
		GameXitoActivity game = dealt();
		assertTrue(game.actions.btn_check.isShown());
		checkUntilCards(game, 3);
		assertEquals(44, (int) game.lstCardMe.get(2));
		// the server's seat checked too: its face-up row has its third card
		assertEquals(Arrays.asList(-1, 4, 32), ids(bot(game).cardsback).subList(0, 3));
	}

	@Test
	public void raiseAndTheServerCalls() {
		stackDeck();
		GameXitoActivity game = dealt();
		game.actions.btn_raise.performClick();
		app.step();
		app.dialog().findViewById(R.id.set).performClick();
		// ante 100 each, the raise of 100 and the call of 100
		assertTrue("pot " + game.pot_5.money, app.waitFor(() -> game.pot_5.money == 400 && game.lstCardMe.size() == 3,
				AppDriver.WAIT));
		assertEquals(Util.formatCurrency(20000 - 200, false), game.player_0.money.getText().toString());
	}

	@Test
	public void foldLosesTheAnte() {
		GameXitoActivity game = dealt();
		game.actions.btn_fold.performClick();
		assertTrue(app.waitFor(() -> me(game).pokerMoney == 20000 - 100, AppDriver.WAIT));
		assertEquals(20000 + 100, player(game, XitoTable.BOT).pokerMoney);
	}

	@Test
	public void thirdToFifthCards() {
		stackDeck();
		GameXitoActivity game = dealt();
		checkUntilCards(game, 3);
		checkUntilCards(game, 4);
		checkUntilCards(game, 5);
		assertEquals(Arrays.asList(48, 49, 44, 45, 16), game.lstCardMe);
		assertEquals("Thú", game.player_0.potKetQua.pot.getText().toString());
	}

	@Test
	public void resultShowsBothHandsAndPaysTheWinner() {
		stackDeck();
		GameXitoActivity game = dealt();
		checkUntilCards(game, 3);
		checkUntilCards(game, 4);
		checkUntilCards(game, 5);
		game.actions.btn_check.performClick();
		assertTrue("bot " + ids(bot(game).cardsback) + " me " + game.lstCardMe + " xoay " + game.onXoay,
				app.waitFor(() -> ids(bot(game).cardsback).equals(Arrays.asList(24, 4, 32, 40, 9)), AppDriver.WAIT));
		assertEquals("Mậu thầu", bot(game).potKetQua.pot.getText().toString());
		assertTrue("money " + me(game).pokerMoney + " winner " + game.player_0.winner.getVisibility(),
				app.waitFor(() -> me(game).pokerMoney == 20000 + 100
				&& game.player_0.winner.getVisibility() == View.VISIBLE, AppDriver.WAIT));
		assertEquals(20000 - 100, player(game, XitoTable.BOT).pokerMoney);
	}

	static List<Integer> ids(CardsXitoView cards) {
		List<Integer> l = new ArrayList<Integer>();
		for (CardRotateViewXito c : cards.getCards())
			l.add(c.getCardId());
		return l;
	}

	/** Card id from rank (A=1 .. K=13) and suit slot 0..3. */
	static int c(int rank, int suit) {
		return (rank - 1) * 4 + suit;
	}

	static int chi(int... ids) {
		ArrayList<Integer> l = new ArrayList<Integer>();
		for (int id : ids)
			l.add(id);
		return new MaubinhChiChecker(l).checkChi();
	}

	@Test
	public void handNames() {
		assertEquals(0, chi(c(9, 2), c(10, 2), c(11, 2), c(12, 2), c(13, 2)));
		assertEquals(1, chi(c(7, 0), c(7, 1), c(7, 2), c(7, 3), c(2, 0)));
		assertEquals(2, chi(c(7, 0), c(7, 1), c(7, 2), c(2, 3), c(2, 0)));
		assertEquals(3, chi(c(1, 3), c(4, 3), c(8, 3), c(11, 3), c(13, 3)));
		assertEquals(4, chi(c(10, 0), c(11, 1), c(12, 2), c(13, 3), c(1, 0)));
		assertEquals(4, chi(c(1, 0), c(2, 1), c(3, 2), c(4, 3), c(5, 0)));
		assertEquals(5, chi(c(7, 0), c(7, 1), c(7, 2), c(9, 3), c(2, 0)));
		assertEquals(6, chi(c(7, 0), c(7, 1), c(9, 2), c(9, 3), c(2, 0)));
		assertEquals(7, chi(c(7, 0), c(7, 1), c(9, 2), c(10, 3), c(2, 0)));
		assertEquals(8, chi(c(11, 0), c(12, 1), c(13, 2), c(1, 3), c(2, 0)));
	}

	@Test
	public void tableSeatToServerSeatWrapsAtFive() {
		GameXitoActivity game = joinTable();
		List<PokerPlayer> l = new ArrayList<PokerPlayer>();
		PokerPlayer p = new PokerPlayer();
		p.username = "bob";
		p.position = 4;
		p.newPosition = 1;
		l.add(p);
		// seats are turned by 3: table seat 2 is server seat 0, table seat 1 server seat 4
		assertEquals(0, game.getPosSrvFromPosTbl(new ArrayList<PokerPlayer>(l), 2));
		assertEquals(4, game.getPosSrvFromPosTbl(new ArrayList<PokerPlayer>(l), 1));
		assertEquals(2, game.getPosTblFromPosSrv(l, 0));
	}

	@Test
	public void betsMoveToThePotsAfterZeroPots() {
		GameXitoActivity game = joinTable();
		// four pots, three of them empty, then one bet: seat 2 (the server's seat) put 300 in pot 0
		Vector<Long> money = new Vector<Long>(Arrays.asList(4L, 300L, 0L, 0L, 0L, 2L, 0L, 300L));
		game.dispatchEvent(new KEvent(512, null, new Object[] { new Vector<Integer>(Arrays.asList(5)), money }));
		assertTrue(app.waitFor(() -> game.pot_1.money == 300, AppDriver.WAIT));
	}
}
