package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one. Start it with
// GameServer.start(port) or `java com.k2.vmg.trachanh.server.GameServer PORT`.

import com.k2.vmg.trachanh.data.MaubinhChiChecker;
import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.DealHoleCards;
import com.k2.vmg.trachanh.proto.GambPlayer;
import com.k2.vmg.trachanh.proto.GambResult;
import com.k2.vmg.trachanh.proto.GambResultResponse;
import com.k2.vmg.trachanh.proto.JoinTableResponse;
import com.k2.vmg.trachanh.proto.ListSmallPotProto;
import com.k2.vmg.trachanh.proto.SmallPotProto;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Xì tố table (game code "xito"), 5 seats. A player who joins watches until he buys in at a free
 * seat (500); seat 2 holds an opponent played by the server (BOT), which shows its lower card,
 * checks when it can and otherwise calls, never raises or folds. A hand: everyone seated with at
 * least the deposit antes the deposit and gets two cards face down (504, own cards only); each
 * chooses the card to turn face up (518 to all once everyone has chosen, or at the choosing time);
 * then four betting rounds (511 turn [seat, 0 check / 1 call, min raise, max raise]; 506 check,
 * 508 call, 507 raise, 510 fold: [seat, stack, pot(, amount)]), with a face-up card for each
 * player still in (55) after the first three. The first player still in acts first. A raise is the
 * amount on top of the call, at least the deposit and at most what every other player still in
 * can call, so there is one pot. The last player in, or the best five-card hand as
 * MaubinhChiChecker names it (ties by ranks, ace high, A-2-3-4-5 the lowest straight), takes the
 * pot: 14 with every hand, then 513 with the stacks. Cards come from one shuffled deck.
 */
public class XitoTable extends Table {
	/** Choosing and turn time in seconds (the join's "time" = choose * 100 + play), waits in ms;
	 *  tests may shorten. */
	public static int timeChon = 15, timePlay = 30;
	public static long startDelay = 2000, nextDelay = 12000;
	/** Tests may stack the next deal: card ids in the order dealt (two per player in seat order,
	 *  then the third card of each, the fourth, the fifth). */
	public static List<Integer> nextDeck;

	public static final String BOT = "maytinh";
	public static final int BOT_SEAT = 2;

	static final int N = 5;
	/** Game seats: who sits (null = empty), their connection (null for the bot), stack. */
	final String[] name = new String[N];
	final String[] screen = new String[N];
	final Conn[] conn = new Conn[N];
	final long[] stack = new long[N];
	/** In the current hand, folded, chose the card to show, this round's bet, total put in. */
	final boolean[] in = new boolean[N], folded = new boolean[N], chose = new boolean[N], acted = new boolean[N];
	final long[] bet = new long[N], paid = new long[N];
	/** Cards in the order dealt; hidden[seat] = the card kept face down. */
	final List<List<Integer>> cards = new ArrayList<List<Integer>>();
	final int[] hidden = new int[N];
	boolean playing;
	/** 0 choosing, 1..4 betting rounds. */
	int round;
	int turn = -1;
	long pot, currentBet;
	int hand;
	/** Bumped at every turn, choice phase and hand end, so stale timers do nothing. */
	int step;
	List<Integer> deck = new ArrayList<Integer>();

	public static void install(GameServer s) {
		s.tableFactory(Constants.GAME_XITO, XitoTable::new);
	}

	public XitoTable(Room room, int tableId) {
		super(room, tableId, N);
		for (int i = 0; i < N; i++) {
			cards.add(new ArrayList<Integer>());
		}
		name[BOT_SEAT] = BOT;
		screen[BOT_SEAT] = "Máy";
		stack[BOT_SEAT] = deposit * 200;
	}

	/** Ranks a five-card hand: higher is better. The category comes from MaubinhChiChecker (0 =
	 *  straight flush .. 8 = high card); within it the five ranks ordered by count, then by value,
	 *  ace high (low in A-2-3-4-5). */
	static long strength(List<Integer> hand) {
		int kind = new MaubinhChiChecker(new ArrayList<Integer>(hand)).checkChi();
		int[] count = new int[15];
		for (int c : hand) {
			count[value(c)]++;
		}
		if ((kind == 0 || kind == 4) && count[14] == 1 && count[2] == 1) {
			// A-2-3-4-5: the ace counts one
			count[14] = 0;
			count[1] = 1;
		}
		long score = 8 - kind;
		for (int n = 4; n >= 1; n--) {
			for (int v = 14; v >= 1; v--) {
				if (count[v] == n) {
					for (int k = 0; k < n; k++) {
						score = score * 15 + v;
					}
				}
			}
		}
		return score;
	}

