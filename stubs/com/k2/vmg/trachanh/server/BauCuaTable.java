package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one: the Bầu cua table.

import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.GambPlayer;
import com.k2.vmg.trachanh.proto.GambResult;
import com.k2.vmg.trachanh.proto.GambResultResponse;
import com.k2.vmg.trachanh.proto.JoinTableResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Bầu cua table (game code "baucua"), 9 seats. Doors 0..5 = huou, bau, ga, ca, cua, tom; a die
 * face f (1..6) matches door f - 1. A round: XOCDIA_REQ_DAT_CUA_1 201 [banker balance, base bet]
 * opens the betting; bets XOCDIA_DAT_CUA_1 202 [door, amount] are taken from the balance and told
 * to everyone (202 [6 door totals, 6 own stakes of the recipient, seat, door, amount, new
 * balance]); GAME_START_GAME 54 closes the betting; three dice are rolled and GAME_TINH_DIEM 62
 * settles: a door pays its stake once per matching die (the stake comes back with it), a door
 * with no match loses its stake. With a banker (XOCDIA_LAMCAI 208) the banker pays and collects;
 * otherwise the house does. Then the next round starts. Cancel 199, re-bet 198 (the last round's
 * stakes again, as 202s) and double 197 are answered with the events the screen handles; past
 * results go out as XOCDIA_KETQUA 209 on joining and after each round. Invites: 87 lists free online players, 67
 * sends the invitee GAME_INVITE_RECEIVED 69 [inviter, game, room, table].
 */
public class BauCuaTable extends Table {
	/** Delays in ms (tests may shorten): before the first round, betting, closed bowl to result,
	 *  result to next round. */
	public static long startDelay = 1000, betMs = 15000, rollMs = 1500, nextMs = 5000;
	/** Tests may fix the next roll: three faces 1..6. */
	public static int[] nextDice;

	static final int N = 9, DOORS = 6;
	static final Random random = new Random();

	final long[][] stakes = new long[N][DOORS];
	final long[][] lastStakes = new long[N][DOORS];
	final List<Integer> history = new ArrayList<Integer>();
	int banker = -1;
	boolean betting, running;
	int round;

	public static void install(GameServer s) {
		s.tableFactory(Constants.GAME_BAUCUA, BauCuaTable::new);
	}

	public BauCuaTable(Room room, int tableId) {
		super(room, tableId, N);
	}

	@Override
	protected int hostSeat() {
		return banker;
	}

	public synchronized int hostSeatNow() {
		return banker;
	}

	@Override
	protected JoinTableResponse tableInfo() {
		JoinTableResponse r = super.tableInfo();
		// "timexd" PPBBCC: betting seconds, banker-choice seconds, banker seconds
		r.time = (int) (betMs / 1000) * 10000 + 20 * 100 + 8;
		return r;
	}

	@Override
	protected GambPlayer player(Conn c, int seat) {
		GambPlayer p = super.player(c, seat);
		p.isPlaying = running && sum(stakes[seat]) > 0;
		return p;
	}

	@Override
	protected void onJoined(Conn c) {
		c.send(Constants.XOCDIA_KETQUA, new CommonVectorValue().addInt(longs(history)));
		if (!running) {
			running = true;
			final int r = round;
			later(startDelay, new Runnable() {
				public void run() {
					if (r == round) {
						startRound();
					}
				}
			});
		}
	}

	/** [kicked 0, leaving seat, banker seat]; a leaving banker leaves no banker. */
	@Override
	protected CommonVectorValue leaveMessage(Conn c, int seat) {
		return new CommonVectorValue().addInt(0, seat, seat == banker ? -1 : banker);
	}

	@Override
	protected void onLeft(Conn c, int seat) {
		// the stakes of a leaver stay with the table
		stakes[seat] = new long[DOORS];
		lastStakes[seat] = new long[DOORS];
		if (seat == banker) {
			banker = -1;
		}
		if (count() == 0) {
			running = false;
			betting = false;
			round++;
		}
	}

	// ---------------------------------------------------------------- the round

	void startRound() {
		if (count() == 0) {
			running = false;
			return;
		}
		running = true;
		betting = true;
		final int r = ++round;
		for (int s = 0; s < N; s++) {
			stakes[s] = new long[DOORS];
		}
		broadcast(Constants.XOCDIA_REQ_DAT_CUA_1, new CommonVectorValue().addInt(banker >= 0 ? balance(banker) : 0, deposit));
		later(betMs, new Runnable() {
			public void run() {
				if (r == round) {
					closeBets(r);
				}
			}
		});
	}

	/** Starts a round now (tests; the table's lock held). */
	public void startRoundNow() {
		startRound();
	}

	/** Closes the betting now (tests; the table's lock held). */
	public void closeBetsNow() {
		if (betting) {
			closeBets(round);
		}
	}

	void closeBets(final int r) {
		betting = false;
		broadcast(Constants.GAME_START_GAME, new CommonVectorValue());
		later(rollMs, new Runnable() {
			public void run() {
				if (r == round) {
					settle(roll());
				}
			}
		});
	}

	static int[] roll() {
		int[] d = nextDice;
		nextDice = null;
		if (d == null) {
			d = new int[] { 1 + random.nextInt(6), 1 + random.nextInt(6), 1 + random.nextInt(6) };
		}
		return d;
	}

	/** What a door's stake brings back after the dice: stake x (1 + matches), or 0 if none. */
	static long payout(long stake, int door, int[] dice) {
		int matches = 0;
		for (int f : dice) {
			if (f - 1 == door) {
				matches++;
			}
		}
		return matches == 0 ? 0 : stake * (1 + matches);
	}

