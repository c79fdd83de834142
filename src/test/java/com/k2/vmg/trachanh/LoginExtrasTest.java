/*
 * Tests the side paths of the login screen: registration, the first-login gender choice, password
 * recovery by SMS, the phone-number prompt, server choice, Facebook login and version advice.
 * There is no shared setup, because each test chooses AppDriver.start() or startServer() followed
 * by launch(null). The second form lets a test change app.server's accounts, config or version
 * before the app first contacts it. Checks cover the UI (toasts, dialogs, the current activity)
 * and also the server's account records and the state kept in BemContext.instance. tearDown stops
 * the driver only when a test created one.
 */
package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.k2.vmg.trachanh.activity.DangKyActivity;
import com.k2.vmg.trachanh.activity.GamesActivity;
import com.k2.vmg.trachanh.activity.LoginActivity;
import com.k2.vmg.trachanh.activity.SelectGenderActivity;
import com.k2.vmg.trachanh.proto.Version;
import com.k2.vmg.trachanh.server.Account;
import com.k2.vmg.trachanh.server.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import ixmerio.beme.tienlenmiennam.R;

/** Registration, gender, password recovery, phone number, server choice, Facebook, updates. */
@RunWith(RobolectricTestRunner.class)
public class LoginExtrasTest {
	/**
	 * Stays null until a test starts a driver, hence the null check in tearDown.
	 */
	AppDriver app;

	@After
	public void tearDown() {
		if (app != null)
			app.stop();
	}

	/**
	 * Uses the default server and opens registration from the login screen's register button.
	 */
	private DangKyActivity openRegistration() {
		app = AppDriver.start();
		app.click(app.awaitLogin(), R.id.btn_reg);
		assertTrue(app.idleUntil(() -> app.current() instanceof DangKyActivity, AppDriver.WAIT));
		return (DangKyActivity) app.current();
	}

	/**
	 * Fills all three fields and presses sign-up without waiting; callers wait for, or assert, the
	 * outcome.
	 */
	private void fillRegistration(DangKyActivity reg, String user, String pass, String repass) {
		((EditText) reg.findViewById(R.id.edt_account)).setText(user);
		((EditText) reg.findViewById(R.id.edt_password)).setText(pass);
		((EditText) reg.findViewById(R.id.edt_repassword)).setText(repass);
		app.click(reg, R.id.btn_signup);
	}

	@Test
	public void registerNewAccountAndLandLoggedIn() {
		DangKyActivity reg = openRegistration();
		fillRegistration(reg, "dave", "pw123", "pw123");
		// The context username is set only once the server has accepted the new account and logged
		// it in.
		assertTrue(app.idleUntil(() -> "dave".equals(BemContext.instance.username), AppDriver.WAIT));
		// The server stores the password exactly as typed.
		assertEquals("pw123", app.server.accounts.get("dave").password);
		assertTrue(reg.isFinishing());
		// a new account has no gender yet
		assertTrue(app.idleUntil(() -> app.current() instanceof SelectGenderActivity, AppDriver.WAIT));
	}

	@Test
	public void firstLoginPicksGender() {
		app = AppDriver.startServer();
		// addAccount returns the account so its phone can be set; with a phone present, the
		// phone-number dialog from the erin test is not expected here.
		app.server.addAccount(new Account("carol", "pw", "Carol", 1000, 0)).phone = "0911111111";
		// Launching only after the account is added means the app's first login already finds
		// carol.
		app.launch(null);
		Activity a = app.login("carol", "pw");
		assertTrue("reached " + a, a instanceof SelectGenderActivity);
		app.click(a, R.id.btn_female);
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
		assertEquals(ConstantInt.GENDER_FEMALE, BemContext.instance.gender);
		// The chosen gender is kept both in the client context and on the server's account.
		assertEquals(ConstantInt.GENDER_FEMALE, app.server.accounts.get("carol").gender);
		assertTrue(app.current().getIntent().hasExtra("vsupdate"));
	}

