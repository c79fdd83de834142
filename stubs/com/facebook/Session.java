package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook SDK 3 Session (no network, no login screen): opening a session
 * succeeds at once, for the user whose id and gender are set in the static fields below (tests
 * set them). userId null = Facebook gives no user (GraphUser null).
 */
public class Session {
	/** Stand-in setting: Facebook id of the user who logs in; null = no user. */
	public static String userId = "100000000000001";
	/** Stand-in setting: "male" or "female". */
	public static String gender = "male";

	private static Session active;

	private SessionState state = SessionState.CREATED;
	private String token;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static Session getActiveSession() {
		return active;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, final StatusCallback callback) {
		final Session s = new Session();
		active = s;
		s.state = SessionState.OPENING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				s.state = SessionState.OPENED;
				s.token = "stand-in-token";
				if (callback != null)
					callback.call(s, s.state, null);
			}
		});
		return s;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public String getAccessToken() {
		return token;
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
		token = null;
		if (active == this)
			active = null;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public String toString() {
		return "{Session state:" + state + "}";
	}
}
