package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/**
 * POKER_END_GAME (513). K2P hands the five lists to the screens as event args 0-4: pot layout,
 * final-money records (five per player), the pots, six ints per player (seat, hand type, cards),
 * the common cards.
 */
public class ListSmallPotProto extends ProtoMessage {
	public Vector<Long> pots = new Vector<Long>();
	public Vector<Long> money = new Vector<Long>();
	public Vector<SmallPotProto> smallPots = new Vector<SmallPotProto>();
	public Vector<Integer> playerCards = new Vector<Integer>();
	public Vector<Integer> commonCards = new Vector<Integer>();

	public static ListSmallPotProto parseFrom(byte[] data) throws IOException {
		return parse(new ListSmallPotProto(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: readLongs(in, tag, pots); return true;
		case 2: readLongs(in, tag, money); return true;
		case 3: smallPots.add(readMessage(in, new SmallPotProto())); return true;
		case 4: readInts(in, tag, playerCards); return true;
		case 5: readInts(in, tag, commonCards); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeLongs(out, 1, pots);
		writeLongs(out, 2, money);
		writeMessages(out, 3, smallPots);
		writeInts(out, 4, playerCards);
		writeInts(out, 5, commonCards);
	}
}
