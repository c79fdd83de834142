package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one. Start it with
// GameServer.start(port) or `java com.k2.vmg.trachanh.server.GameServer PORT`.

import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.GambPlayer;
import com.k2.vmg.trachanh.proto.JoinTableResponse;
import com.k2.vmg.trachanh.proto.ProtoMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A game table. The server calls join, leave and handle while holding the table's lock
 * (synchronized on the table); a game's own timers should do the same (see later()).
 * Game tables extend this class and are made by the factory their game registers with
 * GameServer.tableFactory(gameCode, ...).
 */
public abstract class Table {
	public final GameServer server;
	public final Room room;
	public final String gameCode;
	public final int roomId;
	public final int tableId;
	public String name;
	public long deposit;
	/** Server seats; null = empty. */
	public final Conn[] seats;

	protected Table(Room room, int tableId, int size) {
		this.server = room.server;
		this.room = room;
		this.gameCode = room.gameCode;
		this.roomId = room.id;
		this.tableId = tableId;
		this.name = "Bàn " + tableId;
		this.deposit = room.deposit;
		this.seats = new Conn[size];
	}

	/** One deck for a hand: a test's stacked cards in their order, else the 52 cards shuffled. */
	protected static List<Integer> newDeck(List<Integer> stacked) {
		List<Integer> deck = new ArrayList<Integer>();
		if (stacked != null) {
			deck.addAll(stacked);
		} else {
			for (int i = 0; i < 52; i++) {
				deck.add(i);
			}
			Collections.shuffle(deck);
		}
		return deck;
	}

	/** The numbers of a list as a long[] (for CommonVectorValue.addInt). */
	protected static long[] longs(List<? extends Number> l) {
		long[] a = new long[l.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = l.get(i).longValue();
		}
		return a;
	}

	/** Puts the player (connection and account) at this table and replies with joinResponse. */
	protected void enter(Conn c) {
		c.table = this;
		c.roomId = roomId;
		c.account.gameCode = gameCode;
		c.account.roomId = roomId;
		c.account.tableId = tableId;
		c.send(Constants.ACTION_JOIN_TABLE, joinResponse(c));
	}

	/** Seats the player at the first free seat, replies on ACTION_JOIN_TABLE with joinResponse,
	 *  shows the newcomer to the others (a JoinTableResponse holding only the newcomer), then
	 *  calls onJoined. Returns false if the table is full. */
	public synchronized boolean join(Conn c) {
		int seat = seatOf(c);
		if (seat < 0) {
			seat = freeSeat();
			if (seat < 0) {
				return false;
			}
			seats[seat] = c;
		}
		enter(c);
		JoinTableResponse others = tableInfo();
		others.players.add(player(c, seat));
		broadcastExcept(c, Constants.ACTION_JOIN_TABLE, others);
		onJoined(c);
		return true;
	}

	/** What the joining player gets: every seated player and the table state. */
	protected JoinTableResponse joinResponse(Conn c) {
		JoinTableResponse r = tableInfo();
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] != null) {
				r.players.add(player(seats[i], i));
			}
		}
		return r;
	}

	/** The table part of a JoinTableResponse (no players). */
	protected JoinTableResponse tableInfo() {
		JoinTableResponse r = new JoinTableResponse();
		r.tableName = name;
		r.deposit = deposit;
		r.gameCode = gameCode;
		r.roomId = roomId;
		r.tableId = tableId;
		r.hostSeat = hostSeat();
		return r;
	}

	/** One player entry; games override to add stack, status and cards. */
	protected GambPlayer player(Conn c, int seat) {
		Account a = c.account;
		GambPlayer p = new GambPlayer();
		p.username = a.username;
		p.screenName = a.screenName;
		p.position = seat;
		p.balance = a.balance;
		p.gender = a.gender;
		p.imgAvatar = a.imgAvatar;
		p.god = a.god;
		p.isHost = seat == hostSeat();
		return p;
	}

	protected void onJoined(Conn c) {
	}

	/** Frees the player's seat, tells everyone at the table (the leaver too) on
	 *  ACTION_LEAVE_TABLE with leaveMessage, then calls onLeft. */
	public synchronized void leave(Conn c) {
		int seat = seatOf(c);
		if (c.table == this) {
			c.table = null;
		}
		if (seat < 0) {
			return;
		}
		Account a = c.account;
		a.tableId = -1;
		CommonVectorValue msg = leaveMessage(c, seat);
		broadcast(Constants.ACTION_LEAVE_TABLE, msg);
		seats[seat] = null;
		onLeft(c, seat);
	}

	/** Poker and Xì tố read the username (strings); the others read ints
	 *  [kicked 1/0 (always 0 here), leaving seat, host seat]. */
	protected CommonVectorValue leaveMessage(Conn c, int seat) {
		if (gameCode.equals(Constants.GAME_POKER_ROOT) || gameCode.equals(Constants.GAME_XITO)) {
			return new CommonVectorValue().addString(c.username());
		}
		return new CommonVectorValue().addInt(0, seat, hostSeat());
	}

	protected void onLeft(Conn c, int seat) {
	}

	/** The host/banker server seat, -1 if none. */
	protected int hostSeat() {
		return -1;
	}

	/** Requests of a seated player that no registered handler took. */
	public void handle(Conn c, int service, byte[] body) throws Exception {
	}

	public int seatOf(Conn c) {
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == c) {
				return i;
			}
		}
		return -1;
	}

	public int freeSeat() {
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public synchronized List<Conn> players() {
		List<Conn> l = new ArrayList<Conn>();
		for (Conn c : seats) {
			if (c != null) {
				l.add(c);
			}
		}
		return l;
	}

	public int count() {
		return players().size();
	}

	public void broadcast(int service, byte[] body) {
		broadcastExcept(null, service, body);
	}

	public void broadcast(int service, ProtoMessage body) {
		broadcast(service, body.toByteArray());
	}

	public void broadcastExcept(Conn except, int service, ProtoMessage body) {
		broadcastExcept(except, service, body.toByteArray());
	}

	public void broadcastExcept(Conn except, int service, byte[] body) {
		for (Conn c : players()) {
			if (c != except) {
				c.send(service, body);
			}
		}
	}

	/** Runs r after ms milliseconds, holding the table's lock. */
	public void later(long ms, final Runnable r) {
		server.schedule(ms, new Runnable() {
			public void run() {
				synchronized (Table.this) {
					r.run();
				}
			}
		});
	}
}
