/*
 * Robolectric tests that fire the broadcasts the manifest's receivers take (update check, hourly
 * alarm, push registration and message) and an uncaught main-thread exception, against test
 * servers started before and stopped after each test. Each test sends an intent or fires an alarm,
 * then idles the main looper so the receiver runs. It then either polls the notification manager
 * for the notification with id 10 or reads what the PHP test server recorded. The default time
 * zone is saved when the instance is built and restored after each test, because the alarm test
 * replaces it.
 */
package com.lanveria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanveria.common.utils.PrefCache;
import com.lanveria.start.Host;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.Servers;

/** The broadcasts the system sends to the manifest's receivers, and the crash report. */
@RunWith(RobolectricTestRunner.class)
public class SystemBroadcastsTest {

	private Servers servers;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a fresh instance per test, so this holds the zone from before that test, and
	 * stopServers puts it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void startServers() throws Exception {
		servers = Servers.start();
		Host.network();
	}

	@After
	public void stopServers() {
		TimeZone.setDefault(zone);
		servers.stop();
	}

	/**
	 * Polls every 50 ms until notification 10 appears or ms pass; with 0 it checks once, and it
	 * returns null if none was posted.
	 */
	private Notification posted(long ms) throws InterruptedException {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (long end = System.currentTimeMillis() + ms; shadowOf(manager).getNotification(10) == null
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(50);
		}
		return shadowOf(manager).getNotification(10);
	}

	@Test
	public void theUpdateCheckPostsTheFirstPromotedGame() throws Exception {
		app.sendBroadcast(new Intent("com.lanveria.check.updateactivity"));
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = posted(5000);
		// The ticker is the actdec text of the first promo the PHP server handed out.
		assertEquals(servers.php.calls.promos.get(0).getString("actdec"), String.valueOf(notification.tickerText));
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("com.lanveria.texaspoker.updateaction", open.getAction());
		assertEquals("2001", open.getBundleExtra("msg").getString("toappid"));
	}

	@Test
	public void theHourlyAlarmAtSevenInTheEveningRemindsAPlayerAwayForADay() throws Exception {
		// a zone where it is now 19:30
		long now = System.currentTimeMillis();
		// Shifts a zone so now falls at 19:30: e.g. now at 06:00 UTC gives (70200000 − 21600000)
		// mod a day = 48600000, which is above 12 h and so becomes −37800000 (UTC−10:30, where it
		// is 19:30).
		long offset = Math.floorMod(19 * 3600000L + 1800000 - now, 86400000L);
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000 ? offset - 86400000 : offset), "evening"));
		// The last login is 25 hours back, which is more than a day away.
		app.getSharedPreferences("notification", Context.MODE_PRIVATE).edit().putLong("login_time", now - 25 * 3600000L).commit();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The app has already scheduled this alarm; the test only checks that it repeats hourly
		// and then fires it by hand.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(3600000, alarm.getIntervalMs());
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		// The reminder records which push it chose; 1 is the value for this evening case.
		assertEquals(1, app.getSharedPreferences("notification", Context.MODE_PRIVATE).getInt("which_push", 0));
		assertTrue(String.valueOf(posted(0).tickerText).length() > 0);
	}

	@Test
	public void pushRegistrationIsKeptAndAPushMessageIsPosted() throws Exception {
		// The category must be the package name for the app's receiver to match the registration
		// broadcast.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").addCategory(app.getPackageName())
				.putExtra("registration_id", "reg-42"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("reg-42", PrefCache.getString("gcm_registered_id", ""));
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("sender", "今晚八点比赛开始"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("今晚八点比赛开始", String.valueOf(posted(0).tickerText));
	}

	@Test
	public void anExceptionOnTheMainThreadIsReported() {
		new Handler(Looper.getMainLooper()).post(() -> {
			throw new IllegalStateException("the table went away");
		});
		// Robolectric rethrows the runnable's exception out of idle, so the catch passes it to the
		// default handler as the runtime would.
		try {
			shadowOf(Looper.getMainLooper()).idle();
		} catch (IllegalStateException e) {
			// what the runtime does with an exception the main thread's loop lets out
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), e);
		}
		// Exactly one error log reaches the server, and its callstack field begins with the
		// exception's class and message.
		assertEquals(1, servers.php.calls.errorLogs.size());
		assertTrue(servers.php.calls.errorLogs.get(0),
				servers.php.calls.errorLogs.get(0).contains(",callstack=java.lang.IllegalStateException: the table went away"));
	}
}
