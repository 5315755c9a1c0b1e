/*
 * Hall screen shown after login. onCreate binds the views in init, then setupHall creates the
 * HallDataManager, fires the hall requests and returns to login when there is no user. Otherwise
 * setupHall starts the socket service and shows one-time guides. onResume requests
 * continuous-login settings and redraws name, money and avatar. onWindowFocusChanged shows pending
 * result popups and the shortcut step, then sets ready, which onClick checks. The UserInfo
 * singleton and PrefCache flags carry state between these steps, and both buttons leave by
 * starting another activity and finishing this one.
 */
package com.lanveria.entity.hall;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.ClickFilter;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.PopupQueue;
import com.lanveria.common.PressFeedbackTouchListener;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.BitmapUtils;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.utils.Route;
import com.lanveria.common.utils.ViewBackgroundHelper;
import com.lanveria.common.view.VerticalScrollTextView;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.entity.halllist.HallListActivity;
import com.lanveria.login.LoginMethod;
import com.lanveria.message.UserInfo;
import com.lanveria.simpletexascn.tv.R;
import com.message.socket.Msg_SocketService;
import com.message.socket.manager.ServerMessageManager;
import com.solratro.AssetPopWindow;
import com.solratro.HallMenuPopWindow;
import com.solratro.MessagePopWindow;
import com.solratro.TwoButtonPopWindow;
import com.dorraro.RoomActivity;
import com.dorraro.message.RoomStateManager;

import java.util.ArrayList;
import java.util.List;

public class HallActivity extends LanveriaActivity implements View.OnClickListener {

	/**
	 * This and TASK_RESULT are among the dialog ids that onConfigurationChanged keeps open.
	 */
	public static final int TASK_NOTICE = 140;
	
	public static final int TASK_RESULT = 141;

	public TextView hintText;
	public ImageView iconView;
	private Animation blinkAnimation;
	private Button quickStartButton;
	private Button hallListButton;
	ImageView bannerView;
	public ImageView avatarView;
	public TextView nickText;
	private TextView moneyText;
	TextView menuHintText;
	TextView menuGuideText;
	TextView quickStartGuideText;
	private RelativeLayout rootLayout;
	public String[] extraStrings = null;
	private ViewBackgroundHelper backgroundHelper = new ViewBackgroundHelper();
	public ArrayList itemList = new ArrayList();
	public ArrayList pendingList = new ArrayList();
	public int currentIndex = 0;
	public String pendingText = "";
	public long scrollDelayMs = 2800L;
	public String lastMessage = "";
	public int gameState = 0;
	/**
	 * Passed to isRateLimited in setupHall; 60000 ms is one minute.
	 */
	private long refreshIntervalMs = 60000L;
	public int targetPage = 1;
	public boolean hasPendingMessage = false;
	/**
	 * Static, so once onWindowFocusChanged has handled the room notice it stays false for the rest
	 * of the process, even when the hall is recreated.
	 */
	private static boolean roomNoticePending = true;
	private UserInfo messageManager;
	private int entryAddType = 0;
	private boolean firstSinaLogin = true;
	public boolean ready = false;
	static boolean isFirstFocus = true;
	private CountDownTimer countDownTimer;
	public Intent socketServiceIntent;
	HallDataManager hallController;
	/**
	 * The dialog calls in this class pass the same numbers as literals (103, 107, 126, 139), so a
	 * changed value here must be matched there.
	 */
	public final int exitDialogId = 103;
	public final int dialogId104 = 104;
	public final int dialogId105 = 105;
	public final int dialogId106 = 106;
	public final int menuDialogId = 107;
	public final int gameResultDialogId = 126;
	public final int dialogId133 = 133;
	public final int dialogId134 = 134;
	public final int dialogId135 = 135;
	public final int dialogId136 = 136;
	public final int dialogId137 = 137;
	public final int winCountDialogId = 139;
	public final int dialogId138 = 138;
	public final int dialogId180 = 180;
	public final int dialogId188 = 188;
	public final int dialogId192 = 192;
	public final int dialogId200 = 200;
	public final int dialogId208 = 208;
	public Handler handler = new HallMessageHandler(this);

