package com.k2.vmg.trachanh.object;

import com.k2.vmg.trachanh.views.AvatarXitoView;

/** An avatar view of the Xì tố table and its seat. */
public class AvaMapPosXito {
	public AvatarXitoView avatar;
	public int pos;

	public AvaMapPosXito(AvatarXitoView avatar, int pos) {
		this.avatar = avatar;
		this.pos = pos;
	}
}
