package com.k2.vmg.trachanh.parceableobject;

import java.io.Serializable;

/** The event of the login reply (extra "serverevent"): a type, a text and a link. */
public class ServerEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public int type;
	public String desc;
	public String url;

	public ServerEvent(int type, String desc, String url) {
		this.type = type;
		this.desc = desc;
		this.url = url;
	}
}
