package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one. Start it with
// GameServer.start(port) or `java com.k2.vmg.trachanh.server.GameServer PORT`.

import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.proto.CommonString;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.GambRoom;
import com.k2.vmg.trachanh.proto.GambTable;
import com.k2.vmg.trachanh.proto.ListGambRoomResponse;
import com.k2.vmg.trachanh.proto.ListGambTableResponse;

/**
 * Lobby: rooms and tables per game code, join (ACTION_JOIN_TABLE: ints [roomId, tableId]),
 * quick join (QUICK_TABLE: the game code), leave table and room, the quick-play timer setting
 * and table chat.
 */
public class LobbyService {

	public static void install(final GameServer s) {
		s.on(Constants.ACTION_LIST_ROOM, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				String game = CommonString.parseFrom(body).getValue();
				ListGambRoomResponse r = new ListGambRoomResponse();
				r.gameCode = game;
				for (Room room : s.rooms(game)) {
					GambRoom g = new GambRoom();
					g.id = room.id;
					g.name = room.name;
					g.gameCode = game;
					g.deposit = room.deposit;
					g.numTable = room.tables.size();
					for (Table t : room.tables) {
						g.numPlayer += t.count();
					}
					r.rooms.add(g);
				}
				c.send(Constants.ACTION_LIST_ROOM, r);
			}
		});
		GameServer.Handler tables = new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				CommonVectorValue v = CommonVectorValue.parseFrom(body);
				Room room = s.room((int) LoginService.first(v));
				if (room == null) {
					c.error("Phòng không tồn tại");
					return;
				}
				c.roomId = room.id;
				c.send(Constants.LIST_TABLE_NEW, tableList(room));
			}
		};
		s.on(Constants.JOIN_ROOM_NEW, tables);
		s.on(Constants.LIST_TABLE_NEW, tables);
		s.on(Constants.ACTION_JOIN_TABLE, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				CommonVectorValue v = CommonVectorValue.parseFrom(body);
				Table t = v.lstIntValue.size() < 2 ? null
						: s.table(v.lstIntValue.get(0).intValue(), v.lstIntValue.get(1).intValue());
				if (t == null) {
					c.error("Bàn không tồn tại");
				} else {
					join(c, t);
				}
			}
		});
		s.on(Constants.QUICK_TABLE, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				String game = CommonString.parseFrom(body).getValue();
				Table best = null;
				for (Room room : s.rooms(game)) {
					for (Table t : room.tables) {
						if (t.deposit * 10 > c.account.balance || t.freeSeat() < 0) {
							continue;
						}
						if (best == null || best.count() == 0 && t.count() > 0) {
							best = t;
						}
					}
				}
				if (best == null) {
					c.error("Không tìm được bàn phù hợp");
				} else {
					join(c, best);
				}
			}
		});
		s.on(Constants.ACTION_LEAVE_TABLE, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				Table t = c.table;
				if (t != null) {
					t.leave(c);
				}
			}
		});
		s.on(Constants.ACTION_LEAVE_ROOM, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				Table t = c.table;
				if (t != null) {
					t.leave(c);
				}
				c.roomId = -1;
				c.account.roomId = -1;
				c.account.gameCode = "";
			}
		});
		s.on(Constants.BEM_QUICK_PLAY, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				long mode = LoginService.first(CommonVectorValue.parseFrom(body));
				// [quick 1/0, seconds per turn]
				c.send(Constants.BEM_QUICK_PLAY, new CommonVectorValue().addInt(mode, mode == 1 ? 10 : 20));
			}
		});
		s.on(Constants.GAME_CHAT, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				CommonVectorValue v = CommonVectorValue.parseFrom(body);
				String text = v.lstStringValue.isEmpty() ? "" : v.lstStringValue.get(0);
				// [sender's username, text]; at a table, to the other players (the sender's screen adds its own line)
				CommonVectorValue msg = new CommonVectorValue().addString(c.username(), text);
				Table t = c.table;
				if (t != null) {
					t.broadcastExcept(c, Constants.GAME_CHAT, msg);
				} else {
					c.send(Constants.GAME_CHAT, msg);
				}
			}
		});
	}

	static void join(Conn c, Table t) {
		Table old = c.table;
		if (old != null && old != t) {
			old.leave(c);
		}
		if (!t.join(c)) {
			c.error("Bàn đã đủ người");
		}
	}

	static ListGambTableResponse tableList(Room room) {
		ListGambTableResponse r = new ListGambTableResponse();
		r.gameCode = room.gameCode;
		r.roomId = room.id;
		for (Table t : room.tables) {
			GambTable g = new GambTable();
			g.id = t.tableId;
			g.name = t.name;
			g.deposit = t.deposit;
			g.numPlayer = t.count();
			g.maxPlayer = t.seats.length;
			r.tables.add(g);
		}
		return r;
	}
}
