package com.lanveria.common.utils;

import android.util.DisplayMetrics;

import com.lanveria.common.LanveriaApp;

/**
 * 屏幕尺寸与版本
 * The screen size is read once (initScreenSize on the landscape login screen, prepareScreen on a
 * portrait room) and kept in landscape order by prepareScreen.
 */
public class GameUtil {

	private static int screenWidth = 0;
	private static int screenHeight = 0;

	public static void initScreenSize() {
		DisplayMetrics dm = LanveriaApp.getInstance().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * The room is drawn in landscape, so width is the long side.
	 */
	public static void prepareScreen() {
		DisplayMetrics dm = LanveriaApp.getInstance().getResources().getDisplayMetrics();
		screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
		screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
	}

	public static int getScreenWidth() {
		if (screenWidth == 0) {
			prepareScreen();
		}
		return screenWidth;
	}

	public static int getScreenHeight() {
		if (screenHeight == 0) {
			prepareScreen();
		}
		return screenHeight;
	}

	// 短边
	public static int getScreenSize() {
		return Math.min(getScreenWidth(), getScreenHeight());
	}

	public static String getVersionName() {
		try {
			return LanveriaApp.getInstance().getPackageManager()
					.getPackageInfo(LanveriaApp.getInstance().getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
