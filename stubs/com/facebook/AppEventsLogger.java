package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK 3 AppEventsLogger: does nothing. */
public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
	}
}
