package com.k2.vmg.trachanh.parceableobject;

import java.io.Serializable;

import com.k2.vmg.trachanh.proto.GambPlayer;

/**
 * A player seated at a table: the part every game shares. Written into the players parcel of
 * join_table (see BacayPlayers, PokerPlayers, XocdiaPlayers), hence Serializable.
 */
public class BasePlayer implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Avatar description of the player; the screens read only the gender (1 = male). */
	public static class AvtInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public int gender;
	}

	public String username;
	public String screen_name;
	public String imgAvatar;
	public int gender;
	/** seat on the screen, seat on the server, seat after a move */
	public int position;
	public int srvposition;
	public int newposition;
	public boolean isPlaying;
	public boolean isHost;
	public boolean isReady;
	public AvtInfo avtInfo = new AvtInfo();

	/** Takes the fields of a player entry of the server (join reply, buy-in). */
	public void set(GambPlayer g) {
		username = g.username;
		screen_name = g.screenName;
		imgAvatar = g.imgAvatar;
		gender = g.gender;
		avtInfo.gender = g.gender;
		position = g.position;
		srvposition = g.position;
		isPlaying = g.isPlaying;
		isHost = g.isHost;
		isReady = g.isReady;
	}
}