	@Test
	public void forgotPasswordSendsSms() {
		// a fresh start: the recovery syntax comes with the configuration, before any login
		app = AppDriver.start();
		LoginActivity login = app.awaitLogin();

		// Calls the screen's forgot handler directly, passing the view it is bound to.
		login.forgot(login.findViewById(R.id.txtForgot));
		Dialog d = app.awaitDialogWith(R.id.edt_feedback);
		// Submitting with the field empty only shows a toast; the dialog stays up for the second
		// attempt.
		d.findViewById(R.id.set).performClick();
		assertEquals("Bạn cần phải điền tên tài khoản", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.edt_feedback)).setText("alice");
		d.findViewById(R.id.set).performClick();
		// Robolectric's SmsManager shadow records the message instead of sending it.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("8079", sms.getDestinationAddress());
		assertEquals("MK alice", sms.getText());
		// Closing the dialog after the send shows the request went through.
		assertTrue(!d.isShowing());
	}

	@Test
	public void askedForPhoneNumberAndRefusesBadOne() {
		app = AppDriver.startServer();
		app.server.addAccount(new Account("erin", "pw", "Erin", 1000, 1)); // no phone yet
		app.launch(null);
		app.login("erin", "pw");
		Dialog d = app.awaitDialogWith(R.id.edt_number);
		EditText number = (EditText) d.findViewById(R.id.edt_number);
		// Five digits fall outside the 10-or-11 rule, so the dialog stays open.
		number.setText("12345");
		d.findViewById(R.id.btn_changenNumb).performClick();
		assertEquals("Số điện thoại phải có 10 hoặc 11 số", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		// Ten digits pass; the server record then takes the number and the lobby follows.
		number.setText("0987654321");
		d.findViewById(R.id.btn_changenNumb).performClick();
		assertTrue(app.idleUntil(() -> "0987654321".equals(app.server.accounts.get("erin").phone), AppDriver.WAIT));
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
	}

	/** With two servers offered (7 open, 8 full), logging in as alice shows the server list. */
	private ListView serverChoice() {
		app = AppDriver.startServer();
		twoServers(app.server);
		app.launch(null);
		LoginActivity login = app.awaitLogin();
		((EditText) login.findViewById(R.id.edt_username)).setText("alice");
		((EditText) login.findViewById(R.id.edt_password)).setText("secret");
		// The login button is pressed directly because with two servers a choice dialog comes
		// before any lobby.
		app.click(login, R.id.btn_login);
		return (ListView) app.awaitDialogWith(R.id.listview).findViewById(R.id.listview);
	}

	/**
	 * Server 8 is a copy of server 7's map with id, name and status overridden, so both point at
	 * the running server's address and port; status 0 is open and -1 is full.
	 */
	private void twoServers(GameServer s) {
		Map<String, Object> ok = new LinkedHashMap<String, Object>();
		ok.put("id", 7);
		ok.put("name", "Máy chủ 7");
		ok.put("ip", "127.0.0.1");
		ok.put("port", s.getPort());
		ok.put("status", 0);
		Map<String, Object> full = new LinkedHashMap<String, Object>(ok);
		full.put("id", 8);
		full.put("name", "Máy chủ 8");
		full.put("status", -1);
		s.config.put("servers", new ArrayList<Object>(Arrays.asList(ok, full)));
		// Without this flag the server list would not be offered.
		s.config.put("showChoseServer", true);
	}

	@Test
	public void chooseServerThenLogIn() {
		ListView list = serverChoice();
		assertEquals(2, list.getAdapter().getCount());
		// Position 0 is server 7, the open one; serverId 7 afterwards confirms the choice.
		list.performItemClick(null, 0, 0);
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
		assertEquals(7, BemContext.instance.serverId);
		assertEquals("alice", BemContext.instance.username);
	}

	@Test
	public void fullServerIsRefused() {
		ListView list = serverChoice();
		// Position 1 is the full server 8; its name is put into the refusal text.
		list.performItemClick(null, 1, 1);
		assertEquals("Máy chủ Máy chủ 8 đang đầy. Bạn hãy chọn máy chủ khác!", app.awaitPopupMessage());
		// The connection stays open while login is refused, so the user can pick another server.
		assertTrue(BemContext.instance.isConnected());
		assertNull(BemContext.instance.username);
	}

	@Test
	public void facebookLogin() {
		app = AppDriver.startServer();
		// This flag makes the Facebook button visible on the login form.
		app.server.config.put("hasFaceBook", true);
		com.facebook.Session.userId = null; // Facebook gives no user first
		app.launch(null);
		LoginActivity login = app.awaitLogin();
		assertEquals(View.VISIBLE, login.findViewById(R.id.btn_try).getVisibility());
		app.click(login, R.id.btn_try);
		// String.valueOf turns a missing toast into the text "null", so startsWith cannot throw.
		assertTrue(app.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Kết nối của nhà mạng đến Facebook"), AppDriver.WAIT));
		// The failure leaves no dialog open.
		assertNull(app.dialog());
		// the form works again
		com.facebook.Session.userId = "4242";
		com.facebook.Session.gender = "female";
		app.click(login, R.id.btn_try);
		// a new account has no phone number yet: "later"
		app.awaitDialogWith(R.id.btn_desau).findViewById(R.id.btn_desau).performClick();
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
		assertEquals("4242", BemConfig.FB_ID);
		// The account is found by the username the context received, because the server names the
		// Facebook account.
		Account acc = app.server.accounts.get(BemContext.instance.username);
		assertEquals("4242", acc.fbId);
		assertEquals(ConstantInt.GENDER_FEMALE, acc.gender);
	}

	/** The server answers logins with this version advice. */
	private void serverAdvisesVersion(String rcm, String force) {
		app = AppDriver.startServer();
		Version v = app.server.version;
		v.versionRcmUpdate = rcm;
		v.versionForceUpdate = force;
		v.msgRcmUpdate = "Có bản mới " + rcm;
		v.msgForceUpdate = "Phải cập nhật " + force;
		v.wap = "http://update.example/app";
		app.launch(null);
	}

	@Test
	public void recommendedUpdateLetsUserGoOnToLobbyEvent() {
		// Recommended 3.9 and forced 1.0; the test expects only the recommendation, which can be
		// dismissed.
		serverAdvisesVersion("3.9", "1.0");
		app.server.eventDesc = "Sự kiện tuần này";
		app.server.eventUrl = "http://event.example/week";
		app.login("alice", "secret");
		Dialog d = app.awaitDialogWith(R.id.popup_message_content);
		assertEquals("Có bản mới 3.9", ((android.widget.TextView) d.findViewById(R.id.popup_message_content)).getText().toString());
		d.findViewById(R.id.btn_close).performClick();
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
		// The login screen finishes once the lobby is reached.
		assertTrue(app.last(LoginActivity.class).isFinishing());
		// the advice is not shown a second time in the lobby, which shows the server event
		app.settle(200);
		assertNull(app.dialog());
		Activity lobby = app.current();
		android.widget.TextView event = (android.widget.TextView) lobby.findViewById(R.id.games_server_event);
		assertEquals(View.VISIBLE, event.getVisibility());
		assertEquals("Sự kiện tuần này", event.getText().toString());
		app.click(lobby, R.id.games_server_event);
		// Clicking the event starts an Intent whose data is the server's event link.
		assertEquals("http://event.example/week", app.started.get(app.started.size() - 1).getDataString());
	}

	@Test
	public void forcedUpdateStopsThere() {
		serverAdvisesVersion("3.10.0", "3.10.0");
		app.login("alice", "secret");
		Dialog d = app.awaitDialogWith(R.id.popup_message_content);
		assertEquals("Phải cập nhật 3.10.0", ((android.widget.TextView) d.findViewById(R.id.popup_message_content)).getText().toString());
		d.findViewById(R.id.btn_close).performClick();
		// Settling gives the app time to open a lobby if it were going to; app.last returning null
		// proves it never did.
		app.settle(300);
		assertTrue(app.last(LoginActivity.class).isFinishing());
		assertNull(app.last(GamesActivity.class));
	}

	@Test
	public void registrationRefusesEmptyAndMismatchedPasswords() {
		DangKyActivity reg = openRegistration();
		fillRegistration(reg, "frank", "", "");
		// Empty passwords are refused locally with the first alert text, before any account is
		// created.
		assertEquals(ConstantString.TXT_ALERT_1, ShadowToast.getTextOfLatestToast());
		fillRegistration(reg, "frank", "abc", "abd");
		assertEquals(ConstantString.TXT_ALERT_5, ShadowToast.getTextOfLatestToast());
		// After settling, neither attempt has reached the server and the screen is still open.
		app.settle(200);
		assertTrue(!app.server.accounts.containsKey("frank"));
		assertTrue(!reg.isFinishing());
	}

	@Test
	public void registrationRefusesTakenName() {
		DangKyActivity reg = openRegistration();
		fillRegistration(reg, "alice", "x1", "x1");
		// The refusal text is the two alerts joined, and alice's existing password stays
		// unchanged.
		assertEquals(ConstantString.TXT_ALERT_3 + ConstantString.TXT_ALERT_2, app.awaitPopupMessage());
		assertTrue(!reg.isFinishing());
		assertEquals("secret", app.server.accounts.get("alice").password);
	}
}
