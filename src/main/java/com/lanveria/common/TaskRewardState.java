package com.lanveria.common;

/**
 * 每日任务奖励: the number of rewards waiting to be collected.
 */
public class TaskRewardState {

	public static int rewardCount = 0;

	public static boolean hasReward = false;
}
