/*
 * Robolectric tests that run the bầu cua screens through AppDriver against the in-process server,
 * checking the client views and the server's table and accounts side by side. setUp stretches the
 * server's timers so that rounds only move when a test forces them, by calling startRoundNow or
 * closeBetsNow while holding the table's lock. Betting helpers wait until the server's door totals
 * change, and roll waits until the client balance matches the settlement. Door indexes map to dice
 * faces as index plus one: ga is index 2 and face 3.
 */
package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.k2.vmg.trachanh.activity.GameBauCuaActivity;
import com.k2.vmg.trachanh.activity.TablesBaucuaActivity;
import com.k2.vmg.trachanh.server.Account;
import com.k2.vmg.trachanh.server.BauCuaTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import ixmerio.beme.tienlenmiennam.R;

/** Bầu cua: join a table, bet, see the dice and the settlement, the actions, chat, invite, leave. */
@RunWith(RobolectricTestRunner.class)
public class BauCuaTest {
	AppDriver app;

	@Before
	public void setUp() {
		// The one-minute delays stop the server from starting, closing or restarting rounds by
		// itself during a test. Only rollMs is short, so the settlement follows soon after a test
		// closes betting.
		BauCuaTable.startDelay = 60000;
		BauCuaTable.betMs = 60000;
		BauCuaTable.rollMs = 100;
		BauCuaTable.nextMs = 60000;
		// The static fields outlive a single test, so dice stacked by an earlier test are cleared
		// here.
		BauCuaTable.nextDice = null;
		app = AppDriver.start();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	BauCuaTable table() {
		// The first table of the first bầu cua room, which the stake and player-count checks read.
		return (BauCuaTable) app.server.rooms("baucua").get(0).tables.get(0);
	}

	Account account(String name) {
		return app.server.accounts.get(name);
	}

	/** Logs in, picks bầu cua in the lobby, joins the first table and waits for betting to open. */
	GameBauCuaActivity join() {
		return join(true);
	}

	/**
	 * With startRound false the table is left without a running round, for tests that only need
	 * the seat.
	 */
	GameBauCuaActivity join(boolean startRound) {
		final GameBauCuaActivity game = app.joinTable(R.id.game_baucua, GameBauCuaActivity.class);
		assertTrue(app.waitFor(() -> game.players != null && game.findViewById(R.id.btn_History) != null, AppDriver.WAIT));
		if (startRound)
			startRound(game);
		return game;
	}

	void startRound(final GameBauCuaActivity game) {
		// The flag is cleared first so that the wait below only passes once this round has set it
		// again, not on a stale value. The lock is held because server threads also change the
		// table.
		game.meIsPlaying = false;
		synchronized (table()) {
			table().startRoundNow();
		}
		assertTrue(app.waitFor(() -> game.meIsPlaying, AppDriver.WAIT));
	}

	/** Closes the betting with these dice and waits for the settlement to reach the screen. */
	void roll(final GameBauCuaActivity game, final long expectedBalance, int... dice) {
		// Set before closing the bets so that this roll uses these dice. The wait needs both
		// conditions, so it ends only after the settled balance has reached the client.
		BauCuaTable.nextDice = dice;
		synchronized (table()) {
			table().closeBetsNow();
		}
		assertTrue(app.waitFor(() -> !game.meIsPlaying && BemContext.instance.balance == expectedBalance, AppDriver.WAIT));
	}

	String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a door with a chip size (pot_coinN) and waits until the server has the stake. */
	void bet(GameBauCuaActivity game, int pot, int door, int doorIndex, final long expected) {
		// The chip size is picked first, then the door is tapped. The expected value is the door's
		// total in the server's totals() array at doorIndex.
		game.findViewById(pot).performClick();
		game.findViewById(door).performClick();
		assertTrue(app.waitFor(() -> stake(doorIndex) == expected, AppDriver.WAIT));
	}

	long stake(int door) {
		synchronized (table()) {
			return table().totals()[door];
		}
	}

	/** Chips on the table, flying or resting on a door: ImageViews with a chip image. */
	int chipsOnTable(GameBauCuaActivity game) {
		return chips((ViewGroup) game.findViewById(R.id.table));
	}

	/**
	 * Walks nested groups recursively. An ImageView counts as a chip only when Robolectric's
	 * shadow shows that its background came from one of the four chip drawables.
	 */
	static int chips(ViewGroup t) {
		int n = 0;
		for (int i = 0; i < t.getChildCount(); i++) {
			View v = t.getChildAt(i);
			if (v instanceof ViewGroup)
				n += chips((ViewGroup) v);
			if (v instanceof android.widget.ImageView && v.getBackground() != null) {
				int res = shadowOf(v.getBackground()).getCreatedFromResId();
				if (res == R.drawable.chip_5 || res == R.drawable.chip_25 || res == R.drawable.chip_50
						|| res == R.drawable.chip_100)
					n++;
			}
		}
		return n;
	}

	@Test
	public void joinBauCuaTable() {
		GameBauCuaActivity game = join();
		assertEquals(1, game.players.lstXocdiaPlayer.size());
		assertEquals("alice", game.players.lstXocdiaPlayer.get(0).username);
		assertEquals(0, game.players.lstXocdiaPlayer.get(0).newposition);
		// The player's own server seat is drawn in the player_1 view.
		assertEquals("Alice", ((TextView) game.findViewById(R.id.player_1).findViewById(R.id.username)).getText().toString());
		// chip sizes 1x 5x 10x 50x of the room's stake (100)
		assertEquals("500", ((TextView) game.findViewById(R.id.pot_coin2).findViewById(R.id.txt_koin)).getText().toString().replace(".", "").replace(",", ""));
	}

	@Test
	public void betTwoDoorsSeeDiceAndSettlement() {
		GameBauCuaActivity game = join();
		long before = account("alice").balance;
		bet(game, R.id.pot_coin1, R.id.cua_ga, 2, 100);
		bet(game, R.id.pot_coin2, R.id.cua_tom, 5, 500);
		// The server takes the stake out of the balance as soon as the bet is placed, before any
		// dice are rolled.
		assertEquals(before - 600, account("alice").balance);
		// 100 = one 1x chip, 500 = one 5x chip
		assertTrue(app.waitFor(() -> chipsOnTable(game) >= 2, AppDriver.WAIT));
		// dice: ga, ga, ca -> ga pays 2 x 100 (+ its stake back), tom loses 500
		roll(game, before - 300, 3, 3, 4);
		assertEquals(before - 300, account("alice").balance);
		assertEquals(View.VISIBLE, game.findViewById(R.id.vi_1).getVisibility());
	}

	@Test
	public void historyShowsThePastRound() {
		GameBauCuaActivity game = join();
		long before = account("alice").balance;
		roll(game, before, 1, 5, 6);
		game.findViewById(R.id.btn_History).performClick();
		ListView lv = (ListView) game.findViewById(R.id.lv_List);
		assertTrue(app.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2, AppDriver.WAIT));
		// The three dice are packed into one number, so faces 1, 5, 6 give 156. Entry 1 holds the
		// round just rolled.
		assertEquals(156, game.lstHistory.get(1).point1 * 100 + game.lstHistory.get(1).point2 * 10 + game.lstHistory.get(1).point3);
	}

