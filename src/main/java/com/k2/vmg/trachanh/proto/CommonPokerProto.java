/*
 * Carries card ids in field 1 and money values in field 2. readField fills the matching list from
 * each entry, so repeated entries add up in wire order. writeTo emits the two lists in
 * field-number order.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/** POKER_DEAL_COMMON_CARDS (512) and POKER_DO_SHOW_DOWN (514): card ids and money values. */
public class CommonPokerProto extends ProtoMessage {
	public Vector<Integer> cards = new Vector<Integer>();
	public Vector<Long> money = new Vector<Long>();

	public static CommonPokerProto parseFrom(byte[] data) throws IOException {
		return parse(new CommonPokerProto(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: readInts(in, tag, cards); return true;
		case 2: readLongs(in, tag, money); return true;
		// Any other field number returns false and is left to the base class.
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeInts(out, 1, cards);
		writeLongs(out, 2, money);
	}
}
