package com.lanveria.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.entity.market.sina.NewMarketPopWindow;
import com.lanveria.login.lanveria.EnterGameActivity;

/**
 * 页面跳转
 * Moves between the login screen, the hall and the shop. onBack, onFinish, onStartActivity and
 * saveState are the screens' hooks into it; no history is kept.
 */
public class Route {

	public static void onBack(LanveriaActivity activity) {
	}

	public static void onFinish(LanveriaActivity activity) {
	}

	public static void onStartActivity(LanveriaActivity activity, Intent intent, int requestCode) {
	}

	public static void saveState(Bundle outState) {
	}

	// 启动页
	public static Intent getLaunchIntent(Context context) {
		Intent intent = new Intent(context, EnterGameActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	// 重新启动, from the login screen
	public static void relaunch(Activity activity) {
		Intent intent = new Intent(activity, EnterGameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}

	public static void toHall(Activity activity) {
		activity.startActivity(new Intent(activity, HallActivity.class));
	}

	public static void toLogin(Activity activity) {
		activity.startActivity(new Intent(activity, EnterGameActivity.class));
	}

	// 去商城
	public static void toMarket(Activity activity) {
		activity.startActivity(new Intent(activity, NewMarketPopWindow.class));
	}
}
