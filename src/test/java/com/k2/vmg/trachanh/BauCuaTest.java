package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.k2.vmg.trachanh.activity.GameBauCuaActivity;
import com.k2.vmg.trachanh.activity.GamesActivity;
import com.k2.vmg.trachanh.activity.TablesActivity;
import com.k2.vmg.trachanh.activity.TablesBaucuaActivity;
import com.k2.vmg.trachanh.server.Account;
import com.k2.vmg.trachanh.server.BauCuaTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ixmerio.beme.tienlenmiennam.R;

/** Bầu cua: join a table, bet, see the dice and the settlement, the actions, chat, invite, leave. */
@RunWith(RobolectricTestRunner.class)
public class BauCuaTest {
	AppDriver app;

	@Before
	public void setUp() {
		BauCuaTable.startDelay = 60000;
		BauCuaTable.betMs = 60000;
		BauCuaTable.rollMs = 100;
		BauCuaTable.nextMs = 60000;
		BauCuaTable.nextDice = null;
		app = AppDriver.start();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** Like app.idleUntil, but also moves the looper clock on, so delayed posts and animations run. */
	boolean waitFor(BooleanSupplier cond, long ms) {
		return app.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return cond.getAsBoolean();
		}, ms);
	}

	BauCuaTable table() {
		return (BauCuaTable) app.server.rooms("baucua").get(0).tables.get(0);
	}

	Account account(String name) {
		return app.server.accounts.get(name);
	}

	/** Logs in, picks bầu cua in the lobby, joins the first table and waits for betting to open. */
	GameBauCuaActivity join() {
		Activity games = app.login("alice", "secret");
		assertTrue(games instanceof GamesActivity);
		app.click(games, R.id.game_baucua);
		assertTrue(app.idleUntil(() -> app.current() instanceof TablesActivity
				&& ((ListView) app.current().findViewById(R.id.tables_list)).getCount() > 0, AppDriver.WAIT));
		ListView list = (ListView) app.current().findViewById(R.id.tables_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(app.idleUntil(() -> app.current() instanceof GameBauCuaActivity, AppDriver.WAIT));
		final GameBauCuaActivity game = (GameBauCuaActivity) app.current();
		synchronized (table()) {
			table().startRoundNow();
		}
		assertTrue(waitFor(() -> game.meIsPlaying, AppDriver.WAIT));
		return game;
	}

	String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a door with a chip size (pot_coinN) and waits until the server has the stake. */
	void bet(GameBauCuaActivity game, int pot, int door, int doorIndex, final long expected) {
		game.findViewById(pot).performClick();
		game.findViewById(door).performClick();
		assertTrue(waitFor(() -> stake(doorIndex) == expected, AppDriver.WAIT));
	}

	long stake(int door) {
		synchronized (table()) {
			return table().totals()[door];
		}
	}

	/** Chips flown by this screen: small ImageViews with a chip image added to the table. */
	int chipsOnTable(GameBauCuaActivity game) {
		ViewGroup t = (ViewGroup) game.findViewById(R.id.table);
		int n = 0;
		for (int i = 0; i < t.getChildCount(); i++) {
			View v = t.getChildAt(i);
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
		assertEquals(before - 600, account("alice").balance);
		// 100 = one 1x chip, 500 = one 5x chip
		assertTrue(waitFor(() -> chipsOnTable(game) >= 2, AppDriver.WAIT));
		// dice: ga, ga, ca -> ga pays 2 x 100 (+ its stake back), tom loses 500
		BauCuaTable.nextDice = new int[] { 3, 3, 4 };
		synchronized (table()) {
			table().closeBetsNow();
		}
		assertTrue(waitFor(() -> !game.meIsPlaying, AppDriver.WAIT));
		assertEquals(before - 600 + 300, account("alice").balance);
		assertTrue(waitFor(() -> BemContext.instance.balance == before - 300, AppDriver.WAIT));
		assertEquals(View.VISIBLE, game.findViewById(R.id.vi_1).getVisibility());
	}
}
