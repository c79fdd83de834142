package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one. Start it with
// GameServer.start(port) or `java com.k2.vmg.trachanh.server.GameServer PORT`.

import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.proto.CommonInt;
import com.k2.vmg.trachanh.proto.CommonPokerProto;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.DealHoleCards;
import com.k2.vmg.trachanh.proto.GambPlayer;
import com.k2.vmg.trachanh.proto.JoinTableResponse;
import com.k2.vmg.trachanh.proto.ListSmallPotProto;
import com.k2.vmg.trachanh.proto.SmallPotProto;
import com.k2.vmg.trachanh.util.PokerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Texas hold'em table (game code "poker"), 9 seats. Joining only watches; a player sits down with
 * POKER_BUYIN 500 [amount, seat, auto] (amount 20..400 x deposit, taken from his balance). Seat
 * BOT_SEAT holds an opponent played by the server: it calls, or checks when nothing is owed.
 * A hand: dealer button moves to the next seated player, small blind deposit/2 and big blind
 * deposit (heads-up the dealer posts the small blind), two hole cards each from one shuffled deck
 * (504, each player sees only his own), betting rounds (511 turn vectors) with check 506, call
 * 507, bet 508 [total], raise 509 [total], fold 510; flop, turn and river (512), then the end
 * (513): pots, side pots included, go to the best hand as PokerData.findMaxType ranks it (type,
 * then the card values of the best five in order); a split pot is shared, the odd chip to the
 * first winner. The next hand starts when a seated player sends POKER_PING_TOSTART 517.
 * Stand up 501; leaving the table stands up first. The stack goes back to the balance, which is
 * then sent (UPDATE_BALANCE).
 */
public class PokerTable extends Table {
	/** Wait before a hand once two players sit, and the bot's thinking time, in ms; tests may shorten. */
	public static long startDelay = 1500, botDelay = 300;
	/** Tests may stack the next deal: card ids in the order dealt (two per player in the hand,
	 *  from the first seat after the dealer round the table, then flop, turn, river). */
	public static List<Integer> nextDeck;

	public static final String BOT = "pokerbot";
	public static final int BOT_SEAT = 5;
	static final int N = 9;
	static final int CHECK = 3, CALL = 4, BET = 5, RAISE = 6, FOLD = 7;

	final List<Conn> watchers = new ArrayList<Conn>();
	public final long[] stack = new long[N];
	final long[] bet = new long[N], committed = new long[N];
	final boolean[] inHand = new boolean[N], folded = new boolean[N], acted = new boolean[N];
	final int[][] hole = new int[N][];
	final List<Integer> board = new ArrayList<Integer>();
	List<Integer> deck = new ArrayList<Integer>();
	boolean running;
	int hand;
	int dealer = -1, turn = -1, round;
	long currentBet, raiseStep;
	final long smallBlind, bigBlind;

	public static void install(GameServer s) {
		s.tableFactory(Constants.GAME_POKER_ROOT, PokerTable::new);
	}

	public PokerTable(Room room, int tableId) {
		super(room, tableId, N);
		bigBlind = deposit;
		smallBlind = deposit / 2;
		stack[BOT_SEAT] = deposit * 50;
	}

	// ---- seats and watchers

	boolean occupied(int s) {
		return s == BOT_SEAT || seats[s] != null;
	}

	String nameAt(int s) {
		return s == BOT_SEAT ? BOT : seats[s].account.username;
	}

	/** Everyone at the table, seated or watching: broadcasts reach them all. */
	@Override
	public synchronized List<Conn> players() {
		return new ArrayList<Conn>(watchers);
	}

	@Override
	public synchronized boolean join(Conn c) {
		if (!watchers.contains(c)) {
			watchers.add(c);
		}
		enter(c);
		return true;
	}

	@Override
	protected JoinTableResponse joinResponse(Conn c) {
		JoinTableResponse r = tableInfo();
		for (int s = 0; s < N; s++) {
			if (occupied(s)) {
				r.players.add(entry(s, seatOf(c) == s));
			}
		}
		r.cards = new Vector<Integer>(board);
		r.turn = running && turn >= 0 ? nameAt(turn) : "";
		return r;
	}

