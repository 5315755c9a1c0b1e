package com.lanveria.entity.huodong;

/**
 * 推广活动实体
 */
public class PromoActivity {

	// 活动id
	public String actId;

	// 本应用程序id
	public String appId;

	// 目标程序id
	public String toAppId;

	// 本应用程序名称
	public String appName;

	// 平台控制标记
	public int flag;

	// 程序图标
	public String icon;

	// 可以领取的奖励数量
	public int money;

	// 活动描述
	public String actDesc;

	// 程序下载地址
	public String downUrl;

    // 程序运行地址
	public String runUrl;
}
