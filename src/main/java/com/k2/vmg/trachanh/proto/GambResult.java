package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/**
 * One player's result in GambResultResponse. Ba cây: point, cards; Bầu cua: point = the three
 * dice as decimal digits and host = the banker seat (-1 none); Xì tố: position, money won (in
 * diffBalance), balanceBase, the five cards.
 */
public class GambResult extends ProtoMessage {
	public String username = "";
	public int position;
	public int point;
	public int host = -1;
	public long balance;
	public long diffBalance;
	public long balanceBase;
	public Vector<Integer> cards = new Vector<Integer>();

	public static GambResult parseFrom(byte[] data) throws IOException {
		return parse(new GambResult(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: username = in.readString(); return true;
		case 2: position = in.readInt32(); return true;
		case 3: point = in.readInt32(); return true;
		case 4: host = in.readInt32(); return true;
		case 5: balance = in.readInt64(); return true;
		case 6: diffBalance = in.readInt64(); return true;
		case 7: balanceBase = in.readInt64(); return true;
		case 8: readInts(in, tag, cards); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeString(out, 1, username);
		out.writeInt32(2, position);
		out.writeInt32(3, point);
		out.writeInt32(4, host);
		out.writeInt64(5, balance);
		out.writeInt64(6, diffBalance);
		out.writeInt64(7, balanceBase);
		writeInts(out, 8, cards);
	}
}