	@Test
	public void cancelBet() {
		GameBauCuaActivity game = join();
		long before = account("alice").balance;
		bet(game, R.id.pot_coin2, R.id.cua_cua, 4, 500);
		// Cancelling removes the stake from door 4 and gives it back, so the balance returns to
		// its value before the bet.
		game.findViewById(R.id.action_huycuoc).performClick();
		assertTrue(app.waitFor(() -> stake(4) == 0, AppDriver.WAIT));
		assertEquals(before, account("alice").balance);
		// Every non-digit is stripped from the shown balance, so the check does not depend on the
		// thousands separator.
		assertTrue(app.waitFor(() -> text(game, R.id.txtKoinBalance).replaceAll("[^0-9]", "").equals(Long.toString(before)), AppDriver.WAIT));
	}

	@Test
	public void rebetLastRound() {
		GameBauCuaActivity game = join();
		long before = account("alice").balance;
		bet(game, R.id.pot_coin1, R.id.cua_huou, 0, 100);
		// Huou is index 0, so it wins only on face 1. Dice 2, 3, 4 have no 1, so the 100 is lost
		// and the balance ends at before - 100.
		roll(game, before - 100, 2, 3, 4);
		startRound(game);
		// Rebetting repeats the last round's 100 on huou, so the balance ends 200 below the start.
		game.findViewById(R.id.action_datlai).performClick();
		assertTrue(app.waitFor(() -> stake(0) == 100, AppDriver.WAIT));
		assertEquals(before - 200, account("alice").balance);
	}

	@Test
	public void doubleBets() {
		GameBauCuaActivity game = join();
		bet(game, R.id.pot_coin1, R.id.cua_bau, 1, 100);
		// Doubling turns the 100 on bau into 200, both in the server total and in the player's own
		// amount shown on the door.
		game.findViewById(R.id.action_datgapdoi).performClick();
		assertTrue(app.waitFor(() -> stake(1) == 200, AppDriver.WAIT));
		TextView mine = (TextView) game.findViewById(R.id.cua_bau).findViewById(R.id.txt_koinme);
		assertTrue(app.waitFor(() -> mine.getText().toString().replaceAll("[^0-9]", "").equals("200"), AppDriver.WAIT));
	}

