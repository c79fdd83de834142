package com.k2.vmg.trachanh.util;

/**
 * One in-app product as the top-up dialog lists it: its sku and the price label shown on its
 * button.
 */
public class ProductInfo {
	public String id;
	public String name;
	public String price;

	public ProductInfo(String id, String name, String price) {
		this.id = id;
		this.name = name;
		this.price = price;
	}
}
