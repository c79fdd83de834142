/*
 * Requests can be made before connect(): each public request method only builds a body and appends
 * it to outbox, and whichever writer thread is running drains it. A reconnect starts a new reader
 * and writer over the same outbox and listeners, so requests queued while offline go out first;
 * disConnect clears them. Replies go from the reader thread to the main looper one Runnable at a
 * time, so toEvent runs in arrival order. For some services it writes BemConfig or BemContext
 * before any listener sees the event.
 */
package com.k2.vmg.trachanh.net;

import android.os.Handler;
import android.os.Looper;

import com.k2.vmg.trachanh.BemConfig;
import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.activity.BaseActivity;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.data.SmsSyntax;
import com.k2.vmg.trachanh.data.TopLevel;
import com.k2.vmg.trachanh.data.Tygia;
import com.k2.vmg.trachanh.data.Tyle;
import com.k2.vmg.trachanh.data.User;
import com.k2.vmg.trachanh.gambling.BacayResult;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.gambling.XitoResult;
import com.k2.vmg.trachanh.gambling.XocdiaPlayer;
import com.k2.vmg.trachanh.parceableobject.BacayPlayer;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.proto.CommonInt;
import com.k2.vmg.trachanh.proto.CommonPokerProto;
import com.k2.vmg.trachanh.proto.CommonString;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.GambPlayer;
import com.k2.vmg.trachanh.proto.GambResult;
import com.k2.vmg.trachanh.proto.GambResultResponse;
import com.k2.vmg.trachanh.proto.GameTopUser;
import com.k2.vmg.trachanh.proto.JoinTableResponse;
import com.k2.vmg.trachanh.proto.ListSmallPotProto;
import com.k2.vmg.trachanh.proto.LoginResponse;
import com.k2.vmg.trachanh.proto.ProtoMessage;
import com.k2.vmg.trachanh.util.KLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * The session with the game server. Requests are queued and sent by a writer thread; a reader
 * thread reads the packets (framing in Frames) and posts them to the main looper, where they are
 * parsed (K2Packet.getDataObject), turned into KEvents and delivered to every listener.
 * Request bodies are CommonVectorValue holding the arguments (strings, or ints as int64), or
 * CommonString for a single text.
 */
public class K2P {
	/**
	 * Milliseconds Socket.connect waits before it throws.
	 */
	private static final int CONNECT_TIMEOUT = 10000;

	/**
	 * Being copy-on-write lets deliver iterate while a screen adds or removes itself from inside
	 * dispatchEvent, without a ConcurrentModificationException.
	 */
	private final List<BaseActivity> listeners = new CopyOnWriteArrayList<BaseActivity>();
	/** Requests not sent yet; kept across a reconnect, dropped by disConnect(). */
	private final LinkedBlockingDeque<K2Packet> outbox = new LinkedBlockingDeque<K2Packet>();
	/**
	 * volatile because the reader and writer threads clear it in close while other threads read it
	 * in isConnected and connect; null means no session.
	 */
	private volatile Socket socket;
	/**
	 * Created by the first received packet, under the lock in post, and reused for all later ones.
	 */
	private Handler mainHandler;

	public K2P() {
	}

	// ------------------------------------------------------------------ connection

	/** Connects to BemConfig.HOST/PORT as they are now, and starts the reader and writer. */
	public void connect() throws Exception {
		// A live socket makes a second call do nothing, so two reader/writer pairs never run on
		// one connection.
		if (isConnected()) {
			return;
		}
		Socket s = new Socket();
		// Blocks the calling thread up to CONNECT_TIMEOUT; a refused or timed-out connect throws
		// and leaves the socket field as it was.
		s.connect(new InetSocketAddress(BemConfig.HOST, BemConfig.PORT), CONNECT_TIMEOUT);
		// Turns off Nagle's algorithm so each small request leaves at once instead of waiting to
		// be merged.
		s.setTcpNoDelay(true);
		// Set before the threads start, so close(s) from either thread can match it and clear it.
		socket = s;
		startThreads(s);
	}

