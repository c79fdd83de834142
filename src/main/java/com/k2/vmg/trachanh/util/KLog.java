package com.k2.vmg.trachanh.util;

import android.app.Activity;
import android.util.Log;

import com.k2.vmg.trachanh.BemConfig;

/**
 * Debug log (null messages allowed) and the analytics screen hit.
 */
public class KLog {
	private static final String TAG = "Beme";

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void logProto(String msg) {
		Log.v(TAG + "-proto", String.valueOf(msg));
	}

	/** Screen hit; there is no analytics service, so it is logged when analytics is on. */
	public static void googleAnalytics(Activity activity, String screen) {
		if (BemConfig.hasGoogleAnalytics)
			log("screen: " + screen);
	}
}
