/*
 * Exercises the top-player lists and the more-games screen against the server held by AppDriver.
 * setUp edits the server's accounts before any login: alice gets level 3, and bob gets balance
 * 700000, level 1 and VIP code 3, so the rich order and the level order differ. Bob is a second
 * client on a plain socket opened by bobLogsIn and closed in tearDown. The helpers open a list
 * from the lobby, read rows through the adapter, go back with the back key and tap rows to get the
 * player dialog.
 */
package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.k2.vmg.trachanh.activity.GamePokerActivity9;
import com.k2.vmg.trachanh.activity.GamesActivity;
import com.k2.vmg.trachanh.activity.MoreGameActivity;
import com.k2.vmg.trachanh.activity.TopPlayerActivity;
import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.server.Account;
import com.k2.vmg.trachanh.server.Conn;
import com.k2.vmg.trachanh.server.Room;
import com.k2.vmg.trachanh.server.TopServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;

import ixmerio.beme.tienlenmiennam.R;

/** Top players (rich, level, VIP; joining a listed player) and more games with their reward. */
@RunWith(RobolectricTestRunner.class)
public class TopTest {
	AppDriver app;
	/**
	 * Set only by bobLogsIn; it stays null when a test never logs bob in, which tearDown checks
	 * before closing.
	 */
	Socket bob;

	@Before
	public void setUp() {
		app = AppDriver.start();
		Account a = app.server.accounts.get("alice");
		a.level = 3;
		Account b = app.server.accounts.get("bob");
		b.balance = 700000;
		b.level = 1;
		b.god = 3;
	}

	@After
	public void tearDown() throws Exception {
		if (bob != null)
			bob.close();
		app.stop();
	}

	/** Bob logs in from a plain socket (a second client) and, when roomId is given, sits at a table. */
	void bobLogsIn(int roomId, int tableId) throws Exception {
		// With roomId 0 the wait needs bob only to be online; with a room it also waits until the
		// server has seated him at tableId.
		bob = app.plainClient("bob", roomId, tableId, null);
		final Account b = app.server.accounts.get("bob");
		assertTrue(app.idleUntil(() -> b.online && (roomId <= 0 || b.tableId == tableId), AppDriver.WAIT));
	}

	TopPlayerActivity openTop(Activity games, int button) {
		app.click(games, button);
		// Waits for the activity and for a non-empty list, because the rows arrive from the server
		// after the screen opens.
		assertTrue(app.idleUntil(() -> app.current() instanceof TopPlayerActivity && players().getCount() > 0, AppDriver.WAIT));
		return (TopPlayerActivity) app.current();
	}

	ListView players() {
		return (ListView) app.current().findViewById(R.id.players);
	}

	/** Name and balance shown on row i. */
	String row(int i) {
		ListView list = players();
		// A fresh row view is built through the adapter instead of reading on-screen children,
		// which may not be laid out in a test.
		View v = list.getAdapter().getView(i, null, list);
		// Joins name and money with a space, giving strings such as "Bob 700.000 Koin".
		return ((TextView) v.findViewById(R.id.top_name)).getText() + " " + ((TextView) v.findViewById(R.id.top_money)).getText();
	}

	/** The back key, as a person presses it. */
	void pressBack(Activity a) {
		// Both key-down and key-up are sent, because an Activity handles back on key-up.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// step runs the main looper so the finish queued by the back key takes effect.
		app.step();
	}

	Activity backToLobby() {
		pressBack(app.current());
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
		return app.current();
	}

