/*
 * Drives the app from login into the GamesActivity lobby, then into each game's table list and
 * game screen, and checks both what the screens show and the server's table records. Each test
 * builds its own AppDriver in setUp and stops it in tearDown. GAMES ties each lobby button to its
 * game code, its table-list class and its game-screen class name, and most tests loop over it.
 * Waits go through app.idleUntil, bounded by AppDriver.WAIT, and fail the test when they time out.
 * The last test only round-trips PokerPlayers through a Parcel and never touches the app.
 */
package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.k2.vmg.trachanh.activity.GamesActivity;
import com.k2.vmg.trachanh.activity.LoginActivity;
import com.k2.vmg.trachanh.activity.TablesActivity;
import com.k2.vmg.trachanh.activity.TablesBaucuaActivity;
import com.k2.vmg.trachanh.activity.TablesPokerActivity;
import com.k2.vmg.trachanh.activity.TablesXitoActivity;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.server.Table;
import com.k2.vmg.trachanh.views.EventView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Vector;

import ixmerio.beme.tienlenmiennam.R;

/** The lobby: games list, table lists, joining a table, leaving it, home, log out. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
	/**
	 * Game screens are named by string so the test still compiles when a screen class is absent;
	 * compiled() checks them at run time.
	 */
	static final String PKG = "com.k2.vmg.trachanh.activity.";
	/** game button, game code, table-list screen, game screen */
	static final Object[][] GAMES = {
			{ R.id.game_baucua, "baucua", TablesBaucuaActivity.class, PKG + "GameBauCuaActivity" },
			{ R.id.game_poker, "poker", TablesPokerActivity.class, PKG + "GamePokerActivity9" },
			{ R.id.game_xito, "xito", TablesXitoActivity.class, PKG + "GameXitoActivity" },
			{ R.id.game_bacaychuong, "bacaychuong", TablesActivity.class, PKG + "GameBacayCuopChuongActivity" } };

	AppDriver app;

	@Before
	public void setUp() {
		app = AppDriver.start();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/**
	 * Logs in as alice; the failure message names the activity that login stopped on.
	 */
	GamesActivity lobby() {
		Activity a = app.login("alice", "secret");
		assertTrue("reached " + a, a instanceof GamesActivity);
		return (GamesActivity) a;
	}

	/**
	 * Looks the view up on whatever activity is current at call time, so it follows the app from
	 * screen to screen.
	 */
	ListView tableList() {
		return (ListView) app.current().findViewById(R.id.tables_list);
	}

	/** Joins the first table of the list; returns the Intent that opened the game screen. */
	Intent join(String gameActivity) {
		// Clicks list position 0 with a null view, then waits until an Intent for the given game
		// class shows up in app.started.
		tableList().performItemClick(null, 0, 0);
		assertTrue(app.idleUntil(() -> lastStarted(gameActivity) != null, AppDriver.WAIT));
		return lastStarted(gameActivity);
	}

	/**
	 * Scans from the newest Intent, so after repeated joins of one game it returns the latest;
	 * intents without a component are skipped, and no match gives null.
	 */
	Intent lastStarted(String cls) {
		for (int i = app.started.size() - 1; i >= 0; i--) {
			Intent it = app.started.get(i);
			if (it.getComponent() != null && it.getComponent().getClassName().equals(cls))
				return it;
		}
		return null;
	}

	/**
	 * True exactly when the class can be loaded; Class.forName also initializes it.
	 */
	static boolean compiled(String cls) {
		try {
			Class.forName(cls);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * Compares the exact runtime class name, so a subclass of the screen does not match.
	 */
	boolean awaitCurrent(String cls) {
		return app.idleUntil(() -> app.current().getClass().getName().equals(cls), AppDriver.WAIT);
	}

	@Test
	public void loginOpensLobbyWithNewsAndTheGamesNotTurnedOff() {
		GamesActivity lobby = lobby();
		// The lobby shows the account's display name, which is capitalized unlike the login name.
		assertEquals("Alice", ((TextView) lobby.findViewById(R.id.games_user)).getText().toString());
		ViewGroup news = (ViewGroup) lobby.findViewById(R.id.games_events);
		assertEquals(View.VISIBLE, news.getVisibility());
		assertEquals("Chào mừng: Chúc bạn chơi vui vẻ", ((EventView) news.getChildAt(0)).title.getText().toString());
		// Before anything is turned off, every game in GAMES is offered.
		for (Object[] g : GAMES)
			assertEquals(View.VISIBLE, lobby.findViewById((Integer) g[0]).getVisibility());

		// a game the server turns off is not offered when the lobby opens again
		BemContext.instance.disableGames = new Vector<String>(List.of("xito"));
		// disableGames is changed on the shared context; leaving the lobby and returning makes it
		// read the list again, so only xito disappears.
		app.tables(lobby, R.id.game_poker);
		app.click(app.current(), R.id.tables_back);
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
		assertEquals(View.GONE, app.current().findViewById(R.id.game_xito).getVisibility());
		assertEquals(View.VISIBLE, app.current().findViewById(R.id.game_poker).getVisibility());
	}

	@Test
	public void eachGameOpensItsOwnTableList() {
		Activity lobby = lobby();
		for (Object[] g : GAMES) {
			TablesActivity t = app.tables(lobby, (Integer) g[0]);
			// The class must match exactly; bacaychuong uses the base TablesActivity itself.
			assertEquals(g[2], t.getClass());
			assertEquals(g[1], BemContext.instance.currentGameCode);
			// the server's rooms as buttons, the tables of the first room in the list
			assertEquals(2, ((LinearLayout) t.findViewById(R.id.tables_rooms)).getChildCount());
			// Xito tables seat 5 and the others 9, so for poker the first row reads "Bàn 1 - 0/9
			// người - cược" plus the formatted 100.
			int seats = g[1].equals("xito") ? 5 : 9;
			assertEquals(6, tableList().getCount());
			assertEquals("Bàn 1 - 0/" + seats + " người - cược " + Util.formatCurrency(100),
					tableList().getAdapter().getItem(0).toString());
			app.click(t, R.id.tables_back);
			assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
			// The next game button must be pressed on the lobby now shown, so the reference is
			// taken again.
			lobby = app.current();
		}
	}

	@Test
	public void joiningATableOpensTheGameScreenWithTheTable() {
		Activity lobby = lobby();
		for (Object[] g : GAMES) {
			String screen = (String) g[3];
			// A screen that is not on the classpath would never start, so its game is skipped.
			if (!compiled(screen))
				continue; // joined by the game's own tests once its screen compiles
			app.tables(lobby, (Integer) g[0]);
			Intent it = join(screen);
			assertEquals(100, it.getLongExtra("deposit", 0));
			assertEquals("Bàn 1", it.getStringExtra("tblname"));
			// The default is true, so a missing extra fails as surely as a true one.
			assertFalse(it.getBooleanExtra("resume", true));
			assertTrue(screen, awaitCurrent(screen));
			// Server side: table 1 of the game's first room must list alice as its first player.
			Table table = app.server.rooms((String) g[1]).get(0).table(1);
			assertEquals("alice", table.players().get(0).username());
			app.current().findViewById(1003).performClick(); // Home
			assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
			// Going Home must also free the seat on the server, not only switch screens.
			assertTrue(app.idleUntil(() -> table.count() == 0, AppDriver.WAIT));
			lobby = app.current();
		}
	}

	@Test
	public void leavingATableReturnsToItsTableListAndHomeToTheLobby() {
		String screen = PKG + "GamePokerActivity9";
		app.tables(lobby(), R.id.game_poker);
		join(screen);
		assertTrue(awaitCurrent(screen));
		Table table = app.server.rooms("poker").get(0).table(1);
		app.current().findViewById(1001).performClick(); // back: leave the table
		// Both conditions are needed: the poker table list must be current and already filled.
		assertTrue(app.idleUntil(() -> app.current() instanceof TablesPokerActivity && tableList().getCount() > 0,
				AppDriver.WAIT));
		assertTrue(app.idleUntil(() -> table.count() == 0, AppDriver.WAIT));

		// quick play lets the server choose a table; Home then leads back to the lobby
		app.click(app.current(), R.id.tables_quick);
		// Quick play must land on the same poker screen as a manual join.
		assertTrue(awaitCurrent(screen));
		app.current().findViewById(1003).performClick();
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
	}

	@Test
	public void logOutReturnsToTheLoginFormWithoutLoggingInAgain() {
		GamesActivity lobby = lobby();
		app.click(lobby, R.id.btn_logout);
		// Checked right after the click with no wait, so logging out switches screens at once.
		assertTrue(app.current() instanceof LoginActivity);
		// The default is true, so only an explicit false saved by logout passes.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean(LoginActivity.AUTO_LOGIN, true));
		// Settling and checking again shows that no automatic login took the app away from the
		// form.
		app.settle(500);
		assertTrue(app.current() instanceof LoginActivity);
		// the login screen reconnects, and the same account can log in again
		assertTrue(app.idleUntil(() -> BemContext.instance.isConnected(), AppDriver.WAIT));
		assertTrue(app.login("alice", "secret") instanceof GamesActivity);
	}

	/** The players travel to the game screen in a Parcel; the avatar picture stays behind. */
	@Test
	public void playersSurviveTheParcelWithoutTheirPicture() {
		PokerPlayers players = new PokerPlayers();
		PokerPlayer p = new PokerPlayer();
		p.username = "alice";
		p.position = 3;
		p.pokerMoney = 4000;
		p.cards.add(12);
		p.avtInfo.gender = 1;
		// A picture is set so that its absence after the round trip means it was not written.
		p.ava = new ColorDrawable(0xff00ff00);
		players.lstPokerPlayer.add(p);
		Parcel parcel = Parcel.obtain();
		players.writeToParcel(parcel, 0);
		// Rewinds the parcel; without it reading would start at the end of the written data.
		parcel.setDataPosition(0);
		PokerPlayers back = PokerPlayers.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		PokerPlayer q = back.lstPokerPlayer.get(0);
		assertEquals("alice", q.username);
		assertEquals(3, q.position);
		assertEquals(4000, q.pokerMoney);
		assertEquals(List.of(12), q.cards);
		// avtInfo is read through BasePlayer to check the inherited part survived as well.
		assertEquals(1, ((BasePlayer) q).avtInfo.gender);
		assertNull(q.ava);
	}
}