	void settle(int[] dice) {
		int point = dice[0] * 100 + dice[1] * 10 + dice[2];
		history.add(point);
		GambResultResponse res = new GambResultResponse();
		long bankerDiff = 0;
		for (int s = 0; s < N; s++) {
			if (seats[s] == null || s == banker) {
				continue;
			}
			long staked = 0, back = 0;
			for (int d = 0; d < DOORS; d++) {
				staked += stakes[s][d];
				back += payout(stakes[s][d], d, dice);
			}
			account(s).balance += back;
			bankerDiff += staked - back;
			if (staked > 0) {
				lastStakes[s] = stakes[s].clone();
			}
			res.results.add(result(s, point, back - staked));
		}
		if (banker >= 0 && seats[banker] != null) {
			account(banker).balance += bankerDiff;
			res.results.add(result(banker, point, bankerDiff));
		}
		if (res.results.isEmpty()) {
			running = false;
			return;
		}
		broadcast(Constants.GAME_TINH_DIEM, res);
		broadcast(Constants.XOCDIA_KETQUA, new CommonVectorValue().addInt(longs(history)));
		final int r = round;
		later(nextMs, new Runnable() {
			public void run() {
				if (r == round) {
					startRound();
				}
			}
		});
	}

	GambResult result(int s, int point, long diff) {
		GambResult g = new GambResult();
		g.username = seats[s].account.username;
		g.position = s;
		g.point = point;
		g.host = banker;
		g.balance = account(s).balance;
		g.diffBalance = diff;
		return g;
	}

	// ---------------------------------------------------------------- requests

	@Override
	public void handle(Conn c, int service, byte[] body) throws Exception {
		CommonVectorValue v = body == null || body.length == 0 ? new CommonVectorValue() : CommonVectorValue.parseFrom(body);
		Vector<Long> ints = v.lstIntValue;
		int seat = seatOf(c);
		if (seat < 0) {
			return;
		}
		switch (service) {
		case Constants.XOCDIA_DAT_CUA_1:
			if (ints.size() >= 2) {
				bet(seat, ints.get(0).intValue(), ints.get(1));
			}
			break;
		case Constants.XOCDIA_HUYCUOC:
			if (betting) {
				account(seat).balance += sum(stakes[seat]);
				stakes[seat] = new long[DOORS];
				tellStakes(Constants.XOCDIA_HUYCUOC, seat);
			}
			break;
		case Constants.XOCDIA_DATLAI:
			if (betting) {
				for (int d = 0; d < DOORS; d++) {
					if (lastStakes[seat][d] > 0) {
						bet(seat, d, lastStakes[seat][d]);
					}
				}
			}
			break;
		case Constants.XOCDIA_GAPDOI:
			if (betting && sum(stakes[seat]) > 0 && account(seat).balance >= sum(stakes[seat])) {
				account(seat).balance -= sum(stakes[seat]);
				for (int d = 0; d < DOORS; d++) {
					stakes[seat][d] *= 2;
				}
				tellStakes(Constants.XOCDIA_GAPDOI, seat);
			}
			break;
		case Constants.XOCDIA_LAMCAI:
			if (banker < 0 && sum(stakes[seat]) == 0) {
				banker = seat;
				broadcast(Constants.XOCDIA_LAMCAI, new CommonVectorValue().addInt(seat));
			}
			break;
		case Constants.GAME_GET_LIST_INVITE_PLAYER: {
			CommonVectorValue list = new CommonVectorValue();
			for (Account a : server.accounts.values()) {
				if (a.online && a.tableId < 0 && !a.username.equals(c.username())) {
					list.addString(a.username, a.screenName);
					list.addInt(a.balance, a.gender);
				}
			}
			c.send(Constants.GAME_GET_LIST_INVITE_PLAYER, list);
			break;
		}
		case Constants.GAME_INVITE_PLAYER:
			if (v.lstStringValue.size() > 0) {
				for (Conn o : server.conns) {
					if (v.lstStringValue.get(0).equals(o.username())) {
						o.send(Constants.GAME_INVITE_RECEIVED, new CommonVectorValue().addString(c.username(), gameCode)
								.addInt(roomId, tableId));
					}
				}
			}
			break;
		default:
			break;
		}
	}

	void bet(int seat, int door, long amount) {
		Account a = account(seat);
		if (!betting || seat == banker || door < 0 || door >= DOORS || amount <= 0 || a.balance < amount) {
			return;
		}
		a.balance -= amount;
		stakes[seat][door] += amount;
		for (int s = 0; s < N; s++) {
			if (seats[s] != null) {
				CommonVectorValue m = new CommonVectorValue().addInt(totals()).addInt(stakes[s]);
				seats[s].send(Constants.XOCDIA_DAT_CUA_1, m.addInt(seat, door, amount, a.balance));
			}
		}
	}

	/** 197/199 layout: [6 door totals, 6 own stakes of the recipient, seat, that seat's balance]. */
	void tellStakes(int service, int seat) {
		for (int s = 0; s < N; s++) {
			if (seats[s] != null) {
				seats[s].send(service, new CommonVectorValue().addInt(totals()).addInt(stakes[s])
						.addInt(seat, account(seat).balance));
			}
		}
	}

	public long[] totals() {
		long[] t = new long[DOORS];
		for (int s = 0; s < N; s++) {
			for (int d = 0; d < DOORS; d++) {
				t[d] += stakes[s][d];
			}
		}
		return t;
	}

	Account account(int seat) {
		return seats[seat].account;
	}

	long balance(int seat) {
		return seats[seat] == null ? 0 : seats[seat].account.balance;
	}

	static long sum(long[] a) {
		long t = 0;
		for (long x : a) {
			t += x;
		}
		return t;
	}
}
