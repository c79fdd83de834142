package com.k2.vmg.trachanh.proto;

import java.io.IOException;

/** Avatar shop list (ACTION_LIST_AVATAR 18). No screen here reads it, so its fields are skipped when parsed. */
public class ListAvatarResponse extends ProtoMessage {

	public static ListAvatarResponse parseFrom(byte[] data) throws IOException {
		return parse(new ListAvatarResponse(), data);
	}
}
