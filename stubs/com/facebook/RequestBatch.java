package com.facebook;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Facebook SDK 3 RequestBatch: runs its requests on the main looper. */
public class RequestBatch {
	private final Request[] requests;
	private int timeout;

	public RequestBatch(Request... requests) {
		this.requests = requests;
	}

	public void setTimeout(int timeoutMillis) {
		this.timeout = timeoutMillis;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request r : requests)
					r.complete();
			}
		});
	}
}
