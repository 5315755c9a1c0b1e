/*
 * Posts login-reminder notifications from an hourly alarm. scheduleReminders records the current
 * time as the login time and sets a repeating alarm that delivers to this receiver. onReceive then
 * runs checkLoginReminder, which compares the time since that login with a stage counter and may
 * post a random tip. When the "autotuisong" setting is off, it instead posts a notification
 * between 19:00 and 20:00 if either tip setting is on. Login time and stage are kept in the
 * "notification" preferences, which carry them across alarm deliveries.
 */
package com.lanveria.common;

import com.lanveria.simpletexascn.tv.R;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.utils.Route;

import java.sql.Time;
import java.util.Random;

/**
 * 定时通知类
 * 
 */
public class NotificationBroadcast extends BroadcastReceiver {
	private static final long oneDayMillis = 1000 * 60 * 60 * 24;
	
	/**
	 * One day divided by 24 is 3,600,000 ms, so the alarm repeats hourly and roughly one delivery
	 * per day lands inside the 19:00 to 20:00 window.
	 */
	private static long repeatIntervalMillis = oneDayMillis / 24;
	
	public static String pickRandomTip() {
		String[] gameTips = { 
				LanveriaApp.getInstance().getString(R.string.game_tips_1),
				LanveriaApp.getInstance().getString(R.string.game_tips_2),
				LanveriaApp.getInstance().getString(R.string.game_tips_3),
				LanveriaApp.getInstance().getString(R.string.game_tips_4),
				LanveriaApp.getInstance().getString(R.string.game_tips_5),
				LanveriaApp.getInstance().getString(R.string.game_tips_6),
				LanveriaApp.getInstance().getString(R.string.game_tips_7),
				LanveriaApp.getInstance().getString(R.string.game_tips_8),
				LanveriaApp.getInstance().getString(R.string.game_tips_9),
				LanveriaApp.getInstance().getString(R.string.game_tips_10),
				LanveriaApp.getInstance().getString(R.string.game_tips_11),
				LanveriaApp.getInstance().getString(R.string.game_tips_12),
				LanveriaApp.getInstance().getString(R.string.game_tips_13), 

		};

		String tips = "";
		Random ran = new Random();
		int index = gameTips.length;
		for (int i = 0; i < gameTips.length; i++) {
			// Each pass overwrites tips with an independently chosen entry, so the returned tip is
			// a uniformly random one of the 13 strings.
			tips = gameTips[ran.nextInt(index)];
		}
		return tips.toString();
	}

