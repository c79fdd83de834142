/*
 * Tests the client session layer K2P and its Frames codec under Robolectric. One test writes three
 * packets and reads them back through a stream that returns only a few bytes per read, then checks
 * that a damaged first byte is refused. Another round-trips protobuf message classes and checks
 * their defaults and the boxed element types. A third feeds packets through K2P.toEvent and checks
 * event types, argument arrays and the values written into the shared BemContext.instance. The
 * last starts a local GameServer, connects two sessions, and follows login, join, chat and leave
 * events to listeners on the main looper.
 */
package com.k2.vmg.trachanh.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.protobuf.CodedOutputStream;
import com.k2.vmg.trachanh.BemConfig;
import com.k2.vmg.trachanh.BemContext;
import com.k2.vmg.trachanh.activity.BaseActivity;
import com.k2.vmg.trachanh.data.ChatMessage;
import com.k2.vmg.trachanh.data.TopLevel;
import com.k2.vmg.trachanh.gambling.BacayResult;
import com.k2.vmg.trachanh.gambling.PokerPlayer;
import com.k2.vmg.trachanh.gambling.XitoResult;
import com.k2.vmg.trachanh.gambling.XocdiaPlayer;
import com.k2.vmg.trachanh.parceableobject.BasePlayer;
import com.k2.vmg.trachanh.proto.CommonInt;
import com.k2.vmg.trachanh.proto.CommonString;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.DealHoleCards;
import com.k2.vmg.trachanh.proto.GambPlayer;
import com.k2.vmg.trachanh.proto.GambResult;
import com.k2.vmg.trachanh.proto.GambResultResponse;
import com.k2.vmg.trachanh.proto.GameTopUser;
import com.k2.vmg.trachanh.proto.JoinTableResponse;
import com.k2.vmg.trachanh.proto.ListSmallPotProto;
import com.k2.vmg.trachanh.proto.LoginResponse;
import com.k2.vmg.trachanh.proto.ProtoMessage;
import com.k2.vmg.trachanh.proto.SmallPotProto;
import com.k2.vmg.trachanh.proto.SmsSyntax;
import com.k2.vmg.trachanh.proto.User;
import com.k2.vmg.trachanh.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** The session's rules: framing, parsing of the messages the screens read, event mapping, and
 *  a round trip with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class K2PTest {

	/** Hands out at most n bytes per read, as a socket may. */
	static class Trickle extends InputStream {
		final InputStream in;
		final int n;

		Trickle(byte[] data, int n) {
			this.in = new ByteArrayInputStream(data);
			this.n = n;
		}

		@Override
		public int read() throws IOException {
			return in.read();
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			// Capping len at n makes Frames.read face short reads, as it would from a socket. With
			// n = 1, every header and body byte arrives in its own call. The single-byte read
			// above is not throttled.
			return in.read(b, off, Math.min(len, n));
		}
	}

	@Test
	public void framesSurviveSplitReadsAndKeepServiceAndBody() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 70000 bytes is more than a 16-bit length could hold. The 7 in the last byte shows that
		// the tail of the body arrived and was not cut short.
		byte[] big = new byte[70000];
		big[69999] = 7;
		Frames.write(out, Constants.ERROR, new CommonString("sai").toByteArray());
		// A null body must come back as an empty array, not null, as the check on b.body.length
		// requires.
		Frames.write(out, Constants.PING, null);
		Frames.write(out, Constants.POKER_TURN, big);
		// Chunk sizes run from one byte up to larger than the whole header, so frame boundaries
		// fall at many different offsets.
		for (int chunk : new int[] { 1, 3, 19, 4096 }) {
			InputStream in = new Trickle(out.toByteArray(), chunk);
			K2Packet a = Frames.read(in);
			// The literal is asserted rather than Constants.ERROR, so the value that constant is
			// written with on the wire is pinned too.
			assertEquals(64000, a.service);
			assertEquals("sai", CommonString.parseFrom(a.body).getValue());
			K2Packet b = Frames.read(in);
			assertEquals(Constants.PING, b.service);
			assertEquals(0, b.body.length);
			K2Packet c = Frames.read(in);
			assertEquals(Constants.POKER_TURN, c.service);
			assertEquals(70000, c.body.length);
			assertEquals(7, c.body[69999]);
			// After the last whole frame, a clean end of stream gives null, not an exception.
			assertNull(Frames.read(in));
		}
		byte[] bad = out.toByteArray();
		// Only the first byte is changed, so a reader that skipped the MAGIC check would still
		// parse the rest.
		bad[0] = 'X';
		try {
			Frames.read(new ByteArrayInputStream(bad));
			fail("a packet without MAGIC is refused");
		} catch (IOException expected) {
		}
	}

	@Test
	public void messagesParseWithTheElementTypesTheScreensCast() throws Exception {
		// packed int64 (as another writer may send) and an unknown field are both accepted
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		CodedOutputStream o = CodedOutputStream.newInstance(bos);
		// Field 1 is sent with wire type 2, which is packed. Its length is the sum of the varint
		// sizes: -5 as int64 takes 10 bytes and 300 takes 2, so the length is 12.
		o.writeTag(1, 2);
		o.writeUInt32NoTag(CodedOutputStream.computeInt64SizeNoTag(-5) + CodedOutputStream.computeInt64SizeNoTag(300));
		o.writeInt64NoTag(-5);
		o.writeInt64NoTag(300);
		// Field 9 is not part of CommonVectorValue. It must be skipped without disturbing field 2,
		// which follows it.
		o.writeString(9, "future field");
		o.writeString(2, "x");
		o.flush();
		CommonVectorValue v = CommonVectorValue.parseFrom(bos.toByteArray());
		assertEquals(Long.valueOf(-5), v.getLstIntValue().get(0));
		assertEquals(Long.valueOf(300), v.getLstIntValue().get(1));
		assertEquals("x", v.getLstStringValue().get(0));
		// Empty input yields an empty list, not null, so callers can call size() without a check.
		assertEquals(0, CommonVectorValue.parseFrom(new byte[0]).getLstIntValue().size());
		// The value lies outside the int range, so truncation to 32 bits would fail this check.
		assertEquals(-12345678901L, CommonInt.parseFrom(new CommonInt(-12345678901L).toByteArray()).getValue());

		LoginResponse lr = new LoginResponse();
		lr.user.username = "alice";
		// 5000000000 also exceeds the int range. gender and smsNap tag are set or left unset so
		// the test can check unset fields come back null.
		lr.user.balance = 5000000000L;
		lr.user.gender = 2;
		lr.user.userStatus = "pw";
		lr.smsNap.add(new SmsSyntax("NAP alice", "8785", null));
		LoginResponse l = LoginResponse.parseFrom(lr.toByteArray());
		assertEquals("alice", l.getUser().getUsername());
		assertEquals(5000000000L, l.getUser().getBalance());
		assertEquals("pw", l.getUser().getUserStatus());
		assertEquals("8785", l.getSmsNap().get(0).getServiceNumber());
		assertNull(l.getSmsNap().get(0).getTag());
		assertNull(l.getVersion());

		DealHoleCards d = new DealHoleCards();
		d.dealerPosition = 5;
		d.bigBlindPos.add(2L);
		d.cards.add(51);
		d.listUser.add(2);
		d = DealHoleCards.parseFrom(d.toByteArray());
		assertEquals(5, d.getDealerPosition());
		// The (Object) cast keeps the compiler from adding a checkcast to the declared type. A
		// wrongly boxed element then shows up as a failed class comparison rather than a
		// ClassCastException at the call.
		assertEquals(Long.class, ((Object) d.getBigBlindPos().get(0)).getClass());
		assertEquals(Integer.class, ((Object) d.getCards().get(0)).getClass());

		ListSmallPotProto lp = new ListSmallPotProto();
		SmallPotProto pot = new SmallPotProto();
		pot.index = 1;
		pot.winnerMoney = 200;
		pot.aWinnerPosition.add(3);
		lp.smallPots.add(pot);
		// A pot with only default fields must still count as an element after parsing, hence the
		// size of 2.
		lp.smallPots.add(new SmallPotProto());
		lp = ListSmallPotProto.parseFrom(lp.toByteArray());
		assertEquals(2, lp.smallPots.size());
		assertEquals(Integer.valueOf(3), lp.smallPots.get(0).getAWinnerPosition().get(0));
		assertEquals(200, lp.smallPots.get(0).getWinnerMoney());

		JoinTableResponse j = new JoinTableResponse();
		j.players.add(player("bob", 4));
		j.deposit = 100;
		j.cards.add(0);
		j = JoinTableResponse.parseFrom(j.toByteArray());
		// hostSeat and deal were never set, and they read back as -1 rather than 0.
		assertEquals(-1, j.hostSeat);
		assertEquals(-1, j.deal);
		assertEquals(4, j.players.get(0).position);
		// A zero card id must survive as an element, not be dropped as a default.
		assertEquals(Integer.valueOf(0), j.cards.get(0));
	}

	/**
	 * The upper-cased screenName and a pokerMoney of 4000 let later checks tell which source field
	 * a screen object was filled from.
	 */
	static GambPlayer player(String name, int seat) {
		GambPlayer p = new GambPlayer();
		p.username = name;
		p.screenName = name.toUpperCase();
		p.position = seat;
		p.pokerMoney = 4000;
		p.gender = 1;
		return p;
	}

	/** The event K2P makes of a packet, through K2Packet's parse. */
	static KEvent event(K2P k, int service, ProtoMessage body) {
		// The body is serialized first, so toEvent parses bytes exactly as it would for socket
		// data.
		return k.toEvent(new K2Packet(service, body.toByteArray()));
	}

	@Test
	public void packetsBecomeTheEventsAndArgsTheScreensRead() {
		K2P k = new K2P();
		LoginResponse lr = new LoginResponse();
		// Three different login services all map to event type 3 with a LoginResponse object.
		for (int service : new int[] { Constants.ACTION_LOGIN, Constants.ACTION_CHOI_THU, Constants.LOGIN_FACEBOOK }) {
			KEvent e = event(k, service, lr);
			assertEquals(3, e.getType());
			assertTrue(e.getObject() instanceof LoginResponse);
		}
		assertEquals(36, event(k, Constants.ACTION_GET_EVENTS, new CommonVectorValue().addString("t", "c")).getType());

		JoinTableResponse j = new JoinTableResponse();
		j.players.add(player("bob", 4));
		j.hostSeat = 4;
		j.gameCode = "baucua";
		KEvent e = event(k, Constants.ACTION_JOIN_TABLE, j);
		assertEquals(5, e.getType());
		// The player array's element class follows gameCode: "baucua" gives XocdiaPlayer here, and
		// "poker" gives PokerPlayer below. srvposition is taken from position.
		XocdiaPlayer[] xd = (XocdiaPlayer[]) e.getArgs()[0];
		assertEquals(4, xd[0].srvposition);
		assertEquals(Integer.valueOf(4), e.getArgs()[6]);
		j.gameCode = "poker";
		PokerPlayer[] pp = (PokerPlayer[]) event(k, Constants.ACTION_JOIN_TABLE, j).getArgs()[0];
		assertEquals(4000, pp[0].pokerMoney);

		e = event(k, Constants.GAME_CHAT, new CommonVectorValue().addString("bob", "hi"));
		assertEquals(6, e.getType());
		assertEquals("bob", ((ChatMessage) e.getArgs()[0]).username);

		GambResultResponse r = new GambResultResponse();
		GambResult g = new GambResult();
		g.username = "bob";
		g.point = 352;
		g.diffBalance = 70;
		g.cards.add(9);
		r.results.add(g);
		// currentGameCode on the shared BemContext decides the result class, so it must be set
		// before each GAME_TINH_DIEM event. "baucua" gives BacayResult with point, and "xito"
		// gives XitoResult with money taken from diffBalance.
		BemContext.instance.currentGameCode = "baucua";
		e = event(k, Constants.GAME_TINH_DIEM, r);
		assertEquals(14, e.getType());
		assertEquals(352, ((BacayResult) ((Vector<?>) e.getArgs()[0]).get(0)).point);
		assertNull(e.getArgs()[1]);
		BemContext.instance.currentGameCode = "xito";
		XitoResult x = (XitoResult) ((Vector<?>) event(k, Constants.GAME_TINH_DIEM, r).getArgs()[0]).get(0);
		assertEquals(70, x.money);
		assertEquals(Integer.valueOf(9), x.vCardId.get(0));

		// The second int of the vector arrives as a Long in args[1]. An empty vector must still
		// produce event 17, and a string-only vector puts the name in args[0].
		Object[] a = event(k, Constants.ACTION_LEAVE_TABLE, new CommonVectorValue().addInt(1, 3, -1)).getArgs();
		assertEquals(17, event(k, Constants.ACTION_LEAVE_TABLE, new CommonVectorValue()).getType());
		assertEquals(Long.valueOf(3), a[1]);
		assertEquals("bob", event(k, Constants.ACTION_LEAVE_TABLE, new CommonVectorValue().addString("bob")).getArgs()[0]);

		GameTopUser top = new GameTopUser();
		User u = new User();
		u.username = "alice";
		u.tableId = 2;
		top.users.add(u);
		top.listId = "rich";
		e = event(k, Constants.ACTION_TOP_USER, top);
		assertEquals(22, e.getType());
		TopLevel level = (TopLevel) ((Vector<?>) e.getArgs()[0]).get(0);
		assertEquals("alice", level.vUser.get(0).getUsername());
		assertEquals(2, level.vUser.get(0).tableId);

		a = event(k, Constants.GAME_DEPOSIT, new CommonVectorValue().addInt(2, 600)).getArgs();
		// The same event mixes boxed types: the seat is an Integer and the amount is a Long.
		assertEquals(Integer.valueOf(2), a[0]);
		assertEquals(Long.valueOf(600), a[1]);
		e = event(k, Constants.BEM_QUICK_PLAY, new CommonVectorValue().addInt(1, 15));
		assertEquals(910, e.getType());
		assertEquals(Integer.valueOf(15), e.getArgs()[1]);
		// Besides the event, quick play stores its second int in timeQuick multiplied by 1000: 15
		// becomes 15000.
		assertEquals(15000, BemContext.instance.timeQuick);
		e = event(k, Constants.BACAY_FLIP_CARD, new CommonVectorValue().addString("bob").addInt(1, 2));
		assertEquals(1702, e.getType());
		assertEquals(Long.valueOf(2), ((Vector<?>) e.getArgs()[1]).get(1));
		assertEquals(801, event(k, Constants.GAME_GET_LIST_INVITE_PLAYER, new CommonVectorValue()).getType());
		assertEquals(92, event(k, Constants.ACTION_NAP_THE_CAO, new CommonVectorValue()).getType());

		e = event(k, Constants.UPDATE_BALANCE, new CommonInt(777));
		// UPDATE_BALANCE, LIST_BLINDS and EXCHANGE_RATE are checked through the fields they write
		// into BemContext.instance, not only through their events.
		assertEquals(66666666, e.getType());
		assertEquals(777, BemContext.instance.balance);
		event(k, Constants.LIST_BLINDS, new CommonVectorValue().addInt(100, 500));
		assertEquals(Long.valueOf(500), BemContext.instance.blinds.get(1));
		event(k, Constants.EXCHANGE_RATE, new CommonVectorValue().addInt(0, 100, 1, 10000, 9000, 0).addString("lognap"));
		// Of the six ints and one string, only the 9000 (as the first card's rate) and the string
		// (in disableGames) are checked here.
		assertEquals(9000, BemContext.instance.tygia.getCard().get(0).getTyle());
		assertEquals("lognap", BemContext.instance.disableGames.get(0));

		// service codes with no event of their own pass through with the parsed body
		CommonVectorValue bet = new CommonVectorValue().addInt(1, 2);
		e = event(k, Constants.XOCDIA_DAT_CUA_1, bet);
		assertEquals(202, e.getType());
		// For this code, the event object is the parsed CommonVectorValue itself.
		assertEquals(Long.valueOf(2), ((CommonVectorValue) e.getObject()).getLstIntValue().get(1));
	}

	/** Records the events it is given. */
	public static class Probe extends BaseActivity {
		public final List<KEvent> events = new ArrayList<KEvent>();

		@Override
		public void dispatchEvent(KEvent event) {
			// Fails the test if K2P calls a listener from any thread other than the main looper's.
			assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
			events.add(event);
		}

		/**
		 * Polls until AppDriver.WAIT ms have passed. Each pass idles the main looper, so that
		 * posted events are dispatched before the list is searched.
		 */
		KEvent waitFor(int type) throws InterruptedException {
			long end = System.currentTimeMillis() + com.k2.vmg.trachanh.AppDriver.WAIT;
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				for (KEvent e : events) {
					if (e.getType() == type) {
						// The matching event is removed, so a later wait for the same type gets
						// the next one. Removing inside the loop is allowed only because the
						// method returns at once.
						events.remove(e);
						return e;
					}
				}
				Thread.sleep(10);
			}
			throw new AssertionError("no event " + type + " in " + events);
		}

		@Override
		protected void init() {
		}

		@Override
		protected void receiveData() {
		}

		@Override
		protected boolean onKeyBack() {
			return false;
		}

		@Override
		public void onClick(View v) {
		}
	}

	@Test
	public void sessionTalksToTheStandInServerAndDeliversOnTheMainLooper() throws Exception {
		GameServer server = new GameServer();
		// Port 0 lets the server pick a free port, which is read back with getPort.
		server.start(0);
		K2P alice = new K2P();
		K2P bob = new K2P();
		try {
			// These static settings must be in place before connect, and they stay set for any
			// later test.
			BemConfig.HOST = "127.0.0.1";
			BemConfig.PORT = server.getPort();
			Probe pa = new Probe();
			Probe pb = new Probe();
			alice.addEventListener(pa);
			bob.addEventListener(pb);
			alice.connect();
			bob.connect();
			assertTrue(alice.isConnected());

			alice.login("alice", "wrong");
			// The waitFor call matches on the ERROR service code used as the event type. The
			// message must not be empty.
			assertTrue(((CommonString) pa.waitFor(Constants.ERROR).getObject()).getValue().length() > 0);
			alice.login("alice", "secret");
			bob.login("bob", "secret");
			Probe pa2 = new Probe();
			// pa2 is added after the login request is sent, yet it must still receive the reply,
			// and both listeners get the same event.
			alice.addEventListener(pa2);
			assertEquals("alice", ((LoginResponse) pa.waitFor(3).getObject()).getUser().getUsername());
			assertEquals("alice", ((LoginResponse) pa2.waitFor(3).getObject()).getUser().getUsername());
			alice.removeEventListener(pa2);
			// pa2 is cleared after removal. The isEmpty check near the end then shows that a
			// removed listener receives nothing more.
			pa2.events.clear();
			pb.waitFor(3);

			bob.joinTableQuick(server.rooms(Constants.GAME_BAUCUA).get(0).id, 1);
			// bob joins first and sees one player. alice then sees two, and bob gets a type 5
			// event that names alice.
			assertEquals(1, ((JoinTableResponse) pb.waitFor(5).getObject()).players.size());
			alice.joinTableQuick(server.rooms(Constants.GAME_BAUCUA).get(0).id, 1);
			assertEquals(2, ((JoinTableResponse) pa.waitFor(5).getObject()).players.size());
			KEvent newcomer = pb.waitFor(5);
			assertEquals("alice", ((BasePlayer[]) newcomer.getArgs()[0])[0].username);

			alice.sendChatMessage("xin chào");
			assertEquals("xin chào", ((ChatMessage) pb.waitFor(6).getArgs()[0]).message);
			alice.leaveTable();
			// The leave event reaches bob, and its second argument is asserted as 1.
			assertEquals(Long.valueOf(1), pb.waitFor(17).getArgs()[1]);

			assertTrue(pa2.events.isEmpty());
			alice.disConnect();
			assertTrue(!alice.isConnected());
		} finally {
			// disConnect runs again here after the explicit call above, so it must tolerate a
			// second call. The server is stopped even when an assertion fails.
			alice.disConnect();
			bob.disConnect();
			server.stop();
		}
	}
}