	/** 2..14 with the ace high; card id = rank * 4 + suit, ranks A, 2 .. K. */
	static int value(int card) {
		int r = card / 4;
		return r == 0 ? 14 : r + 1;
	}

	int seatOfName(String user) {
		for (int i = 0; i < N; i++) {
			if (user.equals(name[i])) {
				return i;
			}
		}
		return -1;
	}

	int gameSeat(Conn c) {
		for (int i = 0; i < N; i++) {
			if (conn[i] == c && c != null) {
				return i;
			}
		}
		return -1;
	}

	/** Watchers sit in the connection list only; the game seats are name[]. */
	@Override
	public synchronized boolean join(Conn c) {
		if (seatOf(c) < 0) {
			int s = freeSeat();
			if (s < 0) {
				return false;
			}
			seats[s] = c;
		}
		enter(c);
		return true;
	}

	@Override
	protected JoinTableResponse joinResponse(Conn c) {
		JoinTableResponse r = tableInfo();
		r.time = timeChon * 100 + timePlay;
		if (playing && turn >= 0) {
			r.turn = name[turn];
		}
		for (int i = 0; i < N; i++) {
			if (name[i] != null) {
				r.players.add(entry(i));
			}
		}
		return r;
	}

	GambPlayer entry(int seat) {
		GambPlayer p = new GambPlayer();
		Conn c = conn[seat];
		if (c != null) {
			p = super.player(c, seat);
		} else {
			p.username = name[seat];
			p.screenName = screen[seat];
			p.balance = stack[seat];
		}
		p.position = seat;
		p.pokerMoney = stack[seat];
		p.pokerStatus = playing && in[seat] ? 2 : 1;
		p.isPlaying = playing && in[seat];
		p.currentBlind = bet[seat];
		return p;
	}

	@Override
	public synchronized void leave(Conn c) {
		int s = seatOf(c);
		if (c.table == this) {
			c.table = null;
		}
		if (s < 0) {
			return;
		}
		c.account.tableId = -1;
		int g = gameSeat(c);
		if (g >= 0) {
			standUp(g, false);
			broadcast(Constants.ACTION_LEAVE_TABLE, leaveMessage(c, g));
		} else {
			c.send(Constants.ACTION_LEAVE_TABLE, leaveMessage(c, s));
		}
		seats[s] = null;
	}

	/** Frees a game seat: a player in the hand folds first; the stack goes back to the account. */
	void standUp(int g, boolean tell) {
		if (playing && in[g] && !folded[g]) {
			fold(g);
		}
		Conn c = conn[g];
		if (c != null) {
			c.account.balance += stack[g];
		}
		String user = name[g];
		name[g] = null;
		conn[g] = null;
		stack[g] = 0;
		in[g] = false;
		if (tell) {
			broadcast(Constants.POKER_STAND_UP, new CommonVectorValue().addString(user));
		}
	}

	@Override
	public void handle(Conn c, int service, byte[] body) throws Exception {
		Vector<Long> ints = CommonVectorValue.parseFrom(body).lstIntValue;
		int g = gameSeat(c);
		switch (service) {
		case Constants.POKER_BUYIN:
			buyIn(c, ints.get(0), ints.get(1).intValue());
			break;
		case Constants.POKER_STAND_UP:
			if (g >= 0) {
				standUp(g, true);
			}
			break;
		case Constants.XITO_CHONBAI:
			if (g >= 0) {
				choose(g, ints.get(ints.size() - 1).intValue());
			}
			break;
		case Constants.XITO_UPDATE_STATUS:
			if (playing && round > 0) {
				c.send(Constants.XITO_UPDATE_STATUS, status());
			}
			break;
		case Constants.POKER_CHECK:
		case Constants.POKER_CALL:
			if (g == turn) {
				callOrCheck(g);
			}
			break;
		case Constants.POKER_BET:
		case Constants.POKER_RAISE:
			if (g == turn) {
				raise(g, ints.get(0));
			}
			break;
		case Constants.POKER_FOLD:
			if (g == turn) {
				fold(g);
			}
			break;
		case Constants.POKER_PING_TOSTART:
			startLater(startDelay);
			break;
		default:
			break;
		}
	}

