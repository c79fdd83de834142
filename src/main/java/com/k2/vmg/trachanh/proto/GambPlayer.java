/*
 * Maps a seated player onto wire fields 1 to 17. readField assigns each known field number to one
 * member, and writeTo writes all seventeen back in the same numbering. Each number in the two
 * switches must therefore stay paired with the same member and type. BasePlayer.set and
 * BacayPlayer.set then copy these members into the player kept by the screens.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/**
 * A player at a table: the body of POKER_BUYIN (500) and the player entries of JoinTableResponse.
 * position is the server seat; pokerMoney the table stack; pokerStatus 0 = at the table but not
 * seated, 1 = waiting, 2 = in the hand; cards are card ids (Integer).
 */
public class GambPlayer extends ProtoMessage {
	/**
	 * String members start as "", so an entry that omits a name, avatar or desc still hands
	 * non-null strings to BasePlayer.set and to writeString.
	 */
	public String username = "";
	public String screenName = "";
	public int position;
	public long balance;
	public long pokerMoney;
	public int pokerStatus;
	public int gender;
	public String imgAvatar = "";
	public Vector<Integer> cards = new Vector<Integer>();
	public boolean isPlaying;
	public boolean isHost;
	public boolean isReady;
	public long smallBlind;
	public long bigBlind;
	/**
	 * BacayPlayer.set copies currentBlind into its blind field but copies neither smallBlind nor
	 * bigBlind.
	 */
	public long currentBlind;
	/** VIP level (ConstantInt.LEVEL_*), the players' quiter field. */
	public int god;
	public String desc = "";

	public static GambPlayer parseFrom(byte[] data) throws IOException {
		return parse(new GambPlayer(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: username = in.readString(); return true;
		case 2: screenName = in.readString(); return true;
		case 3: position = in.readInt32(); return true;
		case 4: balance = in.readInt64(); return true;
		case 5: pokerMoney = in.readInt64(); return true;
		case 6: pokerStatus = in.readInt32(); return true;
		case 7: gender = in.readInt32(); return true;
		case 8: imgAvatar = in.readString(); return true;
		// Card ids fill this message's cards vector. BacayPlayer.set copies the vector into a new
		// Vector, so later edits there do not reach this message.
		case 9: readInts(in, tag, cards); return true;
		case 10: isPlaying = in.readBool(); return true;
		case 11: isHost = in.readBool(); return true;
		case 12: isReady = in.readBool(); return true;
		case 13: smallBlind = in.readInt64(); return true;
		case 14: bigBlind = in.readInt64(); return true;
		case 15: currentBlind = in.readInt64(); return true;
		// god is read as a plain int32 and passed unchanged to BacayPlayer.quiter; no range check
		// is made here.
		case 16: god = in.readInt32(); return true;
		case 17: desc = in.readString(); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeString(out, 1, username);
		writeString(out, 2, screenName);
		out.writeInt32(3, position);
		out.writeInt64(4, balance);
		out.writeInt64(5, pokerMoney);
		out.writeInt32(6, pokerStatus);
		out.writeInt32(7, gender);
		writeString(out, 8, imgAvatar);
		writeInts(out, 9, cards);
		out.writeBool(10, isPlaying);
		out.writeBool(11, isHost);
		out.writeBool(12, isReady);
		out.writeInt64(13, smallBlind);
		out.writeInt64(14, bigBlind);
		out.writeInt64(15, currentBlind);
		out.writeInt32(16, god);
		writeString(out, 17, desc);
	}
}
