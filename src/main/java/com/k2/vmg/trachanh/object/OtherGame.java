package com.k2.vmg.trachanh.object;

/** A game of the "more games" list (event 3508: two ints and five strings per game). */
public class OtherGame {
	public int id;
	/** 1 = done (reward taken) */
	public int status;
	public String title;
	public String msg;
	public String url;
	public String pack;
	public String icon;
	/** set by the screen when the package is on the device */
	public boolean installed;

	public OtherGame(int id, int status, String title, String msg, String url, String pack, String icon) {
		this.id = id;
		this.status = status;
		this.title = title;
		this.msg = msg;
		this.url = url;
		this.pack = pack;
		this.icon = icon;
	}
}
