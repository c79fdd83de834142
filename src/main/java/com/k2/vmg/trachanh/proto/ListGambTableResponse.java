/*
 * Describes one room's tables. Field 1 holds the game code, field 2 the room id, and each field-3
 * entry one GambTable appended to tables in wire order. writeTo writes the three fields back in
 * that numbering.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/** Reply to JOIN_ROOM_NEW (354) and LIST_TABLE_NEW (355): the tables of a room. */
public class ListGambTableResponse extends ProtoMessage {
	public String gameCode = "";
	public int roomId;
	/**
	 * With no field-3 entries the list stays empty, and roomId stays 0 when field 2 is missing, so
	 * callers can iterate tables without a null check.
	 */
	public Vector<GambTable> tables = new Vector<GambTable>();

	public static ListGambTableResponse parseFrom(byte[] data) throws IOException {
		return parse(new ListGambTableResponse(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: gameCode = in.readString(); return true;
		case 2: roomId = in.readInt32(); return true;
		case 3: tables.add(readMessage(in, new GambTable())); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeString(out, 1, gameCode);
		out.writeInt32(2, roomId);
		writeMessages(out, 3, tables);
	}
}
