/*
 * Turns design-grid coordinates into screen pixels by multiplying by the ratio of screen size to
 * grid size. The many named variants forward to a few core formulas, so changing one formula
 * changes all of its aliases.
 */
package com.lanveria.common.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lanveria.common.LanveriaApp;

/**
 * 屏幕适配
 * Scales design sizes to the screen. The room table is laid out on an 800x480 grid (scaleX,
 * scaleY, scale), the popups and hall on a 1280x720 grid (scaleWidth, scaleHeight); dp values
 * go through the display density. Also safe number parsing: bad input gives 0 (or the default given).
 */
public class DisplayUtils {

	private static final float TABLE_WIDTH = 800f;
	private static final float TABLE_HEIGHT = 480f;
	private static final float SCREEN_WIDTH = 1280f;
	private static final float SCREEN_HEIGHT = 720f;

	private static float tableRatio() {
		// Taking the smaller ratio keeps shapes undistorted and inside both axes. On 1600x480 the
		// width ratio is 2 and the height ratio is 1, so the result is 1 and scale(100) is 100.
		return Math.min(GameUtil.getScreenWidth() / TABLE_WIDTH, GameUtil.getScreenHeight() / TABLE_HEIGHT);
	}

	public static int scaleX(int x) {
		// The cast truncates. scaleX(101) on a 1280-wide screen gives 161.6, which becomes 161.
		return (int) (x * GameUtil.getScreenWidth() / TABLE_WIDTH);
	}

	public static int scaleY(int y) {
		return (int) (y * GameUtil.getScreenHeight() / TABLE_HEIGHT);
	}

	public static int scale(int size) {
		return (int) (size * tableRatio());
	}

	public static int scaleSize(int size) {
		return scale(size);
	}

	public static int scaleLarge(int size) {
		return scale(size);
	}

	public static int scaleNormal(int size) {
		return scale(size);
	}

	public static float scaleFloat(float size) {
		return size * tableRatio();
	}

	public static float scaleFloatSize(float size) {
		return scaleFloat(size);
	}

	public static float scaleTextSize(float size) {
		return scaleFloat(size);
	}

	public static int scaleWidth(int width) {
		return (int) (width * GameUtil.getScreenWidth() / SCREEN_WIDTH);
	}

	public static int scaleHeight(int height) {
		return (int) (height * GameUtil.getScreenHeight() / SCREEN_HEIGHT);
	}

	public static int scaleWidthPrecise(int width) {
		// This rounds instead of truncating. For 100 on a 1366-wide screen the value is 106.71875:
		// 107 here, but 106 from scaleWidth.
		return Math.round(width * GameUtil.getScreenWidth() / SCREEN_WIDTH);
	}

	public static int scaleHeightPrecise(int height) {
		return Math.round(height * GameUtil.getScreenHeight() / SCREEN_HEIGHT);
	}

	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the cast rounds to nearest. For example, 3 dp at density 1.5 is 4.5,
		// which becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(int dp) {
		return dpToPx(LanveriaApp.getInstance(), dp);
	}

	public static int dpToPxWidth(int dp) {
		return dpToPx(dp);
	}

	public static int dpToPxHeight(int dp) {
		return dpToPx(dp);
	}

	public static int dpToPxWidth(Context context, int dp) {
		return dpToPx(context, dp);
	}

	public static int dpToPxHeight(Context context, int dp) {
		return dpToPx(context, dp);
	}

	public static int dipToPxX(int dp) {
		return dpToPx(dp);
	}

	public static int dipToPxY(int dp) {
		return dpToPx(dp);
	}

	public static int getInt(String value) {
		return getInt(value, 0);
	}

	public static int getInt(String value, int defValue) {
		try {
			// trim allows surrounding spaces. Null, empty or non-numeric text, or a number outside
			// the int range, throws and is caught, giving defValue.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static long getLong(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0L;
		}
	}

	public static float getFloat(String value) {
		try {
			return Float.parseFloat(value.trim());
		} catch (Exception e) {
			return 0f;
		}
	}

	/**
	 * 注册 C2DM 推送; the answer arrives in C2dmReceiver as a REGISTRATION intent.
	 */
	public static void registerPush(Context context) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		// Sends the request to the Google services framework package, which handles C2DM
		// registration.
		intent.setPackage("com.google.android.gsf");
		// The app extra is a PendingIntent that identifies this application to the registration
		// service.
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		context.startService(intent);
	}
}