	GambPlayer entry(int s, boolean own) {
		GambPlayer p;
		if (s == BOT_SEAT) {
			p = new GambPlayer();
			p.username = BOT;
			p.screenName = "Máy";
			p.balance = stack[s];
		} else {
			p = super.player(seats[s], s);
		}
		p.position = s;
		p.isHost = false;
		p.pokerMoney = stack[s];
		p.isPlaying = running && inHand[s];
		p.pokerStatus = p.isPlaying ? 2 : 1;
		p.currentBlind = bet[s];
		if (own && running && hole[s] != null) {
			p.cards = new Vector<Integer>(List.of(hole[s][0], hole[s][1]));
		}
		return p;
	}

	@Override
	public synchronized void leave(Conn c) {
		if (c.table == this) {
			c.table = null;
		}
		if (!watchers.contains(c)) {
			return;
		}
		standUp(c);
		c.account.tableId = -1;
		broadcast(Constants.ACTION_LEAVE_TABLE, new CommonVectorValue().addString(c.username()));
		watchers.remove(c);
	}

	// ---- requests

	@Override
	public void handle(Conn c, int service, byte[] body) throws Exception {
		Vector v = body == null || body.length == 0 ? new Vector() : CommonVectorValue.parseFrom(body).getLstIntValue();
		long a0 = v.size() > 0 ? (Long) v.get(0) : 0;
		int seat = seatOf(c);
		switch (service) {
		case Constants.POKER_BUYIN:
			buyIn(c, a0, v.size() > 1 ? ((Long) v.get(1)).intValue() : -1);
			break;
		case Constants.POKER_STAND_UP:
			standUp(c);
			break;
		case Constants.POKER_PING_TOSTART:
			if (seat >= 0 && !running) {
				startHand();
			}
			break;
		case Constants.POKER_CHECK:
		case Constants.POKER_CALL:
			if (seat == turn && running) {
				act(seat, bet[seat] < currentBet ? CALL : CHECK, 0);
			}
			break;
		case Constants.POKER_BET:
		case Constants.POKER_RAISE:
			if (seat == turn && running) {
				act(seat, currentBet == 0 ? BET : RAISE, a0);
			}
			break;
		case Constants.POKER_FOLD:
			if (seat == turn && running) {
				act(seat, FOLD, 0);
			}
			break;
		default:
			break;
		}
	}

	void buyIn(Conn c, long amount, int seat) {
		if (seatOf(c) >= 0 || seat < 0 || seat >= N || occupied(seat) || amount <= 0
				|| amount > c.account.balance) {
			c.error("Không thể ngồi ghế này");
			return;
		}
		c.account.balance -= amount;
		stack[seat] = amount;
		seats[seat] = c;
		inHand[seat] = false;
		broadcast(Constants.POKER_BUYIN, entry(seat, false));
		if (!running && seatedCount() >= 2) {
			final int h = hand;
			later(startDelay, new Runnable() {
				public void run() {
					if (!running && h == hand) {
						startHand();
					}
				}
			});
		}
	}

	void standUp(Conn c) {
		int s = seatOf(c);
		if (s < 0) {
			return;
		}
		if (running && inHand[s] && !folded[s]) {
			if (turn == s) {
				act(s, FOLD, 0);
			} else {
				folded[s] = true;
				if (live().size() == 1) {
					endHand();
				}
			}
		}
		c.account.balance += stack[s];
		stack[s] = 0;
		seats[s] = null;
		inHand[s] = false;
		broadcast(Constants.POKER_STAND_UP, new CommonVectorValue().addString(c.username()));
		c.send(Constants.UPDATE_BALANCE, new CommonInt(c.account.balance));
	}

	int seatedCount() {
		int n = 0;
		for (int s = 0; s < N; s++) {
			if (occupied(s) && stack[s] > 0) {
				n++;
			}
		}
		return n;
	}

	// ---- the hand

	/** The next seat after s (clockwise, wrapping) that is in the hand, not folded and, with
	 *  canAct, not all in. */
	int next(int s, boolean canAct) {
		for (int k = 1; k <= N; k++) {
			int t = (s + k) % N;
			if (inHand[t] && !folded[t] && (!canAct || stack[t] > 0)) {
				return t;
			}
		}
		return -1;
	}

