package com.k2.vmg.trachanh.parceableobject;

import java.io.Serializable;

/** One news item of the server (event 36: title, content). */
public class Event implements Serializable {
	private static final long serialVersionUID = 1L;

	public String title;
	public String content;

	public Event(String title, String content) {
		this.title = title;
		this.content = content;
	}
}
