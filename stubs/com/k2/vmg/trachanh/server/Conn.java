package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one. Start it with
// GameServer.start(port) or `java com.k2.vmg.trachanh.server.GameServer PORT`.

import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.net.Frames;
import com.k2.vmg.trachanh.proto.CommonString;
import com.k2.vmg.trachanh.proto.ProtoMessage;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/** One client connection: its account once logged in, the room and table it is in. */
public class Conn {
	public final GameServer server;
	private final Socket socket;
	private final OutputStream out;
	public volatile Account account;
	public volatile int roomId = -1;
	public volatile Table table;

	Conn(GameServer server, Socket socket) throws IOException {
		this.server = server;
		this.socket = socket;
		this.out = new BufferedOutputStream(socket.getOutputStream());
	}

	/** Sends one packet; thread-safe. A failed send closes the connection. */
	public synchronized void send(int service, byte[] body) {
		try {
			Frames.write(out, service, body);
		} catch (IOException e) {
			close();
		}
	}

	public void send(int service, ProtoMessage body) {
		send(service, body == null ? null : body.toByteArray());
	}

	/** An ERROR (64000) message, which the client shows in a popup. */
	public void error(String message) {
		send(Constants.ERROR, new CommonString(message));
	}

	public String username() {
		Account a = account;
		return a == null ? null : a.username;
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	Socket socket() {
		return socket;
	}
}
