package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one. Start it with
// GameServer.start(port) or `java com.k2.vmg.trachanh.server.GameServer PORT`.

import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.proto.CommonInt;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.LoginResponse;
import com.k2.vmg.trachanh.proto.SmsSyntax;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Login (name and password, guest, Facebook), registration and the account requests that follow
 * login: SMS syntaxes, rates, blinds, IAP check, top-up info, gender, phone number, balance.
 * Request bodies are CommonVectorValue with the request's arguments as strings or ints.
 */
public class LoginService {
	final GameServer server;
	/** Guest accounts by the screen name of their play-now request. */
	final Map<String, Account> guests = new ConcurrentHashMap<String, Account>();

	LoginService(GameServer server) {
		this.server = server;
	}

	public static void install(final GameServer s) {
		final LoginService l = new LoginService(s);
		s.on(Constants.ACTION_LOGIN, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				Vector<String> a = CommonVectorValue.parseFrom(body).getLstStringValue();
				Account acc = s.accounts.get(a.size() > 0 ? a.get(0) : "");
				if (acc == null || a.size() < 2 || !acc.password.equals(a.get(1))) {
					c.error("Sai tên đăng nhập hoặc mật khẩu");
					return;
				}
				l.loggedIn(c, acc);
			}
		});
		s.on(Constants.ACTION_CHOI_THU, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				// the same play-now request (screen name) gets the same guest back
				Vector<String> a = CommonVectorValue.parseFrom(body).getLstStringValue();
				String screenName = a.size() > 0 ? a.get(0) : "";
				Account acc = l.guests.get(screenName);
				if (acc == null) {
					acc = s.newGuest(screenName);
					l.guests.put(screenName, acc);
				}
				l.loggedIn(c, acc);
			}
		});
		s.on(Constants.LOGIN_FACEBOOK, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				Vector<String> a = CommonVectorValue.parseFrom(body).getLstStringValue();
				String fbId = a.size() > 0 ? a.get(0) : "";
				Account acc = null;
				for (Account x : s.accounts.values()) {
					if (fbId.equals(x.fbId)) {
						acc = x;
					}
				}
				if (acc == null) {
					acc = s.newGuest("fb" + fbId);
					acc.fbId = fbId;
					acc.gender = a.size() > 2 ? parseInt(a.get(2)) : 0;
				}
				l.loggedIn(c, acc);
			}
		});
		s.on(Constants.ACTION_REGISTER, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				Vector<String> a = CommonVectorValue.parseFrom(body).getLstStringValue();
				String user = a.size() > 0 ? a.get(0) : "";
				String pass = a.size() > 1 ? a.get(1) : "";
				// reply ints [1], strings [user, pass]; or ints [0], strings [reason]
				if (user.isEmpty() || pass.isEmpty()) {
					c.send(Constants.ACTION_REGISTER, new CommonVectorValue().addInt(0).addString("Tên đăng nhập, mật khẩu không được trống!"));
				} else if (s.accounts.putIfAbsent(user, new Account(user, pass, user, 50000, 0)) != null) {
					c.send(Constants.ACTION_REGISTER, new CommonVectorValue().addInt(0).addString("Tài khoản đã tồn tại"));
				} else {
					c.send(Constants.ACTION_REGISTER, new CommonVectorValue().addInt(1).addString(user, pass));
				}
			}
		});
		s.on(Constants.UPDATE_GENDER, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				long g = first(CommonVectorValue.parseFrom(body));
				c.account.gender = (int) g;
				c.send(Constants.UPDATE_GENDER, new CommonVectorValue().addInt(g));
			}
		});
		s.on(Constants.CHANGE_PHONE_NUBER, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				Vector<String> a = CommonVectorValue.parseFrom(body).getLstStringValue();
				c.account.phone = a.size() > 0 ? a.get(0) : "";
				c.send(Constants.CHANGE_PHONE_NUBER, new CommonVectorValue().addInt(1));
			}
		});
		s.on(Constants.UPDATE_BALANCE, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				c.send(Constants.UPDATE_BALANCE, new CommonInt(c.account.balance));
			}
		});
		s.on(Constants.SMS_COMMAND, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				// triples (service code, service number, tag)
				c.send(Constants.SMS_COMMAND, new CommonVectorValue().addString("NAP " + c.account.username, "8785", "15.000đ"));
			}
		});
		s.on(Constants.BEM_THEBIT, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				// [html], [km]; km -1 = channel closed
				c.send(Constants.BEM_THEBIT, new CommonVectorValue().addString("<p>Thẻ Bit</p>").addInt(0));
			}
		});
		s.on(Constants.BEM_TYGIAIAP, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				// six rates, six promotional rates, IAP promotion percent
				c.send(Constants.BEM_TYGIAIAP, new CommonVectorValue().addInt(10000, 20000, 50000, 100000, 200000, 500000,
						10000, 20000, 50000, 100000, 200000, 500000, 0));
			}
		});
		s.on(Constants.LIST_BLINDS, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				c.send(Constants.LIST_BLINDS, new CommonVectorValue().addInt(100, 500, 1000, 5000, 10000));
			}
		});
		s.on(Constants.SERVICE_INAPP_CHECK, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				c.send(Constants.SERVICE_INAPP_CHECK, new CommonInt(1));
			}
		});
		s.on(Constants.NAP_INFORMATION, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				c.send(Constants.NAP_INFORMATION, l.loginResponse(c.account));
			}
		});
		s.on(Constants.NAP_MESSAGE, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				// [KM_SMS, KM_Thecao, htmlTygia], [khuyen_mai 0/1, kmViettel, kmMobi, kmVina]
				c.send(Constants.NAP_MESSAGE, new CommonVectorValue()
						.addString("", "", "<p>1.000đ = 1.000 koin</p>").addInt(0, 0, 0, 0));
			}
		});
	}

	/** After a good login: exchange rates (20001), events (22), phone check (30003), then the
	 *  LoginResponse, on ACTION_LOGIN whatever the login kind. */
	void loggedIn(final Conn c, Account acc) {
		c.account = acc;
		acc.online = true;
		// [moneyBonus, cardRate, n card rates, (money, koin) x n, m sms rates, (money, koin) x m];
		// strings: game codes turned off ("lognap" turns the top-up log on; no Xóc đĩa tables here)
		c.send(Constants.EXCHANGE_RATE, new CommonVectorValue().addInt(0, 100,
				2, 10000, 10000, 50000, 50000, 1, 15000, 10000).addString("lognap", "xocdia"));
		c.send(Constants.ACTION_GET_EVENTS, new CommonVectorValue().addString("Chào mừng", "Chúc bạn chơi vui vẻ"));
		c.send(Constants.CHANGE_PHONE_NUBER, new CommonVectorValue().addInt(acc.phone.isEmpty() ? 0 : 1));
		c.send(Constants.ACTION_LOGIN, loginResponse(acc));
		// back into a running table the connection dropped from (Ba cây keeps the seat): join event 5,
		// once the lobby screen is up
		final Table t = acc.tableId >= 0 ? server.table(acc.roomId, acc.tableId) : null;
		if (t != null) server.schedule(500, new Runnable() { public void run() { t.join(c); } });
	}

	LoginResponse loginResponse(Account acc) {
		LoginResponse r = new LoginResponse();
		r.user = acc.toUser();
		r.user.session = Integer.toHexString(System.identityHashCode(acc));
		r.version = server.version;
		r.eventDesc = server.eventDesc;
		r.eventUrl = server.eventUrl;
		// (service code, number, koin): the client appends the username; its screen offers the 2nd and 3rd
		r.smsNap.add(new SmsSyntax("NAP", "8585", "5.000"));
		r.smsNap.add(new SmsSyntax("NAP", "8685", "10.000"));
		r.smsNap.add(new SmsSyntax("NAP", "8785", "15.000"));
		return r;
	}

	static long first(CommonVectorValue v) {
		return v.lstIntValue.isEmpty() ? 0 : v.lstIntValue.get(0);
	}

	static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