	List<Integer> live() {
		List<Integer> l = new ArrayList<Integer>();
		for (int s = 0; s < N; s++) {
			if (inHand[s] && !folded[s]) {
				l.add(s);
			}
		}
		return l;
	}

	int canActCount() {
		int n = 0;
		for (int s : live()) {
			if (stack[s] > 0) {
				n++;
			}
		}
		return n;
	}

	void startHand() {
		if (running || seatedCount() < 2) {
			return;
		}
		if (stack[BOT_SEAT] <= 0) {
			stack[BOT_SEAT] = deposit * 50;
		}
		running = true;
		hand++;
		board.clear();
		for (int s = 0; s < N; s++) {
			inHand[s] = occupied(s) && stack[s] > 0;
			folded[s] = false;
			acted[s] = false;
			bet[s] = 0;
			committed[s] = 0;
			hole[s] = null;
		}
		deck = newDeck(nextDeck);
		nextDeck = null;
		dealer = next(dealer < 0 ? N - 1 : dealer, false);
		int sb = live().size() == 2 ? dealer : next(dealer, false);
		int bb = next(sb, false);
		put(sb, Math.min(smallBlind, stack[sb]));
		put(bb, Math.min(bigBlind, stack[bb]));
		currentBet = bigBlind;
		raiseStep = bigBlind;
		for (int k = 1; k <= N; k++) {
			int s = (dealer + k) % N;
			if (inHand[s]) {
				hole[s] = new int[] { deck.remove(0), deck.remove(0) };
			}
		}
		turn = next(bb, true);
		Vector<Long> tv = new Vector<Long>();
		tv.add((long) turn);
		tv.add(stack[bb]);
		tv.add((long) bb);
		tv.add(2L);
		buttons(turn, tv);
		for (Conn c : players()) {
			DealHoleCards d = new DealHoleCards();
			d.smallBlind = smallBlind;
			d.bigBlind = bigBlind;
			d.dealerPosition = dealer;
			d.smallBlindPos = sb;
			d.bigBlindPos.add((long) bb);
			d.turn = tv;
			int own = seatOf(c);
			if (own >= 0 && hole[own] != null) {
				d.cards.add(hole[own][0]);
				d.cards.add(hole[own][1]);
			}
			for (int s = 0; s < N; s++) {
				if (inHand[s]) {
					d.listUser.add(s);
				}
			}
			c.send(Constants.POKER_DEAL, d);
		}
		botTurn();
	}

	void put(int s, long amount) {
		stack[s] -= amount;
		bet[s] += amount;
		committed[s] += amount;
	}

	/** The action codes open to seat s: check or call (with the total to match), bet or raise
	 *  (with the least total to raise to), fold. */
	void buttons(int s, Vector<Long> tv) {
		if (s < 0) {
			return;
		}
		if (bet[s] >= currentBet) {
			tv.add((long) CHECK);
		} else {
			tv.add((long) CALL);
			tv.add(currentBet);
		}
		if (stack[s] > currentBet - bet[s]) {
			if (currentBet == 0) {
				tv.add((long) BET);
			} else {
				tv.add((long) RAISE);
				tv.add(currentBet + raiseStep);
			}
		}
		tv.add((long) FOLD);
	}

	void act(int s, int code, long amount) {
		switch (code) {
		case CALL:
			put(s, Math.min(currentBet - bet[s], stack[s]));
			break;
		case BET:
		case RAISE: {
			long least = currentBet == 0 ? bigBlind : currentBet + raiseStep;
			long total = amount < least || amount >= bet[s] + stack[s] ? bet[s] + stack[s] : amount;
			if (total <= currentBet) {
				// not enough for a raise: a call
				code = CALL;
				put(s, Math.min(currentBet - bet[s], stack[s]));
				break;
			}
			put(s, total - bet[s]);
			raiseStep = Math.max(raiseStep, total - currentBet);
			currentBet = total;
			for (int t = 0; t < N; t++) {
				acted[t] = false;
			}
			break;
		}
		case FOLD:
			folded[s] = true;
			break;
		default:
			break;
		}
		acted[s] = true;
		Vector<Long> tv = new Vector<Long>();
		if (live().size() == 1) {
			turn = -1;
			sendTurn(tv, s, code);
			endHand();
			return;
		}
		boolean done = true;
		for (int t : live()) {
			if (stack[t] > 0 && (!acted[t] || bet[t] < currentBet)) {
				done = false;
			}
		}
		turn = done ? -1 : next(s, true);
		sendTurn(tv, s, code);
		if (done) {
			nextRound();
		} else {
			botTurn();
		}
	}

