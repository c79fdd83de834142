package com.k2.vmg.trachanh.object;

/** Final money of one player at the end of a hand. */
public class PokerEndgame {
	public int index;
	public long balance;
	public long pokermoney;
	public boolean isWin;
	public long winmoney;

	public PokerEndgame(int index, long realmoney, long pokermoney, boolean isWin, long winmoney) {
		this.index = index;
		this.balance = realmoney;
		this.pokermoney = pokermoney;
		this.isWin = isWin;
		this.winmoney = winmoney;
	}
}
