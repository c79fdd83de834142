package com.k2.vmg.trachanh.data;

/** A chat line: sender name and text. */
public class ChatMessage {
	public String username;
	public String message;

	public ChatMessage(String name, String message) {
		this.username = name;
		this.message = message;
	}
}
