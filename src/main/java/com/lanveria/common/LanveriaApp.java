/*
 * Holds the process-wide application object. onCreate stores the singleton and builds the
 * main-looper handler, then opens the download database, installs the crash handler, schedules
 * reminders and starts the statistics uploader. Screens reach shared state through getInstance and
 * the public and static fields, which are plain values with no synchronization. Toasts are posted
 * through the handler, so any thread may request one. The progress dialog lives in a single slot
 * that each new show replaces. Smaller helpers check orientation, screen size, network and URL
 * reachability, and apply a rate limit.
 */
package com.lanveria.common;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.widget.Toast;

import com.lanveria.common.upload.StatsUploader;
import com.lanveria.entity.market.sina.NewMarketPopWindow;
import com.lanveria.entity.sound.DownloadDatabase;
import com.lanveria.entity.sound.SoundPoolManager;
import com.lanveria.login.LoginMethod;
import com.lanveria.login.lanveria.EnterGameActivity;
import com.lanveria.message.UserInfo;
import com.lanveria.simpletexascn.tv.R;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序
 * The Application named in the manifest. Holds the singleton, the main-looper handler that runs
 * DelayedTask messages, toasts, flags shared by the screens, and starts the crash handler, the
 * statistics upload and the login reminders at launch.
 */
public class LanveriaApp extends Application {

	/**
	 * Null until onCreate runs, so getInstance returns null before then.
	 */
	private static LanveriaApp instance;

	// 发布版本为 false
	public static boolean isDebug = false;

	// 登录方式: 新浪
	private static final LoginMethod LOGIN_METHOD = LoginMethod.SINA;

	// 3 = entered the room from the hall list; RoomActivity returns there on exit.
	public static int entrySource = 0;

	// Update type from the prelogin check; -1 = none.
	public static int lastCode = -1;

	public static int currentRoomId = 0;

	public static int networkState = 0;

	public static String noticeTitle;

	public static String tipText;

	private static CaptureState captureState = new CaptureState();

	/**
	 * This list is parallel with cachedNames: index i in both describes the same object. Both must
	 * always be appended together, as cacheObject does.
	 */
	private static List cachedRefs = new ArrayList();

	private static List cachedNames = new ArrayList();

	// 主线程 Handler, what = DelayedTask id
	public Handler handler;

	public DownloadDatabase downloadDatabase;

	public Vibrator vibrator;

	public boolean isActive = true;

	public boolean muted = false;

	public boolean vibrating = false;

	public boolean useBackupTableServer = false;

	public boolean shouldLoadOnline = true;

	public boolean cardsHidden = false;

	public boolean hasActivity = false;

	public boolean requestingMessage = false;

	public boolean moneyRefreshed = false;

	public boolean marketOpened = false;

	public boolean activeFlag = false;

	public int initialMoneyFlag = 0;

	public int sidType = 0;

	public int socketState = 0;

	public int startupState = 0;

	public String pushRuleId;

	private int state = 0;

	private int currentPage = 0;

	/**
	 * Time of the last call that isRateLimited let through. The starting value 0 lets the first
	 * call pass.
	 */
	private long lastRequestTime = 0L;

	/**
	 * Only the most recent toast is kept, so cancelPendingToast can reach no earlier one.
	 */
	private Toast toast;

	/**
	 * The one progress dialog held by the app: showProgressDialog replaces it and
	 * dismissProgressDialog clears it.
	 */
	private LanveriaProgressDialog progressDialog;

	private SinaHelper sinaHelper = new SinaHelper();

	private StatsUploader statsUploader;

	public static LanveriaApp getInstance() {
		return instance;
	}

	public static LoginMethod getLoginMethod() {
		return LOGIN_METHOD;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The singleton is stored before the rest of setup, so the calls below, and anything they
		// start, can already reach getInstance.
		instance = this;
		// This handler must exist before any DelayedTask or toast is posted.
		handler = new DelayedTaskHandler();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		downloadDatabase = new DownloadDatabase(this);
		CrashHandler.install();
		NotificationBroadcast.scheduleReminders(this);
		statsUploader = new StatsUploader();
		statsUploader.start();
	}