	/**
	 * The argument is a delay in milliseconds for a PlayAnimationTask with id 563; setupHall
	 * passes 300.
	 */
	void sendHallRequest(int msg) {
		PlayAnimationTask task = new PlayAnimationTask(this, 563, "");
		task.executeDelayed(msg);

	}

	/**
	 * hallController is created first because loadHallData and the requests below use it, and
	 * messageManager is set before getIsFirstLogin is read and before onResume calls
	 * refreshUserInfo.
	 */
	private void setupHall() {

		hallController = new HallDataManager(this);

		hallController.requestMessageInfo(null);
		// The stats, blind-config and notice-count requests go out only when isRateLimited returns
		// false for the one-minute interval or autoSound is set; the message-info request above is
		// sent on every run.
		if (!LanveriaApp.getInstance().isRateLimited(this.refreshIntervalMs)
				|| UserInfo.getInstance().autoSound) {
			hallController.requestGameStats(new HallDismissListener(this));
			hallController.requestBlindConfig(new HallNoticeListener(this));
			hallController.requestNoticeNum(null);
		}

		loadHallData();
		messageManager = UserInfo.getInstance();

		UserInfo.getInstance().setRoomEntering(
				PrefCache.getBooleanObject("automatic", Boolean.valueOf(true)));
		RoomStateManager.getInstance().playerCount = 0;
		this.entryAddType = getIntent().getIntExtra("addtype", 0);
		setVolumeControlStream(3);
		if (1 == messageManager.getIsFirstLogin()) {
			messageManager.isFirstRun = true;
		}
		ServerMessageManager.isLoggedIn = false;

		// A zero mid (no user) together with zero money goes back to login, and the rest of this
		// setup is skipped.
		if ((UserInfo.getInstance().getMid() == 0)
				&& (UserInfo.getInstance().getMmoney() == 0L)) {
			returnToLogin();
			return;
		}

		// The service starts only after the user check passes, and its intent is kept in a public
		// field.
		socketServiceIntent = new Intent(this, Msg_SocketService.class);
		startService(socketServiceIntent);
		// An intent carrying the logout action skips the full hall data load.
		if (!"com.lanveria.intent.action.LOGOUT".equals(getIntent().getAction())) {
			hallController.loadHallData(this, null);
		}
		// The quick-start check below clears its own flag and sets hall_menu_guide to true, but
		// this check has already run, so the menu guide appears on a later setupHall run, not this
		// one. Each guide is hidden by a task 4000 ms later.
		if (PrefCache.getBooleanObject("hall_menu_guide", Boolean.valueOf(
				false))) {
			menuGuideText.setVisibility(View.VISIBLE);
			PrefCache.putBoolean("hall_menu_guide", false);
			new HideMenuGuideTask(this, 356, "").executeDelayed(4000);
		}
		if (PrefCache.getBooleanObject("hall_quick_start_game_guide",
				Boolean.valueOf(false))) {
			quickStartGuideText.setVisibility(View.VISIBLE);
			PrefCache.putBoolean("hall_quick_start_game_guide", false);
			PrefCache.putBoolean("hall_menu_guide", true);
			new HideQuickStartGuideTask(this, 357, "").executeDelayed(4000);
		}
		LanveriaApp.getInstance().setState(1);

		sendHallRequest(300);
	}

	/**
	 * CREATE_SHORTCUT_KEY defaults to true, so the first call creates the shortcut; the flag is
	 * cleared before createShortcut runs, so later focus changes never repeat it, even if no
	 * launcher activity was found.
	 */
	private void showInstallShortcut() {
		boolean isCreateShortcut = PrefCache.getBooleanObject(
				PrefCache.CREATE_SHORTCUT_KEY, Boolean.valueOf(true));
		if (isCreateShortcut) {
			PrefCache.putBoolean(PrefCache.CREATE_SHORTCUT_KEY, false);
			createShortcut(this, LanveriaApp.getInstance().getPackageName());
		}
	}

