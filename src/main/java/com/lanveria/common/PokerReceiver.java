/*
 * Sets up and serves a repeating update check. Any broadcast other than the custom update action
 * cancels and re-arms an alarm that targets this receiver with that action. When the alarm's
 * action arrives, an UpdateReminderThread is started with this receiver and the context.
 */
package com.lanveria.common;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

/**
 * 定时更新版本
 * 
 */
public class PokerReceiver extends BroadcastReceiver {
	private AlarmManager alarmManager;
	private PendingIntent updatePendingIntent;
	/*
	 * 7200000毫秒 = 7200秒 = 2小时
	 */
	public static final int updateInterval = 7200000;

	NotificationManager notificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		notificationManager = (NotificationManager) 
		context.getSystemService(Context.NOTIFICATION_SERVICE);
		if ("com.lanveria.check.updateactivity".equals(intent.getAction())) {
			try {
				// The work runs on its own thread so onReceive returns quickly; the catch covers
				// only failures while creating or starting it.
				new UpdateReminderThread(this, context).start();
			} catch (Exception e) {
				Log.e("定时更新error", "定时更新error");
			}
		} else {
			Log.i("系统的广播","系统已经启动完成");
			// 广播意图
			Intent updateIntent = new Intent(context, PokerReceiver.class);
			updateIntent.setAction("com.lanveria.check.updateactivity");

			// The same class, action and request code 0 identify the same PendingIntent every
			// time, so cancel removes an alarm set earlier and FLAG_UPDATE_CURRENT refreshes its
			// extras.
			updatePendingIntent = PendingIntent.getBroadcast(context, 0,
					updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// 获取闹钟的管理者对象
			alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// The first trigger is now, so a check fires right after setup; ELAPSED_REALTIME does
			// not wake the device, so a delivery due during sleep waits until the device wakes.
			long triggerAtTime = SystemClock.elapsedRealtime();
			// 每次开机都取消一下闹钟
			alarmManager.cancel(updatePendingIntent);
			/*
			 * setRepeating(int,long,long,PendingIntent) 设置闹钟
			 * 
			 * AlarmManager.ELAPSED_REALTIME :从系统启动的时刻开始算 long arg1
			 * :首次触发时间 long arg2 : 每次所过多少时间提醒 updatePendingIntent :广播意图对象
			 */
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
					triggerAtTime, updateInterval, updatePendingIntent);
		}
	}
}
