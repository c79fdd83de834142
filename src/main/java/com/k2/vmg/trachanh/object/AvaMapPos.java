package com.k2.vmg.trachanh.object;

import com.k2.vmg.trachanh.views.AvatarPokerView;

/** An avatar view of the Poker table and its seat. */
public class AvaMapPos {
	public AvatarPokerView avatar;
	public int pos;

	public AvaMapPos(AvatarPokerView avatar, int pos) {
		this.avatar = avatar;
		this.pos = pos;
	}
}
