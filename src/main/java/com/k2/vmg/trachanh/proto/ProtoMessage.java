package com.k2.vmg.trachanh.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Wire code shared by the hand-written messages of this package. A message reads its fields in
 * readField and writes them in writeTo; fields it does not know are skipped. Repeated numbers are
 * written unpacked and read in both forms; int64 lists hold Long, int32 lists Integer.
 */
public abstract class ProtoMessage {

	/** Reads one field; returns false for a field this message does not know. */
	protected boolean readField(CodedInputStream in, int field, int tag) throws IOException {
		return false;
	}

	protected void writeTo(CodedOutputStream out) throws IOException {
	}

	public byte[] toByteArray() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(bos);
			writeTo(out);
			out.flush();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static <T extends ProtoMessage> T parse(T message, byte[] data) throws IOException {
		CodedInputStream in = CodedInputStream.newInstance(data == null ? new byte[0] : data);
		int tag;
		while ((tag = in.readTag()) != 0) {
			if (!message.readField(in, tag >>> 3, tag)) {
				in.skipField(tag);
			}
		}
		return message;
	}

	protected static <T extends ProtoMessage> T readMessage(CodedInputStream in, T message) throws IOException {
		return parse(message, in.readByteArray());
	}

	protected static void readLongs(CodedInputStream in, int tag, Vector<Long> v) throws IOException {
		if ((tag & 7) == 2) {
			int limit = in.pushLimit(in.readRawVarint32());
			while (in.getBytesUntilLimit() > 0) {
				v.add(in.readInt64());
			}
			in.popLimit(limit);
		} else {
			v.add(in.readInt64());
		}
	}

	protected static void readInts(CodedInputStream in, int tag, Vector<Integer> v) throws IOException {
		if ((tag & 7) == 2) {
			int limit = in.pushLimit(in.readRawVarint32());
			while (in.getBytesUntilLimit() > 0) {
				v.add(in.readInt32());
			}
			in.popLimit(limit);
		} else {
			v.add(in.readInt32());
		}
	}

	protected static void writeString(CodedOutputStream out, int field, String s) throws IOException {
		if (s != null) {
			out.writeString(field, s);
		}
	}

	protected static void writeMessage(CodedOutputStream out, int field, ProtoMessage m) throws IOException {
		if (m != null) {
			out.writeByteArray(field, m.toByteArray());
		}
	}

	protected static void writeMessages(CodedOutputStream out, int field, Vector<? extends ProtoMessage> v) throws IOException {
		for (ProtoMessage m : v) {
			writeMessage(out, field, m);
		}
	}

	protected static void writeLongs(CodedOutputStream out, int field, Vector<?> v) throws IOException {
		for (Object o : v) {
			out.writeInt64(field, ((Number) o).longValue());
		}
	}

	protected static void writeInts(CodedOutputStream out, int field, Vector<?> v) throws IOException {
		for (Object o : v) {
			out.writeInt32(field, ((Number) o).intValue());
		}
	}

	/** Class name and public fields, for the parse log. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
		String sep = "";
		for (Field f : getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			try {
				sb.append(sep).append(f.getName()).append('=').append(f.get(this));
			} catch (IllegalAccessException e) {
				sb.append(sep).append(f.getName()).append("=?");
			}
			sep = ", ";
		}
		return sb.append('}').toString();
	}
}
