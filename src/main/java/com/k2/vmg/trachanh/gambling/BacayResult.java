package com.k2.vmg.trachanh.gambling;

import java.util.Vector;

/** One line of a Ba cây (or Xóc đĩa) result, event 14. */
public class BacayResult {
	public String username;
	public int point;
	/** seat of the host */
	public int host;
	public long balance;
	public long diffBalance;
	public Vector<Integer> vCardId = new Vector<Integer>();
}
