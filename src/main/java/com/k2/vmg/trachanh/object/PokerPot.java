package com.k2.vmg.trachanh.object;

/** A pot on the table: the seat it is drawn at, its index and its money. */
public class PokerPot {
	public int position;
	public int potIndex;
	public long money;

	public PokerPot(int position, int potIndex, long money) {
		this.position = position;
		this.potIndex = potIndex;
		this.money = money;
	}
}
