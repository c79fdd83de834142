package com.k2.vmg.trachanh.proto;

import java.io.IOException;

/** Mailbox list (ACTION_GET_MESSAGE 12). No screen here reads it, so its fields are skipped when parsed. */
public class ListMessageResponse extends ProtoMessage {

	public static ListMessageResponse parseFrom(byte[] data) throws IOException {
		return parse(new ListMessageResponse(), data);
	}
}