	/** 500 to everyone at the table: the new player at his seat with his stack. */
	void buyIn(Conn c, long amount, int seat) {
		if (gameSeat(c) >= 0 || seat < 0 || seat >= N || name[seat] != null || amount < deposit * 20
				|| amount > deposit * 400 || amount > c.account.balance) {
			return;
		}
		c.account.balance -= amount;
		name[seat] = c.username();
		screen[seat] = c.account.screenName;
		conn[seat] = c;
		stack[seat] = amount;
		broadcast(Constants.POKER_BUYIN, entry(seat));
		startLater(startDelay);
	}

	void startLater(long ms) {
		final int h = hand;
		later(ms, new Runnable() {
			public void run() {
				if (!playing && h == hand) {
					start();
				}
			}
		});
	}

	/** Antes, two cards each (504 to each player with his own cards), then the choosing time. */
	void start() {
		int n = 0;
		for (int i = 0; i < N; i++) {
			if (i == BOT_SEAT && stack[i] < deposit) {
				stack[i] = deposit * 200;
			}
			if (name[i] != null && stack[i] >= deposit) {
				n++;
			}
		}
		if (n < 2) {
			return;
		}
		playing = true;
		hand++;
		round = 0;
		pot = 0;
		deck = newDeck(nextDeck);
		nextDeck = null;
		Vector<Long> antes = new Vector<Long>();
		Vector<Integer> users = new Vector<Integer>();
		for (int i = 0; i < N; i++) {
			in[i] = name[i] != null && stack[i] >= deposit;
			folded[i] = chose[i] = acted[i] = false;
			bet[i] = paid[i] = 0;
			cards.get(i).clear();
			if (in[i]) {
				stack[i] -= deposit;
				paid[i] = deposit;
				pot += deposit;
				antes.add((long) i);
				antes.add(0L);
				antes.add(stack[i]);
				users.add(i);
			}
		}
		antes.add(pot);
		for (int k = 0; k < 2; k++) {
			for (int i : users) {
				cards.get(i).add(deck.remove(0));
			}
		}
		int first = users.get(0);
		for (int i : users) {
			Conn c = conn[i];
			if (c != null) {
				c.send(Constants.POKER_DEAL, deal(first, antes, cards.get(i), users,
						new long[] { first, stack[first], first, -1 }));
			}
		}
		for (Conn c : players()) {
			if (gameSeat(c) < 0) {
				c.send(Constants.POKER_DEAL, deal(first, antes, new ArrayList<Integer>(), users,
						new long[] { first, stack[first], first, -1 }));
			}
		}
		int a = cards.get(BOT_SEAT).get(0), b = cards.get(BOT_SEAT).get(1);
		choose(BOT_SEAT, value(a) <= value(b) ? a : b);
		final int s = ++step;
		later(timeChon * 1000L + 1000, new Runnable() {
			public void run() {
				if (s == step && playing && round == 0) {
					for (int i = 0; i < N; i++) {
						if (in[i] && !chose[i]) {
							choose(i, cards.get(i).get(1));
						}
					}
				}
			}
		});
	}

	/** The player shows card; once all have chosen, 518 for each, then the first betting round. */
	void choose(int g, int card) {
		if (!playing || round != 0 || !in[g] || chose[g] || !cards.get(g).contains(card)) {
			return;
		}
		chose[g] = true;
		List<Integer> h = cards.get(g);
		hidden[g] = h.get(0) == card ? h.get(1) : h.get(0);
		h.clear();
		h.add(hidden[g]);
		h.add(card);
		for (int i = 0; i < N; i++) {
			if (in[i] && !folded[i] && !chose[i]) {
				return;
			}
		}
		for (int i = 0; i < N; i++) {
			if (in[i] && !folded[i]) {
				broadcast(Constants.XITO_CHONBAI, new CommonVectorValue().addInt(i, cards.get(i).get(1)));
			}
		}
		nextRound();
	}

