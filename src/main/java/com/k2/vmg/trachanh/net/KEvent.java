package com.k2.vmg.trachanh.net;

/**
 * An event of the session, delivered to the screens. The type is either the service code of the
 * packet (getObject() = the body as K2Packet.getDataObject() parses it) or one of the numbers
 * below, which K2P gives to some packets, with typed args. Events are queued and replayed by the
 * screens, so a KEvent is never changed or reused.
 */
public final class KEvent {
	/** Login done (ACTION_LOGIN, ACTION_CHOI_THU, LOGIN_FACEBOOK): object LoginResponse. */
	public static final int LOGIN = 3;
	/** ACTION_JOIN_TABLE: object JoinTableResponse; args[0] the players as the game's player
	 *  type, [1] Long deposit, [2] table name, [3] turn, [4] Integer time, [5] Vector<Integer>
	 *  cards, [6] Integer host seat. */
	public static final int JOIN_TABLE = 5;
	/** GAME_CHAT: args[0] data.ChatMessage. */
	public static final int CHAT = 6;
	/** GAME_START_GAME: args[0] Vector<Integer> own cards (Ba cây). */
	public static final int START_GAME = 8;
	/** GAME_TINH_DIEM: args[0] Vector of BacayResult (XitoResult in Xì tố), args[1] new host. */
	public static final int RESULT = 14;
	/** ACTION_LEAVE_TABLE: args = the strings, then the ints (Long), of the body. */
	public static final int LEAVE_TABLE = 17;
	/** ACTION_TOP_USER, friend search: args[0] Vector holding a data.TopLevel, args[1] list id. */
	public static final int TOP_USER = 22;
	/** ACTION_GET_EVENTS: object CommonVectorValue, strings in (title, content) pairs. */
	public static final int EVENTS = 36;
	/** ACTION_NAP_THE_CAO: object CommonVectorValue, strings[0] message, ints[0] balance. */
	public static final int NAP_THE_CAO = 92;
	/** GAME_GET_LIST_INVITE_PLAYER: args[0] Vector<data.User>. */
	public static final int INVITE_LIST = 801;
	/** BEM_QUICK_PLAY: args[0] Integer quick 1/0, args[1] Integer seconds. */
	public static final int QUICK_PLAY = 910;
	/** BACAY_FLIP_CARD: args[0] username, args[1] Vector<Long> card ids. */
	public static final int FLIP_CARD = 1702;
	/** BACAY_SHOW_ALL: args[0] the CommonVectorValue. */
	public static final int SHOW_ALL = 1901;
	/** UPDATE_BALANCE: BemContext.instance.balance has been updated. */
	public static final int BALANCE = 66666666;

	private final int type;
	private final Object object;
	private final Object[] args;

	public KEvent(int type, Object object, Object[] args) {
		this.type = type;
		this.object = object;
		this.args = args;
	}

	public int getType() {
		return type;
	}

	public Object getObject() {
		return object;
	}

	public Object[] getArgs() {
		return args;
	}

	@Override
	public String toString() {
		return "KEvent " + type + " " + object;
	}
}
