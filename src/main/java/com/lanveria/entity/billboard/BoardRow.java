/*
 * Mutable row of leaderboard data. parseBoard only sets rank, score, rankValue and trend; the
 * other public fields are left for callers to fill. Only state goes through synchronized
 * accessors; the other fields have no locking.
 */
package com.lanveria.entity.billboard;

import android.graphics.drawable.Drawable;

public class BoardRow {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;

	public int rank;
	public int rankValue;
	public String name;
	public long score;
	public int gold;// 金币
	public int coins;// 筹码
	public int trend;
	public String iconUrl;
	// 设置二进制头像
	public Drawable avatar; 
	/**
	 * Holds one of the TYPE_ constants, starting at TYPE_NONE.
	 */
	private int state = TYPE_NONE;
	public int rewardCount;// 胜利次数
	public int level;
	public long timestamp;

	public int roundCount;//对战总次数
	public int streak;//连赢
	public String nickname;
	public String avatarUrl;

	public synchronized void setState(int state) {
		this.state = state;
	}

	public synchronized int getState() {
		return this.state;
	}
}