	@Test
	public void chatLineShowsAtMySeat() {
		GameBauCuaActivity game = join(false);
		game.findViewById(R.id.btnChat).performClick();
		Dialog d = app.dialog();
		assertNotNull(d);
		((EditText) d.findViewById(R.id.txt)).setText("xin chao");
		d.findViewById(R.id.done).performClick();
		assertTrue(app.waitFor(() -> bubble(game, "xin chao") != null, AppDriver.WAIT));
		assertTrue(app.waitFor(() -> game.mChatAdapter.getCount() >= 1, AppDriver.WAIT));
		// my own line is listed once: the server sends it to the other players only
		app.settle(300);
		assertEquals(1, game.mChatAdapter.getCount());
	}

	TextView bubble(GameBauCuaActivity game, String text) {
		ViewGroup t = (ViewGroup) game.findViewById(R.id.table);
		for (int i = 0; i < t.getChildCount(); i++)
			if (t.getChildAt(i) instanceof TextView && ((TextView) t.getChildAt(i)).getText().toString().equals(text))
				return (TextView) t.getChildAt(i);
		return null;
	}

	@Test
	public void inviteFromEmptySeat() {
		// Bob is marked online so he shows up as the single candidate in the invite list.
		account("bob").online = true;
		GameBauCuaActivity game = join(false);
		((com.k2.vmg.trachanh.views.AvatarViewXocDia) game.findViewById(R.id.player_2)).avatar.performClick();
		assertTrue(app.waitFor(() -> game.dialog_invite != null && game.dialog_invite.isShowing(), AppDriver.WAIT));
		ListView lv = (ListView) game.dialog_invite.findViewById(R.id.listview);
		assertEquals(1, lv.getAdapter().getCount());
		assertTrue(lv.getAdapter().getItem(0).toString().contains("Bob"));
	}

	@Test
	public void becomeTheDealer() {
		GameBauCuaActivity game = join(false);
		game.findViewById(R.id.btn_cai).performClick();
		// Server seat 0 is alice's seat. Once she is the dealer, her chip buttons are disabled.
		assertTrue(app.waitFor(() -> table().hostSeatNow() == 0, AppDriver.WAIT));
		assertTrue(app.waitFor(() -> !game.findViewById(R.id.pot_coin1).isEnabled(), AppDriver.WAIT));
	}

	@Test
	public void leaveBackToTableList() {
		GameBauCuaActivity game = join(false);
		// MENU_BACK is the view id of the in-game back entry.
		game.findViewById(game.MENU_BACK).performClick();
		assertTrue(app.idleUntil(() -> app.current() instanceof TablesBaucuaActivity, AppDriver.WAIT));
		// The server must also drop her from the table, not just close the screen.
		assertTrue(app.waitFor(() -> table().count() == 0, AppDriver.WAIT));
	}

	@Test
	public void leaveAskedDuringARoundOpensTheTableListAfterIt() {
		GameBauCuaActivity game = join();
		// A leave asked for during a round only takes effect after the round. No bets were placed,
		// so the balance is unchanged after the roll.
		game.findViewById(game.MENU_BACK).performClick();
		roll(game, account("alice").balance, 1, 2, 3);
		assertTrue(app.idleUntil(() -> app.current() instanceof TablesBaucuaActivity, AppDriver.WAIT));
	}

	// ------------------------------------------------------------ rules

	@Test
	public void stakeIsSplitIntoChipsOfTheTableDeposit() {
		GameBauCuaActivity game = join();
		int chips = chipsOnTable(game);
		// 5600 at deposit 100 = 56 units = one 50, one 5, one 1
		com.k2.vmg.trachanh.proto.CommonVectorValue v = new com.k2.vmg.trachanh.proto.CommonVectorValue()
				.addInt(0, 0, 5600, 0, 0, 0, 0, 0, 5600, 0, 0, 0, 0, 2, 5600, 1000);
		// The event is dispatched straight to the activity with no server involved, so only the
		// client's chip splitting is tested.
		game.dispatchEvent(new com.k2.vmg.trachanh.net.KEvent(202, v, null));
		assertEquals(chips + 3, chipsOnTable(game));
	}

	@Test
	public void seatsRotateFromServerSeats() throws Exception {
		// Bob connects through a second client connection and sits first, so alice joins after
		// him.
		com.k2.vmg.trachanh.net.K2P bob = new com.k2.vmg.trachanh.net.K2P();
		bob.connect();
		bob.login("bob", "secret");
		app.settle(300);
		int roomId = app.server.rooms("baucua").get(0).id;
		bob.joinTableQuick(roomId, 1);
		assertTrue(app.waitFor(() -> table().count() == 1, AppDriver.WAIT));
		GameBauCuaActivity game = join(false);
		// bob sits at server seat 0, alice at 1: alice is drawn at the bottom, bob at client seat 8
		assertEquals(1, game.players.lstXocdiaPlayer.get(1).position);
		assertEquals(8, game.players.lstXocdiaPlayer.get(0).newposition);
		assertEquals("Bob", ((TextView) game.findViewById(R.id.player_9).findViewById(R.id.username)).getText().toString());
		// Bob's connection is closed so that it does not outlast the test.
		bob.disConnect();
	}
}