	public void disConnect() {
		// Clears unsent requests first, so nothing from this session is sent by a later connect.
		outbox.clear();
		Socket s = socket;
		// Cleared before closing, so isConnected turns false at once; when the threads then end,
		// close(s) finds the field no longer equal to s and leaves it alone.
		socket = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				// closed anyway
			}
		}
	}

	public boolean isConnected() {
		Socket s = socket;
		// A Socket still reports isConnected after it is closed, so isClosed is checked as well.
		return s != null && s.isConnected() && !s.isClosed();
	}

	public void addEventListener(BaseActivity listener) {
		// Adding a screen already registered is ignored, so it never receives an event twice.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeEventListener(BaseActivity listener) {
		// Removing a screen that is not registered does nothing.
		listeners.remove(listener);
	}

	private void startThreads(final Socket s) throws IOException {
		// Frames.write flushes after each packet, so the output buffer never holds a request back.
		final InputStream in = new BufferedInputStream(s.getInputStream());
		final OutputStream out = new BufferedOutputStream(s.getOutputStream());
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					K2Packet p;
					// Frames.read returns null only at a clean end of stream between packets; a
					// bad header or a cut-off packet throws instead.
					while ((p = Frames.read(in)) != null) {
						post(p);
					}
				} catch (IOException e) {
					KLog.log("K2P read ended: " + e);
				}
				// Closing the socket here also stops the writer, which checks isClosed at least
				// every poll period.
				close(s);
			}
		}, "K2P-reader");
		Thread writer = new Thread(new Runnable() {
			public void run() {
				try {
					while (!s.isClosed()) {
						// The 200 ms timeout lets the loop notice a closed socket even when no
						// request arrives.
						K2Packet p = outbox.poll(200, TimeUnit.MILLISECONDS);
						if (p == null) {
							continue;
						}
						// A request taken just as the socket closed goes back to the head of
						// outbox, so the next connection's writer sends it first.
						if (s.isClosed()) {
							outbox.offerFirst(p);
							break;
						}
						// A failing write throws into the catch below, which closes the socket;
						// that makes the reader's blocked read fail and end too.
						Frames.write(out, p.service, p.body);
					}
				} catch (Exception e) {
					KLog.log("K2P write ended: " + e);
				}
				close(s);
			}
		}, "K2P-writer");
		// Daemon threads do not keep the process alive on their own.
		reader.setDaemon(true);
		writer.setDaemon(true);
		reader.start();
		writer.start();
	}

	private void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// closed anyway
		}
		// Clears the field only if it still holds this socket, so a thread of an older connection
		// that ends late cannot clear a newer socket set by connect.
		if (socket == s) {
			socket = null;
		}
	}

	/** Parsing and delivery run on the main looper, where the screens read the shared state. */
	private void post(final K2Packet p) {
		// The lock makes the lazy creation happen once, even if readers of an old and a new
		// connection post at the same moment.
		synchronized (this) {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
		}
		// Only the raw packet crosses threads; since one Runnable is posted per packet, events
		// reach listeners in the order their packets were read.
		mainHandler.post(new Runnable() {
			public void run() {
				deliver(toEvent(p));
			}
		});
	}

	/** To every listener, except one that a listener before it has removed meanwhile. */
	void deliver(KEvent event) {
		for (BaseActivity l : listeners) {
			if (listeners.contains(l)) {
				l.dispatchEvent(event);
			}
		}
	}

	/** The event of a received packet. K2Packet has no case for LOGIN_FACEBOOK, whose reply is a
	 *  LoginResponse as for ACTION_LOGIN. */
	KEvent toEvent(K2Packet p) {
		Object o;
		if (p.service == Constants.LOGIN_FACEBOOK) {
			try {
				// A body that fails to parse still gives a LOGIN event, with a null object.
				o = LoginResponse.parseFrom(p.body);
			} catch (IOException e) {
				o = null;
			}
		} else {
			// Every other service is parsed by K2Packet from its service code.
			o = p.getDataObject();
		}
		return toEvent(p.service, o);
	}

	private void send(int service, ProtoMessage body) {
		// A null body becomes a null array, which Frames.write sends as an empty body; offer on
		// this unbounded deque always succeeds.
		outbox.offer(new K2Packet(service, body == null ? null : body.toByteArray()));
	}

	private void send(int service) {
		send(service, null);
	}

	/**
	 * The strings go into the string list in argument order.
	 */
	private void sendStrings(int service, String... values) {
		send(service, new CommonVectorValue().addString(values));
	}

	/**
	 * Arguments are added in order as int64 values; for example joinTableQuick(3, 7) sends ints
	 * [3, 7].
	 */
	private void sendInts(int service, long... values) {
		send(service, new CommonVectorValue().addInt(values));
	}

	// ------------------------------------------------------------------ events

	/** The event of a received packet; also fills the shared state that replies carry. */
	KEvent toEvent(int service, Object o) {
		// A body of any other type, or null, is replaced by an empty vector, so ints and strs are
		// never null and num and str fall back to 0 and "".
		CommonVectorValue v = o instanceof CommonVectorValue ? (CommonVectorValue) o : new CommonVectorValue();
		Vector<Long> ints = v.lstIntValue;
		Vector<String> strs = v.lstStringValue;
		switch (service) {
		case Constants.ACTION_LOGIN:
		case Constants.ACTION_CHOI_THU:
		case Constants.LOGIN_FACEBOOK:
			return new KEvent(KEvent.LOGIN, o, null);
		case Constants.ACTION_JOIN_TABLE:
			return joinEvent((JoinTableResponse) o);
		case Constants.GAME_CHAT:
			// A missing first or second string becomes "" in the ChatMessage.
			return new KEvent(KEvent.CHAT, o, new Object[] { new ChatMessage(str(strs, 0), str(strs, 1)) });
		case Constants.GAME_START_GAME:
			// Card ids arrive as int64 and are narrowed to Integer.
			return new KEvent(KEvent.START_GAME, o, new Object[] { toInts(ints) });
		case Constants.GAME_TINH_DIEM:
			return resultEvent((GambResultResponse) o);
		case Constants.ACTION_LEAVE_TABLE: {
			// Strings come first and Long ints after them in one array; for example strings ["a"]
			// and ints [2, 5] give args {"a", 2L, 5L}.
			List<Object> args = new ArrayList<Object>(strs);
			args.addAll(ints);
			return new KEvent(KEvent.LEAVE_TABLE, o, args.toArray());
		}
		case Constants.ACTION_TOP_USER:
		case Constants.ACTION_SEARCH_FRIEND_RECEIVED: {
			GameTopUser top = (GameTopUser) o;
			TopLevel level = new TopLevel();
			for (com.k2.vmg.trachanh.proto.User u : top.users) {
				level.vUser.add(toUser(u));
			}
			// The users are wrapped as one page in a Vector, next to the reply's list id.
			Vector<Object> pages = new Vector<Object>();
			pages.add(level);
			return new KEvent(KEvent.TOP_USER, o, new Object[] { pages, top.listId });
		}
		case Constants.ACTION_GET_EVENTS:
			return new KEvent(KEvent.EVENTS, o, null);
		case Constants.ACTION_NAP_THE_CAO:
			return new KEvent(KEvent.NAP_THE_CAO, o, null);
		case Constants.GAME_DEPOSIT:
			// The event type is the service code itself: args are {Integer ints[0], Long ints[1]},
			// with 0 for any missing value.
			return new KEvent(service, o, new Object[] { (int) num(ints, 0), num(ints, 1) });
		case Constants.BACAY_CHUONG_ROUND_BET:
		case Constants.BACAY_CHUONG_CONFIRM_ROUND_BET:
			return new KEvent(service, o, new Object[] { num(ints, 0), num(ints, 1) });
		case Constants.BACAY_CHUONG_START_BET:
			// The body's Long list itself is passed, not a copy.
			return new KEvent(service, o, new Object[] { ints });
		case Constants.GAME_GET_LIST_INVITE_PLAYER: {
			// strings: (username, screen name) pairs; ints: (balance, gender) pairs
			Vector<User> users = new Vector<User>();
			// The test i + 1 < size keeps only whole pairs, and the same index i reads ints. For
			// example, strings [a, A, b, B] with ints [100, 1, 200, 0] give (a, A, balance 100,
			// gender 1) and (b, B, 200, 0). Missing ints read as 0; god is 0, the avatar "" and
			// online true.
			for (int i = 0; i + 1 < strs.size(); i += 2) {
				users.add(new User(strs.get(i), strs.get(i + 1), num(ints, i), (int) num(ints, i + 1), 0, "", true));
			}
			return new KEvent(KEvent.INVITE_LIST, o, new Object[] { users });
		}
		case Constants.BEM_QUICK_PLAY: {
			int quick = (int) num(ints, 0);
			int seconds = (int) num(ints, 1);
			// Only exactly 1 turns quick play on; seconds are stored as milliseconds, so 5 becomes
			// 5000, before any listener runs.
			BemContext.instance.isQuick = quick == 1;
			BemContext.instance.timeQuick = seconds * 1000;
			return new KEvent(KEvent.QUICK_PLAY, o, new Object[] { quick, seconds });
		}
		case Constants.BACAY_FLIP_CARD:
			// Card ids stay Long here, unlike START_GAME.
			return new KEvent(KEvent.FLIP_CARD, o, new Object[] { str(strs, 0), ints });
		case Constants.BACAY_SHOW_ALL:
			return new KEvent(KEvent.SHOW_ALL, o, new Object[] { v });
		case Constants.BEM_REJOIN_CARD:
			return new KEvent(service, o, new Object[] { v });
		case Constants.POKER_BUYIN: {
			PokerPlayer p = new PokerPlayer();
			// The body must be a GambPlayer; set copies its cards into a new list.
			p.set((GambPlayer) o);
			return new KEvent(service, o, new Object[] { p });
		}
		case Constants.POKER_STAND_UP:
			return new KEvent(service, o, new Object[] { str(strs, 0) });
		case Constants.POKER_DEAL:
			// The parsed body is also passed as args[0].
			return new KEvent(service, o, new Object[] { o });
		case Constants.POKER_TURN:
			// Both the whole vector and its Long list are passed.
			return new KEvent(service, o, new Object[] { v, ints });
		case Constants.POKER_DEAL_COMMON_CARDS: {
			CommonPokerProto c = (CommonPokerProto) o;
			return new KEvent(service, o, new Object[] { c.cards, c.money });
		}
		case Constants.POKER_END_GAME: {
			ListSmallPotProto l = (ListSmallPotProto) o;
			return new KEvent(service, o, new Object[] { l.pots, l.money, l.smallPots, l.playerCards, l.commonCards });
		}
		case Constants.POKER_RE_BUYIN:
			return new KEvent(service, o, new Object[] { num(ints, 0), num(ints, 1) });
		case Constants.FACEBOOK_MONEY: {
			// [amount given, new balance], or [0] and a message
			int given = (int) num(ints, 0);
			// ints[0] of 0 puts the first string in args[1], otherwise Long ints[1]: [500, 12000]
			// gives {500, 12000L}, and [0] with "x" gives {0, "x"}.
			return new KEvent(service, o, new Object[] { given, given == 0 ? str(strs, 0) : (Object) num(ints, 1) });
		}
		case Constants.UPDATE_BALANCE:
			// The balance is written before the BALANCE event is delivered, so listeners can read
			// it at once.
			BemContext.instance.balance = ((CommonInt) o).getValue();
			return new KEvent(KEvent.BALANCE, o, null);
		default:
			// Every other service goes through fillState, then reaches listeners with its service
			// code as type, the parsed body, and null args.
			fillState(service, o, ints, strs);
			return new KEvent(service, o, null);
		}
	}

	/** Replies that only fill BemConfig / BemContext (they are still delivered as they are). */
	private void fillState(int service, Object o, Vector<Long> ints, Vector<String> strs) {
		switch (service) {
		case Constants.SMS_COMMAND:
			// (service code, service number, tag) triples; the tag "MK" is the password recovery
			BemConfig.lstHighSms.clear();
			// The test i + 2 < size keeps only whole triples; one or two leftover strings are
			// ignored.
			for (int i = 0; i + 2 < strs.size(); i += 3) {
				SmsSyntax s = new SmsSyntax(strs.get(i), strs.get(i + 1), strs.get(i + 2));
				if ("MK".equals(s.tag)) {
					BemConfig.syntaxRecoverPwd = s;
				} else {
					BemConfig.lstHighSms.add(s);
				}
			}
			break;
		case Constants.BEM_THEBIT:
			BemConfig.htmlTheBit = str(strs, 0);
			BemConfig.kmBit = (int) num(ints, 0);
			break;
		case Constants.BEM_TYGIAIAP:
			BemConfig.tygiaIap.clear();
			BemConfig.tygiaIapKm.clear();
			// Expects 13 ints: six rates, six promotion rates, then kmIap at index 12; short
			// replies read 0, so each list always ends with six entries.
			for (int i = 0; i < 6; i++) {
				BemConfig.tygiaIap.add(num(ints, i));
				BemConfig.tygiaIapKm.add(num(ints, 6 + i));
			}
			BemConfig.kmIap = (int) num(ints, 12);
			break;
		case Constants.LIST_BLINDS:
			// The body's own vector is stored, not a copy.
			BemContext.instance.blinds = ints;
			for (Long b : ints) {
				// maxBet only grows: a later list with lower blinds never lowers it.
				BemConfig.maxBet = Math.max(BemConfig.maxBet, b);
			}
			break;
		case Constants.SERVICE_INAPP_CHECK:
			// Any nonzero value counts as true.
			BemConfig.checkIAP = ((CommonInt) o).getValue() != 0;
			break;
		case Constants.NAP_INFORMATION:
			BemConfig.vNapSyntax.removeAllElements();
			// This body is a LoginResponse; a null tag is stored as "".
			for (com.k2.vmg.trachanh.proto.SmsSyntax s : ((LoginResponse) o).getSmsNap()) {
				BemConfig.vNapSyntax.add(new SmsSyntax(s.getServiceCode(), s.getServiceNumber(), s.getTag() == null ? "" : s.getTag()));
			}
			break;
		case Constants.NAP_MESSAGE:
			// [KM_SMS, KM_Thecao, htmlTygia], [khuyen_mai 0/1, kmViettel, kmMobi, kmVina]
			BemConfig.KM_SMS = str(strs, 0);
			BemConfig.KM_Thecao = str(strs, 1);
			BemConfig.htmlTygia = str(strs, 2);
			// Only exactly 1 turns the promotion on.
			BemConfig.khuyen_mai = num(ints, 0) == 1;
			BemConfig.kmViettel = (int) num(ints, 1);
			BemConfig.kmMobi = (int) num(ints, 2);
			BemConfig.kmVina = (int) num(ints, 3);
			break;
		case Constants.GET_LOG_NAP_KOIN:
			BemConfig.htmlLognap = str(strs, 0);
			break;
		case Constants.EXCHANGE_RATE: {
			// [moneyBonus, cardRate, n, (money, koin) x n, m, (money, koin) x m]; strings: game
			// codes turned off
			Vector<Tyle> card = new Vector<Tyle>();
			Vector<Tyle> sms = new Vector<Tyle>();
			// Indices 0 and 1, moneyBonus and cardRate, are skipped and not stored.
			int i = 2;
			// Each list reads a count, then that many pairs, with i continuing where the card list
			// ended. For example [b, r, 2, 10000, 100, 20000, 210, 1, 50000, 500] gives card
			// (10000, 100), (20000, 210) and sms (50000, 500). A missing count reads 0 and gives
			// an empty list.
			for (Vector<Tyle> list : java.util.Arrays.asList(card, sms)) {
				long n = num(ints, i++);
				for (int k = 0; k < n; k++, i += 2) {
					list.add(new Tyle(num(ints, i), num(ints, i + 1)));
				}
			}
			// Replaces the whole Tygia object rather than editing the old one.
			BemContext.instance.tygia = new Tygia(card, sms);
			// The strings vector itself becomes disableGames.
			BemContext.instance.disableGames = strs;
			break;
		}
		default:
			break;
		}
	}

	private KEvent joinEvent(JoinTableResponse r) {
		// An empty gameCode in the reply falls back to the game already noted in BemContext.
		String game = r.gameCode.length() > 0 ? r.gameCode : BemContext.instance.currentGameCode;
		BasePlayer[] players;
		if (game.equals(Constants.GAME_POKER_ROOT) || game.equals(Constants.GAME_XITO)) {
			players = new PokerPlayer[r.players.size()];
		} else if (game.equals(Constants.GAME_3CAY_CHUONG)) {
			players = new BacayPlayer[r.players.size()];
		} else if (game.equals(Constants.GAME_BAUCUA) || game.startsWith(Constants.GAME_XOCDIA_ROOT)) {
			players = new XocdiaPlayer[r.players.size()];
		} else {
			players = new BasePlayer[r.players.size()];
		}
		for (int i = 0; i < players.length; i++) {
			// Each element's type follows the array's runtime type, so storing it never fails; a
			// plain BasePlayer[] gets plain BasePlayers.
			BasePlayer p = players instanceof PokerPlayer[] ? new PokerPlayer()
					: players instanceof BacayPlayer[] ? new BacayPlayer()
					: players instanceof XocdiaPlayer[] ? new XocdiaPlayer() : new BasePlayer();
			// Each subclass's set fills its own fields from the same proto player.
			p.set(r.players.get(i));
			players[i] = p;
		}
		// The args follow the order listed at KEvent.JOIN_TABLE.
		return new KEvent(KEvent.JOIN_TABLE, r, new Object[] { players, r.deposit, r.tableName, r.turn, r.time,
				r.cards, r.hostSeat });
	}

	private KEvent resultEvent(GambResultResponse r) {
		Vector<Object> results = new Vector<Object>();
		// The result type follows the game noted in BemContext, not the reply, so currentGameCode
		// must already be set when results arrive.
		boolean xito = BemContext.instance.currentGameCode.equals(Constants.GAME_XITO);
		for (GambResult g : r.results) {
			if (xito) {
				XitoResult x = new XitoResult();
				x.username = g.username;
				x.position = g.position;
				// For Xì tố, money holds the reply's diffBalance.
				x.money = g.diffBalance;
				x.balance = g.balance;
				x.balanceBase = g.balanceBase;
				x.vCardId = new Vector<Integer>(g.cards);
				results.add(x);
			} else {
				BacayResult b = new BacayResult();
				b.username = g.username;
				b.point = g.point;
				b.host = g.host;
				b.balance = g.balance;
				b.diffBalance = g.diffBalance;
				b.vCardId = new Vector<Integer>(g.cards);
				results.add(b);
			}
		}
		// An empty newHost is passed as null.
		return new KEvent(KEvent.RESULT, r, new Object[] { results, r.newHost.length() > 0 ? r.newHost : null });
	}

	private static User toUser(com.k2.vmg.trachanh.proto.User u) {
		// The avatar Drawable and loaded flag stay unset; only the location fields are added.
		User d = new User(u.username, u.screenName, u.balance, u.gender, u.god, u.imgAvatar, u.online);
		d.gameCode = u.gameCode;
		d.roomId = u.roomId;
		d.tableId = u.tableId;
		return d;
	}

	private static Vector<Integer> toInts(Vector<Long> ints) {
		Vector<Integer> v = new Vector<Integer>();
		for (Long l : ints) {
			// intValue keeps the low 32 bits, so a value outside int range wraps.
			v.add(l.intValue());
		}
		return v;
	}

	private static long num(Vector<Long> ints, int i) {
		// An index past the end reads 0 instead of throwing, so short replies give zeros.
		return i < ints.size() ? ints.get(i) : 0;
	}

	private static String str(Vector<String> strs, int i) {
		// An index past the end reads "" instead of throwing.
		return i < strs.size() ? strs.get(i) : "";
	}

	// ------------------------------------------------------------------ account and lobby

	public void login(String user, String pass) {
		sendStrings(Constants.ACTION_LOGIN, user, pass);
	}

	public void playNow(String screenName, String zero, String device, String os) {
		sendStrings(Constants.ACTION_CHOI_THU, screenName, zero, device, os);
	}

	public void loginFacebook(String fbUid, String token, String gender, String device, String os, String savedPass) {
		sendStrings(Constants.LOGIN_FACEBOOK, fbUid, token, gender, device, os, savedPass);
	}

	public void register(String user, String pass) {
		sendStrings(Constants.ACTION_REGISTER, user, pass);
	}

	public void updateGender(int gender) {
		sendInts(Constants.UPDATE_GENDER, gender);
	}

	public void getHighSms(String networkOperatorName) {
		sendStrings(Constants.SMS_COMMAND, networkOperatorName);
	}

	public void getTheBit() {
		send(Constants.BEM_THEBIT);
	}

	public void tygiaIAP(String packageName) {
		sendStrings(Constants.BEM_TYGIAIAP, packageName);
	}

	public void lstblind() {
		send(Constants.LIST_BLINDS);
	}

	public void checkIAP() {
		send(Constants.SERVICE_INAPP_CHECK);
	}

	public void getNapInfo() {
		send(Constants.NAP_INFORMATION);
	}

	public void getNapMessage() {
		send(Constants.NAP_MESSAGE);
	}

	public void sendPhoneNuberChanged(String phone) {
		sendStrings(Constants.CHANGE_PHONE_NUBER, phone);
	}

	public void napTheCao(String telco, String code, String serial) {
		sendStrings(Constants.ACTION_NAP_THE_CAO, telco, code, serial);
	}

	public void sendLogNap() {
		send(Constants.GET_LOG_NAP_KOIN);
	}

	public void verify(String packageName, String sku, String purchaseToken) {
		sendStrings(Constants.VERIFY_IAP_ANDROID, packageName, sku, purchaseToken);
	}

	public void updateBalance() {
		send(Constants.UPDATE_BALANCE);
	}

	public void sendFeedback(String text) {
		send(Constants.ACTION_SEND_FEEDBACK, new CommonString(text));
	}

	public void requestTopUser(String kind) {
		sendStrings(Constants.ACTION_TOP_USER, kind);
	}

	public void makeFriend(String username) {
		sendStrings(Constants.ACTION_REQUEST_MAKE_FRIEND, username);
	}

	public void getMoreGame() {
		send(Constants.MORE_GAME);
	}

	public void getMoneyForMoreGame(String packageName) {
		sendStrings(Constants.MORE_GAME_MONEY, packageName);
	}

	public void listRoom(String gameCode) {
		send(Constants.ACTION_LIST_ROOM, new CommonString(gameCode));
	}

	/** Enters a room; the reply is its table list (LIST_TABLE_NEW). */
	public void joinRoom(int roomId) {
		sendInts(Constants.JOIN_ROOM_NEW, roomId);
	}

	public void joinTableQuick(int roomId, int tableId) {
		sendInts(Constants.ACTION_JOIN_TABLE, roomId, tableId);
	}

	/** Lets the server choose a table of the game and join it. */
	public void quickTable(String gameCode) {
		send(Constants.QUICK_TABLE, new CommonString(gameCode));
	}

	public void leaveTable() {
		send(Constants.ACTION_LEAVE_TABLE);
	}

	public void leaveRoom() {
		send(Constants.ACTION_LEAVE_ROOM);
	}

	// ------------------------------------------------------------------ at a table

	public void sendChatMessage(String text) {
		sendStrings(Constants.GAME_CHAT, text);
	}

	public void getListInvitePlayer() {
		send(Constants.GAME_GET_LIST_INVITE_PLAYER);
	}

	public void invitePlayer(String username) {
		sendStrings(Constants.GAME_INVITE_PLAYER, username);
	}

	public void kickPlayer(String username) {
		sendStrings(Constants.GAME_KICK_PLAYER, username);
	}

	public void quickplay(int mode) {
		sendInts(Constants.BEM_QUICK_PLAY, mode);
	}

	public void helpContent(String gameCode) {
		sendStrings(Constants.HELP_CONTENT, gameCode);
	}

	public void setTablePassword(String password) {
		sendStrings(Constants.GAME_SET_TABLE_PWD, password);
	}

	public void setNumPlayer(int num) {
		sendInts(Constants.GAME_SET_NUM_PLAYER, num);
	}

	/**
	 * The amount is sent as one int64.
	 */
	public void setDeposite(long amount) {
		sendInts(Constants.GAME_DEPOSIT, amount);
	}

	public void setDepositeChuong(long amount) {
		sendInts(Constants.CHUONG_SET_BLIND_NEW, amount);
	}

	// Poker and Xì tố

	public void pokerfold() {
		send(Constants.POKER_FOLD);
	}

	public void pokercheck() {
		send(Constants.POKER_CHECK);
	}

	public void pokercall() {
		send(Constants.POKER_CALL);
	}

	public void pokerbet(long amount) {
		sendInts(Constants.POKER_BET, amount);
	}

	public void pokerraise(long amount) {
		sendInts(Constants.POKER_RAISE, amount);
	}

	public void pokerstandup() {
		send(Constants.POKER_STAND_UP);
	}

	/**
	 * Sent as ints [amount, serverSeat, auto] in that order.
	 */
	public void pokerbuyin(int amount, int serverSeat, int auto) {
		sendInts(Constants.POKER_BUYIN, amount, serverSeat, auto);
	}

	public void pokerPingToStart() {
		send(Constants.POKER_PING_TOSTART);
	}

	public void chonBai(int zero, int cardId) {
		sendInts(Constants.XITO_CHONBAI, zero, cardId);
	}

	public void getStatus() {
		send(Constants.XITO_UPDATE_STATUS);
	}

	// Bầu cua / Xóc đĩa

	public void setXocdiaDeposit(int door, long amount) {
		// Sent as ints [door, amount].
		sendInts(Constants.XOCDIA_DAT_CUA_1, door, amount);
	}

	public void setXocdiaDeposit2(int door, long amount) {
		sendInts(Constants.XOCDIA_DAT_CUA_2, door, amount);
	}

	public void setCaiHo(int choice) {
		sendInts(Constants.XOCDIA_CAI_HO, choice);
	}

	public void lamcai() {
		send(Constants.XOCDIA_LAMCAI);
	}

	public void huycuoc() {
		send(Constants.XOCDIA_HUYCUOC);
	}

	public void datlai() {
		send(Constants.XOCDIA_DATLAI);
	}

	public void gapdoi() {
		send(Constants.XOCDIA_GAPDOI);
	}

	// Ba cây chương

	@SuppressWarnings("rawtypes")
	public void bacayFlipCard(Vector cardIds) {
		CommonVectorValue v = new CommonVectorValue();
		// Each id may be any Number and is sent as a long; an element that is not a Number throws
		// ClassCastException.
		for (Object id : cardIds) {
			v.addInt(((Number) id).longValue());
		}
		send(Constants.BACAY_FLIP_CARD, v);
	}

	public void betRound(int serverSeat, long amount) {
		// Sent as ints [serverSeat, amount].
		sendInts(Constants.BACAY_CHUONG_ROUND_BET, serverSeat, amount);
	}

	public void confirmBetRound(int serverSeat) {
		sendInts(Constants.BACAY_CHUONG_CONFIRM_ROUND_BET, serverSeat);
	}

	public void rejointable() {
		send(Constants.BEM_REJOIN_CARD);
	}
}