	private void showNotification(Context context, String message) {
		LanveriaApp.cacheObject(LanveriaApp.getLoginMethod());
		Notification note = new Notification(R.drawable.notification, message,
				System.currentTimeMillis());
		Intent startIntent = Route.getLaunchIntent(context);
		startIntent.setAction(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		PendingIntent toLaunch = PendingIntent.getActivity(context, 0,
				startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		note.setLatestEventInfo(context, message, message, toLaunch);
		note.defaults = Notification.DEFAULT_SOUND;
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		note.flags |= Notification.FLAG_SHOW_LIGHTS;
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);
		// Reusing id 10 replaces any notification already showing under that id.
		mNotificationManager.notify(10, note);
	}

	/**
	 * 定时推送
	 * 
	 * @param context
	 */
	private void checkLoginReminder(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("notification",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Login time defaults to 0 when scheduleReminders has never run, and the check below then
		// skips every reminder.
		long loginTime = prefs.getLong("login_time", 0);
		int whichPush = prefs.getInt("which_push", 0);
		AppLogger.logDebugMessage(this, "sendNotification loginTime:" + loginTime);
		AppLogger.logDebugMessage(this, "sendNotification which_push:" + whichPush);
		Time t = new Time(System.currentTimeMillis());
		// getHours reads the local hour, so this passes only from 19:00 through 19:59.
		if (t.getHours() >= 19 && t.getHours() < 20 && loginTime > 0) {			
			long loginIntervalTime = System.currentTimeMillis() - loginTime;
			AppLogger.logDebugMessage(this, "sendNotification loginIntervalTime:" + loginIntervalTime);
			// Each branch needs both the current stage and an elapsed-time threshold, and it
			// advances the stage one step, so one delivery moves at most one stage and posts at
			// most one tip. Example: with a login 25 hours ago, a delivery at 19:30 and stage 0,
			// the interval is at least 86,400,000, so the stage becomes 1 and a tip is posted.
			// Stages 30 to 33 each advance on the same threshold as the step from 7 to 15, and
			// stage 34 matches no branch.
			if (loginIntervalTime >= 1000 * 60 * 60 * 24 && whichPush == 0) {
				editor.putInt("which_push", 1);
			} else if (loginIntervalTime >= 172800000 && whichPush == 1) {
				editor.putInt("which_push", 2);
			} else if (loginIntervalTime >= 604800000 && whichPush == 2) {
				editor.putInt("which_push", 7);
			} else if (loginIntervalTime >= 1296000000 && whichPush == 7) {
				editor.putInt("which_push", 15);
			} else if (loginIntervalTime >= 2592000000L && whichPush == 15) {
				editor.putInt("which_push", 30);
			} else if (loginIntervalTime >= 1296000000 && whichPush == 30) {
				editor.putInt("which_push", 31);
			} else if (loginIntervalTime >= 1296000000 && whichPush == 31) {
				editor.putInt("which_push", 32);
			} else if (loginIntervalTime >= 1296000000 && whichPush == 32) {
				editor.putInt("which_push", 33);
			} else if (loginIntervalTime >= 1296000000 && whichPush == 33) {
				editor.putInt("which_push", 34);
			} else {
				// Returning before the commit keeps the stage unchanged and posts nothing until a
				// threshold is met.
				return;
			}
			// The stage is committed before the notification is shown, so the same step is not
			// repeated on the next delivery.
			editor.commit();
			showNotification(context, pickRandomTip());
		}

	}

	/**
	 * 启动一个定时器去接收当前的时间发送出的广播
	 * 
	 * @param context
	 */
	private static void scheduleAlarm(Context context) {
		// 创建一个意图
	    Intent intent = new Intent(context, NotificationBroadcast.class);    
	    // Request code 0 with no flags returns the matching existing PendingIntent on later calls,
	    // so setRepeating replaces the earlier alarm instead of adding another.
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
	    //获取Alarm manager 
	    AlarmManager mAlarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    //以重复的方式递交。
	    long tillNextInterval = repeatIntervalMillis;
	    // ELAPSED_REALTIME_WAKEUP wakes the device, and the first delivery comes one interval
	    // after scheduling, not immediately.
	    mAlarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + tillNextInterval, tillNextInterval, pendingIntent);
	}

	public static void scheduleReminders(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("notification", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Each call resets the login time to now, so thresholds count from the latest call; the
		// stage counter is not reset here.
		long loginTime = System.currentTimeMillis();
		editor.putLong("login_time", loginTime);
		editor.commit();
		scheduleAlarm(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Boolean isAutotuisong = PrefCache.getBooleanObject("autotuisong", true);
		if (isAutotuisong) {
			checkLoginReminder(context);
		} else {
			Boolean isTomorrowTips = PrefCache.getBooleanObject(
					"tomorrowtips", true);
			Boolean isNewGiftBag_tomorrowtips  = PrefCache.getBooleanObject(
					"newGiftBag_tomorrowtips", true);
			// Both settings default to true when unset, so this branch notifies unless both are
			// turned off.
			if (isTomorrowTips || isNewGiftBag_tomorrowtips) {
				Time t = new Time(System.currentTimeMillis());
				if (t.getHours() >= 19 && t.getHours() < 20) {
					showNotification(context, "");
				}
			}
		}
	}

}