	/**
	 * Offline, only a non-empty bestCardArray marks a pending message; online, the online count is
	 * requested and nothing is marked here.
	 */
	private void loadHallData() {
		if (!LanveriaApp.getInstance().shouldLoadOnline) {
			if ((UserInfo.getInstance().bestCardArray != null)
					&& (UserInfo.getInstance().bestCardArray.length() != 0)) {
				this.hasPendingMessage = true;
			}
		} else {
			this.hallController
					.requestOnlineCount(new HallLoadingListener(this));
		}
	}

	private void returnToLogin() {
		Route.toLogin(this);
		finish();
	}

	/**
	 * isLoginDone is cleared before the popup opens, so a given resultText appears once; a null or
	 * empty text leaves the flag set.
	 */
	private void showPendingPopup() {
		UserInfo userInfo = UserInfo.getInstance();
		if ((userInfo.isLoginDone) && (userInfo.resultText != null)
				&& (!userInfo.resultText.equals(""))) {
			userInfo.isLoginDone = false;
			showDialogAt(0, new MessagePopWindow(this, userInfo.resultText, null));
		}
	}

	/**
	 * Called from every onResume, so while getIsFirstLogin stays 1 the popup is scheduled on each
	 * resume; the empty array closes every open dialog first, and the task runs 100 ms later.
	 */
	private void showFirstLoginTask() {
		if (UserInfo.getInstance().getIsFirstLogin() == 1) {
			closeDialogsExcept(new Integer[0]);
			ShowPopupTask popupTask = new ShowPopupTask(this, 139, "");
			popupTask.executeDelayed(100);
		}
	}

	/**
	 * Runs only when a coin amount is pending and differs from current money, for example 5000
	 * against 7000; a VIP expire-days or mission count of 1 skips everything. After clearing the
	 * queue, the result popup (id 126, while gameresulttip is unset or true) is queued, then, on a
	 * first run at exactly 10, 20 or 50 wins, the rating prompt (id 139).
	 */
	private void showGameResultDialogs() {
		if ((UserInfo.getInstance().getCoinAmount() != 0L)
				&& (UserInfo.getInstance().getCoinAmount() != UserInfo
						.getInstance().getMmoney())) {
			if ((UserInfo.getInstance().getVipExpireDays() == 1)
					|| (UserInfo.getInstance().getMissionCount() == 1)) {
				return;
			}
			PopupQueue popupQueue = PopupQueue.getInstance();
			popupQueue.clear();
			
			if (PrefCache.getBooleanObject("gameresulttip",
					Boolean.valueOf(true))) {
				EventBuffer.addEvent(14104, false, "结算弹框弹出的次数");
				popupQueue.enqueue(this, 126, new AssetPopWindow(this));
			}
			if ((UserInfo.getInstance().isFirstRun)
					&& ((UserInfo.getInstance().getWinCount() == 10)
							|| (UserInfo.getInstance().getWinCount() == 20) || (UserInfo
							.getInstance().getWinCount() == 50))) {
				String text = String.format(
						getString(R.string.evaluate_text), new Object[] { Integer
								.valueOf(UserInfo.getInstance().getWinCount()) });
				String confirmText = getString(R.string.evaluate);
				String cancelText = getString(R.string.wait_operation);
				popupQueue.enqueue(this, 139, new TwoButtonPopWindow(this,
						text, confirmText, cancelText,
						new WinCountConfirmListener(this)));
			}
			popupQueue.show();
		}
	}

