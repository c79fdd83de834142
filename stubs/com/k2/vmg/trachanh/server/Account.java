package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one. Start it with
// GameServer.start(port) or `java com.k2.vmg.trachanh.server.GameServer PORT`.

import com.k2.vmg.trachanh.proto.User;

/** A player account kept by the stand-in server, with where the player is sitting. */
public class Account {
	public final String username;
	public String password;
	public String screenName;
	public long balance;
	/** 0 = not chosen yet, 1 = male, 2 = female. */
	public int gender;
	/** VIP level (ConstantInt.LEVEL_*). */
	public int god;
	public int level;
	/** "" = no phone number yet (the client then asks for one). */
	public String phone = "";
	public String fbId;
	public String imgAvatar = "";
	public boolean online;
	public String gameCode = "";
	public int roomId = -1;
	public int tableId = -1;

	public Account(String username, String password, String screenName, long balance, int gender) {
		this.username = username;
		this.password = password;
		this.screenName = screenName;
		this.balance = balance;
		this.gender = gender;
	}

	/** The login/top-list form; userStatus carries the password, which the client keeps. */
	public User toUser() {
		User u = new User();
		u.username = username;
		u.screenName = screenName;
		u.balance = balance;
		u.gender = gender;
		u.userStatus = password;
		u.imgAvatar = imgAvatar;
		u.god = god;
		u.level = level;
		u.gameCode = gameCode;
		u.roomId = roomId;
		u.tableId = tableId;
		u.online = online;
		return u;
	}
}
