package com.k2.vmg.trachanh.proto;

import java.io.IOException;

/** Client start-up configuration (ACTION_GET_INIT_CONFIG 150). No screen here reads it, so its fields are skipped when parsed. */
public class InitInfoResponse extends ProtoMessage {

	public static InitInfoResponse parseFrom(byte[] data) throws IOException {
		return parse(new InitInfoResponse(), data);
	}
}
