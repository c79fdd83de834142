package com.k2.vmg.trachanh.gambling;

import java.util.ArrayList;

import android.graphics.drawable.Drawable;

import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.proto.GambPlayer;

/** A player at a Poker or Xì tố table. */
public class PokerPlayer extends BasePlayer {
	private static final long serialVersionUID = 1L;

	/** loaded avatar picture; not carried in the players parcel */
	public transient Drawable ava;
	public long balance;
	public long pokerMoney;
	public long smallBlind;
	public long bigBlind;
	public long currentBlind;
	/** own cards (card ids) */
	public ArrayList<Integer> cards = new ArrayList<Integer>();
	/** Xì tố: cards dealt this turn */
	public ArrayList<Integer> cardsTurn = new ArrayList<Integer>();
	public int currentAnimation;
	public int currentPosition;
	public int newPosition;
	public int pokerStatus;
	public int quiter;
	public String desc;

	@Override
	public void set(GambPlayer g) {
		super.set(g);
		balance = g.balance;
		pokerMoney = g.pokerMoney;
		smallBlind = g.smallBlind;
		bigBlind = g.bigBlind;
		currentBlind = g.currentBlind;
		cards = new ArrayList<Integer>(g.cards);
		pokerStatus = g.pokerStatus;
		quiter = g.god;
		desc = g.desc;
	}
}
