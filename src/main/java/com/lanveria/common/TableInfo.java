package com.lanveria.common;

import android.app.Activity;

/**
 * 牌局结果: winCount counts the hands won in a row (RoomMessageHandler resets it on a loss).
 */
public class TableInfo {

	public static int winCount = 0;

	private static TableInfo instance;

	public static TableInfo getInstance() {
		if (instance == null) {
			instance = new TableInfo();
		}
		return instance;
	}

	public void onGameResult(Activity activity, int winnerState) {
		AppLogger.logDebugObjects(this, "onGameResult", Integer.valueOf(winCount), Integer.valueOf(winnerState));
	}
}
