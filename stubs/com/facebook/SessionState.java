package com.facebook;

/** Stand-in for the Facebook SDK 3 session states. */
public enum SessionState {
	CREATED, OPENING, OPENED, CLOSED;

	public boolean isClosed() {
		return this == CLOSED;
	}
}
