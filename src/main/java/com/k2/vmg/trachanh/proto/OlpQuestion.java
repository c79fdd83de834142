package com.k2.vmg.trachanh.proto;

import java.io.IOException;

/** Quiz question (GAME_START_GAME 54 in trieuphu). No screen here reads it, so its fields are skipped when parsed. */
public class OlpQuestion extends ProtoMessage {

	public static OlpQuestion parseFrom(byte[] data) throws IOException {
		return parse(new OlpQuestion(), data);
	}
}