	public void showMessage(String message) {
		showToast(message);
	}

	/**
	 * May be called from any thread; the toast is shown on the main thread.
	 */
	public void showToast(final String message) {
		// Posting instead of calling makeToast directly lets background threads ask for a toast,
		// because a Toast must be created on a looper thread.
		handler.post(new ToastRunnable(this, message));
	}

	public void showAnimatedToast(String message) {
		showToast(message);
	}

	public void cancelPendingToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	final void makeToast(String message) {
		toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	public boolean isDebugMode() {
		return isDebug;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public boolean isTestMode() {
		return isDebug;
	}

	public boolean isDebugEnabled() {
		return isDebug;
	}

	public boolean isVerboseEnabled() {
		return isDebug;
	}

	public boolean isInfoEnabled() {
		return isDebug;
	}

	public boolean isWarnEnabled() {
		return true;
	}

	public boolean isErrorEnabled() {
		return true;
	}

	public boolean isActive() {
		return isActive;
	}

	// 服务器返回的文字 (调试) 或本地文字
	public boolean shouldShowServerMessage() {
		return isDebug;
	}

	public void playSoundIfEnabled(String name) {
		// When muted, the sound is skipped entirely rather than queued.
		if (!muted) {
			SoundPoolManager.getInstance().playSound(name);
		}
	}

	/**
	 * 1 = portrait, 2 = landscape, as Configuration.orientation.
	 */
	public int getOrientation() {
		return getResources().getConfiguration().orientation;
	}

	public boolean isPortraitOrientation() {
		return getOrientation() == Configuration.ORIENTATION_PORTRAIT;
	}

	public boolean isLandscapeOrientation() {
		return getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
	}

	public boolean isLandscape() {
		return isLandscapeOrientation();
	}

	public static boolean isPortrait(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static boolean isLandscape(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public boolean isLargeScreen() {
		// The mask isolates the size bits. Those bits rise from small 1 through normal 2 and large
		// 3 to xlarge 4, so the check accepts large and xlarge.
		return (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null info, which counts as unavailable. A network that exists
		// but is not yet connected also gives false.
		return info != null && info.isConnected();
	}

	/**
	 * 同步检测服务器是否可用: true when the URL answers HTTP 200.
	 */
	public boolean isUrlReachable(String url) {
		// This call blocks for up to 5 s to connect plus 5 s for the read, so call it off the main
		// thread.
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// Only exactly 200 counts. A redirect, an error status, a malformed URL or a timeout
			// all give false.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				// disconnect runs on success and failure alike.
				conn.disconnect();
			}
		}
	}

	public void showProgressDialog(Activity activity, String message) {
		// Dismissing first keeps at most one dialog shown through this slot.
		dismissProgressDialog();
		// The dialog is not cancelable, so Back cannot close it; only dismissProgressDialog does.
		progressDialog = LanveriaProgressDialog.create(activity, message, false);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			// Any exception from dismiss is swallowed, so the reference below is still cleared.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			progressDialog = null;
		}
	}

	public String getSitemid() {
		return UserInfo.getInstance().getSitemid();
	}

	// 平台 (新浪/QQ) 授权信息: this build logs in by device, so there is no platform token.
	public String getToken() {
		return null;
	}

	public String getTokenSecret() {
		return null;
	}

	public String getAccessToken() {
		return null;
	}

	public String getOpenId() {
		return null;
	}

	public boolean isAuthorized() {
		return false;
	}

	public boolean isBindingAccount() {
		return false;
	}

	public boolean isLoggedIn() {
		// A null or empty sitemid both count as logged out.
		return getSitemid() != null && getSitemid().length() > 0;
	}

	public SinaHelper getSinaHelper() {
		return sinaHelper;
	}

	public String getAppId() {
		return String.valueOf(EnterGameActivity.appId);
	}

	/**
	 * The init parameters for the encoded header, Base64 (the seed is sent beside them in hex).
	 */
	public String encode1(byte[] data, int seed) {
		// NO_WRAP keeps the output on one line with no trailing newline.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * MD5 of the init parameters, so the server can check encode1.
	 */
	public String encode2(byte[] data) {
		// The bytes become a String in the platform default charset before hashing.
		return DeviceIdHelper.md5(new String(data));
	}

	/**
	 * Prefix of the first room-socket packet; the short at offset 13 is the header code.
	 */
	public byte[] getFirstPacketHeader() {
		// Fifteen zero bytes, so the short at offset 13 reads as 0, matching getHeaderCode.
		return new byte[15];
	}

	public int getHeaderCode() {
		return 0;
	}

	/**
	 * 内存泄漏跟踪: keeps a weak reference; forEachCacheEntry reports which were collected.
	 */
	public static void cacheObject(Object object) {
		if (object != null) {
			// A weak reference does not keep the object alive, so tracking it does not hold it in
			// memory. Null input is skipped, which keeps the two lists the same length.
			cachedRefs.add(new WeakReference(object));
			cachedNames.add(object.getClass().getName());
		}
	}

	public void forEachCacheEntry(MemoryRecorder recorder) {
		for (int i = 0; i < cachedRefs.size(); i++) {
			WeakReference ref = (WeakReference) cachedRefs.get(i);
			// true means the object has been collected. false means it was still reachable at the
			// moment of the check.
			recorder.recordMemoryEvent((String) cachedNames.get(i), ref.get() == null);
		}
	}

	public void logRunningTask(Activity activity) {
		AppLogger.logDebugMessage(activity, "running " + activity.getTaskId());
	}

	public void logEvent(Object source, String event) {
		AppLogger.logDebugMessage(source, event);
	}

	public static CaptureState getCaptureState() {
		return captureState;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setCurrentPage(int page) {
		this.currentPage = page;
	}

	// 退出大厅
	public void reset() {
		// Clearing entrySource means a later room exit no longer returns to the hall list.
		state = 0;
		currentPage = 0;
		entrySource = 0;
		dismissProgressDialog();
	}

	public void onRoomExit() {
		currentPage = 0;
		// Id 1 is the notice that showTaskNotification posts, so leaving the room removes it.
		cancelNotification(1);
	}

	public void ensureInitialized() {
		// Rebuilds the handler if it was never created for this object, because
		// DelayedTask.executeDelayed posts through it.
		if (handler == null) {
			handler = new DelayedTaskHandler();
		}
	}

	/**
	 * True when called again within ms of the last call that was let through.
	 */
	public boolean isRateLimited(long ms) {
		long now = System.currentTimeMillis();
		// A blocked call does not move the window. With ms 1000 and a call let through at t, a
		// call at t+400 is limited, while one at t+1200 passes and restarts the window.
		if (now - lastRequestTime < ms) {
			return true;
		}
		lastRequestTime = now;
		return false;
	}

	/**
	 * "轮到你了" 通知 (id 1), opening the given activity.
	 */
	public void showTaskNotification(Activity activity, Class target, String title) {
		Intent intent = new Intent(activity, target);
		// SINGLE_TOP reuses the target if it is already on top instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
		// setAutoCancel removes the notice once it is tapped.
		android.app.Notification notification = new android.app.Notification.Builder(activity)
				.setSmallIcon(R.drawable.icon).setContentTitle(getString(R.string.lanveria_texas_poker))
				.setContentText(title).setContentIntent(pendingIntent).setAutoCancel(true).build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
	}

	public void cancelNotification(int id) {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	// 打开充值 (商城)
	public void openRecharge(int from) {
		Intent intent = new Intent(this, NewMarketPopWindow.class);
		// NEW_TASK is required because startActivity is called from the Application context, not
		// from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// The flag is set as soon as the launch is requested, before the market screen appears.
		marketOpened = true;
	}
}
