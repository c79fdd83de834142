/*
 * Decodes the deal of a poker hand. readField maps field numbers 1 to 8 onto the blind amounts,
 * the dealer and small-blind seats, and four lists. writeTo emits all eight fields in the same
 * numbering. The getters return the live vectors, not copies, so a caller that edits them changes
 * this message.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/** POKER_DEAL (504): blinds, dealer, the receiver's hole cards and the seats in the hand. */
public class DealHoleCards extends ProtoMessage {
	public long smallBlind;
	public long bigBlind;
	public int dealerPosition;
	public long smallBlindPos;
	/**
	 * Seats use three wire types: dealerPosition is int32, smallBlindPos is a single int64 and
	 * bigBlindPos is a list of int64. Changing any of them means changing the matching read and
	 * write calls together.
	 */
	public Vector<Long> bigBlindPos = new Vector<Long>();
	public Vector<Long> turn = new Vector<Long>();
	public Vector<Integer> cards = new Vector<Integer>();
	public Vector<Integer> listUser = new Vector<Integer>();

	public long getSmallBlind() { return smallBlind; }
	public long getBigBlind() { return bigBlind; }
	public int getDealerPosition() { return dealerPosition; }
	public long getSmallBlindPos() { return smallBlindPos; }
	public Vector<Long> getBigBlindPos() { return bigBlindPos; }
	public Vector<Long> getTurn() { return turn; }
	public Vector<Integer> getCards() { return cards; }
	public Vector<Integer> getListUser() { return listUser; }

	public static DealHoleCards parseFrom(byte[] data) throws IOException {
		return parse(new DealHoleCards(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: smallBlind = in.readInt64(); return true;
		case 2: bigBlind = in.readInt64(); return true;
		case 3: dealerPosition = in.readInt32(); return true;
		case 4: smallBlindPos = in.readInt64(); return true;
		case 5: readLongs(in, tag, bigBlindPos); return true;
		case 6: readLongs(in, tag, turn); return true;
		// Card ids go into cards and the seats in the hand into listUser. Both are appended to the
		// vectors created with the object.
		case 7: readInts(in, tag, cards); return true;
		case 8: readInts(in, tag, listUser); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		// Scalars are written unconditionally, so a receiver sees zero blinds or seat 0 rather
		// than a missing field when nothing was set.
		out.writeInt64(1, smallBlind);
		out.writeInt64(2, bigBlind);
		out.writeInt32(3, dealerPosition);
		out.writeInt64(4, smallBlindPos);
		writeLongs(out, 5, bigBlindPos);
		writeLongs(out, 6, turn);
		writeInts(out, 7, cards);
		writeInts(out, 8, listUser);
	}
}
