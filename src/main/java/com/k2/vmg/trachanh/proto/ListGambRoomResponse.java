/*
 * Pairs a game code with that game's rooms. Field 1 is the code, and every field-2 entry becomes a
 * new GambRoom appended to rooms in wire order. writeTo writes the code and then the rooms.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/** Reply to ACTION_LIST_ROOM (2): the rooms of one game. */
public class ListGambRoomResponse extends ProtoMessage {
	public String gameCode = "";
	/**
	 * An empty reply leaves rooms empty and gameCode "", never null.
	 */
	public Vector<GambRoom> rooms = new Vector<GambRoom>();

	public static ListGambRoomResponse parseFrom(byte[] data) throws IOException {
		return parse(new ListGambRoomResponse(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: gameCode = in.readString(); return true;
		case 2: rooms.add(readMessage(in, new GambRoom())); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeString(out, 1, gameCode);
		writeMessages(out, 2, rooms);
	}
}
