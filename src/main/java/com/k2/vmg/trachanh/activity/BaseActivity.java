/*
 * Base screen class that ties each activity to the shared session and gives it its own connection
 * thread. onCreate registers the activity as a session listener, marks it current, lets the
 * subclass build its views in init() and read extras in receiveData(), and only then starts a
 * ConnectionWatcher. A watcher reconnects only while its activity is the current one. Session
 * events arrive through dispatchEvent, which subclasses override and chain to super. Server
 * popups, toasts and the loading and connecting dialogs feed the showdialog flag that screens
 * check before handling clicks, and a config download on a worker thread fills BemConfig and the
 * preferences, then reports through configLoaded().
 */
package com.k2.vmg.trachanh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.k2.vmg.trachanh.BemConfig;
import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.SharePreferenceManager;
import com.k2.vmg.trachanh.data.ConfigResult;
import com.k2.vmg.trachanh.data.ServerInfor;
import com.k2.vmg.trachanh.data.SmsSyntax;
import com.k2.vmg.trachanh.dialog.DialogNapTien;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.gambling.XocdiaPlayer;
import com.k2.vmg.trachanh.net.KEvent;
import com.k2.vmg.trachanh.parceableobject.BacayPlayer;
import com.k2.vmg.trachanh.parceableobject.BacayPlayers;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.parceableobject.PokerPlayers;
import com.k2.vmg.trachanh.parceableobject.XocdiaPlayers;
import com.k2.vmg.trachanh.proto.CommonString;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.JoinTableResponse;
import com.k2.vmg.trachanh.sound.SoundManager;
import com.k2.vmg.trachanh.util.IabHelper;
import com.k2.vmg.trachanh.util.KLog;
import com.k2.vmg.trachanh.views.NotificationView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Base of every screen: registers itself as the session listener, keeps the connection up
 * (ConnectionWatcher), and offers popups, toasts, the loading indicator and the notification banner.
 * onCreate runs init() then receiveData().
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	protected RelativeLayout mainLayout;
	protected float density;
	protected Dialog mDialogNapThe;
	protected IabHelper mHelper;
	/**
	 * True while any of the loading, connecting or popup dialogs is showing. The shared dismiss
	 * listener recomputes it, and subclasses ignore clicks while it is set.
	 */
	protected boolean showdialog = false;
	ConnectionWatcher connectionWatcher;
	NotificationView notificationView;

	private Dialog loadingDialog;
	private Dialog connectingDialog;
	private Dialog popupDialog;
	/** The resumed screen; only its watcher reconnects. */
	static BaseActivity current;

	protected abstract void init();

	protected abstract void receiveData();

	/** true = the back key is consumed. */
	protected abstract boolean onKeyBack();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		BemContext.instance.context = getApplicationContext();
		mHelper = new IabHelper(this, BemConfig.PUBLIC_KEY);
		BemContext.instance.session.addEventListener(this);
		// Set here as well as in onResume, so the watcher of a new screen already counts as
		// current before the first resume.
		current = this;
		connectionWatcher = new ConnectionWatcher();
		init();
		receiveData();
		// Started last, after the subclass has set up its fields in init() and receiveData().
		connectionWatcher.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Whichever screen resumed last owns reconnection; a paused screen's watcher keeps looping
		// but no longer connects.
		current = this;
	}

	@Override
	public void finish() {
		// Removed here as well, so a finishing screen stops getting session events before
		// onDestroy, which can come much later.
		BemContext.instance.session.removeEventListener(this);
		super.finish();
	}

	@Override
	public void onDestroy() {
		BemContext.instance.session.removeEventListener(this);
		if (connectionWatcher != null)
			connectionWatcher.running = false;
		// Cleared only if this screen is still current, so a screen destroyed after another one
		// resumed leaves that other screen in charge.
		if (current == this)
			current = null;
		dismiss(loadingDialog);
		dismiss(connectingDialog);
		dismiss(popupDialog);
		super.onDestroy();
	}

	/** For subclasses whose onPause does not call super.onPause() itself. */
	protected void activityPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key goes on to Activity only when onKeyBack() returns false, so returning false
		// gives the default back handling, which finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && onKeyBack())
			return true;
		return super.onKeyDown(keyCode, event);
	}

	/** Called on the UI thread when the connection watcher has (re)connected the session. */
	protected void connectionMaked() {
		hideConnectingDialog();
	}

	// ---------------------------------------------------------------- session events

	/** Session callback, on the UI thread. Shows the server's errors and messages. */
	public void dispatchEvent(KEvent event) {
		// Error, popup and request events close the loading dialog and show their text as an OK
		// popup. Slider text goes to the banner, and toast events also close the loading dialog.
		// Other types are left to subclass overrides.
		switch (event.getType()) {
		case 64000: // ERROR
		case 63994: // MSG_POPUP
		case 63998: // ACTION_POP_YEU_CAU_DANG_KY
		case 63999: // ACTION_POP_YEU_CAU_NHAN_TIN
		{
			hideLoading();
			String msg = eventText(event);
			if (msg != null && msg.length() > 0)
				showPopupMessage(msg);
			break;
		}
		case 63995: // MSG_SLIDER
		{
			String msg = eventText(event);
			// Slider messages need addNotification() to have run first; without a banner they are
			// dropped.
			if (notificationView != null && msg != null)
				notificationView.showlayoutmain(true, msg);
			break;
		}
		case 63996: // TOAST_MESSAGE
		{
			hideLoading();
			String msg = eventText(event);
			if (msg != null && msg.length() > 0)
				toastCustomstandard(msg, 3000);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The text is looked for in this order: a CommonString's value, the first string of a
	 * CommonVectorValue, a plain String object, then a String first argument. Anything else yields
	 * null, which the callers skip.
	 */
	private static String eventText(KEvent event) {
		Object o = event.getObject();
		if (o instanceof CommonString)
			return ((CommonString) o).getValue();
		if (o instanceof CommonVectorValue) {
			Vector v = ((CommonVectorValue) o).getLstStringValue();
			if (v != null && v.size() > 0)
				return String.valueOf(v.get(0));
		}
		if (o instanceof String)
			return (String) o;
		Object[] args = event.getArgs();
		if (args != null && args.length > 0 && args[0] instanceof String)
			return (String) args[0];
		return null;
	}

	/** Confirm-popup callback: args[0] is the popup id. */
	public void onMessage(String msg, Object[] args) {
	}

	// ---------------------------------------------------------------- popups, toasts, loading

	public void showPopupMessage(String msg) {
		showPopupMessage(null, msg, false);
	}

	public void showPopupMessage(String title, String msg, boolean isHtml) {
		if (isFinishing())
			return;
		// Only one popup is kept, so a new message closes the previous one instead of stacking on
		// top of it.
		dismiss(popupDialog);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		if (title != null)
			b.setTitle(title);
		b.setMessage(isHtml ? Html.fromHtml(msg) : msg);
		b.setPositiveButton("Đồng ý", null);
		popupDialog = b.create();
		// The dismiss listener recomputes showdialog, so closing this popup lets clicks through
		// again unless another tracked dialog is still up.
		popupDialog.setOnDismissListener(dialogGone);
		showdialog = true;
		popupDialog.show();
	}

	public void showPopupMessageConfirm(final int popupId, String okText, String msg) {
		if (isFinishing())
			return;
		dismiss(popupDialog);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage(msg);
		b.setPositiveButton(okText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The popup id is passed boxed as args[0] so that a subclass's onMessage can tell
				// which confirm was accepted.
				onMessage("confirm", new Object[] { popupId });
			}
		});
		b.setNegativeButton("Hủy", null);
		popupDialog = b.create();
		popupDialog.setOnDismissListener(dialogGone);
		showdialog = true;
		popupDialog.show();
	}

	/** duration: milliseconds (2000, 3000) or Toast.LENGTH_SHORT / LENGTH_LONG. */
	public void toastCustomstandard(String msg, int duration) {
		int d;
		// Toast accepts only its two length constants, so a millisecond value is mapped: above
		// 2000 becomes LENGTH_LONG, and 2000 or less becomes LENGTH_SHORT, so 3000 gives the long
		// toast. The constants themselves pass through unchanged.
		if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG)
			d = duration;
		else
			d = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		Toast.makeText(this, msg, d).show();
	}

	public void showLoadingNow() {
		if (isFinishing())
			return;
		// Each progress dialog is built once and reused, and a show call while it is already
		// visible does nothing.
		if (loadingDialog == null)
			loadingDialog = progressDialog("Đang tải...");
		if (!loadingDialog.isShowing()) {
			showdialog = true;
			loadingDialog.show();
		}
	}

	public void showLoading() {
		showLoadingNow();
	}

	public void hideLoading() {
		dismiss(loadingDialog);
	}

	public void showConnectingDialog() {
		if (isFinishing())
			return;
		if (connectingDialog == null)
			connectingDialog = progressDialog("Đang kết nối...");
		if (!connectingDialog.isShowing()) {
			showdialog = true;
			connectingDialog.show();
		}
	}

	public void hideConnectingDialog() {
		dismiss(connectingDialog);
	}

	private Dialog progressDialog(String text) {
		// Full-screen translucent dialog that cannot be cancelled, so only hideLoading(),
		// hideConnectingDialog() or onDestroy closes it.
		Dialog d = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LinearLayout l = new LinearLayout(this);
		l.setGravity(Gravity.CENTER);
		l.setOrientation(LinearLayout.VERTICAL);
		l.addView(new ProgressBar(this));
		TextView t = new TextView(this);
		t.setText(text);
		t.setTextColor(Color.WHITE);
		l.addView(t);
		d.setContentView(l);
		d.setCancelable(false);
		d.setOnDismissListener(dialogGone);
		return d;
	}

	private final DialogInterface.OnDismissListener dialogGone = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Recomputed from all three tracked dialogs instead of simply cleared, because the
			// loading and connecting dialogs can be up at the same time.
			showdialog = isShowing(loadingDialog) || isShowing(connectingDialog) || isShowing(popupDialog);
		}
	};

	private static boolean isShowing(Dialog d) {
		return d != null && d.isShowing();
	}

	private static void dismiss(Dialog d) {
		if (d != null && d.isShowing())
			d.dismiss();
	}

	/**
	 * The feedback and settings dialogs are not tracked, so they leave showdialog unchanged.
	 */
	public void showPopupFeedBack() {
		final EditText text = new EditText(this);
		text.setHint("Nội dung góp ý");
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Góp ý");
		b.setView(text);
		b.setPositiveButton("Gửi", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String s = text.getText().toString().trim();
				// Blank or whitespace-only text is not sent.
				if (s.length() > 0)
					BemContext.instance.session.sendFeedback(s);
			}
		});
		b.setNegativeButton("Hủy", null);
		b.show();
	}

	/** Settings: sound on or off. */
	public void setting(View v) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Cài đặt");
		b.setMessage("Âm thanh: " + (SoundManager.isSoundOn() ? "bật" : "tắt"));
		b.setPositiveButton("Bật âm thanh", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SoundManager.setSoundOn(BaseActivity.this, true);
			}
		});
		b.setNegativeButton("Tắt âm thanh", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SoundManager.setSoundOn(BaseActivity.this, false);
			}
		});
		b.show();
	}

	public void showPopupNapTien() {
		new DialogNapTien(this, this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, mHelper).show();
	}

	/** Adds the server-broadcast banner to mainLayout (callers set mainLayout first). */
	public void addNotification() {
		// Without a layout the call does nothing and the banner field stays null, so slider events
		// are ignored.
		if (mainLayout == null)
			return;
		notificationView = new NotificationView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mainLayout.addView(notificationView, lp);
	}

	// ---------------------------------------------------------------- navigation

	/** Starts the game activity of a join result; the caller finishes itself. */
	public void join_table(Activity from, KEvent joinEvent, boolean resume) {
		// object: the JoinTableResponse; args[0]: its players, already of the game's player type
		JoinTableResponse r = (JoinTableResponse) joinEvent.getObject();
		BasePlayer[] joined = (BasePlayer[]) joinEvent.getArgs()[0];
		// An empty game code keeps the code already stored, so a join without one opens the screen
		// for the last game.
		if (r.gameCode.length() > 0)
			BemContext.instance.currentGameCode = r.gameCode;
		String game = BemContext.instance.currentGameCode;
		Intent intent;
		// Only poker, xito, bacaychuong and baucua lead to a screen; for any other code the method
		// returns without starting anything. Each branch copies the players into that game's
		// parcelable list, casting each one to the game's player class.
		if (game.equals("poker") || game.equals("xito")) {
			PokerPlayers players = new PokerPlayers();
			for (BasePlayer p : joined)
				players.lstPokerPlayer.add((PokerPlayer) p);
			intent = new Intent(from, game.equals("poker") ? GamePokerActivity9.class : GameXitoActivity.class);
			intent.putExtra("players", players);
			intent.putExtra("turn", r.turn);
			intent.putIntegerArrayListExtra("cards", new ArrayList<Integer>(r.cards));
			intent.putExtra("timexito", r.time);
		} else if (game.equals("bacaychuong")) {
			BacayPlayers players = new BacayPlayers();
			for (BasePlayer p : joined)
				players.lstBacayPlayer.add((BacayPlayer) p);
			intent = new Intent(from, GameBacayCuopChuongActivity.class);
			intent.putExtra("players", players);
			intent.putExtra("time", r.time);
			intent.putExtra("cuoc", r.cuoc);
			intent.putExtra("bien", r.bien);
			intent.putExtra("deal", r.deal);
		} else if (game.equals("baucua")) {
			XocdiaPlayers players = new XocdiaPlayers();
			for (BasePlayer p : joined)
				players.lstXocdiaPlayer.add((XocdiaPlayer) p);
			// The host seat goes into the shared context, not into the intent.
			BemContext.instance.hostIndex = r.hostSeat;
			intent = new Intent(from, GameBauCuaActivity.class);
			intent.putExtra("players", players);
			intent.putExtra("timexd", r.time);
		} else {
			return;
		}
		intent.putExtra("deposit", r.deposit);
		intent.putExtra("tblname", r.tableName);
		intent.putExtra("resume", resume);
		from.startActivity(intent);
	}

	/** Leaves the screen. */
	public void back2Activity() {
		BemContext.instance.session.removeEventListener(this);
		finish();
	}

	/** android:onClick target of back buttons. */
	public void backActivity(View v) {
		back2Activity();
	}

	// ---------------------------------------------------------------- small helpers

	public String getScreenName() {
		return BemContext.instance.screen_name;
	}

	public void gc() {
		System.gc();
	}

	/** Releases a view tree after a dismiss or destroy. */
	public void unbindDrawables(View view) {
		if (view == null)
			return;
		// Clearing the background callback and the image drawables stops the drawables from
		// pointing back at the views.
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ImageView)
			((ImageView) view).setImageDrawable(null);
		// AdapterView is skipped because its removeAllViews() throws
		// UnsupportedOperationException.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++)
				unbindDrawables(g.getChildAt(i));
			g.removeAllViews();
		}
	}

	/** Link-styled (underlined) label. */
	public CharSequence setSpannable(String text) {
		SpannableString s = new SpannableString(text);
		s.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		return s;
	}

	/** Hotline display: digits grouped as 0900 000 000 / 1900 0000. */
	public String formatPhoneNumber(String phone) {
		if (phone == null)
			return "";
		String p = phone.trim();
		// Ten- and eleven-digit numbers split 4-3-rest: "0900123456" gives "0900 123 456" and
		// "09001234567" gives "0900 123 4567". Eight digits split 4-4, and any other length is
		// returned trimmed but ungrouped.
		if (p.length() == 10)
			return p.substring(0, 4) + " " + p.substring(4, 7) + " " + p.substring(7);
		if (p.length() == 11)
			return p.substring(0, 4) + " " + p.substring(4, 7) + " " + p.substring(7);
		if (p.length() == 8)
			return p.substring(0, 4) + " " + p.substring(4);
		return p;
	}

	/** HTTP GET body, or null on failure. Blocking: call on a worker thread. */
	public InputStream retrieveStream(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(15000);
			// A non-200 status gives null, just like a network error; the caller must close the
			// returned stream.
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				c.disconnect();
				return null;
			}
			return c.getInputStream();
		} catch (Exception e) {
			KLog.log("retrieveStream " + url + ": " + e);
			return null;
		}
	}

	/**
	 * Reads the configuration from BemConfig.URL_SERVER + OS_TYPE on a worker thread and stores it in
	 * BemConfig and the preferences; configLoaded() then runs on the UI thread.
	 */
	protected void loadServerConfig() {
		final String url = BemConfig.URL_SERVER + BemConfig.OS_TYPE;
		// retrieveStream blocks, so the download runs on its own thread and hands its result back
		// through runOnUiThread.
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					InputStream in = retrieveStream(url);
					if (in != null) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						try {
							byte[] buf = new byte[4096];
							int n;
							while ((n = in.read(buf)) > 0)
								out.write(buf, 0, n);
						} finally {
							in.close();
						}
						// The body is decoded as UTF-8 before parsing. A parse or apply error
						// lands in the catch and leaves ok false, but fields already set before
						// the error stay set.
						applyServerConfig(new JSONObject(out.toString("UTF-8")));
						ok = true;
					}
				} catch (Exception e) {
					KLog.log("loadServerConfig: " + e);
				}
				// configLoaded runs whether or not the download worked, and always on the UI
				// thread.
				final boolean loaded = ok;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						configLoaded(loaded);
					}
				});
			}
		}.start();
	}

	private void applyServerConfig(JSONObject js) throws Exception {
		ConfigResult cr = new ConfigResult();
		// When the "servers" array is missing, BemConfig's server list is left as it was; when the
		// array is present the list is replaced, even if the array is empty.
		JSONArray servers = js.optJSONArray("servers");
		if (servers != null) {
			for (int i = 0; i < servers.length(); i++) {
				JSONObject s = servers.getJSONObject(i);
				cr.servers.add(new ServerInfor(s.optInt("id"), s.optString("name"), s.optString("ip"),
						s.optInt("port"), s.optInt("status")));
			}
			BemConfig.lstServer = cr.servers;
		}
		// Each flag falls back to its current BemConfig value, so keys missing from the JSON keep
		// their earlier settings.
		cr.showChoseServer = js.optBoolean("showChoseServer", BemConfig.showChoseServer);
		cr.hasFaceBook = js.optBoolean("hasFaceBook", BemConfig.hasFaceBook);
		BemConfig.configResult = cr;
		BemConfig.showChoseServer = cr.showChoseServer;
		BemConfig.hasFaceBook = cr.hasFaceBook;
		BemConfig.hasCardViettel = js.optBoolean("hasCardViettel", BemConfig.hasCardViettel);
		BemConfig.hasCardVina = js.optBoolean("hasCardVina", BemConfig.hasCardVina);
		BemConfig.hasCardMobi = js.optBoolean("hasCardMobi", BemConfig.hasCardMobi);
		BemConfig.hasCardFpt = js.optBoolean("hasCardFpt", BemConfig.hasCardFpt);
		BemConfig.hasCardVtc = js.optBoolean("hasCardVtc", BemConfig.hasCardVtc);
		BemConfig.hasCardMega = js.optBoolean("hasCardMega", BemConfig.hasCardMega);
		BemConfig.hasSms = js.optBoolean("hasSms", BemConfig.hasSms);
		// password recovery by SMS, known before any login: "<code> <account>" to the number
		if (js.optString("recover_pwd_phone", "").length() > 0)
			BemConfig.syntaxRecoverPwd = new SmsSyntax(js.optString("recover_pwd_code"), js.getString("recover_pwd_phone"), "MK");
		// Each pair is a JSON key and a preference key; the last two are stored under names with
		// spaces, and readers of those preferences must use the same names.
		String[][] prefs = { { "hotline1", "hotline1" }, { "hotline2", "hotline2" }, { "sms_phone", "sms_phone" },
				{ "sms_rule", "sms_rule" }, { "url_reset_facebook", "url reset facebook" },
				{ "link_down_avatar", "link down avatar" } };
		for (String[] p : prefs) {
			// Only non-empty values are saved, so an empty or missing key never overwrites a
			// stored hotline or link.
			if (js.optString(p[0], "").length() > 0)
				SharePreferenceManager.setDefaults(p[1], js.getString(p[0]), getApplicationContext());
		}
	}

	/** UI thread, after loadServerConfig(); ok = false when the configuration could not be read. */
	protected void configLoaded(boolean ok) {
	}

	/**
	 * While BemContext.instance.reconnect is set, checks the session every half second; when it is
	 * down and this is the current screen, shows the connecting dialog (if showLoadingWhileConnecting)
	 * and connects to BemConfig.HOST/PORT; once connected, hideConnectingDialog() and connectionMaked()
	 * run on the UI thread.
	 */
	class ConnectionWatcher extends Thread {
		/**
		 * When false, reconnection happens silently, without the connecting dialog.
		 */
		public boolean showLoadingWhileConnecting = true;
		/**
		 * volatile because onDestroy clears it on the UI thread while this loop reads it on the
		 * watcher thread.
		 */
		volatile boolean running = true;

		ConnectionWatcher() {
			// A daemon thread, so a watcher that is still running does not keep the process alive.
			setDaemon(true);
			setName("ConnectionWatcher-" + BaseActivity.this.getClass().getSimpleName());
		}

		@Override
		public void run() {
			while (running && !isFinishing()) {
				try {
					// Every screen has its own watcher, but only the watcher of the current
					// activity acts, and only while reconnect is on.
					if (BemContext.instance.reconnect && current == BaseActivity.this
							&& !BemContext.instance.isConnected()) {
						if (showLoadingWhileConnecting) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showConnectingDialog();
								}
							});
						}
						boolean made;
						// Locking on the class means only one watcher connects at a time. The
						// connected check is repeated inside the lock so that a watcher which had
						// to wait does not connect a second time.
						synchronized (ConnectionWatcher.class) {
							if (!BemContext.instance.isConnected())
								BemContext.instance.connect();
							made = BemContext.instance.isConnected();
						}
						if (made) {
							// Success resets the shared failure counter. Each failed attempt
							// increments it and waits an extra 1.5 seconds before the usual
							// 0.3-second tick.
							BemContext.instance.indexDisconect = 0;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									hideConnectingDialog();
									if (!isFinishing())
										connectionMaked();
								}
							});
						} else {
							BemContext.instance.indexDisconect++;
							Thread.sleep(1500);
						}
					}
					Thread.sleep(300);
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					KLog.log("ConnectionWatcher: " + e);
				}
			}
		}
	}
}
