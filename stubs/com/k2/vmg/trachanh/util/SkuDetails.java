package com.k2.vmg.trachanh.util;

/**
 * Stand-in for the product details of the in-app billing helper: a product's id and price as
 * the stand-in IabHelper lists them.
 */
public class SkuDetails {
	String mSku;
	String mPrice;

	SkuDetails(String sku, String price) {
		mSku = sku;
		mPrice = price;
	}

	public String getPrice() {
		return mPrice;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + mSku + "|" + mPrice;
	}
}
