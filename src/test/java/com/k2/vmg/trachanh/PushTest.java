/*
 * Drives a push message through the app's delivery path in a Robolectric run. The broadcast
 * receiver is handed a RECEIVE intent with a "message" extra. The service it starts is run by
 * hand, and the notification posted under id 0 is read back. A second message then goes through
 * the same path, to check that id 0 now holds the newer text and that tapping it opens Splash with
 * that text.
 */
package com.k2.vmg.trachanh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void pushMessageIsNotifiedAndOpensSplashWithItsText() {
		Context app = RuntimeEnvironment.getApplication();
		// The action string is the one a GCM broadcast carries; only the "message" extra is read
		// back later.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Giải đấu mới");
		new GCMReceiver().onReceive(app, push);
		// Robolectric records started services instead of running them, so the intent is taken
		// from the shadow's queue and run with buildIntentService; without handleIntent no
		// notification would be posted.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both messages are expected under id 0, so the later lookup finds the replacement rather
		// than a second entry.
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals(app.getString(ixmerio.beme.tienlenmiennam.R.string.app_name), shadowOf(n).getContentTitle().toString());
		assertEquals("Giải đấu mới", shadowOf(n).getContentText().toString());

		// a second message replaces the first, and its notification carries the new text
		new GCMReceiver().onReceive(app, new Intent(push).putExtra("message", "Tin thứ hai"));
		Robolectric.buildIntentService(GCMIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
		PendingIntent open = shadowOf(nm).getNotification(0).contentIntent;
		// getSavedIntent unwraps the PendingIntent into the Intent it would launch, so its target
		// and extras can be checked.
		Intent splash = shadowOf(open).getSavedIntent();
		assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
		assertEquals("Tin thứ hai", splash.getStringExtra("message"));
	}
}
