package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one. Start it with
// GameServer.start(port) or `java com.k2.vmg.trachanh.server.GameServer PORT`.

import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.net.Frames;
import com.k2.vmg.trachanh.net.K2Packet;
import com.k2.vmg.trachanh.proto.Version;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in game server: accounts, connections, login, lobby (rooms, tables, join, leave,
 * quick play) and an HTTP endpoint for the client configuration. Requests go to the handler
 * registered for their service code (on()); requests of a player sitting at a table that no
 * handler takes go to that table's handle().
 */
public class GameServer {

	public interface Handler {
		void handle(Conn c, byte[] body) throws Exception;
	}

	public interface TableFactory {
		Table create(Room room, int tableId);
	}

	/** Game codes the lobby lists. */
	public static final String[] GAMES = { Constants.GAME_BAUCUA, Constants.GAME_POKER_ROOT,
			Constants.GAME_XITO, Constants.GAME_3CAY_CHUONG };
	public static final int TABLES_PER_ROOM = 6;
	public static final long[] ROOM_DEPOSITS = { 100, 1000 };

	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** Client configuration served as JSON at configUrl(); tests may change it. "servers" is
	 *  filled at start() with this server unless a test has set it. */
	public final Map<String, Object> config = new LinkedHashMap<String, Object>();
	public final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
	/** Login reply settings; tests and runs may change them: the version advice (versions "0" =
	 *  none) and the server event ("" = none). */
	public final Version version = new Version();
	public String eventDesc = "";
	public String eventUrl = "";

	private final Map<Integer, Handler> handlers = new ConcurrentHashMap<Integer, Handler>();
	private final Map<String, TableFactory> factories = new ConcurrentHashMap<String, TableFactory>();
	private final Map<String, List<Room>> rooms = new LinkedHashMap<String, List<Room>>();
	private int nextRoomId = 1;
	private ServerSocket serverSocket;
	private HttpServer http;
	private ScheduledExecutorService timer;
	private int guestCount;

	public GameServer() {
		addAccount(new Account("alice", "secret", "Alice", 100000, 2)).phone = "0912345678";
		addAccount(new Account("bob", "secret", "Bob", 100000, 1)).phone = "0912345679";
		config.put("showChoseServer", false);
		config.put("hasFaceBook", false);
		config.put("hasCardViettel", true);
		config.put("hasCardVina", true);
		config.put("hasCardMobi", true);
		config.put("hasCardFpt", true);
		config.put("hasCardVtc", true);
		config.put("hasCardMega", true);
		config.put("hasSms", true);
		config.put("hotline1", "0900000001");
		config.put("hotline2", "0900000002");
		config.put("sms_phone", "8785");
		config.put("sms_rule", "Soạn tin theo cú pháp");
		config.put("recover_pwd_code", "MK");
		config.put("recover_pwd_phone", "8079");
		config.put("url_reset_facebook", "");
		config.put("link_down_avatar", "");
		LoginService.install(this);
		LobbyService.install(this);
		TopServices.install(this);
		// Game tables: one XxxTable.install(this) line per game.
		XitoTable.install(this);
		PokerTable.install(this);
		BauCuaTable.install(this);
		BacayTable.install(this);
	}

	public Account addAccount(Account a) {
		accounts.put(a.username, a);
		return a;
	}

	/** A new guest account (gender 0) with a random password. */
	public synchronized Account newGuest(String screenName) {
		guestCount++;
		String name = "guest" + guestCount;
		while (accounts.containsKey(name)) {
			name = name + "x";
		}
		return addAccount(new Account(name, Long.toString(System.nanoTime() % 1000000L, 36),
				screenName == null || screenName.isEmpty() ? name : screenName, 50000, 0));
	}

	public void on(int service, Handler h) {
		handlers.put(service, h);
	}

	public void tableFactory(String gameCode, TableFactory f) {
		factories.put(gameCode, f);
	}

