/*
 * Decodes one table of a room as six fields numbered 1 to 6: id, name, deposit, seated count, seat
 * limit and whether a game is running. readField reads them by field number, and writeTo writes
 * them back in the same order.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** One table of a room in ListGambTableResponse. */
public class GambTable extends ProtoMessage {
	public int id;
	public String name = "";
	public long deposit;
	public int numPlayer;
	public int maxPlayer;
	/**
	 * isPlaying defaults to false, so a table entry without field 6 reads as not playing.
	 */
	public boolean isPlaying;

	public static GambTable parseFrom(byte[] data) throws IOException {
		return parse(new GambTable(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: id = in.readInt32(); return true;
		case 2: name = in.readString(); return true;
		case 3: deposit = in.readInt64(); return true;
		case 4: numPlayer = in.readInt32(); return true;
		case 5: maxPlayer = in.readInt32(); return true;
		case 6: isPlaying = in.readBool(); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		out.writeInt32(1, id);
		writeString(out, 2, name);
		out.writeInt64(3, deposit);
		out.writeInt32(4, numPlayer);
		out.writeInt32(5, maxPlayer);
		out.writeBool(6, isPlaying);
	}
}
