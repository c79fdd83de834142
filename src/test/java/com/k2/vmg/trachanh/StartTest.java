/*
 * Starts a fresh AppDriver before each test and stops it after. One test checks that the launcher
 * connects and reaches LoginActivity with two input fields and three labelled buttons. The other
 * checks that a launch carrying a notification text shows that text as a toast before the login
 * screen appears.
 */
package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.k2.vmg.trachanh.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ixmerio.beme.tienlenmiennam.R;

/** The launcher connects to the server and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
	public void launcherReachesLoginScreen() {
		// awaitLogin returns only once the login activity is reached, so the connection check
		// below runs after the launcher has finished.
		LoginActivity login = app.awaitLogin();
		assertTrue(BemContext.instance.isConnected());
		assertTrue(login.findViewById(R.id.edt_username) instanceof EditText);
		assertTrue(login.findViewById(R.id.edt_password) instanceof EditText);
		assertButton(login, R.id.btn_login, "Đăng nhập");
		assertButton(login, R.id.btn_reg, "Đăng ký");
		assertButton(login, R.id.btn_playNow, "Chơi ngay");
	}

	@Test
	public void notificationTextIsShownByLauncher() {
		app.launch("Giải đấu mới");
		// The toast is read right after launch, before the wait for the login screen.
		assertEquals("Giải đấu mới", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		app.awaitLogin();
	}

	/**
	 * The cast is unchecked, so a view that is not a Button fails with a ClassCastException rather
	 * than an assertion message.
	 */
	private static void assertButton(LoginActivity a, int id, String label) {
		Button b = (Button) a.findViewById(id);
		assertEquals(View.VISIBLE, b.getVisibility());
		assertEquals(label, b.getText().toString());
	}
}
