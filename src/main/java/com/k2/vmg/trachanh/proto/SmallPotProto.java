/*
 * Decodes one pot result through ProtoMessage.parse and re-encodes it with writeTo under the same
 * field numbers 1 to 3.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/** One pot at the end of a hand: its index, what each winner gets, the winners' seats. */
public class SmallPotProto extends ProtoMessage {
	public int index;
	public long winnerMoney;
	/**
	 * Field 3 may arrive packed or as one tag per seat; readInts accepts both and appends.
	 * writeInts writes it unpacked, so a round trip can change the byte form but not the seats.
	 */
	public Vector<Integer> aWinnerPosition = new Vector<Integer>();

	public int getIndex() { return index; }
	public long getWinnerMoney() { return winnerMoney; }
	public Vector<Integer> getAWinnerPosition() { return aWinnerPosition; }

	public static SmallPotProto parseFrom(byte[] data) throws IOException {
		return parse(new SmallPotProto(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: index = in.readInt32(); return true;
		case 2: winnerMoney = in.readInt64(); return true;
		case 3: readInts(in, tag, aWinnerPosition); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		out.writeInt32(1, index);
		out.writeInt64(2, winnerMoney);
		writeInts(out, 3, aWinnerPosition);
	}
}
