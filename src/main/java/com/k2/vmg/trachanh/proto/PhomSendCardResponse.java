package com.k2.vmg.trachanh.proto;

import java.io.IOException;

/** Phỏm card sent to a meld (PHOM_GUI 61). No screen here reads it, so its fields are skipped when parsed. */
public class PhomSendCardResponse extends ProtoMessage {

	public static PhomSendCardResponse parseFrom(byte[] data) throws IOException {
		return parse(new PhomSendCardResponse(), data);
	}
}
