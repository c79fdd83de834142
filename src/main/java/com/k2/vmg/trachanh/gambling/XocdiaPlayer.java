/*
 * Holds one Bầu cua / Xóc đĩa seat: set copies the base fields, then balance, god as quiter, and
 * desc from a GambPlayer, leaving currentPos, moneyPos1, moneyPos2 and datChanLe unchanged.
 */
package com.k2.vmg.trachanh.gambling;

import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.proto.GambPlayer;

/** A player at a Bầu cua / Xóc đĩa table. */
public class XocdiaPlayer extends BasePlayer {
	private static final long serialVersionUID = 1L;

	public long balance;
	public long currentPos;
	public long moneyPos1;
	public long moneyPos2;
	public int datChanLe;
	public int quiter;
	public String desc;

	@Override
	public void set(GambPlayer g) {
		super.set(g);
		balance = g.balance;
		quiter = g.god;
		desc = g.desc;
	}
}
