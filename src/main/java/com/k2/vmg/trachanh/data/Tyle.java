package com.k2.vmg.trachanh.data;

/** One exchange rate: an amount of money (VND) and the koin it gives. */
public class Tyle {
	private long tien;
	private long tyle;

	public Tyle(long tien, long tyle) {
		this.tien = tien;
		this.tyle = tyle;
	}

	public long getTien() {
		return tien;
	}

	public long getTyle() {
		return tyle;
	}
}
