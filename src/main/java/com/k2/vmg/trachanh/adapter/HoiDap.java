package com.k2.vmg.trachanh.adapter;

/** A question/answer line of the help desk; id 2 marks the other bubble style. */
public class HoiDap {
	private int id;
	private String messanger;
	private String date;

	public HoiDap(int id, String messanger, String date) {
		this.id = id;
		this.messanger = messanger;
		this.date = date;
	}

	public int getId() {
		return id;
	}

	public String getMessanger() {
		return messanger;
	}

	public String getDate() {
		return date;
	}
}
