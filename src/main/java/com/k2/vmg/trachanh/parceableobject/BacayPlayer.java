package com.k2.vmg.trachanh.parceableobject;

import java.util.Vector;

import com.k2.vmg.trachanh.proto.GambPlayer;

/** A player at a Ba cây chương table. */
public class BacayPlayer extends BasePlayer {
	private static final long serialVersionUID = 1L;

	public long balance;
	public long pokerMoney;
	public long blind;
	public String desc;
	public boolean hasRoundBet;
	public int pokerStatus;
	public int quiter;
	/** cards already shown (opened) by the player */
	public Vector<Integer> vShowCardId = new Vector<Integer>();

	@Override
	public void set(GambPlayer g) {
		super.set(g);
		balance = g.balance;
		pokerMoney = g.pokerMoney;
		blind = g.currentBlind;
		pokerStatus = g.pokerStatus;
		quiter = g.god;
		desc = g.desc;
		vShowCardId = new Vector<Integer>(g.cards);
	}
}
