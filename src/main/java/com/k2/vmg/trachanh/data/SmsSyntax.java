package com.k2.vmg.trachanh.data;

/** An SMS top-up syntax: text to send, number to send it to, and a label. */
public class SmsSyntax {
	public String serviceCode;
	public String serviceNumber;
	public String tag;

	public SmsSyntax(String serviceCode, String serviceNumber, String tag) {
		this.serviceCode = serviceCode;
		this.serviceNumber = serviceNumber;
		this.tag = tag;
	}
}
