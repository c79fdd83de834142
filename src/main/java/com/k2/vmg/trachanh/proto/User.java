/*
 * Holds one user record that ProtoMessage.parse fills field by field (1 to 13) and writeTo
 * re-encodes in the same order; any field the input leaves out keeps the default declared below.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * A user as the server sends it (login, top lists). userStatus holds the account's password
 * (the generated one for guest and Facebook accounts), which the client keeps.
 */
public class User extends ProtoMessage {
	public String username = "";
	public String screenName = "";
	public long balance;
	public int gender;
	public String userStatus = "";
	public String imgAvatar = "";
	public String session = "";
	public int god;
	public int level;
	public String gameCode = "";
	/**
	 * An absent field 11 or 12 reads as -1, which keeps it apart from an explicit 0.
	 */
	public int roomId = -1;
	public int tableId = -1;
	public boolean online;

	public String getUsername() { return username; }
	public String getScreenName() { return screenName; }
	public long getBalance() { return balance; }
	public int getGender() { return gender; }
	public String getUserStatus() { return userStatus; }
	public String getImgAvatar() { return imgAvatar; }
	public String getSession() { return session; }
	public int getGod() { return god; }

	public static User parseFrom(byte[] data) throws IOException {
		return parse(new User(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		// Each case overwrites, so if a number repeats in the input the last value wins; numbers
		// outside 1 to 13 return false and parse skips them.
		switch (field) {
		case 1: username = in.readString(); return true;
		case 2: screenName = in.readString(); return true;
		case 3: balance = in.readInt64(); return true;
		case 4: gender = in.readInt32(); return true;
		case 5: userStatus = in.readString(); return true;
		case 6: imgAvatar = in.readString(); return true;
		case 7: session = in.readString(); return true;
		case 8: god = in.readInt32(); return true;
		case 9: level = in.readInt32(); return true;
		case 10: gameCode = in.readString(); return true;
		case 11: roomId = in.readInt32(); return true;
		case 12: tableId = in.readInt32(); return true;
		case 13: online = in.readBool(); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeString(out, 1, username);
		writeString(out, 2, screenName);
		// Numeric fields are written even when zero, so the output always carries 3, 4, 8, 9, 11,
		// 12 and 13; strings are written only when non-null.
		out.writeInt64(3, balance);
		out.writeInt32(4, gender);
		writeString(out, 5, userStatus);
		writeString(out, 6, imgAvatar);
		writeString(out, 7, session);
		out.writeInt32(8, god);
		out.writeInt32(9, level);
		writeString(out, 10, gameCode);
		out.writeInt32(11, roomId);
		out.writeInt32(12, tableId);
		out.writeBool(13, online);
	}
}
