package com.k2.vmg.trachanh.util;

/**
 * Stand-in for a purchase of the in-app billing helper. The stand-in IabHelper makes one only
 * when a test has switched it to paid.
 */
public class Purchase {
	String mSku;
	String mToken;
	String mDeveloperPayload;

	Purchase(String sku, String token, String developerPayload) {
		mSku = sku;
		mToken = token;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	@Override
	public String toString() {
		return "Purchase:" + mSku + "|" + mToken;
	}
}
