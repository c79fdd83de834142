/*
 * Holds the protocol constants shared by the networking code. There is a header byte sequence,
 * integer service codes that K2Packet switches on to pick a body format, and string game codes
 * that K2Packet compares with the current game when a start-game packet arrives. Every member is a
 * static final constant, so there is no state and no call order. The numbers only need to match
 * what the server sends. A few codes share one value, so their packets cannot be told apart by
 * service code alone.
 */
package com.k2.vmg.trachanh.net;

public class Constants {

	/**
	 * Four ASCII characters held as bytes; MAGIC2 below repeats just the first two.
	 */
	public static final byte[] MAGIC = new byte[] {'K', '2', 'T', 'P'};
	/**
	 * Package-private, like RESEVED, so only classes in this net package can read it.
	 */
	static final byte[] VERSION = new byte[] {0, 1};
	/**
	 * Created with a length and no initializer values, so Java fills all four bytes with zero.
	 */
	static final byte[] RESEVED = new byte[4]; 
	public static final byte[] MAGIC2 = new byte[] {'K', '2'};
	
	/**
	 * Action codes are sparse (0, 1, 2, 3, 4, 5, 7, 8, 10, ...), so K2Packet matches them with a
	 * switch rather than using them as array indexes.
	 */
	public static final int ACTION_REGISTER = 0;
	public static final int ACTION_LOGIN = 1;
	public static final int ACTION_LIST_ROOM = 2;
	public static final int ACTION_JOIN_ROOM = 3;
	public static final int ACTION_LEAVE_ROOM = 4;
	public static final int ACTION_LIST_TABLE = 5;
	public static final int ACTION_LOGOUT = 7;
	public static final int ACTION_DUPLICATE_LOGIN = 8;
	public static final int ACTION_USER_INFO = 10;
	public static final int ACTION_SEND_MSG = 11;
	public static final int ACTION_GET_MESSAGE = 12;
	public static final int ACTION_DELETE_MESSAGE = 13;
	public static final int ACTION_REQUEST_MAKE_FRIEND = 15;
	public static final int ACTION_REPLY_MAKE_FRIEND_REQUEST = 16;
	public static final int ACTION_DELETE_FRIEND = 17;
	public static final int ACTION_LIST_AVATAR = 18;
	public static final int ACTION_BUY_AVATAR = 19;
	public static final int ACTION_GET_EVENTS = 22;
	public static final int ACTION_READ_MESSAGE = 21;
	public static final int ACTION_CHECK_USERNAME_NEW = 27;
	public static final int ACTION_UPDATE_LIST_FRIEND = 29;
	public static final int ACTION_GET_LIST_FRIEND = 30;
	public static final int ACTION_CHANGE_PASS = 33;
	public static final int ACTION_MAIL_SET = 35;
	public static final int ACTION_CHECK_USERNAME = 36;
	public static final int ACTION_HAS_MESSAGE_COMMING = 37;
	public static final int ACTION_NAP_THE_CAO = 38;
	public static final int ACTION_TOP_USER = 45;
	public static final int ACTION_JOIN_TABLE = 51;
	public static final int ACTION_LEAVE_TABLE = 52;
	public static final int ACTION_GET_RANDOM_TABLE = 68;
	/**
	 * ACTION_SEARCH_FRIEND and ACTION_SEARCH_FRIEND_RECEIVED both equal 83. A switch can name only
	 * one of them as a case label. K2Packet uses the _RECEIVED name, so any packet with service 83
	 * is parsed as GameTopUser.
	 */
	public static final int ACTION_SEARCH_FRIEND = 83;
	public static final int ACTION_SEARCH_FRIEND_RECEIVED = 83;
	public static final int ACTION_CHOI_THU = 90;
	/**
	 * K2Packet parses 150 into InitInfoResponse and 151 into CommonString.
	 */
	public static final int ACTION_GET_INIT_CONFIG = 150;
	public static final int ACTION_SEND_FEEDBACK = 151;
	
	
	/**
	 * Part of the 3000-range service codes; K2Packet reads its body as a CommonString.
	 */
	public static final int UPLOAD_IMAGE = 3003;
	
	
	public static final int GAME_TOGGLE_READY= 53;
	//SERVICE
	public static final int JOIN_ROOM_NEW = 354;
	public static final int LIST_TABLE_NEW = 355;
	//game xit
	public static final int XITO_CHIABAI = 55;
	/**
	 * Only GAME_START_GAME has a body format that depends on which game is open. K2Packet hands it
	 * to parseStartGameData, which compares BemContext's currentGameCode with the GAME_* strings
	 * at the end of this class.
	 */
	public static final int GAME_START_GAME = 54;
	public static final int SERVICE_INAPP_CHECK = 3005;
	public static final int CONFIRM_RATE_STORE = 3504;
	public static final int	MB_SUPER_WIN = 97;
	public static final int	MB_SORT_CARD_DONE = 98;
	