	/**
	 * Must run before setupHall, which shows menuGuideText and quickStartGuideText; both buttons
	 * share this activity as click listener and one press-feedback touch listener.
	 */
	private void init() {
		this.quickStartButton = ((Button) findViewById(R.id.newHall_startGame));
		this.hallListButton = ((Button) findViewById(R.id.newHall_gameHallList));
		this.bannerView = ((ImageView) findViewById(R.id.newHall_iconMM));
		this.avatarView = ((ImageView) findViewById(R.id.newHall_headPortrait));
		this.nickText = ((TextView) findViewById(R.id.newHall_userName));
		this.moneyText = ((TextView) findViewById(R.id.newHall_userMoney));
		this.menuHintText = ((TextView) findViewById(R.id.hall_qibao));
		this.menuGuideText = ((TextView) findViewById(R.id.hall_newPlayer_guide));
		this.quickStartGuideText = ((TextView) findViewById(R.id.hall_quick_start_guide));
		this.rootLayout = ((RelativeLayout) findViewById(R.id.nawHall_layout));
		VerticalScrollTextView speakerText = (VerticalScrollTextView) findViewById(R.id.hall_speaker);
		speakerText.setFocusable(false);
		speakerText.startUpdate();
		this.backgroundHelper.applyBackground(this.rootLayout,
				R.drawable.hall_bg);
		this.quickStartButton.setFocusable(true);
		this.quickStartButton.setOnClickListener(this);
		this.hallListButton.setOnClickListener(this);
		this.quickStartButton
				.setOnTouchListener(PressFeedbackTouchListener.getInstance());
		this.hallListButton
				.setOnTouchListener(PressFeedbackTouchListener.getInstance());
	}

	/**
	 * The dialog cannot be dismissed with back; the confirm listener gets intentAction and the
	 * cancel listener gets hallState.
	 */
	public void showConfirmDialog(String message, int hallState,
			String intentAction) {
		new AlertDialog.Builder(this).setTitle(R.string.update_title)
				.setMessage(message).setPositiveButton(R.string.update_select,
						new UpdateNowClickListener(this, intentAction))
				.setNegativeButton(R.string.cancel,
						new UpdateCancelClickListener(this, hallState))
				.setCancelable(false).create().show();
	}

	/**
	 * Under an authorized Sina login nothing happens. Otherwise the cached store keys are cleared,
	 * two for QQ and four for other methods, and any open dialog 103 is closed before a new exit
	 * confirmation is shown under that id, so only one is open.
	 */
	@Override
	public void back() {
		if (LanveriaApp.getLoginMethod() != LoginMethod.SINA
				|| (LanveriaApp.getLoginMethod() == LoginMethod.SINA && !LanveriaApp
						.getInstance().isAuthorized())) {
			if (LanveriaApp.getLoginMethod() == LoginMethod.QQ) {
				PrefCache.putString("shangchengdaoju", "");
				PrefCache.putString("shangchengchangetime", "");
			} else {
				PrefCache.putString("shangchengchangetime_fb", "");
				PrefCache.putString("shangchengchangetime_yk", "");
				PrefCache.putString("shangchengdaoju_fb", "");
				PrefCache.putString("shangchengdaoju_YK", "");
			}
			closeDialog(103);
			showDialogAt(103,
					new TwoButtonPopWindow(this, LanveriaApp.getInstance()
							.getString(R.string.exit_game),
							new BackKeyListener(this)));
		}
	}

	/**
	 * A square frame bitmap, or any bitmap under Sina login, is shown directly. Otherwise, for
	 * example with a 200×150 image, the image for getShareText is requested and used if returned
	 * at once. Failing that, a copy of the frame is scaled to 110×110 dp.
	 */
	public void refreshUserInfo() {
		nickText.setText(messageManager.getMnick());
		moneyText.setText("$"
				+ CommonConfig.formatNumberWithCommas(messageManager
						.getMmoney()));
		if (messageManager.getFrameBitmap() != null) {
			if ((messageManager.getFrameBitmap().getWidth() == messageManager
					.getFrameBitmap().getHeight())
					|| (LanveriaApp.getLoginMethod() == LoginMethod.SINA)) {
				avatarView.setImageBitmap(messageManager.getFrameBitmap());
			} else {
				Bitmap bitmap = PrefCache.loadBitmapAsync(UserInfo
						.getInstance().getShareText(),
						new ImageViewBitmapCallback(this, avatarView));
				if (bitmap != null) {
					avatarView.setImageBitmap(bitmap);
				} else {
					Bitmap copyedBitmap = BitmapUtils.copyBitmap(messageManager
							.getFrameBitmap());
					Bitmap avaBitmap = Bitmap.createScaledBitmap(copyedBitmap,
							DisplayUtils.dpToPxWidth(110),
							DisplayUtils.dpToPxHeight(110), true);
					avatarView.setImageBitmap(avaBitmap);
				}
			}
		}
	}

