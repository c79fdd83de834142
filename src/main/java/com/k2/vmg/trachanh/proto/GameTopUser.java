/*
 * Holds a list of User entries plus a list id in field 2. Each field-1 occurrence is parsed into a
 * new User and appended. writeTo emits the users first and the id after.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/** ACTION_TOP_USER (45) and friend search (83): a list of users and the list's id. */
public class GameTopUser extends ProtoMessage {
	public Vector<User> users = new Vector<User>();
	/**
	 * listId stays "" when field 2 is missing.
	 */
	public String listId = "";

	public static GameTopUser parseFrom(byte[] data) throws IOException {
		return parse(new GameTopUser(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: users.add(readMessage(in, new User())); return true;
		case 2: listId = in.readString(); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeMessages(out, 1, users);
		writeString(out, 2, listId);
	}
}
