package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one. Start it with
// GameServer.start(port) or `java com.k2.vmg.trachanh.server.GameServer PORT`.

import java.util.ArrayList;
import java.util.List;

/** A room of one game: a stake level with its tables (made by the game's table factory). */
public class Room {
	public final GameServer server;
	public final String gameCode;
	public final int id;
	public final String name;
	public final long deposit;
	public final List<Table> tables = new ArrayList<Table>();

	Room(GameServer server, String gameCode, int id, String name, long deposit) {
		this.server = server;
		this.gameCode = gameCode;
		this.id = id;
		this.name = name;
		this.deposit = deposit;
	}

	public Table table(int tableId) {
		for (Table t : tables) {
			if (t.tableId == tableId) {
				return t;
			}
		}
		return null;
	}
}
