/*
 * Receives Google Cloud Messaging callbacks through GCMBaseIntentService. Registration,
 * unregistration and errors are only logged. Each incoming message becomes a system notification
 * whose tap opens Splash with the message text attached.
 */
package com.k2.vmg.trachanh;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ixmerio.beme.tienlenmiennam.R;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Passed to the superclass in the constructor below, which uses it as the GCM sender ID.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String TAG = "GCM:Service";
	String app_name = "Beme";

	public GCMIntentService() {
		super(SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "onRegistered: registrationId=" + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "onUnregistered: registrationId=" + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// this method is called when server sends a new message
		String message = intent.getStringExtra("message");

		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);

		String title = context.getString(R.string.app_name);

		// FLAG_ACTIVITY_SINGLE_TOP reuses a Splash already on top of the task instead of stacking
		// a new one, and the message travels as an extra.
		Intent notificationIntent = new Intent(context, Splash.class);
		notificationIntent.putExtra("message", message);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT means a later message overwrites the extras of
		// the existing PendingIntent; Android 12 and later require the mutability flag.
		PendingIntent intent2 = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(message).setWhen(when)
				.setContentTitle(title).setContentText(message).setContentIntent(intent2).build();
		// FLAG_AUTO_CANCEL dismisses the notification when it is tapped, and the defaults add the
		// system sound and vibration.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Vibrate if vibrate is enabled
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// The fixed ID 0 makes each new message replace the one shown before it instead of adding
		// another.
		notificationManager.notify(0, notification);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "onError: errorId=" + errorId);

	}

}
