package com.k2.vmg.trachanh.data;

import android.graphics.drawable.Drawable;

/** A user in the top, friend and invite lists (built by K2P from proto.User). */
public class User {
	public String screen_name;
	/** where the user is playing: game code, room and table */
	public String gameCode;
	public int roomId;
	public int tableId;
	/** the avatar has been faded in once */
	public boolean isShow;
	public boolean onSelected;

	private String username;
	private long balance;
	/** 1 = male */
	private int gender;
	/** VIP level, ConstantInt.LEVEL_* */
	private int god;
	private String imgAvatar;
	private boolean online;
	private Drawable avatar;
	private boolean loaded;

	public User(String username, String screen_name, long balance, int gender, int god, String imgAvatar,
			boolean online) {
		this.username = username;
		this.screen_name = screen_name;
		this.balance = balance;
		this.gender = gender;
		this.god = god;
		this.imgAvatar = imgAvatar;
		this.online = online;
	}

	public String getUsername() {
		return username;
	}

	public long getBalance() {
		return balance;
	}

	public int getGender() {
		return gender;
	}

	public int getGod() {
		return god;
	}

	public String getImgAvatar() {
		return imgAvatar;
	}

	public boolean isOnline() {
		return online;
	}

	public Drawable getAvatar() {
		return avatar;
	}

	public void setAvatar(Drawable avatar) {
		this.avatar = avatar;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
