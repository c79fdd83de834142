package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Vector;

/** The common body: a list of int64 (Long) and a list of strings. */
public class CommonVectorValue extends ProtoMessage {
	public Vector<Long> lstIntValue = new Vector<Long>();
	public Vector<String> lstStringValue = new Vector<String>();

	/** Raw, because callers assign it to Vector<Long> and to raw Vectors; the elements are Long. */
	@SuppressWarnings("rawtypes")
	public Vector getLstIntValue() {
		return lstIntValue;
	}

	public Vector<String> getLstStringValue() {
		return lstStringValue;
	}

	public CommonVectorValue addInt(long... values) {
		for (long v : values) {
			lstIntValue.add(v);
		}
		return this;
	}

	public CommonVectorValue addString(String... values) {
		for (String s : values) {
			lstStringValue.add(s == null ? "" : s);
		}
		return this;
	}

	public static CommonVectorValue parseFrom(byte[] data) throws IOException {
		return parse(new CommonVectorValue(), data);
	}

	@Override
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		switch (field) {
		case 1: readLongs(in, tag, lstIntValue); return true;
		case 2: lstStringValue.add(in.readString()); return true;
		default: return false;
		}
	}

	@Override
	protected void writeTo(CodedOutputStream out) throws IOException {
		writeLongs(out, 1, lstIntValue);
		for (String s : lstStringValue) {
			out.writeString(2, s);
		}
	}
}
