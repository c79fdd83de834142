package com.k2.vmg.trachanh.gambling;

import java.util.Vector;

/** One line of a Xì tố result, event 14; vCardId holds Integer card ids. */
public class XitoResult {
	public String username;
	public int position;
	public long money;
	public long balance;
	public long balanceBase;
	public Vector<Integer> vCardId = new Vector<Integer>();
}
