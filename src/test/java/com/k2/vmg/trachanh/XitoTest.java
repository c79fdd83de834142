package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.k2.vmg.trachanh.activity.GameXitoActivity;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.activity.GamesActivity;
import com.k2.vmg.trachanh.activity.TablesActivity;
import com.k2.vmg.trachanh.server.XitoTable;
import com.k2.vmg.trachanh.views.AvatarXitoView;
import com.k2.vmg.trachanh.views.CardRotateViewXito;
import com.k2.vmg.trachanh.views.CardsXitoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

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

	/** Like app.idleUntil, but also moves the looper clock on, so animations and delayed posts run. */
	boolean waitFor(BooleanSupplier cond, long ms) {
		return app.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return cond.getAsBoolean();
		}, ms);
	}

	GameXitoActivity joinTable() {
		Activity games = app.login("alice", "secret");
		assertTrue(games instanceof GamesActivity);
		app.click(games, R.id.game_xito);
		assertTrue(app.idleUntil(() -> app.current() instanceof TablesActivity
				&& ((ListView) app.current().findViewById(R.id.tables_list)).getCount() > 0, AppDriver.WAIT));
		ListView list = (ListView) app.current().findViewById(R.id.tables_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(app.idleUntil(() -> app.current() instanceof GameXitoActivity, AppDriver.WAIT));
		return (GameXitoActivity) app.current();
	}

	@Test
	public void joinXitoTable() {
		GameXitoActivity game = joinTable();
		waitFor(() -> false, 500);
		assertEquals(1, game.players.lstPokerPlayer.size());
		assertEquals(XitoTable.BOT, game.players.lstPokerPlayer.get(0).username);
		assertNotNull(game.player_2);
	}

	/** Taps the empty seat at the bottom and buys in with the dialog's amount. */
	GameXitoActivity sitDown() {
		GameXitoActivity game = joinTable();
		waitFor(() -> false, 300);
		game.player_0.performClick();
		app.step();
		assertNotNull(app.dialog());
		app.dialog().findViewById(R.id.set).performClick();
		assertTrue(waitFor(() -> me(game) != null && me(game).pokerMoney > 0, AppDriver.WAIT));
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
		assertTrue(waitFor(() -> app.dialog() != null && app.dialog().findViewById(R.id.check_2) != null,
				AppDriver.WAIT));
		app.dialog().findViewById(R.id.check_2).performClick();
		assertTrue(waitFor(() -> myTurn(game), AppDriver.WAIT));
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
		assertTrue(waitFor(() -> game.lstCardMe.size() == cards && myTurn(game), AppDriver.WAIT));
	}

	@Test
	public void checkThenNextCard() {
		stackDeck();
		GameXitoActivity game = dealt();
		assertTrue(game.actions.btn_check.isShown());
		checkUntilCards(game, 3);
		assertEquals(44, (int) game.lstCardMe.get(2));
		assertEquals(Util.formatCurrency(20000 - 100, false), game.player_0.money.getText().toString());
	}

	@Test
	public void raiseAndTheServerCalls() {
		stackDeck();
		GameXitoActivity game = dealt();
		game.actions.btn_raise.performClick();
		app.step();
		app.dialog().findViewById(R.id.set).performClick();
		// ante 100 each, the raise of 100 and the call of 100
		assertTrue(waitFor(() -> game.pot_5.money == 400 && bot(game).username.getText().toString().startsWith("Theo"),
				AppDriver.WAIT));
		assertEquals(Util.formatCurrency(20000 - 200, false), game.player_0.money.getText().toString());
	}

	@Test
	public void foldLosesTheAnte() {
		GameXitoActivity game = dealt();
		game.actions.btn_fold.performClick();
		assertTrue(waitFor(() -> me(game).pokerMoney == 20000 - 100, AppDriver.WAIT));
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
		assertTrue(waitFor(() -> ids(bot(game).cardsback).equals(Arrays.asList(24, 4, 32, 40, 9)), AppDriver.WAIT));
		assertEquals("Mậu thầu", bot(game).potKetQua.pot.getText().toString());
		assertTrue(waitFor(() -> me(game).pokerMoney == 20000 + 100
				&& game.player_0.winner.getVisibility() == View.VISIBLE, AppDriver.WAIT));
		assertEquals(20000 - 100, player(game, XitoTable.BOT).pokerMoney);
	}

	static List<Integer> ids(CardsXitoView cards) {
		List<Integer> l = new ArrayList<Integer>();
		for (CardRotateViewXito c : cards.getCards())
			l.add(c.getCardId());
		return l;
	}
}
