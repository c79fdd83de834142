package com.k2.vmg.trachanh;

import android.content.Context;
import android.telephony.SmsManager;

/**
 * Sends a text message through Android's SmsManager (SEND_SMS permission). Nothing checks the result.
 */
public class SMSSender {

	public static void sendSMS(String number, String body, Context context) {
		SmsManager.getDefault().sendTextMessage(number, null, body, null, null);
	}
}