	/** 519: for each player in the hand, his seat and face-up cards, each run ending in -1. */
	CommonVectorValue status() {
		CommonVectorValue v = new CommonVectorValue();
		for (int i = 0; i < N; i++) {
			if (in[i] && cards.get(i).size() > 1) {
				v.addInt(i);
				for (int k = 1; k < cards.get(i).size(); k++) {
					v.addInt(cards.get(i).get(k));
				}
				v.addInt(-1);
			}
		}
		return v;
	}

	int left() {
		int n = 0;
		for (int i = 0; i < N; i++) {
			if (in[i] && !folded[i]) {
				n++;
			}
		}
		return n;
	}

	/** Starts the next betting round, after dealing a face-up card (55) from the second on. */
	void nextRound() {
		round++;
		currentBet = 0;
		for (int i = 0; i < N; i++) {
			bet[i] = 0;
			acted[i] = false;
		}
		if (round > 1) {
			CommonVectorValue v = new CommonVectorValue();
			for (int i = 0; i < N; i++) {
				if (in[i] && !folded[i]) {
					int card = deck.remove(0);
					cards.get(i).add(card);
					v.addInt(i, card);
				}
			}
			broadcast(Constants.XITO_CHIABAI, v);
		}
		turn = -1;
		nextTurn();
	}

	/** Gives the turn to the next player who still has to act, or ends the round or the hand. */
	void nextTurn() {
		if (left() < 2) {
			finish();
			return;
		}
		int from = turn < 0 ? N - 1 : turn;
		for (int k = 1; k <= N; k++) {
			int i = (from + k) % N;
			if (in[i] && !folded[i] && stack[i] > 0 && (!acted[i] || bet[i] < currentBet)) {
				setTurn(i);
				return;
			}
		}
		if (round < 4) {
			nextRound();
		} else {
			finish();
		}
	}

	void setTurn(final int g) {
		turn = g;
		long max = Long.MAX_VALUE;
		for (int i = 0; i < N; i++) {
			if (i != g && in[i] && !folded[i]) {
				max = Math.min(max, stack[i] + bet[i] - currentBet);
			}
		}
		max = Math.min(max, stack[g] - (currentBet - bet[g]));
		long min = deposit;
		int mode = bet[g] < currentBet ? 1 : 0;
		CommonVectorValue v = new CommonVectorValue().addInt(g, mode, min, Math.max(max, 0));
		broadcast(Constants.POKER_TURN, v);
		final int s = ++step;
		if (g == BOT_SEAT) {
			later(300, new Runnable() {
				public void run() {
					if (s == step && turn == g) {
						callOrCheck(g);
					}
				}
			});
		} else {
			later(timePlay * 1000L + 1000, new Runnable() {
				public void run() {
					if (s == step && turn == g) {
						fold(g);
					}
				}
			});
		}
	}

	void put(int g, long amount) {
		amount = Math.min(amount, stack[g]);
		stack[g] -= amount;
		bet[g] += amount;
		paid[g] += amount;
		pot += amount;
	}

	/** 506 check [seat, stack, pot] or 508 call [seat, stack, pot, amount]. */
	void callOrCheck(int g) {
		acted[g] = true;
		if (bet[g] < currentBet) {
			long amount = Math.min(currentBet - bet[g], stack[g]);
			put(g, amount);
			broadcast(Constants.POKER_BET, new CommonVectorValue().addInt(g, stack[g], pot, amount));
		} else {
			broadcast(Constants.POKER_CHECK, new CommonVectorValue().addInt(g, stack[g], pot));
		}
		nextTurn();
	}

	/** 507 [seat, stack, pot, amount put in]: a call plus a raise of at least the deposit. */
	void raise(int g, long by) {
		long max = stack[g] - (currentBet - bet[g]);
		for (int i = 0; i < N; i++) {
			if (i != g && in[i] && !folded[i]) {
				max = Math.min(max, stack[i] + bet[i] - currentBet);
			}
		}
		if (by < deposit || by > max) {
			callOrCheck(g);
			return;
		}
		acted[g] = true;
		long amount = currentBet - bet[g] + by;
		put(g, amount);
		currentBet = bet[g];
		broadcast(Constants.POKER_CALL, new CommonVectorValue().addInt(g, stack[g], pot, amount));
		nextTurn();
	}