	/** 511: [turn seat, the actor's stack, the actor's seat, his action (+ his total for the
	 *  round on call, bet, raise), the buttons of the seat on turn]. */
	void sendTurn(Vector<Long> tv, int s, int code) {
		tv.add((long) turn);
		tv.add(stack[s]);
		tv.add((long) s);
		tv.add((long) code);
		if (code == CALL || code == BET || code == RAISE) {
			tv.add(bet[s]);
		}
		buttons(turn, tv);
		broadcast(Constants.POKER_TURN, new CommonVectorValue().addInt(longs(tv)));
	}

	void nextRound() {
		Vector<Long> money = potVector();
		for (int s = 0; s < N; s++) {
			bet[s] = 0;
			acted[s] = false;
		}
		currentBet = 0;
		raiseStep = bigBlind;
		if (round() == 3 || canActCount() <= 1) {
			endHand();
			return;
		}
		int n = board.isEmpty() ? 3 : 1;
		CommonPokerProto p = new CommonPokerProto();
		for (int i = 0; i < n; i++) {
			int card = deck.remove(0);
			board.add(card);
			p.cards.add(card);
		}
		p.money = money;
		broadcast(Constants.POKER_DEAL_COMMON_CARDS, p);
		turn = next(dealer, true);
		Vector<Long> tv = new Vector<Long>();
		tv.add((long) turn);
		tv.add(0L);
		tv.add(-1L);
		tv.add(-1L);
		buttons(turn, tv);
		broadcast(Constants.POKER_TURN, new CommonVectorValue().addInt(longs(tv)));
		botTurn();
	}

	/** 0 pre-flop, 1 flop, 2 turn, 3 river. */
	int round() {
		return board.isEmpty() ? 0 : board.size() - 2;
	}

	/** The pots, side pots included: {amount, eligible seats...} from the chips each seat has put in. */
	List<long[]> pots() {
		List<long[]> pots = new ArrayList<long[]>();
		long done = 0;
		while (true) {
			long level = Long.MAX_VALUE;
			for (int s : live()) {
				if (committed[s] > done) {
					level = Math.min(level, committed[s]);
				}
			}
			if (level == Long.MAX_VALUE) {
				break;
			}
			long amount = 0;
			for (int s = 0; s < N; s++) {
				amount += Math.max(0, Math.min(committed[s], level) - done);
			}
			List<Long> p = new ArrayList<Long>();
			p.add(amount);
			for (int s : live()) {
				if (committed[s] >= level) {
					p.add((long) s);
				}
			}
			pots.add(longs(p));
			done = level;
		}
		// chips above every live seat's total (folded players' excess) join the last pot
		long rest = 0;
		for (int s = 0; s < N; s++) {
			rest += Math.max(0, committed[s] - done);
		}
		if (rest > 0 && !pots.isEmpty()) {
			pots.get(pots.size() - 1)[0] += rest;
		}
		return pots;
	}

	/** [pot count, pot amounts..., (seat, pot index 0, that seat's bet this round)...]. */
	Vector<Long> potVector() {
		Vector<Long> v = new Vector<Long>();
		List<long[]> pots = pots();
		v.add((long) pots.size());
		for (long[] p : pots) {
			v.add(p[0]);
		}
		for (int s = 0; s < N; s++) {
			if (bet[s] > 0) {
				v.add((long) s);
				v.add(0L);
				v.add(bet[s]);
			}
		}
		return v;
	}

	/** Compares two findMaxType results: type, then the values of the five cards in order (ace
	 *  high, except the ace that ends a 5-high straight). */
	static int compare(List<Integer> a, List<Integer> b) {
		for (int i = 0; i < a.size(); i++) {
			int x = value(a, i), y = value(b, i);
			if (x != y) {
				return x - y;
			}
		}
		return 0;
	}

