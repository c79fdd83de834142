package com.k2.vmg.trachanh.proto;

import java.io.IOException;

/** Phỏm melds laid down (PHOM_HA_PHOM 58). No screen here reads it, so its fields are skipped when parsed. */
public class PhomListBo extends ProtoMessage {

	public static PhomListBo parseFrom(byte[] data) throws IOException {
		return parse(new PhomListBo(), data);
	}
}
