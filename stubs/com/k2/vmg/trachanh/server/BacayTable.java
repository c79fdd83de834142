package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one. Start it with
// GameServer.start(port) or `java com.k2.vmg.trachanh.server.GameServer PORT`.

import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.GambPlayer;
import com.k2.vmg.trachanh.proto.GambResult;
import com.k2.vmg.trachanh.proto.GambResultResponse;
import com.k2.vmg.trachanh.proto.JoinTableResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Ba cây chương table (game code "bacaychuong"), 9 seats. The host (chương) starts as a seat
 * played by the server. A match: START_BET 88 with every non-host seat's bet (the table deposit),
 * then the betting time, in which players raise their bet (70, up to "cuoc") and offer each other
 * side bets (86 to the target, 89 when accepted, up to "bien"; only between players of the
 * running match); then three cards each (54, own
 * cards only), flips (200 to all); at the end all hands (80) and the result (62).
 * A hand's point is the sum of its three cards modulo 10, with 10, J, Q, K counting ten; a player
 * wins his bet against the host with a higher point, the host keeps the rest (ties included).
 * Side bets go to the higher point, no one on a tie. Winnings pay 95% (the screen scales wins by
 * 100/95). A player who beats the host with 9 points takes the chương for the next match (this
 * stand-in's rule; the screen only shows the new host of event 14, or of event 17 when a host leaves). A player whose connection drops in a match
 * keeps the seat; logging in again brings him back (join with deal 0/1, then 222 on request).
 */
public class BacayTable extends Table {
	/** Betting and playing time in seconds, and the wait before a match, in ms; tests may shorten. */
	public static int timeBet = 30, timePlay = 15;
	public static long startDelay = 3000, nextDelay = 6000;
	/** Tests may stack the next deal: card ids in the order dealt (3 per seat from seat 0, the host too). */
	public static List<Integer> nextDeck;

	public static final String BOT = "chuong";
	final int botSeat = 0;
	final GambPlayer botPlayer = new GambPlayer();
	long botBalance = 10000000;
	int host = botSeat;
	/** -1 no match, 1 betting, 0 playing (the join's "deal"). */
	int phase = -1;
	int match;
	final long[] bet = new long[9], lastBet = new long[9];
	final boolean[] inMatch = new boolean[9], away = new boolean[9];
	final int[][] hand = new int[9][];
	final List<List<Integer>> shown = new ArrayList<List<Integer>>();
	/** Side bets: {from seat, to seat, amount, accepted 0/1}. */
	final List<long[]> sides = new ArrayList<long[]>();
	final long cuoc, bien;

	public static void install(GameServer s) {
		s.tableFactory(Constants.GAME_3CAY_CHUONG, BacayTable::new);
	}

	public BacayTable(Room room, int tableId) {
		super(room, tableId, 9);
		cuoc = deposit * 50;
		bien = deposit * 20;
		botPlayer.username = BOT;
		botPlayer.screenName = "Nhà cái";
		for (int i = 0; i < 9; i++) {
			shown.add(new ArrayList<Integer>());
		}
	}

	/** The sum of the three cards modulo 10; card id = rank * 4 + suit, ranks A, 2 .. K. */
	static int point(int[] cards) {
		int sum = 0;
		for (int c : cards) {
			sum += Math.min(c / 4 + 1, 10);
		}
		return sum % 10;
	}

	@Override
	protected int hostSeat() {
		return host;
	}

	@Override
	public int freeSeat() {
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == null && i != botSeat) {
				return i;
			}
		}
		return -1;
	}

	String nameAt(int seat) {
		return seat == botSeat ? BOT : seats[seat].account.username;
	}

	boolean occupied(int seat) {
		return seat == botSeat || seats[seat] != null;
	}

	@Override
	protected JoinTableResponse tableInfo() {
		JoinTableResponse r = super.tableInfo();
		r.time = timeBet * 100 + timePlay;
		r.cuoc = cuoc;
		r.bien = bien;
		r.deal = phase;
		return r;
	}

	/** Every seat (the server's host too), as seen by the player at viewer: his side bet with
	 *  each seat in pokerStatus (-1 none, 0 offered to him, 1 accepted) and pokerMoney. */
	@Override
	protected JoinTableResponse joinResponse(Conn c) {
		JoinTableResponse r = tableInfo();
		int viewer = seatOf(c);
		for (int i = 0; i < seats.length; i++) {
			if (occupied(i)) {
				GambPlayer p = i == botSeat ? entry(botPlayer, i) : player(seats[i], i);
				p.pokerStatus = -1;
				for (long[] s : sides) {
					if (s[0] == i && s[1] == viewer || s[3] == 1 && s[0] == viewer && s[1] == i) {
						p.pokerStatus = (int) s[3];
						p.pokerMoney = s[2];
					}
				}
				r.players.add(p);
			}
		}
		return r;
	}

	@Override
	protected GambPlayer player(Conn c, int seat) {
		return entry(super.player(c, seat), seat);
	}

	GambPlayer entry(GambPlayer p, int seat) {
		p.position = seat;
		p.isHost = seat == host;
		if (seat == botSeat) {
			p.balance = botBalance;
		}
		p.isPlaying = phase >= 0 && (inMatch[seat] || seat == host);
		p.currentBlind = bet[seat];
		p.cards = new Vector<Integer>(shown.get(seat));
		return p;
	}

	/** A player whose connection dropped during a match sits again at his seat. */
	@Override
	public synchronized boolean join(Conn c) {
		for (int i = 0; i < seats.length; i++) {
			if (away[i] && seats[i].account.username.equals(c.username())) {
				away[i] = false;
				seats[i] = c;
				enter(c);
				return true;
			}
		}
		return super.join(c);
	}

	@Override
	protected void onJoined(Conn c) {
		if (phase < 0 && count() == 1) {
			startLater(startDelay);
		}
	}

	void startLater(long ms) {
		final int m = match;
		later(ms, new Runnable() {
			public void run() {
				if (phase < 0 && m == match && count() > 0) {
					startBet();
				}
			}
		});
	}

	@Override
	public synchronized void leave(Conn c) {
		int seat = seatOf(c);
		// closed() takes the connection off the server's list before it calls leave
		if (seat >= 0 && phase >= 0 && inMatch[seat] && !server.conns.contains(c)) {
			away[seat] = true;
			c.table = null;
			return;
		}
		super.leave(c);
	}

	@Override
	protected CommonVectorValue leaveMessage(Conn c, int seat) {
		if (seat == host) {
			host = botSeat;
		}
		return super.leaveMessage(c, seat);
	}

	@Override
	protected void onLeft(Conn c, int seat) {
		inMatch[seat] = false;
		hand[seat] = null;
		bet[seat] = 0;
		shown.get(seat).clear();
		for (int i = sides.size() - 1; i >= 0; i--) {
			if (sides.get(i)[0] == seat || sides.get(i)[1] == seat) {
				sides.remove(i);
			}
		}
	}

	/** 88: every non-host seat bets the deposit; pairs (seat, bet). */
	void startBet() {
		phase = 1;
		match++;
		sides.clear();
		CommonVectorValue v = new CommonVectorValue();
		for (int i = 0; i < seats.length; i++) {
			shown.get(i).clear();
			hand[i] = null;
			inMatch[i] = occupied(i) && i != host;
			bet[i] = inMatch[i] ? deposit : 0;
			if (inMatch[i]) {
				v.addInt(i, bet[i]);
			}
		}
		broadcast(Constants.BACAY_CHUONG_START_BET, v);
		final int m = match;
		later(timeBet * 1000L, new Runnable() {
			public void run() {
				if (m == match && phase == 1) {
					deal();
				}
			}
		});
	}

	void setBet(Conn c, long total) {
		int seat = seatOf(c);
		if (phase != 1 || seat < 0 || !inMatch[seat] || total > cuoc || total > c.account.balance
				|| total < deposit) {
			return;
		}
		bet[seat] = total;
		broadcast(Constants.GAME_DEPOSIT, new CommonVectorValue().addInt(seat, total));
	}

	/** 54 to each player in the match: his three cards. */
	void deal() {
		phase = 0;
		List<Integer> deck = newDeck(nextDeck);
		nextDeck = null;
		int k = 0;
		for (int i = 0; i < seats.length; i++) {
			if (inMatch[i] || i == host) {
				hand[i] = new int[] { deck.get(k++), deck.get(k++), deck.get(k++) };
				lastBet[i] = bet[i];
				if (seats[i] != null && i != botSeat) {
					seats[i].send(Constants.GAME_START_GAME, new CommonVectorValue().addInt(hand[i][0], hand[i][1],
							hand[i][2]));
				}
			}
		}
		final int m = match;
		later(timePlay * 1000L, new Runnable() {
			public void run() {
				if (m == match && phase == 0) {
					finish();
				}
			}
		});
	}

	void flip(Conn c, List<Long> ids) {
		int seat = seatOf(c);
		if (phase != 0 || seat < 0 || hand[seat] == null) {
			return;
		}
		CommonVectorValue v = new CommonVectorValue().addString(c.username());
		for (Long id : ids) {
			for (int card : hand[seat]) {
				if (card == id && !shown.get(seat).contains(card)) {
					shown.get(seat).add(card);
					v.addInt(card);
				}
			}
		}
		broadcast(Constants.BACAY_FLIP_CARD, v);
		for (int i = 0; i < seats.length; i++) {
			if (hand[i] != null && seats[i] != null && i != botSeat && shown.get(i).size() < 3) {
				return;
			}
		}
		finish();
	}

	/** 80 with every hand, then 62 with the result and the host for the next match. */
	void finish() {
		phase = -1;
		CommonVectorValue all = new CommonVectorValue();
		for (int i = 0; i < seats.length; i++) {
			if (hand[i] != null) {
				all.addString(nameAt(i));
				all.addInt(point(hand[i]), hand[i][0], hand[i][1], hand[i][2]);
			}
		}
		broadcast(Constants.BACAY_SHOW_ALL, all);
		long[] diff = new long[9];
		int hp = point(hand[host]);
		int newHost = host;
		for (int i = 0; i < seats.length; i++) {
			if (hand[i] != null && i != host) {
				int p = point(hand[i]);
				diff[i] += p > hp ? bet[i] : -bet[i];
				diff[host] -= p > hp ? bet[i] : -bet[i];
				if (p == 9 && p > hp && newHost == host) {
					newHost = i;
				}
			}
		}
		for (long[] s : sides) {
			int a = (int) s[0], b = (int) s[1];
			if (s[3] == 1 && hand[a] != null && hand[b] != null && point(hand[a]) != point(hand[b])) {
				int w = point(hand[a]) > point(hand[b]) ? a : b;
				diff[w] += s[2];
				diff[w == a ? b : a] -= s[2];
			}
		}
		GambResultResponse r = new GambResultResponse();
		for (int i = 0; i < seats.length; i++) {
			if (hand[i] != null) {
				long d = diff[i] > 0 ? diff[i] * 95 / 100 : diff[i];
				long balance;
				if (i == botSeat) {
					balance = botBalance += d;
				} else {
					balance = seats[i].account.balance += d;
				}
				GambResult g = new GambResult();
				g.username = nameAt(i);
				g.position = i;
				g.point = point(hand[i]);
				g.balance = balance;
				g.diffBalance = d;
				for (int card : hand[i]) {
					g.cards.add(card);
				}
				r.results.add(g);
			}
		}
		r.newHost = newHost != host ? nameAt(newHost) : "";
		host = newHost;
		broadcast(Constants.GAME_TINH_DIEM, r);
		for (int i = 0; i < seats.length; i++) {
			hand[i] = null;
			inMatch[i] = false;
			if (away[i]) {
				away[i] = false;
				Conn gone = seats[i];
				seats[i] = null;
				if (host == i) {
					host = botSeat;
				}
				broadcast(Constants.ACTION_LEAVE_TABLE, new CommonVectorValue().addInt(0, i, host));
				gone.account.tableId = -1;
			}
		}
		startLater(nextDelay);
	}

	@Override
	public void handle(Conn c, int service, byte[] body) throws Exception {
		int seat = seatOf(c);
		Vector<Long> ints = CommonVectorValue.parseFrom(body).lstIntValue;
		switch (service) {
		case Constants.CHUONG_SET_BLIND_NEW:
			setBet(c, bet[seat] + ints.get(0));
			break;
		case Constants.GAME_DEPOSIT:
			setBet(c, ints.get(0));
			break;
		case Constants.XOCDIA_HUYCUOC:
			setBet(c, deposit);
			break;
		case Constants.XOCDIA_DATLAI:
			setBet(c, Math.max(lastBet[seat], deposit));
			break;
		case Constants.XOCDIA_GAPDOI:
			setBet(c, bet[seat] * 2);
			break;
		case Constants.BACAY_CHUONG_ROUND_BET: {
			int to = ints.get(0).intValue();
			long amount = ints.get(1);
			if (phase == 1 && seat != host && to != host && inMatch[seat] && inMatch[to] && to != seat && seats[to] != null && amount > 0
					&& amount <= bien && amount <= c.account.balance) {
				sides.add(new long[] { seat, to, amount, 0 });
				seats[to].send(Constants.BACAY_CHUONG_ROUND_BET, new CommonVectorValue().addInt(seat, amount));
			}
			break;
		}
		case Constants.BACAY_CHUONG_CONFIRM_ROUND_BET: {
			int from = ints.get(0).intValue();
			for (long[] s : sides) {
				if (phase == 1 && s[0] == from && s[1] == seat && s[3] == 0) {
					s[3] = 1;
					for (Conn o : players()) {
						o.send(Constants.BACAY_CHUONG_CONFIRM_ROUND_BET,
								new CommonVectorValue().addInt(o == c ? from : seat, s[2]));
					}
				}
			}
			break;
		}
		case Constants.BACAY_FLIP_CARD:
			flip(c, ints);
			break;
		case Constants.BEM_REJOIN_CARD:
			if (phase == 0 && hand[seat] != null) {
				// the open cards first: the screen opens the first [4] of [1..3]
				CommonVectorValue v = new CommonVectorValue().addInt(0);
				for (int card : shown.get(seat)) {
					v.addInt(card);
				}
				for (int card : hand[seat]) {
					if (!shown.get(seat).contains(card)) {
						v.addInt(card);
					}
				}
				c.send(Constants.BEM_REJOIN_CARD, v.addInt(shown.get(seat).size()));
			}
			break;
		default:
			break;
		}
	}
}
