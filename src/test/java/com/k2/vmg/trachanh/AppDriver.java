package com.k2.vmg.trachanh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.k2.vmg.trachanh.activity.GamesActivity;
import com.k2.vmg.trachanh.activity.LoginActivity;
import com.k2.vmg.trachanh.activity.TablesActivity;
import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.net.Frames;
import com.k2.vmg.trachanh.net.K2Packet;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ixmerio.beme.tienlenmiennam.R;

/**
 * Test helper: runs the app from its launcher (Splash) against the stand-in GameServer on
 * 127.0.0.1, following the activities it starts. Use from a Robolectric test:
 *
 * <pre>
 * AppDriver app = AppDriver.start();      // server + fresh app state + Splash
 * Activity a = app.login("alice", "secret");
 * ...
 * app.stop();                              // in @After
 * </pre>
 *
 * The main looper is paused: idleUntil() runs posted work (socket events, dialogs) and follows
 * newly started activities (built and set up with Robolectric), with a bounded wait.
 */
public class AppDriver {
	public static final long WAIT = 10000;

	public final GameServer server;
	/** Activities built so far, in start order (finished ones included). */
	public final List<ActivityController<? extends Activity>> controllers = new ArrayList<ActivityController<? extends Activity>>();
	/** Every Intent the app started, including ones with no activity here (browser, ...). */
	public final List<Intent> started = new ArrayList<Intent>();

	private AppDriver(GameServer server) {
		this.server = server;
	}

	/** Starts a new stand-in server, resets the app's state, launches Splash and waits for Login. */
	public static AppDriver start() {
		AppDriver d = startServer();
		d.launch(null);
		d.awaitLogin();
		return d;
	}

	/** Starts the server and resets state, without launching (tests may change server.config first). */
	public static AppDriver startServer() {
		GameServer s = new GameServer();
		try {
			s.start(0);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		resetState(true);
		BemConfig.HOST = "127.0.0.1";
		BemConfig.PORT = s.getPort();
		BemConfig.URL_SERVER = s.configUrl();
		return new AppDriver(s);
	}

	/** Fresh BemContext (its own session), default config flags; clears preferences when asked. */
	public static void resetState(boolean clearPrefs) {
		try {
			if (BemContext.instance != null)
				BemContext.instance.close();
			Constructor<BemContext> c = BemContext.class.getDeclaredConstructor();
			c.setAccessible(true);
			BemContext.instance = c.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		BemConfig.showChoseServer = false;
		BemConfig.hasFaceBook = false;
		BemConfig.lstServer = new java.util.Vector<com.k2.vmg.trachanh.data.ServerInfor>();
		BemConfig.FB_ID = "";
		BemConfig.FB_LOGGED_IN = false;
		BemConfig.syntaxRecoverPwd = null;
		BemConfig.htmlTygia = "";
		com.facebook.Session.userId = "100000000000001";
		com.facebook.Session.gender = "male";
		if (clearPrefs)
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
	}

	/** Launches Splash (extra "message" when given). */
	public Activity launch(String message) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Splash.class);
		if (message != null)
			i.putExtra("message", message);
		return build(Splash.class, i);
	}

	/**
	 * Like a new start of the app in the same process: finishes every screen, drops the session
	 * (BemContext) but keeps preferences, and launches Splash again; waits for Login.
	 */
	public void restart() {
		finishAll();
		resetState(false);
		launch(null);
		if (!idleUntil(() -> last(LoginActivity.class) != null && !last(LoginActivity.class).isFinishing()
				|| current() instanceof LoginActivity, WAIT) && last(LoginActivity.class) == null)
			throw new AssertionError("login screen not reached; current = " + current());
	}

	public LoginActivity awaitLogin() {
		if (!idleUntil(() -> current() instanceof LoginActivity, WAIT))
			throw new AssertionError("login screen not reached; current = " + current());
		return (LoginActivity) current();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Activity build(Class<? extends Activity> cls, Intent intent) {
		ActivityController c = Robolectric.buildActivity(cls, intent);
		controllers.add(c);
		c.setup();
		return (Activity) c.get();
	}

	/** The last started activity that is not finishing (else the last one). */
	public Activity current() {
		for (int i = controllers.size() - 1; i >= 0; i--) {
			Activity a = controllers.get(i).get();
			if (!a.isFinishing())
				return a;
		}
		return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
	}

	/** The last built activity of this class (finished or not), or null. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T last(Class<T> cls) {
		for (int i = controllers.size() - 1; i >= 0; i--) {
			if (cls.isInstance(controllers.get(i).get()))
				return (T) controllers.get(i).get();
		}
		return null;
	}

	/** Runs posted work once, delivers results and builds activities the app started. */
	@SuppressWarnings("unchecked")
	public void step() {
		shadowOf(Looper.getMainLooper()).idle();
		boolean again = true;
		while (again) {
			again = false;
			recordForResult();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				started.add(next);
				again = true;
				if (next.getComponent() != null) {
					try {
						Class<?> cls = Class.forName(next.getComponent().getClassName());
						if (Activity.class.isAssignableFrom(cls))
							build((Class<? extends Activity>) cls, next);
					} catch (ClassNotFoundException e) {
						// activity not written yet: the intent stays in started
					}
				}
				shadowOf(Looper.getMainLooper()).idle();
			}
			again |= deliverResults();
		}
	}

