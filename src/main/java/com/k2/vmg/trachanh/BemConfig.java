/*
 * Holds process-wide settings as public static fields that any class can read and overwrite at
 * runtime. These include the server endpoint, the payment-channel and feature switches, the SMS
 * syntaxes, the promotion values and the lists of products and servers. Nothing is synchronized
 * apart from the two Vector fields, so writers and readers on different threads share these values
 * without coordination. Only the final fields are fixed. The rest start at the defaults written
 * here until other code assigns them.
 */
package com.k2.vmg.trachanh;

import com.k2.vmg.trachanh.data.ConfigResult;
import com.k2.vmg.trachanh.data.ServerInfor;
import com.k2.vmg.trachanh.data.SmsSyntax;
import com.k2.vmg.trachanh.util.ProductInfo;

import java.util.ArrayList;
import java.util.Vector;

public class BemConfig {

	public static final String VERSION = "3.8.1";
	public final static String OS_TYPE = "ANDROID";
	/**
	 * A static field with no initializer, so it is null until something assigns it; readers must
	 * handle null.
	 */
	public static ConfigResult configResult;

	/**
	 * Both lists start empty and live for the whole process; ArrayList is unsynchronized, so
	 * concurrent writers need outside locking.
	 */
	public static ArrayList<Long> tygiaIap = new ArrayList<Long>();
	public static ArrayList<Long> tygiaIapKm = new ArrayList<Long>();
	public static ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
	public static String AVATAR = "avatar";
	public static String PACKAGE_NAME = "";
	public static String CP_FULL_FUNCTION = "k2tek";
	/**
	 * These six SKU strings are compile-time constants, so callers inline their values and need a
	 * rebuild to see any change.
	 */
	public static final String SKU_1 = "gamebaibeme.pc1";
	public static final String SKU_2 = "gamebaibeme.pc2";
	public static final String SKU_3 = "gamebaibeme.pc3";
	public static final String SKU_4 = "gamebaibeme.pc4";
	public static final String SKU_5 = "gamebaibeme.pc5";
	public static final String SKU_6 = "gamebaibeme.pc6";

	public static boolean showChoseServer = false;
	public static boolean hasSubCp = false;
	public static boolean hasFaceBook = false;
	public static boolean hasForum = true;

	public static boolean hasCardViettel = true;
	public static boolean hasCardVina = true;
	public static boolean hasCardMobi = true;
	public static boolean hasCardFpt = true;
	public static boolean hasSms = true;
	public static boolean hasCardVtc = true;
	public static boolean hasCardMega = true;
	public static boolean hasReferrer = false;
	/**
	 * Vector synchronizes each single call on the vector itself, but a check-then-act sequence
	 * across several calls still needs its own lock.
	 */
	public static Vector<ServerInfor> lstServer = new Vector<ServerInfor>();
	/**
	 * HOST and PORT are non-final defaults, so a later assignment changes them for every reader.
	 */
	public static String HOST = "sock.gameportal.example";
	public static int PORT = 6767;

	public static boolean hasGoogleAnalytics = false;
	public static String EMAIL = "info@gameportal.example";
	public static String CP = "k2tek";
	public static String IMEI = "";
	public static String IMEI_OLDER = "";
	public static String SUBCP = "";
	public static String INVITING_REFERRER = "";
	public static String IP = "";
	public static final String ANDROID_CLIENT_ID = "1";
	public static final String ANDROID_CLIENT_SECRET = "1";

	/**
	 * Evaluates to 300 at compile time.
	 */
	public final static int INTERVAL_ADD_PKG = 5 * 60;

	public static String ACCESS_TOKEN = "";
	public static String FB_ID = "";
	public static boolean FB_LOGGED_IN = false; // kiem tra login facebook chua?
	public static String URL_SERVER = "http://sv.cardgame.example/server/config.php?os=";
	public static final String LINK_SEND_REQUEST = "http://sv.cardgame.example/server/fb.php?";

	public static String LINK_LIKE_FANPAGE = "";
	public static String LINK_SHARE_FANPAGE = "";
	public static String KM_SMS = "";
	public static String KM_Thecao = "";

	/**
	 * An int field defaults to 0, which equals ConstantInt.GENDER_NO_DEFINE, so "no gender" holds
	 * until a value is set.
	 */
	public static int mFaceBookGender;// = 0: no defined, 1: male, 2: female
	public static SmsSyntax syntaxRegister;
	public static SmsSyntax syntaxRecoverPwd;
	public static SmsSyntax syntaxGift;
	public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoV/6m9iDRXxWoTAa7SaPB0E3jRsO4jFqOcP8VJ93+WHUX5V8evWvLlNklav3+Lwf0qQw34MuTjfEa1RYg8AAbHuMT1xLQspOf2bRQDhB4v0tYIGnAfptW4Tl4tKN/BcKgVEgW9g507olT6qUMOVgP//GFCVAcxE/uzWQ7rJtUqdCpssTuc1GsgKAvI2pU1CUw5qxWRqN7zMNGXNqRM52HvbuqUk9twCXvgsvoMJT1O4eDffZDVB/rplXVvDM+olLtPYJ6skfYgybDjQdfP2RQ3CKEbjhhEs1q6v7hZ8rZeohVHOnyED5cPXP0VQsOpiiHDzSBKROawpm5hNaG8sN+QIDAQAB";

	public static Vector<SmsSyntax> vNapSyntax = new Vector<SmsSyntax>();

	public static boolean isTest = false;
	public static boolean isLogNap = false;

	public static int god = 0;
	public static boolean khuyen_mai = false;
	public static String profile_god = "";
	public static String interest_html = "";
	public static int user_god = 0;
	public static String rv = "0";
	/**
	 * Built once when the class is initialized; VERSION is a compile-time constant, so this reads
	 * "...&vs=3.8.1&token=" and callers append the token value at the end.
	 */
	public static String URL_NOTIFICATION = "http://sv.cardgame.example/server/notification.php?os=ANDROID&vs="+BemConfig.VERSION+"&token=";
	public static int unRead = 0;

	public static long maxBet = 0;
	public static int kmViettel = 0;
	public static int kmMobi = 0;
	public static int kmVina = 0;
	public static int kmIap = 0;
	/**
	 * Starts at -1, unlike the other km fields, which start at 0.
	 */
	public static int kmBit = -1;
	public static String htmlTygia = "";
	public static String htmlLognap = "";
	public static String htmlTheBit = "";
	public static int time = 0;
	/**
	 * Unlike vNapSyntax this is an unsynchronized ArrayList.
	 */
	public static ArrayList<SmsSyntax> lstHighSms = new ArrayList<SmsSyntax>();
	public static boolean checkIAP = true;
	

}
