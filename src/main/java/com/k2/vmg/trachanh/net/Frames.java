package com.k2.vmg.trachanh.net;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Packet framing shared by K2P and the stand-in server. Each packet is, big-endian:
 * MAGIC (4) VERSION (2) RESEVED (4) MAGIC2 (2), service (int, 4), body length (int, 4), body.
 */
public final class Frames {
	public static final int HEADER_SIZE = 20;

	private Frames() {
	}

	/** Writes one packet in a single write call; a null body is sent as an empty one. */
	public static void write(OutputStream out, int service, byte[] body) throws IOException {
		if (body == null) {
			body = new byte[0];
		}
		ByteBuffer b = ByteBuffer.allocate(HEADER_SIZE + body.length);
		b.put(Constants.MAGIC).put(Constants.VERSION).put(Constants.RESEVED).put(Constants.MAGIC2);
		b.putInt(service).putInt(body.length).put(body);
		out.write(b.array());
		out.flush();
	}

	/** Reads one packet, waiting for all its bytes; null at end of stream before a packet. */
	public static K2Packet read(InputStream in) throws IOException {
		DataInputStream din = in instanceof DataInputStream ? (DataInputStream) in : new DataInputStream(in);
		byte[] head = new byte[HEADER_SIZE];
		int first = din.read();
		if (first < 0) {
			return null;
		}
		head[0] = (byte) first;
		din.readFully(head, 1, HEADER_SIZE - 1);
		if (!Arrays.equals(Arrays.copyOfRange(head, 0, 4), Constants.MAGIC)
				|| !Arrays.equals(Arrays.copyOfRange(head, 10, 12), Constants.MAGIC2)) {
			throw new IOException("bad packet header");
		}
		ByteBuffer b = ByteBuffer.wrap(head, 12, 8);
		int service = b.getInt();
		int length = b.getInt();
		if (length < 0) {
			throw new EOFException("bad body length " + length);
		}
		byte[] body = new byte[length];
		din.readFully(body);
		return new K2Packet(service, body);
	}
}
