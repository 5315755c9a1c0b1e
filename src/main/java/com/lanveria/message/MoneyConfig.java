package com.lanveria.message;

/**
 * The least money a player needs (UserInfo.isMoneyNotEnough compares against it).
 */
public class MoneyConfig {

	private static MoneyConfig instance;

	private long minMoney = 0;

	public static MoneyConfig getInstance() {
		if (instance == null) {
			instance = new MoneyConfig();
		}
		return instance;
	}

	public long getMinMoney() {
		return minMoney;
	}
}
