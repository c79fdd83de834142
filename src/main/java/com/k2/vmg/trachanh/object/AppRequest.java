package com.k2.vmg.trachanh.object;

import android.graphics.drawable.Drawable;

/** A Facebook app request shown in the asking list. */
public class AppRequest {
	public String name;
	public String message;
	public String fb_id;
	public boolean checked;
	public boolean loading;
	private Drawable avatar;

	public Drawable getAvatar() {
		return avatar;
	}

	public void setAvatar(Drawable avatar) {
		this.avatar = avatar;
	}
}
