package com.k2.vmg.trachanh.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the inventory of the in-app billing helper: the product details that were
 * queried and the purchases owned (none, unless a test switched the stand-in to paid).
 */
public class Inventory {
	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
