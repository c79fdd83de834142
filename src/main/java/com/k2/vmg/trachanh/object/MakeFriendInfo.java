package com.k2.vmg.trachanh.object;

/** A friend request sent to username at time (ms), to throttle repeated requests. */
public class MakeFriendInfo {
	public String username;
	public long time;

	public MakeFriendInfo(String username, long time) {
		this.username = username;
		this.time = time;
	}
}