	@Test
	public void richLevelAndVipListsShowTheAccounts() throws Exception {
		Activity games = app.login("alice", "secret");
		bobLogsIn(0, 0);

		// The rich order puts bob (700.000) above alice (100.000).
		openTop(games, R.id.btn_top_rich);
		assertEquals("Bob 700.000 Koin", row(0));
		assertEquals("Alice 100.000 Koin", row(1));

		// The level order is reversed: alice at level 3 comes above bob at level 1.
		TopPlayerActivity level = openTop(backToLobby(), R.id.btn_top_level);
		assertEquals("Alice 100.000 Koin", row(0));
		assertEquals("Bob 700.000 Koin", row(1));
		// another game's ranking: the selected icon changes and the list is asked for again
		ImageView poker = (ImageView) level.findViewById(R.id.game_poker);
		poker.performClick();
		assertEquals(R.drawable.game_poker_focus, shadowOf(poker.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.game_phomfull_hover,
				shadowOf(level.findViewById(R.id.game_phom).getBackground()).getCreatedFromResId());
		// no Xóc đĩa here: its code is among those the server turns off
		assertEquals(View.GONE, level.findViewById(R.id.game_xocdia).getVisibility());
		// The poker tap makes the list be fetched again; waiting for two rows confirms that the
		// reply arrived.
		assertTrue(app.idleUntil(() -> players().getCount() == 2, AppDriver.WAIT));

		openTop(backToLobby(), R.id.btn_top_vip);
		// Only bob has a VIP code, so the VIP list has a single row.
		assertEquals(1, players().getCount());
		ListView list = players();
		View vip = list.getAdapter().getView(0, null, list);
		assertEquals("Bob 700.000 Koin", row(0));
		// VIP code 3: three filled stars of five
		assertEquals(R.drawable.star5big, shadowOf(vip.findViewById(R.id.star3).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.top_star_empty, shadowOf(vip.findViewById(R.id.star4).getBackground()).getCreatedFromResId());

		backToLobby();
	}

	/** Taps row i of the top list and returns the player's dialog. */
	Dialog playerInfo(int i) {
		// Clicks with a null view, and the position doubles as the item id.
		players().performItemClick(null, i, i);
		app.step();
		Dialog info = app.dialog();
		assertNotNull(info);
		return info;
	}

	@Test
	public void joinsTheTableOfAListedPlayer() throws Exception {
		// The room comes from the server, so the room id bob sits in matches the table alice is
		// expected to end up at.
		Room room = app.server.rooms(Constants.GAME_POKER_ROOT).get(0);
		Activity games = app.login("alice", "secret");
		// bob sat at a table, then his connection closed: he plays nothing
		bobLogsIn(room.id, 2);
		// Closing bob's socket leaves him offline; the wait on b.online makes sure the server has
		// noticed before the list is opened.
		bob.close();
		Account b = app.server.accounts.get("bob");
		assertTrue(app.idleUntil(() -> !b.online, AppDriver.WAIT));
		openTop(games, R.id.btn_top_rich);
		Dialog info = playerInfo(0);
		// trim because the label may carry padding spaces.
		assertEquals("Đang offline", ((TextView) info.findViewById(R.id.playing)).getText().toString().trim());
		assertEquals(View.GONE, info.findViewById(R.id.btn_play_with_top).getVisibility());
		info.dismiss();

		// Bob logs in again at the same table, so the dialog now reports him playing poker and
		// offers the join button.
		bobLogsIn(room.id, 2);
		openTop(backToLobby(), R.id.btn_top_rich);
		info = playerInfo(0);
		assertEquals("Bob", ((TextView) info.findViewById(R.id.player_name_top)).getText().toString());
		assertEquals("Đang chơi: Poker", ((TextView) info.findViewById(R.id.playing)).getText().toString().trim());
		info.findViewById(R.id.btn_play_with_top).performClick();

		assertTrue(app.idleUntil(() -> app.current() instanceof GamePokerActivity9, AppDriver.WAIT));
		Conn alice = app.server.connOf("alice");
		// Alice's server connection must point at the same table object as bob's table 2.
		assertEquals(room.table(2), alice.table);
	}

	@Test
	public void moreGamesOpensTheLinkAndPaysTheRewardOnce() {
		Activity games = app.login("alice", "secret");
		// The list counts as loaded once it holds one row per entry in TopServices.GAMES.
		app.click(games, R.id.btn_more_game);
		assertTrue(app.idleUntil(() -> app.current() instanceof MoreGameActivity
				&& ((ListView) app.current().findViewById(R.id.scrollView1)).getCount() == TopServices.GAMES.length, AppDriver.WAIT));
		MoreGameActivity more = (MoreGameActivity) app.current();
		ListView list = (ListView) more.findViewById(R.id.scrollView1);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Phỏm Online", ((TextView) first.findViewById(R.id.name)).getText().toString());
		Button install = (Button) first.findViewById(R.id.accept);
		assertEquals("Cài đặt", install.getText().toString());
		assertEquals(View.GONE, more.findViewById(R.id.no_item).getVisibility());

		// not installed: the button opens the game's link
		install.performClick();
		app.step();
		// app.started records launched intents, and the last one is the store link opened by the
		// tap.
		Intent view = app.started.get(app.started.size() - 1);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=vn.example.phom", view.getDataString());

		// back from the store with the game installed: the reward is asked for and paid
		long before = BemContext.instance.balance;
		// Registers the game's package as installed, so the screen finds the game when it resumes.
		install("vn.example.phom");
		ActivityController<?> c = controllerOf(more);
		// Pausing and resuming makes the screen ask for the reward; the wait expects exactly 5000
		// more Koin on the client.
		c.pause().resume();
		assertTrue(app.idleUntil(() -> BemContext.instance.balance == before + 5000, AppDriver.WAIT));
		assertEquals(before + 5000, app.server.accounts.get("alice").balance);
		// A fresh row view is built so it reflects the state after the reward.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Nhận", ((Button) row.findViewById(R.id.accept)).getText().toString());

		// asked again (next resume, then the button): no second reward
		c.pause().resume();
		// The second resume asks again and gets this refusal; ShadowToast.reset clears it so the
		// button's own refusal can be told apart.
		assertTrue(app.idleUntil(() -> "Bạn đã nhận thưởng của game này rồi".equals(ShadowToast.getTextOfLatestToast()), AppDriver.WAIT));
		ShadowToast.reset();
		((Button) row.findViewById(R.id.accept)).performClick();
		assertTrue(app.idleUntil(() -> "Bạn đã nhận thưởng của game này rồi".equals(ShadowToast.getTextOfLatestToast()), AppDriver.WAIT));
		// Both the client and the server balance stay at one reward.
		assertEquals(before + 5000, BemContext.instance.balance);
		assertEquals(before + 5000, app.server.accounts.get("alice").balance);

		// the next list marks the game done
		pressBack(more);
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
		app.click(app.current(), R.id.btn_more_game);
		assertTrue(app.idleUntil(() -> app.current() instanceof MoreGameActivity
				&& ((ListView) app.current().findViewById(R.id.scrollView1)).getCount() > 0, AppDriver.WAIT));
		ListView again = (ListView) app.current().findViewById(R.id.scrollView1);
		View done = again.getAdapter().getView(0, null, again);
		// On the next opening the row shows the done label and its button is disabled.
		assertEquals(View.VISIBLE, done.findViewById(R.id.tv_action).getVisibility());
		assertFalse(done.findViewById(R.id.accept).isEnabled());
	}

	/**
	 * Sets the package name on both the PackageInfo and its ApplicationInfo before registering it
	 * with Robolectric's package manager.
	 */
	void install(String pack) {
		PackageInfo p = new PackageInfo();
		p.packageName = pack;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pack;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	ActivityController<?> controllerOf(Activity a) {
		// app.controllers holds the controllers AppDriver created; matching by identity finds the
		// one that owns this activity, so its lifecycle can be driven directly.
		for (ActivityController<? extends Activity> c : app.controllers) {
			if (c.get() == a)
				return c;
		}
		throw new AssertionError("no controller for " + a);
	}
}
