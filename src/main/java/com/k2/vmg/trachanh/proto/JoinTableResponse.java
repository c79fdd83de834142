package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/**
 * Reply to ACTION_JOIN_TABLE (51). To the player who joins: every player at the table and the
 * table state. To the others at the table: only the newcomer in players.
 * time is the game's timer setting: Ba cây "time" BBPP, Bầu cua "timexd" PPBBCC, Xì tố
 * "timexito" CCPP. cards: the cards the screen shows on joining (Poker/Xì tố board, Ba cây own
 * hand). deal: 0 playing, 1 betting, -1 none. hostSeat: the banker/host server seat, -1 none.
 */
public class JoinTableResponse extends ProtoMessage {
	public Vector<GambPlayer> players = new Vector<GambPlayer>();
	public String tableName = "";
	public long deposit;
	public String gameCode = "";
	public int roomId;
	public int tableId;
	/** Username of the player to act, "" if none. */
	public String turn = "";
	public int time;
	public long cuoc;
	public long bien;
	public int deal = -1;
	public Vector<Integer> cards = new Vector<Integer>();
	public int hostSeat = -1;

	public static JoinTableResponse parseFrom(byte[] data) throws IOException {
		return parse(new JoinTableResponse(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: players.add(readMessage(in, new GambPlayer())); return true;
		case 2: tableName = in.readString(); return true;
		case 3: deposit = in.readInt64(); return true;
		case 4: gameCode = in.readString(); return true;
		case 5: roomId = in.readInt32(); return true;
		case 6: tableId = in.readInt32(); return true;
		case 7: turn = in.readString(); return true;
		case 8: time = in.readInt32(); return true;
		case 9: cuoc = in.readInt64(); return true;
		case 10: bien = in.readInt64(); return true;
		case 11: deal = in.readInt32(); return true;
		case 12: readInts(in, tag, cards); return true;
		case 13: hostSeat = in.readInt32(); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeMessages(out, 1, players);
		writeString(out, 2, tableName);
		out.writeInt64(3, deposit);
		writeString(out, 4, gameCode);
		out.writeInt32(5, roomId);
		out.writeInt32(6, tableId);
		writeString(out, 7, turn);
		out.writeInt32(8, time);
		out.writeInt64(9, cuoc);
		out.writeInt64(10, bien);
		out.writeInt32(11, deal);
		writeInts(out, 12, cards);
		out.writeInt32(13, hostSeat);
	}
}