	/**
	 * Room id and level are reset to 0 before RoomActivity starts, and the hall finishes.
	 */
	public void enterRoom() {
		LanveriaApp.currentRoomId = 0;
		RoomStateManager.getInstance().setLevel(0);
		startActivity(new Intent(this, RoomActivity.class));
		finish();
	}

	/**
	 * A zero or negative balance leaves the previous text; setMoneyText below writes any value.
	 */
	public void refreshMoney() {
		long money = messageManager.getMmoney();
		if (money > 0L) {
			moneyText.setText("$"
					+ CommonConfig.formatNumberWithCommas(money));
		}

	}

	public void sendStatus(String status) {
		if (isActive()) {
			LanveriaApp.getInstance().showMessage(status);
		}
	}

	/**
	 * Searches MAIN/LAUNCHER activities for the first one in pkgName and takes its label, class
	 * name and icon id; with no match nothing is sent.
	 */
	public void createShortcut(Context context, String pkgName) {

		String className = null;
		int coreIconResId = 0;
		String appName = "unknown";
		final PackageManager pm = context.getPackageManager();
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> mlResolveInfos = pm.queryIntentActivities(mainIntent,
				PackageManager.GET_ACTIVITIES);
		for (int i = 0; i < mlResolveInfos.size(); i++) {
			ResolveInfo info = mlResolveInfos.get(i);
			if (info.activityInfo.packageName.equals(pkgName)) {
				CharSequence seq = info.loadLabel(pm);
				appName = seq.toString();
				className = info.activityInfo.name;
				// 拿到app的图标id
				coreIconResId = info.activityInfo.applicationInfo.icon;
				break;
			}
		}

		if (className != null) {
			Intent shortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式的标题
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
			// 不允许重复创建
			shortcutIntent.putExtra("duplicate", false);

			// 指定快捷方式启动的Activity
			ComponentName comp = new ComponentName(pkgName, className);
			// 设置快捷方式的Intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(comp);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

			// 目标应用程序的Context
			Context copnaContext;

			// 是否当前应用程序包名
			boolean sameStr = context.getPackageName().equals(pkgName);

			// The icon id belongs to the target package, so its resources are resolved through
			// that package's context.
			if (sameStr) {
				copnaContext = context;
			} else {
				try {
					// 获取其他应用程序包名的Context
					copnaContext = context.createPackageContext(pkgName,
							Context.CONTEXT_INCLUDE_CODE
									| Context.CONTEXT_IGNORE_SECURITY);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					copnaContext = null;
				}

			}

			// If the other package's context could not be created, the broadcast still goes out,
			// without an icon.
			if (copnaContext != null) {
				// 设置快捷方式图标
				Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
						.fromContext(copnaContext, coreIconResId);
				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						iconRes);
			}

			// 发送广播
			context.sendBroadcast(shortcutIntent);
		}
	}

	public void setMoneyText(long value) {
		moneyText.setText("$"
				+ CommonConfig.formatNumberWithCommas(value));
	}

	/**
	 * Request codes 1, 3, 5 and 7 reopen the hall menu with that code as its mode; other codes are
	 * ignored, as are the result code and data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			showDialogWithOffsetAndDelay(107, new HallMenuPopWindow(this, 1), 0, 0, 0,
					R.style.PopupAnimation_td);
			break;

		case 3:
			showDialogWithOffsetAndDelay(107, new HallMenuPopWindow(this, 3), 0, 0, 0,
					R.style.PopupAnimation_td);
			break;

		case 5:
			showDialogWithOffsetAndDelay(107, new HallMenuPopWindow(this, 5), 0, 0, 0,
					R.style.PopupAnimation_td);
			break;

		case 7:
			showDialogWithOffsetAndDelay(107, new HallMenuPopWindow(this, 7), 0, 0, 0,
					R.style.PopupAnimation_td);
		}
	}

	/**
	 * Taps do nothing before the first focus pass sets ready, or when ClickFilter reports a
	 * repeat. Both buttons finish the hall after starting the next activity; quick start also
	 * marks room entry and resets the room id and level to 0.
	 */
	@Override
	public void onClick(View view) {
		if (this.ready && !ClickFilter.isRepeatedClick())
			switch (view.getId()) {
			case R.id.newHall_startGame:
				quickStartGuideText.setVisibility(View.GONE);
				EventBuffer.addEvent(14088, false);
				UserInfo.getInstance().setRoomEntering(true);
				LanveriaApp.currentRoomId = 0;
				RoomStateManager.getInstance().setLevel(0);
				AppLogger.enqueueInfo("good", "dddddddd");
				Intent intent = new Intent(this, RoomActivity.class);
				intent.putExtra("quickstart", 0);
				startActivity(intent);
				finish();
				break;

			case R.id.newHall_gameHallList:
				EventBuffer.addEvent(14058, false);
				AppLogger.enqueueInfo("good", "点击1");
				startActivity(new Intent(this, HallListActivity.class));
				finish();
			}
	}

	/**
	 * Closes every dialog except the listed ids, which include the menu (107), the rating prompt
	 * (139) and TASK_NOTICE and TASK_RESULT.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		closeDialogsExcept(new Integer[] { Integer.valueOf(139),
				Integer.valueOf(105), Integer.valueOf(133),
				Integer.valueOf(107), Integer.valueOf(200),
				Integer.valueOf(134), Integer.valueOf(136),
				Integer.valueOf(137), Integer.valueOf(138),
				Integer.valueOf(140), Integer.valueOf(141) });
	}

	/**
	 * init must run before setupHall. The mid is saved after setupHall, so on the path back to
	 * login it is saved as 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hall_main);

		init();
		setupHall();
		PrefCache.putString("TUISONGUSERINFOMID",
				String.valueOf(UserInfo.getInstance().getMid()));
	}

	/**
	 * Releases the background that init applied to rootLayout.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		backgroundHelper.recycleBackground(rootLayout);
	}

	/**
	 * The menu key hides both menu hints and opens the menu in mode 2; the event still goes to
	 * super and is not consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			menuHintText.setVisibility(View.GONE);
			menuGuideText.setVisibility(View.GONE);
			showDialogWithOffsetAndDelay(107, new HallMenuPopWindow(this, 2), 0, 0, 0,
					R.style.PopupAnimation_td);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * hallController is set here because setupHall creates it before its early return.
	 * Continuous-login settings are requested unless getWinStreak is 1.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (UserInfo.getInstance().getWinStreak() != 1) {
			hallController.requestContinuousConf(new HallLoginListener(this));
		}
		showFirstLoginTask();
		refreshUserInfo();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Result popups need focus and an unpaused activity, and are skipped only when
		// pendingReload is set and the platform id equals "79".
		if ((hasFocus) && (!isPaused())
				&& ((!messageManager.pendingReload)
				|| (!PHPCMDConstants.CURRENT_SID.equals("79")))) {
			showGameResultDialogs();
		}
		// Runs once per process: the flag flips to false, and setSelected(true) follows only when
		// the stored room_notice count is below 3.
		if (roomNoticePending) {
			roomNoticePending = !roomNoticePending;
			if (PrefCache.getInt("room_notice", 0) < 3) {
				UserInfo.getInstance().setSelected(true);
			}
		}
		showPendingPopup();
		// Clearing the coin amount after showGameResultDialogs keeps the same result popups from
		// showing on the next focus change.
		UserInfo.getInstance().setCoinAmount(0L);

		// On the first focus under Sina login the app state is set and, for add type 4 or 5 on a
		// first login, the Sina first login is marked done.
		if ((LanveriaApp.getLoginMethod() == LoginMethod.SINA)
				&& (firstSinaLogin)) {
			LanveriaApp.getInstance().setState(1);
			firstSinaLogin = false;
			if (((entryAddType == 4) || (entryAddType == 5))
					&& (1 == messageManager.getIsFirstLogin())) {
				LanveriaApp.getInstance().getSinaHelper().setFirstLoginDone(true);
			}
		}
		showInstallShortcut();
		super.onWindowFocusChanged(hasFocus);
		// Set last, so taps are handled only after this first focus pass.
		ready = true;
		ClickFilter.isRepeatedClick();
	}
}
