/*
 * Launcher screen that starts the server-configuration download and relies on BaseActivity's
 * connection watcher for the socket, then opens LoginActivity. The config result and the
 * connection can finish in either order, so each of them calls openLogin(). That method goes ahead
 * only when the config flag is set and the session is connected, and the opened flag stops a
 * second start.
 */
package com.k2.vmg.trachanh;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.k2.vmg.trachanh.activity.BaseActivity;
import com.k2.vmg.trachanh.activity.LoginActivity;

import ixmerio.beme.tienlenmiennam.R;

/**
 * Launcher (also opened by a push notification, extra "message"): reads the server configuration,
 * connects, then opens LoginActivity. A push message is shown as a toast, which outlives this screen.
 */
public class Splash extends BaseActivity {
	private boolean configDone = false;
	private boolean opened = false;

	@Override
	protected void init() {
		setContentView(R.layout.activity_splash);
		TextView version = (TextView) findViewById(R.id.splash_version);
		version.setText("Phiên bản " + BemConfig.VERSION);
		// Turns on the watcher's reconnect loop, which is what later fires connectionMaked().
		BemContext.instance.reconnect = true;
		loadServerConfig();
	}

	@Override
	protected void receiveData() {
		showMessage(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that a later getIntent() sees the newest notification
		// extras.
		setIntent(intent);
		showMessage(intent);
	}

	private void showMessage(Intent intent) {
		String message = intent.getStringExtra("message");
		if (message != null && message.length() > 0)
			toastCustomstandard(message, 3000);
	}

	@Override
	protected void configLoaded(boolean ok) {
		// Set even when ok is false, so a failed configuration read still lets the login screen
		// open with whatever BemConfig already holds.
		configDone = true;
		openLogin();
	}

	@Override
	protected void connectionMaked() {
		super.connectionMaked();
		openLogin();
	}

	private void openLogin() {
		if (opened || !configDone || !BemContext.instance.isConnected() || isFinishing())
			return;
		opened = true;
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	protected boolean onKeyBack() {
		finish();
		return true;
	}

	@Override
	public void onClick(android.view.View v) {
	}
}
