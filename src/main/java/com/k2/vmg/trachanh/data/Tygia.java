package com.k2.vmg.trachanh.data;

import java.util.Vector;

/** Exchange rates of the top-up channels: lists of Tyle for cards and for SMS. */
public class Tygia {
	private Vector<Tyle> card;
	private Vector<Tyle> sms;

	public Tygia(Vector<Tyle> card, Vector<Tyle> sms) {
		this.card = card;
		this.sms = sms;
	}

	public Vector<Tyle> getCard() {
		return card;
	}

	public Vector<Tyle> getSms() {
		return sms;
	}
}
