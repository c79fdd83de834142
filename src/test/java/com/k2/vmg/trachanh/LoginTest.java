/*
 * Tests the main login paths against a server built by AppDriver.start() in setUp: a successful
 * login, empty fields, a wrong password and guest play. Two tests call app.restart() to check what
 * a new start remembers and whether it logs in again by itself.
 */
package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.k2.vmg.trachanh.activity.GamesActivity;
import com.k2.vmg.trachanh.activity.LoginActivity;
import com.k2.vmg.trachanh.activity.SelectGenderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ixmerio.beme.tienlenmiennam.R;

/** Logging in from the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	AppDriver app;

	@Before
	public void setUp() {
		app = AppDriver.start();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void loginOpensLobbyAndIsRememberedOnNextStart() {
		Activity a = app.login("alice", "secret");
		assertTrue("reached " + a, a instanceof GamesActivity);
		assertEquals("alice", BemContext.instance.username);
		// The starting balance of alice's account as the server reports it.
		assertEquals(100000, BemContext.instance.balance);

		app.restart();
		// After restart, the new login screen's fields are filled from the saved login.
		LoginActivity login = app.last(LoginActivity.class);
		assertEquals("alice", ((EditText) login.findViewById(R.id.edt_username)).getText().toString());
		assertEquals("secret", ((EditText) login.findViewById(R.id.edt_password)).getText().toString());
		// the saved login also logs in again by itself
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
	}

	@Test
	public void emptyFieldsAreRefused() {
		LoginActivity login = app.awaitLogin();
		app.click(login, R.id.btn_login);
		// Empty fields are refused with a toast and the app stays on the login screen.
		assertEquals("Bạn cần phải nhập thông tin", ShadowToast.getTextOfLatestToast());
		assertTrue(app.current() instanceof LoginActivity);
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		Activity a = app.login("alice", "wrong");
		assertTrue(a instanceof LoginActivity);
		// The server's refusal comes back as an alert dialog, so the test waits until one is
		// showing.
		assertTrue(app.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), AppDriver.WAIT));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sai tên đăng nhập hoặc mật khẩu", shadowOf(d).getMessage().toString());
		// A refused login leaves the context without a username.
		assertEquals(null, BemContext.instance.username);
	}

	@Test
	public void playNowLogsInAsGuestAndResumesItOnNextStart() {
		LoginActivity login = app.awaitLogin();
		app.click(login, R.id.btn_playNow);
		// The test waits for any screen other than login, since for a guest the gender screen
		// comes before the lobby.
		assertTrue(app.idleUntil(() -> !(app.current() instanceof LoginActivity), AppDriver.WAIT));
		String guest = BemContext.instance.username;
		assertTrue(guest, guest.startsWith("guest"));
		assertTrue(app.server.accounts.containsKey(guest));
		assertNotEquals("alice", guest);
		// a guest has no gender yet, so the gender screen comes first
		assertTrue(app.current() instanceof SelectGenderActivity);
		app.click(app.current(), R.id.btn_male);
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));

		// the next start logs in as the same guest by itself
		app.restart();
		// no phone number yet: "later"
		app.awaitDialogWith(R.id.btn_desau).findViewById(R.id.btn_desau).performClick();
		assertTrue(app.idleUntil(() -> app.current() instanceof GamesActivity, AppDriver.WAIT));
		assertEquals(guest, BemContext.instance.username);
		// Exactly one guest account exists, so the restart reused the saved guest instead of
		// creating another.
		assertEquals(1, app.server.accounts.keySet().stream().filter(n -> n.startsWith("guest")).count());
	}
}
