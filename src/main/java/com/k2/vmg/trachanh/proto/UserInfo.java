package com.k2.vmg.trachanh.proto;

import java.io.IOException;

/** Owned items (GET_MY_ITEM 263). No screen here reads it, so its fields are skipped when parsed. */
public class UserInfo extends ProtoMessage {

	public static UserInfo parseFrom(byte[] data) throws IOException {
		return parse(new UserInfo(), data);
	}
}
