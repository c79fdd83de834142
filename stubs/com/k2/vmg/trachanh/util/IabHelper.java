package com.k2.vmg.trachanh.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the in-app billing helper: no billing service is reached and nobody pays. Setup
 * always works (and may run again), a product query lists the details of the six coin packs
 * below and no purchase, and a purchase flow ends at once without payment, so no coins come.
 * Only the tests may set {@link #paid}: then a purchase flow ends with a purchase that is owned
 * until it is consumed.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	/** Set by tests alone: purchases then succeed. */
	public static boolean paid = false;

	/** The coin packs the stand-in store sells: sku, price. */
	static final String[][] PRODUCTS = {
			{ "gamebaibeme.pc1", "20.000 đ" },
			{ "gamebaibeme.pc2", "50.000 đ" },
			{ "gamebaibeme.pc3", "100.000 đ" },
			{ "gamebaibeme.pc6", "200.000 đ" },
			{ "gamebaibeme.pc4", "500.000 đ" },
			{ "gamebaibeme.pc5", "1.000.000 đ" } };

	/** Purchases owned and not yet consumed (only ever filled in paid mode). */
	static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	static int tokens = 0;

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(false, null, listener);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			QueryInventoryFinishedListener listener) {
		Inventory inv = new Inventory();
		if (querySkuDetails && moreSkus != null) {
			for (String[] p : PRODUCTS) {
				if (moreSkus.contains(p[0]))
					inv.mSkuMap.put(p[0], new SkuDetails(p[0], p[1]));
			}
		}
		inv.mPurchaseMap.putAll(owned);
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (!paid) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "No payment made."), null);
			return;
		}
		Purchase purchase = new Purchase(sku, "standin-token-" + (++tokens), extraData);
		owned.put(sku, purchase);
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
	}

	/** No purchase screen is ever started, so no result belongs to this helper. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		if (purchase != null && owned.remove(purchase.getSku()) != null) {
			listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
		} else {
			listener.onConsumeFinished(purchase, new IabResult(6, "Item not owned."));
		}
	}
}
