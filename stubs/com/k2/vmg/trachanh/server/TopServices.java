package com.k2.vmg.trachanh.server;

// Stand-in game server for tests and local runs, not the real one. Start it with
// GameServer.start(port) or `java com.k2.vmg.trachanh.server.GameServer PORT`.

import com.k2.vmg.trachanh.net.Constants;
import com.k2.vmg.trachanh.proto.CommonInt;
import com.k2.vmg.trachanh.proto.CommonString;
import com.k2.vmg.trachanh.proto.CommonVectorValue;
import com.k2.vmg.trachanh.proto.GameTopUser;
import com.k2.vmg.trachanh.proto.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Top players, more games and top-up.
 * <ul>
 * <li>Top lists (ACTION_TOP_USER, kind "rich", "vip" or a game code): the accounts, richest first
 * (by balance), VIP players only (god above 0) by VIP code, highest first, or highest level first
 * (any game code); each player says where he is sitting, so the client can join that table.</li>
 * <li>More games (MORE_GAME): {@link #GAMES}; its reward (MORE_GAME_MONEY, body: the package) is
 * paid once per account and game.</li>
 * <li>Scratch cards (ACTION_NAP_THE_CAO, body: telco, code, serial). A card is good when code and
 * serial are digits only, the code 12 to 15 long and the serial 10 to 15 long, and the code was
 * not used before. Its face value is 50.000 when the code starts with 5, else 10.000; the account
 * gets the koin of that face value in {@link #CARD_RATES}, the card rates LoginService sends at
 * login (EXCHANGE_RATE). Any other card is refused with a message. The answer (message, balance)
 * goes back on ACTION_NAP_THE_CAO, then the new balance on UPDATE_BALANCE when the card was good;
 * each good card goes into the account's top-up log
 * (GET_LOG_NAP_KOIN, answered with an HTML table).</li>
 * <li>In-app purchase check (VERIFY_IAP_ANDROID, body: package, sku, token): each token is paid
 * once, with the koin of the sku in {@link #IAP_RATES} (the rates of BEM_TYGIAIAP); the new
 * balance goes back on UPDATE_BALANCE and a toast tells the amount.</li>
 * </ul>
 * Request bodies are CommonVectorValue with the arguments as strings.
 */
public class TopServices {
	/** Face value and koin, as LoginService's EXCHANGE_RATE card rates. */
	public static final long[][] CARD_RATES = { { 10000, 10000 }, { 50000, 50000 } };
	/** Sku and koin, in the order of LoginService's BEM_TYGIAIAP rates. */
	public static final Object[][] IAP_RATES = { { "gamebaibeme.pc1", 10000L }, { "gamebaibeme.pc2", 20000L },
			{ "gamebaibeme.pc3", 50000L }, { "gamebaibeme.pc6", 100000L }, { "gamebaibeme.pc4", 200000L },
			{ "gamebaibeme.pc5", 500000L } };
	/** More games: id, title, message, package, reward. */
	public static final Object[][] GAMES = {
			{ 1, "Phỏm Online", "Cài đặt và mở game để nhận 5.000 Koin", "vn.example.phom", 5000L },
			{ 2, "Cờ Tướng", "Cài đặt và mở game để nhận 3.000 Koin", "vn.example.cotuong", 3000L } };
	public static final int TOP_SIZE = 20;

	final GameServer server;
	final Set<String> usedCards = Collections.synchronizedSet(new HashSet<String>());
	final Set<String> usedTokens = Collections.synchronizedSet(new HashSet<String>());
	/** username → packages whose reward was paid */
	final Map<String, Set<String>> rewarded = new ConcurrentHashMap<String, Set<String>>();
	/** username → top-up log lines */
	final Map<String, List<String>> logNap = new ConcurrentHashMap<String, List<String>>();
	int topSession;

	TopServices(GameServer server) {
		this.server = server;
	}

	public static void install(final GameServer s) {
		final TopServices t = new TopServices(s);
		s.on(Constants.ACTION_TOP_USER, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				c.send(Constants.ACTION_TOP_USER, t.top(arg(body, 0)));
			}
		});
		s.on(Constants.MORE_GAME, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				c.send(Constants.MORE_GAME, t.moreGames(c.account));
			}
		});
		s.on(Constants.MORE_GAME_MONEY, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				c.send(Constants.MORE_GAME_MONEY, t.moreGameMoney(c.account, arg(body, 0)));
			}
		});
		s.on(Constants.ACTION_NAP_THE_CAO, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				long before = c.account.balance;
				c.send(Constants.ACTION_NAP_THE_CAO, t.napTheCao(c.account, arg(body, 0), arg(body, 1), arg(body, 2)));
				if (c.account.balance != before) {
					c.send(Constants.UPDATE_BALANCE, new CommonInt(c.account.balance));
				}
			}
		});
		s.on(Constants.GET_LOG_NAP_KOIN, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) {
				c.send(Constants.GET_LOG_NAP_KOIN, new CommonVectorValue().addString(t.logHtml(c.account)));
			}
		});
		s.on(Constants.VERIFY_IAP_ANDROID, new GameServer.Handler() {
			public void handle(Conn c, byte[] body) throws Exception {
				t.verify(c, arg(body, 1), arg(body, 2));
			}
		});
	}

	static String arg(byte[] body, int i) throws Exception {
		Vector<String> a = CommonVectorValue.parseFrom(body).getLstStringValue();
		return a.size() > i ? a.get(i) : "";
	}

	/** One page holding the whole list, with a new list id each time. */
	GameTopUser top(final String kind) {
		List<Account> list = new ArrayList<Account>();
		for (Account a : server.accounts.values()) {
			if (!kind.equals("vip") || a.god > 0) {
				list.add(a);
			}
		}
		Collections.sort(list, new Comparator<Account>() {
			public int compare(Account a, Account b) {
				if (kind.equals("rich")) {
					return Long.compare(b.balance, a.balance);
				}
				if (kind.equals("vip") && a.god != b.god) {
					return b.god - a.god;
				}
				if (!kind.equals("vip") && a.level != b.level) {
					return b.level - a.level;
				}
				return Long.compare(b.balance, a.balance);
			}
		});
		GameTopUser r = new GameTopUser();
		synchronized (this) {
			r.listId = kind + "-" + (++topSession);
		}
		for (int i = 0; i < list.size() && i < TOP_SIZE; i++) {
			User u = list.get(i).toUser();
			u.userStatus = "";
			r.users.add(u);
		}
		return r;
	}

	/** Two ints (id, status: 1 = reward taken) and five strings (title, message, url, package,
	 *  icon) per game. */
	CommonVectorValue moreGames(Account acc) {
		CommonVectorValue v = new CommonVectorValue();
		for (Object[] g : GAMES) {
			v.addInt((Integer) g[0], rewardedOf(acc).contains(g[3]) ? 1 : 0);
			v.addString((String) g[1], (String) g[2], "market://details?id=" + g[3], (String) g[3], "");
		}
		return v;
	}

	Set<String> rewardedOf(Account acc) {
		Set<String> set = rewarded.get(acc.username);
		if (set == null) {
			set = Collections.synchronizedSet(new HashSet<String>());
			rewarded.put(acc.username, set);
		}
		return set;
	}

	/** [message], [balance] */
	CommonVectorValue moreGameMoney(Account acc, String pack) {
		for (Object[] g : GAMES) {
			if (g[3].equals(pack)) {
				if (!rewardedOf(acc).add(pack)) {
					return new CommonVectorValue().addString("Bạn đã nhận thưởng của game này rồi").addInt(acc.balance);
				}
				synchronized (acc) {
					acc.balance += (Long) g[4];
				}
				return new CommonVectorValue().addString("Bạn được tặng " + g[4] + " Koin").addInt(acc.balance);
			}
		}
		return new CommonVectorValue().addString("Game không có trong danh sách").addInt(acc.balance);
	}

	/** [message], [balance] */
	CommonVectorValue napTheCao(Account acc, String telco, String code, String serial) {
		if (!code.matches("[0-9]{12,15}") || !serial.matches("[0-9]{10,15}")) {
			return new CommonVectorValue().addString("Thẻ không hợp lệ, vui lòng kiểm tra mã thẻ và số seri").addInt(acc.balance);
		}
		if (!usedCards.add(code)) {
			return new CommonVectorValue().addString("Thẻ đã được sử dụng").addInt(acc.balance);
		}
		long face = code.startsWith("5") ? 50000 : 10000;
		long koin = 0;
		for (long[] r : CARD_RATES) {
			if (r[0] == face) {
				koin = r[1];
			}
		}
		synchronized (acc) {
			acc.balance += koin;
		}
		logOf(acc).add(telco + "|" + face + "|" + koin);
		return new CommonVectorValue().addString("Nạp thẻ " + telco + " " + face + " thành công, bạn được cộng " + koin + " Koin").addInt(acc.balance);
	}

	List<String> logOf(Account acc) {
		List<String> l = logNap.get(acc.username);
		if (l == null) {
			l = Collections.synchronizedList(new ArrayList<String>());
			logNap.put(acc.username, l);
		}
		return l;
	}

	String logHtml(Account acc) {
		StringBuilder b = new StringBuilder("<table><tr><th>Kênh</th><th>Mệnh giá</th><th>Koin</th></tr>");
		synchronized (logOf(acc)) {
			for (String line : logOf(acc)) {
				String[] p = line.split("\\|");
				b.append("<tr><td>").append(p[0]).append("</td><td>").append(p[1]).append("</td><td>").append(p[2]).append("</td></tr>");
			}
		}
		return b.append("</table>").toString();
	}

	void verify(Conn c, String sku, String token) {
		Account acc = c.account;
		long koin = 0;
		for (Object[] r : IAP_RATES) {
			if (r[0].equals(sku)) {
				koin = (Long) r[1];
			}
		}
		if (koin == 0 || token.isEmpty() || !usedTokens.add(token)) {
			c.send(Constants.TOAST_MESSAGE, new CommonString("Giao dịch không hợp lệ"));
			return;
		}
		synchronized (acc) {
			acc.balance += koin;
		}
		c.send(Constants.UPDATE_BALANCE, new CommonInt(acc.balance));
		c.send(Constants.TOAST_MESSAGE, new CommonString("Bạn đã nạp " + koin + " Koin"));
	}
}
