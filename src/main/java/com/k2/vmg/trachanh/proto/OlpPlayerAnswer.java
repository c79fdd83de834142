package com.k2.vmg.trachanh.proto;

import java.io.IOException;

/** Quiz answers (QUIZ_ANSWER 210). No screen here reads it, so its fields are skipped when parsed. */
public class OlpPlayerAnswer extends ProtoMessage {

	public static OlpPlayerAnswer parseFrom(byte[] data) throws IOException {
		return parse(new OlpPlayerAnswer(), data);
	}
}
