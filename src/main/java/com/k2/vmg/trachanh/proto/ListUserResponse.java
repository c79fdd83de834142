package com.k2.vmg.trachanh.proto;

import java.io.IOException;

/** Friend lists (FRIEND_FACEBOOK 26, ACTION_GET_LIST_FRIEND 30). No screen here reads it, so its fields are skipped when parsed. */
public class ListUserResponse extends ProtoMessage {

	public static ListUserResponse parseFrom(byte[] data) throws IOException {
		return parse(new ListUserResponse(), data);
	}
}