	public static final int	MB_COMPARE_CARD = 99;
	
	
	
	
	public static final int FRIEND_FACEBOOK = 26;
	
	
	//facebook
	public static final int LOGIN_FACEBOOK = 100;	
	public static final int LIENG_UP_BO = 78;
	public static final int TLMN_SUPER_WIN = 77;
	public static final int LIENG_TO = 76;
	/**
	 * 200 sits outside the 76-89 block around it and beside the XOCDIA 197-209 codes, so a code's
	 * numeric range does not tell which game it belongs to.
	 */
	public static final int BACAY_FLIP_CARD = 200;
	public static final int GOI_XAM = 85;
	public static final int BACAY_CHUONG_ROUND_BET = 86;
	public static final int BACAY_CHUONG_START_BET = 88;
	public static final int BACAY_CHUONG_CONFIRM_ROUND_BET = 89;
	
	/**
	 * DISCONNECT (254), PING (253), UNKNOW (255) and ERROR_SILENT (252) have no case in K2Packet,
	 * so getDataObject returns null for them.
	 */
	public static final int DISCONNECT = 254;
	public static final int PING = 253;
	public static final int UNKNOW = 255;
	public static final int NUM_INVITE_FB = 40000;
	
	//Error notification between client and server
	public static final int ERROR = 64000;
	public static final int ERROR_SILENT = 252;
	//Chat
	public static final int CHAT_ROOM = 44;
	/**
	 * The chat codes 44, 48 and 50 all parse as CommonVectorValue.
	 */
	public static final int PRIVATE_CHAT = 48;
	public static final int GAME_CHAT = 50;	
	public static final int GET_5_MESSAGES = 46; 
	public static final int REMOVE_ALL_MESSAGE = 47;
	public static final int SPEAKER_ROOM = 39;
	public static final int SPEAKER_GLOBAL = 40;
	public static final int UPDATE_GENDER = 41;
	
	//User
	public static final int UPDATE_BALANCE = 25;
	//buy new avatar
	public static final int BUY_NEW_AVATAR = 251;
	//Game
	public static final int GAME_KICK_PLAYER = 60;
	/**
	 * GAME_DEPOSIT and GAME_KICK_PLAYER sit together here. Only GAME_DEPOSIT has a case in
	 * K2Packet; a GAME_KICK_PLAYER packet yields null.
	 */
	public static final int GAME_DEPOSIT = 70;
	
	public static final int GAME_INVITE_PLAYER = 67;
	public static final int GAME_GET_LIST_INVITE_PLAYER= 87;
	
	
	public static final int GAME_INVITE_RECEIVED = 69;
	public static final int GAME_SET_TABLE_PWD = 73;
	public static final int GAME_SET_NUM_PLAYER = 74;
	
	/**
	 * K2Packet parses this score result as GambResultResponse.
	 */
	public static final int GAME_TINH_DIEM = 62;
	
	// Luat choi tlmb
	public static final int TLMB_SKIP_TURN = 72;
	
	
	
	//bar game
	public static final int BAR_PLAYER_LEAVE = 260;
	public static final int BEM_QUICK_PLAY = 91;
	public static final int BEM_REJOIN_CARD = 222;
	
	
	

	
	
	//----------------------------------------------------------------------------------
	
	
	//k1 constant
	public static final int GET_CAPTRA = 20000;
	/**
	 * In the 20000 block, GET_CAPTRA is the only code that K2Packet returns as the raw body byte
	 * array, without parsing. EXCHANGE_RATE, BEM_TYGIAIAP and BEM_THEBIT go through
	 * CommonVectorValue.
	 */
	public static final int EXCHANGE_RATE = 20001;
	public static final int BEM_TYGIAIAP = 20004;
	public static final int BEM_THEBIT = 20005;
		
	
	//game phomew
	public static final int PHOM_DRAW_CARD = 55;
	/**
	 * PHOM_DRAW_CARD, just above, equals 55, the same value as XITO_CHIABAI. K2Packet's
	 * XITO_CHIABAI case therefore also catches phom draw-card packets and parses them as
	 * CommonVectorValue.
	 */
	public static final int PHOM_CATCH_CARD = 56;
	public static final int DROP_CARD = 57;
	public static final int PHOM_HA_PHOM = 58;
	public static final int PHOM_REQUEST_HA_PHOM = 59;
	public static final int PHOM_GUI = 61;
	public static final int PHOM_U = 63;
	public static final int PHOM_REQUEST_GUI = 64;
	