	static int value(List<Integer> r, int i) {
		if (i == 0) {
			return r.get(0);
		}
		int v = r.get(i) / 4 == 0 ? 14 : r.get(i) / 4 + 1;
		boolean straight = r.get(0) == PokerData.STRAIGHT || r.get(0) == PokerData.STRAIGHT_FLUSH;
		return straight && i == 5 && v == 14 ? 1 : v;
	}

	ArrayList<Integer> best(int s) {
		ArrayList<Integer> c = new ArrayList<Integer>();
		c.add(hole[s][0]);
		c.add(hole[s][1]);
		c.addAll(board);
		return PokerData.findMaxType(c);
	}

	void endHand() {
		Vector<Long> money = potVector();
		List<Integer> live = live();
		Vector<Integer> rest = new Vector<Integer>();
		if (live.size() > 1) {
			while (board.size() < 5) {
				int card = deck.remove(0);
				board.add(card);
				rest.add(card);
			}
		}
		long[] won = new long[N];
		Vector<SmallPotProto> small = new Vector<SmallPotProto>();
		List<long[]> pots = pots();
		for (int i = 0; i < pots.size(); i++) {
			long[] p = pots.get(i);
			List<Integer> winners = new ArrayList<Integer>();
			ArrayList<Integer> top = null;
			for (int k = 1; k < p.length; k++) {
				int s = (int) p[k];
				if (live.size() == 1) {
					winners.add(s);
					continue;
				}
				ArrayList<Integer> r = best(s);
				int cmp = top == null ? 1 : compare(r, top);
				if (cmp > 0) {
					top = r;
					winners.clear();
				}
				if (cmp >= 0) {
					winners.add(s);
				}
			}
			long share = p[0] / winners.size();
			SmallPotProto sp = new SmallPotProto();
			sp.index = i;
			sp.winnerMoney = share;
			for (int k = 0; k < winners.size(); k++) {
				int w = winners.get(k);
				long m = share + (k == 0 ? p[0] - share * winners.size() : 0);
				won[w] += m;
				stack[w] += m;
				sp.aWinnerPosition.add(w);
			}
			small.add(sp);
		}
		ListSmallPotProto e = new ListSmallPotProto();
		e.pots = money;
		e.smallPots = small;
		e.commonCards = rest;
		int n = 0;
		for (int s = 0; s < N; s++) {
			if (!inHand[s]) {
				continue;
			}
			n++;
			e.money.add((long) s);
			e.money.add(s == BOT_SEAT ? stack[s] : seats[s] != null ? seats[s].account.balance : 0);
			e.money.add(stack[s]);
			e.money.add(won[s] > 0 ? 1L : 0L);
			e.money.add(won[s]);
			if (live.size() > 1 && !folded[s]) {
				ArrayList<Integer> r = best(s);
				e.playerCards.add(s);
				e.playerCards.add(r.get(0));
				e.playerCards.add(hole[s][0]);
				e.playerCards.add(hole[s][1]);
				List<Integer> unused = new ArrayList<Integer>();
				unused.add(hole[s][0]);
				unused.add(hole[s][1]);
				unused.addAll(board);
				unused.removeAll(r.subList(1, r.size()));
				e.playerCards.add(unused.size() > 0 ? unused.get(0) : -1);
				e.playerCards.add(unused.size() > 1 ? unused.get(1) : -1);
			}
		}
		e.money.add(0, (long) n);
		running = false;
		turn = -1;
		for (int s = 0; s < N; s++) {
			bet[s] = 0;
			inHand[s] = false;
		}
		broadcast(Constants.POKER_END_GAME, e);
	}

	/** The server's seat calls, or checks when nothing is owed. */
	void botTurn() {
		if (turn != BOT_SEAT) {
			return;
		}
		final int h = hand;
		final int r = round();
		later(botDelay, new Runnable() {
			public void run() {
				if (running && h == hand && turn == BOT_SEAT && r == round()) {
					act(BOT_SEAT, bet[BOT_SEAT] < currentBet ? CALL : CHECK, 0);
				}
			}
		});
	}
}
