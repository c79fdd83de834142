package com.k2.vmg.trachanh.data;

/** A named winning combination (xướng ù) of the list adapter. */
public class XuongU {
	private String name;

	public XuongU(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