	public static final int CHAN_XUONG_U = 240;
		
	//Game Xoc dia con
	public static final int XOCDIA_GAPDOI = 197;
	/**
	 * Every XOCDIA code from 197 to 209 falls into the same CommonVectorValue case in K2Packet.
	 */
	public static final int XOCDIA_DATLAI = 198;
	public static final int XOCDIA_HUYCUOC = 199;
	public static final int XOCDIA_REQ_DAT_CUA_1 = 201;
	public static final int XOCDIA_DAT_CUA_1 = 202;
	public static final int XOCDIA_DAT_CUA_2 = 204;
	public static final int XOCDIA_REQ_CAI_HO = 205;
	public static final int XOCDIA_CAI_HO = 206;
	public static final int XOCDIA_LANG_THUA_THIEU  = 207;
	public static final int XOCDIA_LAMCAI = 208;
	public static final int XOCDIA_KETQUA = 209;
	
	//Game Chan
	public static final int CHAN_BI_BAO = 234;
	/**
	 * The Chan codes 234-243 here, and CHAN_XUONG_U above, all parse as CommonVectorValue.
	 */
	public static final int CHAN_CHIU_BAI = 235;
	public static final int CHAN_SET_LAW = 236;
	public static final int CHAN_XEM_NOC = 237;
	public static final int CHAN_FEED_CHICKEN_KOIN = 238;
	public static final int CHAN_BO_CHIU = 242;
	public static final int CHAN_DUOI_BAI = 243;
	
	//Game Quiz
	public static final int QUIZ_ANSWER = 210;
	public static final int QUIZ_SET_NUM_QUESTION = 211;
	
	//Poker
	public static final int POKER_BUYIN = 500;
	/**
	 * Poker codes are not declared in numeric order. K2Packet gives POKER_BUYIN, POKER_DEAL,
	 * POKER_DEAL_COMMON_CARDS/POKER_DO_SHOW_DOWN and POKER_END_GAME their own message types. Most
	 * other poker codes use CommonVectorValue. POKER_RAISE and POKER_PING_TOSTART have no case, so
	 * they yield null.
	 */
	public static final int POKER_STAND_UP = 501;
	public static final int POKER_SMALL_BLIND = 502;
	public static final int POKER_BIG_BLIND = 503;
	public static final int POKER_DEAL = 504;
	public static final int POKER_TURN = 511;
	public static final int POKER_CHECK = 506;
	public static final int POKER_CALL = 507;
	public static final int POKER_BET = 508;
	public static final int POKER_RAISE = 509;
	public static final int POKER_FOLD = 510;
	public static final int POKER_DEAL_COMMON_CARDS = 512;
	public static final int POKER_DO_SHOW_DOWN = 514;
	public static final int POKER_END_GAME = 513;
	public static final int POKER_RE_BUYIN = 516;
	public static final int POKER_PING_TOSTART = 517;
	
	//Xi To
	public static final int XITO_CHONBAI = 518;
	/**
	 * Continues numbering straight after the poker codes, at 518 and 519.
	 */
	public static final int XITO_UPDATE_STATUS = 519;
	//Bacay chương
	public static final int BACAY_CHANGE_RULER = 79;
	public static final int BACAY_SHOW_ALL = 80;
	public static final int BACAY_START_NEW_GAME = 81;
	public static final int CHUONG_SET_BLIND_NEW = 196;
	
	//popup
	public static final int MSG_POPUP = 63994;
	public static final int MSG_SLIDER = 63995;
	public static final int TOAST_MESSAGE = 63996;
	/**
	 * These are derived from ERROR, so with ERROR = 64000 they are 63998 and 63999. They must stay
	 * distinct from ERROR and from the three popup codes above (63994-63996). All of these appear
	 * as case labels in K2Packet, and duplicate constant labels would stop it compiling.
	 */
	public static final int ACTION_POP_YEU_CAU_DANG_KY = ERROR - 2;
	public static final int ACTION_POP_YEU_CAU_NHAN_TIN = ERROR - 1;
	
	public static final int HOIDAP_REQUEST = 30000;
	public static final int HOIDAP_ADMIN = 30001;
	public static final int GET_INTEREST = 30002;
	
	//change number and setting
	public static final int CHANGE_PHONE_NUBER = 30003;
	
