/*
 * Collects one GambResult per field-1 entry. Each entry is parsed by readMessage into a fresh
 * object and appended, so results keep the server's order. writeTo writes the list under field 1,
 * followed by newHost.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/** GAME_TINH_DIEM (62): the results of a round and the new host's username ("" = keep). */
public class GambResultResponse extends ProtoMessage {
	public Vector<GambResult> results = new Vector<GambResult>();
	/**
	 * The value stays "" when field 2 is absent, which callers read as keeping the current host.
	 */
	public String newHost = "";

	public static GambResultResponse parseFrom(byte[] data) throws IOException {
		return parse(new GambResultResponse(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: results.add(readMessage(in, new GambResult())); return true;
		case 2: newHost = in.readString(); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeMessages(out, 1, results);
		writeString(out, 2, newHost);
	}
}
