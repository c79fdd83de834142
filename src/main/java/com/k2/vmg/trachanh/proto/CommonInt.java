/*
 * Wraps a single int64 in field 1. readField accepts only field number 1 and returns false for
 * every other field, leaving that field to the base class. writeTo always emits field 1, even when
 * the value is 0.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** A body holding one int64 (balance, flags). */
public class CommonInt extends ProtoMessage {
	/**
	 * The field stays 0 when the body has no field 1.
	 */
	public long value;

	public CommonInt() {
	}

	public CommonInt(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	public static CommonInt parseFrom(byte[] data) throws IOException {
		return parse(new CommonInt(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		if (field != 1) return false;
		value = in.readInt64();
		return true;
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		out.writeInt64(1, value);
	}
}