	//deposit new
	public static final int NAP_MESSAGE = 3006;
	
	/**
	 * K2Packet parses NAP_INFORMATION as LoginResponse, the same type used for ACTION_LOGIN.
	 */
	public static final int NAP_INFORMATION = 3007;
	//Verify IAP Android
	public static final int VERIFY_IAP_ANDROID = 3008;
	//get money facebook
	public static final int FACEBOOK_MONEY = 3009;
	//sms command new style
	public static final int SMS_COMMAND = 3011;
	//get log nap
	public static final int GET_LOG_NAP_KOIN = 30004;
	//check server status 
	public static final int CHECK_SERVER_STATUS = 3502;
	//like share
	public static final int LIKE = 3501;
	//mission
	public static final int GET_MISSION = 3500;

	//mission fb
	public static final int MISSION_COMMON_FACEBOOK = 3605;
	
	//change server
	public static final int CHANGE_SERVER = 3510;
	//create table
	public static final int CREATE_TABLE = 350;
	//quick play
	public static final int QUICK_TABLE = 351;
	//buy item
	public static final int BUY_ITEM = 262;
	//get my item
	public static final int GET_MY_ITEM = 263;
	//player move
	public static final int PLAYER_MOVE = 264;
	//player action
	public static final int PLAYER_ACTION = 266;
	//player emotion
	public static final int PLAYER_EMO = 267;
	
	public static final int LOGIN_TO_PLAY_NOW = 357;
	
	
	
	
	
	//--------------------------------------------------------------------------------

	
	public static final int FORUM_CONTENT = 3507;
	public static final int MISSION_NEW_STYLE = 3505;
	public static final int HELP_CONTENT = 332;
	public static final int UPDATE_FRIEND_FACEBOOK = 358;
	
	public static final int MORE_GAME = 3508;
	public static final int MORE_GAME_MONEY = 3509;
	
	//constant to parse response
	public static final int LIST_BLINDS = 152;
	
	//-----------------------------------------union code game-----------------------------//
	public static final String GAME_BAUCUA = "baucua";
	/**
	 * K2Packet compares these strings with String.equals against BemContext's currentGameCode, so
	 * a match must be exact and case-sensitive.
	 */
	public static final String GAME_TIENLEN_MB = "tienlenmb";
	public static final String GAME_TIENLEN_MN = "tienlenmn";
	public static final String GAME_LIENG_9P  = "lieng9p";
	public static final String GAME_QUIZ  = "trieuphu";
	public static final String GAME_PHOM = "phom";
	public static final String GAME_3CAY = "bacay";
	public static final String GAME_3CAY_CHUONG = "bacaychuong";
	public static final String GAME_3CAY_NEW = "bacaynew";
	public static final String GAME_LIENG = "lieng";
	
	/**
	 * Xocdia and poker each have numbered variants 0-3 plus a bare root string further down.
	 */
	public static final String GAME_XOCDIA = "xocdia0";
	public static final String GAME_POKER  = "poker0";
	
	public static final String GAME_PHOM_SOLO = "solophom";
	
	
	public static final String GAME_XOCDIA_JUNIOR = "xocdia1";
	public static final String GAME_POKER_JUNIOR = "poker1";
	public static final String GAME_XOCDIA_AMATUER = "xocdia2";
	public static final String GAME_POKER_AMATUER = "poker2";
	public static final String GAME_XOCDIA_SENIOR = "xocdia3";
	public static final String GAME_POKER_SENIOR = "poker3";
	/**
	 * parseStartGameData tests only this root value "poker". A current code of "poker0" to
	 * "poker3" does not match it, and the start-game body is then returned as null.
	 */
	public static final String GAME_POKER_ROOT = "poker";
	public static final String GAME_XOCDIA_ROOT = "xocdia";
	public static final String GAME_XITO = "xito";
	public static final String GAME_TIENLEN_MN_DEM_CAY = "tienlenmndc";
	public static final String GAME_TIENLEN_MN_SOLO = "solotienlenmn";
	public static final String GAME_TIENLEN_MN_NHAT_ANTAT = "tienlenmnnhatantat";

	public static final String GAME_TIENLEN_MN_DEM_CAY_SOLO = "solotienlenmndc";
	
	public static final String GAME_XAM = "sam";
	
	public static final String GAME_DIEU_KHOAN = "dieukhoan";
	
	
	
	public static final String GAME_XAM_SOLO = "solosam";
	public static final String GAME_CHAN = "chan";
	public static final String GAME_MB = "bing";
	
	
	
}