	/** A finished activity started for a result hands it back to the activity below it. */
	private boolean deliverResults() {
		boolean any = false;
		for (int i = controllers.size() - 1; i > 0; i--) {
			ActivityController<? extends Activity> c = controllers.get(i);
			Activity a = c.get();
			if (a.isFinishing() && !delivered.contains(a)) {
				delivered.add(a);
				int code = shadowOf(a).getResultCode();
				Intent data = shadowOf(a).getResultIntent();
				Activity below = controllers.get(i - 1).get();
				Intent req = forResult.remove(a.getClass().getName());
				if (req != null && !below.isFinishing()) {
					shadowOf(below).receiveResult(req, code, data);
					any = true;
				}
			}
		}
		return any;
	}

	private final List<Activity> delivered = new ArrayList<Activity>();
	private final java.util.Map<String, Intent> forResult = new java.util.HashMap<String, Intent>();

	/** Idles the main looper and follows started activities until cond holds or ms have passed. */
	public boolean idleUntil(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			recordForResult();
			step();
			if (cond.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Remembers requests made with startActivityForResult, to hand the result back later. */
	private void recordForResult() {
		if (controllers.isEmpty())
			return;
		org.robolectric.shadows.ShadowActivity.IntentForResult r;
		while ((r = shadowOf(controllers.get(0).get()).getNextStartedActivityForResult()) != null) {
			if (r.intent.getComponent() != null)
				forResult.put(r.intent.getComponent().getClassName(), r.intent);
		}
	}

	/** Idles for a short while (lets replies arrive when nothing specific is awaited). */
	public void settle(long ms) {
		idleUntil(() -> false, ms);
	}

	/** Like idleUntil, but also moves the looper clock on, so animations and delayed posts run. */
	public boolean waitFor(BooleanSupplier cond, long ms) {
		return idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return cond.getAsBoolean();
		}, ms);
	}

	/** Logs in as alice, picks the game of the lobby button and joins its first table. */
	public <T extends Activity> T joinTable(int gameButton, Class<T> screen) {
		Activity games = login("alice", "secret");
		assertTrue(games instanceof GamesActivity);
		return joinFirstTable(games, gameButton, screen);
	}

	/** From the lobby, picks the game of the button and joins its first table. */
	public <T extends Activity> T joinFirstTable(Activity lobby, int gameButton, Class<T> screen) {
		tables(lobby, gameButton);
		ListView list = (ListView) current().findViewById(R.id.tables_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(idleUntil(() -> screen.isInstance(current()), WAIT));
		return screen.cast(current());
	}

	/** Picks a game in the lobby and waits for its table list to be filled. */
	public TablesActivity tables(Activity lobby, int gameButton) {
		click(lobby, gameButton);
		assertTrue(idleUntil(() -> current() instanceof TablesActivity
				&& ((ListView) current().findViewById(R.id.tables_list)).getCount() > 0, WAIT));
		return (TablesActivity) current();
	}

	/**
	 * A second player on a plain socket: logs in (name, password "secret") and, when roomId > 0,
	 * joins that table; the packets it receives go to got (when not null). Close it when done.
	 */
	public Socket plainClient(String user, int roomId, int tableId, List<K2Packet> got) throws Exception {
		Socket s = new Socket("127.0.0.1", server.getPort());
		Frames.write(s.getOutputStream(), Constants.ACTION_LOGIN, new CommonVectorValue().addString(user, "secret").toByteArray());
		if (roomId > 0)
			Frames.write(s.getOutputStream(), Constants.ACTION_JOIN_TABLE, new CommonVectorValue().addInt(roomId, tableId).toByteArray());
		final InputStream in = s.getInputStream();
		Thread reader = new Thread(() -> {
			try {
				K2Packet p;
				while ((p = Frames.read(in)) != null)
					if (got != null)
						got.add(p);
			} catch (Exception e) {
				// closed
			}
		});
		reader.setDaemon(true);
		reader.start();
		return s;
	}

	/** Logs in from the login screen with name and password; returns the activity reached. */
	public Activity login(String user, String pass) {
		LoginActivity login = awaitLogin();
		((EditText) login.findViewById(R.id.edt_username)).setText(user);
		((EditText) login.findViewById(R.id.edt_password)).setText(pass);
		click(login, R.id.btn_login);
		idleUntil(() -> !(current() instanceof LoginActivity), WAIT);
		return current();
	}

	/** Clicks the view with this id on the activity. */
	public void click(Activity a, int id) {
		View v = a.findViewById(id);
		if (v == null)
			throw new AssertionError("no view " + id + " on " + a);
		v.performClick();
		step();
	}

	/** The last dialog shown that is still showing, or null. */
	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The latest showing dialog holding a view with this id, or null. */
	public Dialog dialogWith(int viewId) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && d.findViewById(viewId) != null)
				return d;
		}
		return null;
	}

	/** Waits for a showing dialog holding a view with this id. */
	public Dialog awaitDialogWith(int viewId) {
		if (!idleUntil(() -> dialogWith(viewId) != null, WAIT))
			throw new AssertionError("no dialog with view " + viewId + "; current = " + current());
		return dialogWith(viewId);
	}

	/** Waits for a showing AlertDialog (the app's popups) and returns its message. */
	public String awaitPopupMessage() {
		if (!idleUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
				&& org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing(), WAIT))
			throw new AssertionError("no popup; current = " + current());
		return String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	public void finishAll() {
		for (ActivityController<? extends Activity> c : controllers) {
			if (!c.get().isFinishing())
				c.get().finish();
		}
		step();
	}

	/** Finishes the app's screens, closes the session and stops the server. */
	public void stop() {
		try {
			finishAll();
		} finally {
			BemContext.instance.close();
			server.stop();
		}
	}
}
