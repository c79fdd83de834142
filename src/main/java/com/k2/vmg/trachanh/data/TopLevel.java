package com.k2.vmg.trachanh.data;

import java.util.Vector;

/** A page of a top list (event 22). */
public class TopLevel {
	public Vector<User> vUser = new Vector<User>();
}