	/** 510 [seat, stack, pot]. */
	void fold(int g) {
		folded[g] = true;
		acted[g] = true;
		broadcast(Constants.POKER_FOLD, new CommonVectorValue().addInt(g, stack[g], pot));
		if (turn == g || left() < 2) {
			nextTurn();
		}
	}

	/** The pot to the last player in or to the best hand (split on a tie); 14 then 513. */
	void finish() {
		if (!playing) {
			return;
		}
		playing = false;
		step++;
		turn = -1;
		long best = -1;
		List<Integer> winners = new ArrayList<Integer>();
		for (int i = 0; i < N; i++) {
			if (in[i] && !folded[i]) {
				long s = left() > 1 ? strength(cards.get(i)) : 0;
				if (s > best) {
					best = s;
					winners.clear();
				}
				if (s == best) {
					winners.add(i);
				}
			}
		}
		long[] won = new long[N];
		for (int k = 0; k < winners.size(); k++) {
			won[winners.get(k)] = pot / winners.size() + (k == 0 ? pot % winners.size() : 0);
			stack[winners.get(k)] += won[winners.get(k)];
		}
		List<Object[]> results = new ArrayList<Object[]>();
		Vector<Long> finalMoney = new Vector<Long>();
		int n = 0;
		for (int i = 0; i < N; i++) {
			if (in[i]) {
				n++;
			}
		}
		finalMoney.add((long) n);
		for (int i = 0; i < N; i++) {
			if (in[i]) {
				long balance = conn[i] != null ? conn[i].account.balance : stack[i];
				results.add(new Object[] { name[i], won[i] - paid[i], stack[i], balance, cards.get(i), i });
				finalMoney.add((long) i);
				finalMoney.add(balance);
				finalMoney.add(stack[i]);
				finalMoney.add(won[i] > 0 ? 1L : 0L);
				finalMoney.add(won[i]);
			}
		}
		broadcast(Constants.GAME_TINH_DIEM, result(results));
		broadcast(Constants.POKER_END_GAME, end(finalMoney, 4, pot, winners));
		pot = 0;
		for (int i = 0; i < N; i++) {
			in[i] = false;
			bet[i] = 0;
		}
		startLater(nextDelay);
	}

	/** 504: the antes [(seat, 0, stack)..., pot], the receiver's two cards, the seats dealt in. */
	static DealHoleCards deal(int first, Vector<Long> antes, List<Integer> own, Vector<Integer> users, long[] turn) {
		DealHoleCards d = new DealHoleCards();
		d.dealerPosition = first;
		d.smallBlindPos = first;
		d.bigBlindPos.addAll(antes);
		d.cards.addAll(own);
		d.listUser.addAll(users);
		for (long t : turn) {
			d.turn.add(t);
		}
		return d;
	}

	/** 62: per player {username, money won (net), stack, account balance, cards, seat}. */
	static GambResultResponse result(List<Object[]> results) {
		GambResultResponse r = new GambResultResponse();
		for (Object[] o : results) {
			GambResult g = new GambResult();
			g.username = (String) o[0];
			g.diffBalance = (Long) o[1];
			g.balance = (Long) o[2];
			g.balanceBase = (Long) o[3];
			for (Object c : (List<?>) o[4]) {
				g.cards.add((Integer) c);
			}
			g.position = (Integer) o[5];
			r.results.add(g);
		}
		return r;
	}

	/** 513: no pot layout, the final money records, one pot (shown at potIndex) to the winners,
	 *  no showdown or common cards (the hands came with 62). */
	static ListSmallPotProto end(Vector<Long> finalMoney, int potIndex, long pot, List<Integer> winners) {
		ListSmallPotProto l = new ListSmallPotProto();
		l.money.addAll(finalMoney);
		SmallPotProto p = new SmallPotProto();
		p.index = potIndex;
		p.winnerMoney = winners.isEmpty() ? 0 : pot / winners.size();
		p.aWinnerPosition.addAll(winners);
		l.smallPots.add(p);
		return l;
	}
}
