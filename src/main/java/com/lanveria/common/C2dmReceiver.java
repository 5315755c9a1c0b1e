/*
 * Handles cloud-messaging broadcasts. onReceive checks the "autotuisong" preference, stores the
 * context, then routes registration intents to handleRegistration and message intents to
 * showNotification. handleRegistration caches the registration ID in PrefCache, and
 * showNotification posts a notification whose tap starts the intent from Route.getLaunchIntent.
 * When the preference is false, both kinds are dropped, so no registration ID is saved either.
 */
package com.lanveria.common;

import com.lanveria.simpletexascn.tv.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.utils.Route;

/**
 * 注册和接收推送通知
 * 
 */
public class C2dmReceiver extends BroadcastReceiver {
	// debugging
	private static final String TAG = "ANDROID_GCM";

	/**
	 * Set by onReceive before either handler runs; showNotification needs it for the launch
	 * intent, the pending intent and the notification service.
	 */
	private Context context;

	// fetches registration ID from the intent sent by gcm
	private void handleRegistration(Intent intent) {

		// 获取中央服务器产生的RegistrationID(设备唯一标识)
		String gcmAccountId = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		String unregistered = intent.getStringExtra("unregistered");
		// Error and unregistered replies leave the stored ID untouched; an ID is saved only when
		// neither extra is present and the ID is non-empty.
		if (error != null) {
			// 注册失败

		} else if (unregistered != null) {
			// 解除注册

		} else if (gcmAccountId != null && !"".equals(gcmAccountId)) {
			// save registration id
			PrefCache.putString("gcm_registered_id", gcmAccountId);

		}
	}

	// broadcasts notification with message
	private void showNotification(Intent intent) {
		String sender = null;
		String ruleId = null;

		Bundle extras = intent.getExtras();
		if (extras != null) {
			LanveriaApp.cacheObject(LanveriaApp.getLoginMethod());
			sender = extras.getString("sender");
			ruleId = extras.getString("ruleId");
			// notification description
			Notification gcmNotify = new Notification(R.drawable.notification,
					sender, System.currentTimeMillis());
			Intent startIntent = null;
			PendingIntent toLaunch = null;
			// Title and body both show the sender text.
			String message = sender;

			// The rule ID is placed on the app singleton, not in the launch intent's extras.
			startIntent = Route.getLaunchIntent(context);
			startIntent.setAction(Intent.ACTION_MAIN);
			startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			LanveriaApp.getInstance().pushRuleId = ruleId;

			toLaunch = PendingIntent.getActivity(context, 0, startIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			gcmNotify.setLatestEventInfo(context, sender, message, toLaunch);

			gcmNotify.defaults = Notification.DEFAULT_SOUND;

			gcmNotify.flags |= Notification.FLAG_AUTO_CANCEL;

			gcmNotify.flags |= Notification.FLAG_SHOW_LIGHTS;

			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(ns);
			// Uses notification id 10, the same id NotificationBroadcast uses, so a new
			// notification from either source replaces the one showing.
			mNotificationManager.notify(10, gcmNotify);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取自定义的消息设置
		Boolean isAutotuisong = PrefCache.getBooleanObject("autotuisong",
				true);
		// 消息通知判断
		if (!isAutotuisong) {
			return;
		}
		this.context = context;
		String action = intent.getAction();
		if (action.equals("com.google.android.c2dm.intent.REGISTRATION")) {

			// handle new registration
			handleRegistration(intent);

		} else if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {

			// handle new message received
			showNotification(intent);

		} else {
			Log.d(TAG, "action:" + action);
		}
	}

}
