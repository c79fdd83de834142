/*
 * Decodes one room entry. readField stores fields 1 to 6 into the id, name, game code, deposit,
 * table count and player count. writeTo writes the same six back, strings through writeString and
 * numbers as int32 or int64.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** One room of a game in ListGambRoomResponse. */
public class GambRoom extends ProtoMessage {
	public int id;
	/**
	 * Name and game code default to "", so a room entry missing them still yields non-null
	 * strings.
	 */
	public String name = "";
	public String gameCode = "";
	public long deposit;
	public int numTable;
	public int numPlayer;

	public static GambRoom parseFrom(byte[] data) throws IOException {
		return parse(new GambRoom(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: id = in.readInt32(); return true;
		case 2: name = in.readString(); return true;
		case 3: gameCode = in.readString(); return true;
		// deposit is the only int64 here. Its readInt64 must stay paired with writeInt64 in
		// writeTo.
		case 4: deposit = in.readInt64(); return true;
		case 5: numTable = in.readInt32(); return true;
		case 6: numPlayer = in.readInt32(); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		out.writeInt32(1, id);
		writeString(out, 2, name);
		writeString(out, 3, gameCode);
		out.writeInt64(4, deposit);
		out.writeInt32(5, numTable);
		out.writeInt32(6, numPlayer);
	}
}
