package com.k2.vmg.trachanh.object;

/** A mission row with its state codes. */
public class Mission2 {
	public int id;
	public int status;
	public int statusLoginFb;
	public int noti;
	public String title;
	public String msg;
}