	/** The rooms of a game, made (with their tables) at first use; none for a game that has no
	 *  table here (its code is among those turned off, see LoginService). */
	public synchronized List<Room> rooms(String gameCode) {
		List<Room> list = rooms.get(gameCode);
		if (list == null) {
			list = new ArrayList<Room>();
			TableFactory f = factories.get(gameCode);
			for (int i = 0; f != null && i < ROOM_DEPOSITS.length; i++) {
				Room room = new Room(this, gameCode, nextRoomId++, "Phòng " + (i + 1), ROOM_DEPOSITS[i]);
				for (int t = 1; t <= TABLES_PER_ROOM; t++) {
					room.tables.add(f.create(room, t));
				}
				list.add(room);
			}
			rooms.put(gameCode, list);
		}
		return list;
	}

	public synchronized Room room(int roomId) {
		for (String g : GAMES) {
			rooms(g);
		}
		for (List<Room> list : rooms.values()) {
			for (Room r : list) {
				if (r.id == roomId) {
					return r;
				}
			}
		}
		return null;
	}

	public Table table(int roomId, int tableId) {
		Room r = room(roomId);
		return r == null ? null : r.table(tableId);
	}

	public Conn connOf(String username) {
		for (Conn c : conns) {
			if (username.equals(c.username())) {
				return c;
			}
		}
		return null;
	}

	public void schedule(long ms, Runnable r) {
		timer.schedule(r, ms, TimeUnit.MILLISECONDS);
	}

	/** Starts listening on 127.0.0.1 (port 0 = a free port), with the HTTP configuration on
	 *  another free port. Returns the game port. */
	public int start(int port) throws IOException {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		serverSocket = new ServerSocket(port, 50, lo);
		timer = Executors.newSingleThreadScheduledExecutor();
		if (!config.containsKey("servers")) {
			Map<String, Object> s = new LinkedHashMap<String, Object>();
			s.put("id", 1);
			s.put("name", "Local");
			s.put("ip", "127.0.0.1");
			s.put("port", getPort());
			s.put("status", 0);
			config.put("servers", new ArrayList<Object>(Arrays.asList(s)));
		}
		http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] b = Json.write(config).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				ex.sendResponseHeaders(200, b.length);
				OutputStream os = ex.getResponseBody();
				os.write(b);
				os.close();
			}
		});
		http.start();
		Thread t = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "GameServer-accept");
		t.setDaemon(true);
		t.start();
		return getPort();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** The value for BemConfig.URL_SERVER (the client appends BemConfig.OS_TYPE). */
	public String configUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/config?os=";
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// closing anyway
		}
		for (Conn c : conns) {
			c.close();
		}
		if (http != null) {
			http.stop(0);
		}
		if (timer != null) {
			timer.shutdownNow();
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket s = serverSocket.accept();
				s.setTcpNoDelay(true);
				final Conn c = new Conn(this, s);
				conns.add(c);
				Thread t = new Thread(new Runnable() {
					public void run() {
						readLoop(c);
					}
				}, "GameServer-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// socket closed by stop()
			}
		}
	}

	private void readLoop(Conn c) {
		try {
			BufferedInputStream in = new BufferedInputStream(c.socket().getInputStream());
			K2Packet p;
			while ((p = Frames.read(in)) != null) {
				if (p.service == Constants.DISCONNECT) {
					break;
				}
				dispatch(c, p.service, p.body);
			}
		} catch (IOException e) {
			// connection gone
		} finally {
			closed(c);
		}
	}

	/** Routes one request; exceptions are printed and the connection goes on. */
	private void dispatch(Conn c, int service, byte[] body) {
		try {
			Handler h = handlers.get(service);
			if (h != null) {
				h.handle(c, body);
				return;
			}
			Table t = c.table;
			if (t != null) {
				synchronized (t) {
					t.handle(c, service, body);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void closed(Conn c) {
		conns.remove(c);
		Table t = c.table;
		if (t != null) {
			t.leave(c);
		}
		if (c.account != null && connOf(c.account.username) == null) {
			c.account.online = false;
			// the player's game, room and table are forgotten, unless the table keeps the seat (Ba cây)
			if (t == null || t.seatOf(c) < 0) {
				c.account.gameCode = "";
				c.account.roomId = -1;
				c.account.tableId = -1;
			}
		}
		c.close();
	}

	public static void main(String[] args) throws Exception {
		GameServer s = new GameServer();
		int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Stand-in game server on 127.0.0.1:" + port + ", config at " + s.configUrl()
				+ "ANDROID");
		// the server's threads are daemons: keep the JVM running
		new java.util.concurrent.CountDownLatch(1).await();
	}
}
