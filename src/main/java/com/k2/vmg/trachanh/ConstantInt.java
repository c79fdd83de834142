/*
 * Shared integer codes for screen densities, genders, login kinds, VIP levels and game IDs.
 */
package com.k2.vmg.trachanh;

/**
 * Class dung de luu cac so, gia tri dung chung trong chuong trinh
 * 
 */
public class ConstantInt {

	/**
	 * These equal Android's DisplayMetrics densities: low 120, medium 160, high 240 and extra-high
	 * 320.
	 */
	public final static int HIGHT_DENSITY = 240;
	public final static int EXTRA_HEIGHT_DENSITY = 320;
	public final static int MEDIUM_DENSITY = 160;
	public final static int LOW_DENSITY = 120;
	
	public final static int GENDER_NO_DEFINE = 0;
	public final static int GENDER_MALE = 1;
	public final static int GENDER_FEMALE = 2;
	
	public static final int LOGIN_NORMAL = 1;
	
	public static final int LOGIN_FACEBOOK = 3;
	public static final int LOGIN_GUEST = 2;
	
	/**
	 * The numeric codes do not follow the declaration order: SILVER is 3, GOLD is 2 and DIAMOND is
	 * 1, so sort by the codes and not by this list.
	 */
	public static final int LEVEL_NORMAL = 0;
	public static final int LEVEL_SILVER = 3;
	public static final int LEVEL_GOLD = 2;
	public static final int LEVEL_DIAMOND = 1;
	public static final int LEVEL_BLACK_DIAMOND = 4;
	
	public static final int LEVEL_RUBY = 5;
	public static final int LEVEL_JEWEL_RED = 6;
	public static final int LEVEL_EMERALD_RED = 7;
	
	public static final int LEVEL_EMERALD = 8;
	public static final int LEVEL_QUEEN = 9;
	public static final int LEVEL_KING = 10;
	
	/**
	 * Most games pair a base ID with a solo ID one higher, for example XAM 1 and 2, TLMN 3 and 4,
	 * TLMNDL 5 and 6, PHOM 7 and 8, LIENG 9 and 10; LIENG_9P (11), POKER (12) and TLMN_NHAT_ANTAT
	 * (13) stand alone.
	 */
	public static final int ID_PHOM = 7;
	public static final int ID_PHOM_SOLO = 8;
	
	public static final int ID_TLMN = 3;
	public static final int ID_TLMN_SOLO = 4;
	
	public static final int ID_XAM = 1;
	public static final int ID_XAM_SOLO = 2;
	
	public static final int ID_LIENG = 9;
	public static final int ID_LIENG_SOLO = 10;
	public static final int ID_LIENG_9P = 11;
	
	public static final int ID_POKER = 12;
	
	public static final int ID_TLMNDL = 5;
	public static final int ID_TLMNDL_SOLO = 6;
	
	public static final int ID_TLMN_NHAT_ANTAT = 13;
	
	/**
	 * LOGIN is 0, which differs from LOGIN_NORMAL at 1.
	 */
	public static final int LOGIN = 0;
}
