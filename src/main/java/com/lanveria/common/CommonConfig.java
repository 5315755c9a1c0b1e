/*
 * Holds app-wide string constants, mutable numeric limits and a channel name, all chosen once by a
 * static initializer from the current login method, and formats whole numbers with comma grouping.
 * Other code reads the static fields directly. They are not final, so any later assignment changes
 * them for every reader.
 */
package com.lanveria.common;

import com.lanveria.login.LoginMethod;

public class CommonConfig {

	public static final String dollarSign = "$";
	public static final String yenSign = "￥";
	public static final String slashSign = "/";
	public static final String dashSign = "-";
	public static final String hashSign = "#";
	public static final String spaceSign = " ";
	public static final String colonSign = ":";
	public static final String newlineSign = "\n";

	/**
	 * Default channel; the static block below overwrites it for every login method.
	 */
	public static String channelName = "tencent";

	/**
	 * These defaults equal the FB_ID/GREE branch below; other login methods replace them when the
	 * class loads.
	 */
	public static long smallLimit = 20000;
	public static long mediumLimit = 5000000;
	public static long largeLimit = 25000000;
	public static long maxLimit = 300000000;
	public static long minBetLimit = 500000;
	public static long minUnit = 1000;
	public static long tierUnit = 10000;
	public static long cacheLimit = 200000;
	public static int maxNameLength = 16;
	public static int maxItemCount = 500;

	static {
		// Runs once, when the class is first used, so the login method must already be settled by
		// then; a later change is not reflected in these fields.
		LoginMethod currentLoginMethod = LanveriaApp.getLoginMethod();
		if (currentLoginMethod == LoginMethod.FB_ID || currentLoginMethod == LoginMethod.GREE_JP || currentLoginMethod == LoginMethod.GREE_EN
				|| currentLoginMethod == LoginMethod.FB_VN) {
			smallLimit = 20000;
			mediumLimit = 5000000;
			largeLimit = 25000000;
			maxLimit = 300000000;
			minBetLimit = 500000;
			minUnit = 1000;
			tierUnit = 10000;
			cacheLimit = 200000;
		} else if (currentLoginMethod == LoginMethod.FB_TR) {
			smallLimit = 200;
			mediumLimit = 50000;
			largeLimit = 250000;
			maxLimit = 3000000;
			minBetLimit = 5000;
			minUnit = 10;
			tierUnit = 100;
			cacheLimit = 2000;
		} else if (currentLoginMethod == LoginMethod.FB_IT) {
			smallLimit = 20;
			mediumLimit = 5000;
			largeLimit = 25000;
			maxLimit = 300000;
			minBetLimit = 500;
			minUnit = 5;
			tierUnit = 10;
			cacheLimit = 200;
		} else {
			smallLimit = 20;
			mediumLimit = 5000;
			largeLimit = 25000;
			maxLimit = 300000;
			minBetLimit = 500;
			minUnit = 1;
			tierUnit = 10;
			cacheLimit = 200;
			maxItemCount = 500;
		}
		if (currentLoginMethod == LoginMethod.QQ)
			channelName = "tencent";
		else if (currentLoginMethod == LoginMethod.NINE_ONE)
			channelName = "nd";
		else if (currentLoginMethod == LoginMethod.GFAN)
			channelName = "gfan";
		else if (currentLoginMethod == LoginMethod.FANTI) {
			channelName = "androidmarket";
		} else
			channelName = "androidmarket";
	}

	/**
	 * Inserts commas from the right according to digit count: 1234567 has length 7, so thousand is
	 * 2 and mod is 1, a comma goes at index 4 giving 1234,567, then at index 1 giving 1,234,567.
	 * For 123456, mod is 0, so only the first comma is added. Strings shorter than four
	 * characters, or with thousand above 3, come back unchanged.
	 */
	public static String formatNumberWithCommas(long origin) {
		StringBuilder originStr = new StringBuilder(new StringBuilder(
				String.valueOf(origin)).toString());

		int thousand = originStr.length() / 3;
		int mod = originStr.length() % 3;

		if (thousand == 1 && mod != 0) {
			originStr = originStr.insert(originStr.length() - 3, ",");
		} else if (thousand == 2) {
			originStr = originStr.insert(originStr.length() - 3, ",");
			if (mod != 0) {
				originStr = originStr.insert(originStr.length() - 7, ",");
			}
		} else if (thousand == 3) {
			originStr = originStr.insert(originStr.length() - 3, ",");
			originStr = originStr.insert(originStr.length() - 7, ",");
			if (mod != 0) {
				originStr = originStr.insert(originStr.length() - 11, ",");
			}
		}

		return originStr.toString();
	}
}
