/*
 * Wraps one string in field 1. It is parsed with readString and written through the writeString
 * helper, and readField refuses any other field number.
 */
package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** A body holding one string (messages, errors, help HTML). */
public class CommonString extends ProtoMessage {
	/**
	 * The value starts as "", so an empty body yields an empty string rather than null, and
	 * writeTo never gets null from this default.
	 */
	public String value = "";

	public CommonString() {
	}

	public CommonString(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static CommonString parseFrom(byte[] data) throws IOException {
		return parse(new CommonString(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		if (field != 1) return false;
		value = in.readString();
		return true;
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeString(out, 1, value);
	}
}
