/*
 * Static helpers for the screens: money strings built on one digit-grouping routine, dp-to-pixel
 * conversion, bitmap conversion and rounded-corner cropping, blocking avatar downloads from URL
 * templates in ConstantString, a fade-in animation, and the lookup from game code to title. The
 * money formatters all go through formatCurrency(String), which only inserts dots and expects bare
 * digits, so callers strip the sign before calling it.
 */
package com.k2.vmg.trachanh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Money formats, pixel sizes, avatar downloads and small image helpers used by every screen.
 */
public class Util {

	/** 1234567 → "1.234.567". */
	public static String formatCurrency(long value) {
		// A negative value is formatted as its magnitude with a leading minus, because the grouper
		// counts the '-' as a digit: -123 would otherwise become "-.123".
		if (value < 0)
			return "-" + formatCurrency(String.valueOf(-value));
		return formatCurrency(String.valueOf(value));
	}

	/** Groups a digit string by thousands with '.': "12345" → "12.345". */
	public static String formatCurrency(String digits) {
		StringBuilder sb = new StringBuilder();
		int n = digits.length();
		for (int i = 0; i < n; i++) {
			// A dot goes before position i whenever the number of remaining digits, n - i, is a
			// multiple of three. For "1234567" (n = 7) that happens at i = 1 and i = 4, giving
			// "1.234.567". An empty string gives "".
			if (i > 0 && (n - i) % 3 == 0)
				sb.append('.');
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	/** As formatCurrency, with a "+" or "-" in front when addSign. */
	public static String formatCurrency(long value, boolean addSign) {
		if (!addSign)
			return formatCurrency(value);
		// Zero takes the "+" branch, so 0 prints as "+0".
		return (value >= 0 ? "+" : "-") + formatCurrency(Math.abs(value));
	}

	/** Truncated to K or M: 2,500,000 → "2M", 12,345 → "12K", 999 → "999"; sign when addSign. */
	public static String formatCurrency2(long value, boolean addSign) {
		String vi = "";
		if (addSign)
			vi = value >= 0 ? "+" : "-";
		value = Math.abs(value);
		String digits = String.valueOf(value);
		String paso = "";
		// The last six or three digits are dropped, which truncates rather than rounds: 2,999,999
		// gives "2M" and 1,999 gives "1K". The remaining digits are still grouped, so
		// 1,234,567,890 gives "1.234M".
		if (value >= 1000000) {
			digits = digits.substring(0, digits.length() - 6);
			paso = "M";
		} else if (value >= 1000) {
			digits = digits.substring(0, digits.length() - 3);
			paso = "K";
		}
		return vi + formatCurrency(digits) + paso;
	}

	/** Compact chip label: 500, 1K, 2.5K, 1M, 1.5M. */
	public static String formatCurrency3(long value) {
		long a = Math.abs(value);
		String sign = value < 0 ? "-" : "";
		if (a >= 1000000000L)
			return sign + compact(a, 1000000000L) + "B";
		if (a >= 1000000)
			return sign + compact(a, 1000000) + "M";
		if (a >= 1000)
			return sign + compact(a, 1000) + "K";
		return sign + a;
	}

	private static String compact(long a, long unit) {
		long whole = a / unit;
		// The single decimal is the remainder scaled to tenths and truncated: 2,560 with unit 1000
		// gives whole 2 and tenth 560*10/1000 = 5, so "2.5". A zero tenth is dropped, so 1,050
		// gives "1".
		long tenth = (a % unit) * 10 / unit;
		return tenth == 0 ? String.valueOf(whole) : whole + "." + tenth;
	}

	/** Full amount, never abbreviated. */
	public static String formatCurrencyNotRoundUp(long value) {
		return formatCurrency(value);
	}

	/** Coin amount on the in-app purchase buttons. */
	public static String formatCurrencyIap(long value) {
		return formatCurrency(value);
	}

	public static float convertDpToPixel(float dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		// Drawables without an intrinsic size report -1, so each side is clamped to at least one
		// pixel before the bitmap is created.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/** Avatar with rounded corners. */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		// The corner radius is a sixth of the shorter side: a 120 x 90 bitmap gets 15-pixel
		// corners.
		float r = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 6f;
		canvas.drawRoundRect(rectF, r, r, paint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle has already been
		// drawn, which cuts away the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** Rounded avatar scaled to w x h; null when the bitmap is null. */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float w, float h) {
		if (bitmap == null)
			return null;
		// Sizes are truncated to int and clamped to 1, since a bitmap with a zero side cannot be
		// created.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) w), Math.max(1, (int) h), true);
		return getRoundedCornerBitmap(scaled);
	}

	/** Blocking download of an avatar (call on a worker thread); null on failure. */
	public static Drawable getAvatar(String img, int w, int h) {
		if (img == null || img.length() == 0)
			return null;
		// The avatar template takes width, height and then the image name; the Facebook template
		// below takes the id first.
		return download(String.format(ConstantString.LINK_DOWNLOAD_AVATAR, w, h, img));
	}

	public static Drawable getAvatar(Context context, String img, int w, int h) {
		return getAvatar(img, w, h);
	}

	public static Drawable getAvatarFacebook(String fbId, int w, int h) {
		if (fbId == null || fbId.length() == 0)
			return null;
		return download(String.format(ConstantString.LINK_DOWNLOAD_AVATAR_FACEBOOK, fbId, w, h));
	}

	/**
	 * Any failure, such as a bad URL, a timeout or a stream that does not decode as an image, ends
	 * as null, which callers treat as no avatar.
	 */
	private static Drawable download(String link) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
			// Ten seconds to connect and fifteen per read limit how long the calling worker thread
			// can stay blocked.
			c.setConnectTimeout(10000);
			c.setReadTimeout(15000);
			InputStream in = c.getInputStream();
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			return b == null ? null : new BitmapDrawable(b);
		} catch (Exception e) {
			return null;
		}
	}

	/** Fades the view in over ms milliseconds. */
	public static void startAlphaAnimation(View v, int ms) {
		AlphaAnimation a = new AlphaAnimation(0f, 1f);
		a.setDuration(ms);
		v.startAnimation(a);
	}

	/** Display name of a game code. */
	public static String getGameTitle(String gameCode) {
		if (gameCode == null)
			return "";
		// Unknown codes fall through and the code itself is used as the title; "bacay" and
		// "bacaynew" share one title. A switch on a null string throws, hence the null check
		// above.
		switch (gameCode) {
		case "bacay": return ConstantString.TITLE_BACAY;
		case "bacaynew": return ConstantString.TITLE_BACAY;
		case "poker": return ConstantString.TITLE_POKER;
		case "bacaychuong": return ConstantString.TITLE_BACAY_CHUONG;
		case "bacayga": return ConstantString.TITLE_BACAY_GA;
		case "phom": return ConstantString.TITLE_PHOM;
		case "solophom": return ConstantString.TITLE_PHOM_SOLO;
		case "tienlenmn": return ConstantString.TITLE_TLMN;
		case "solotienlenmn": return ConstantString.TITLE_TLMN_SOLO;
		case "tienlenmnnhatantat": return ConstantString.TITLE_TLMN_NHAT_ANTAT;
		case "tienlenmndc": return ConstantString.TITLE_TLMNDL;
		case "maubinh": return ConstantString.TITLE_MB;
		case "lieng": return ConstantString.TITLE_LIENG;
		case "lieng9p": return ConstantString.TITLE_LIENG_9P;
		case "xocdia": return ConstantString.TITLE_XOCDIA;
		case "sam": return ConstantString.TITLE_XAM;
		case "solosam": return ConstantString.TITLE_XAM_SOLO;
		case "chan": return ConstantString.TITLE_CHAN;
		case "baucua": return ConstantString.TXT_BAUCUA;
		case "xito": return "XÌ TỐ";
		default: return gameCode;
		}
	}
}
