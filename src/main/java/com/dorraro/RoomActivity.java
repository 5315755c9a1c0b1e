/*
 * Runs one game room screen from loading to exit. onCreate resets the shared singletons (UserInfo,
 * RoomStateManager, LanveriaApp), restores the saved orientation, creates the RoomService and
 * socket, and calls enterRoom. If an orientation switch is pending, building the layout and
 * entering the room wait until onConfigurationChanged. While fullScreenMode is true, a control
 * overlay with a close button covers the hidden surface. dismiss removes that overlay, shows the
 * surface, binds the buttons and sets roomShown, which then lets key, back and touch input
 * through. back, exitWithIntent and exitRoom each close the socket, clear the surface and start
 * another screen, and each does so only while socketClient is non-null.
 */
package com.dorraro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CanvasSurfaceView;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.LoadingHelper;
import com.lanveria.common.PokerHands;
import com.lanveria.common.PressFeedbackTouchListener;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.WakeLockHelper;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.upload.UploadFlags;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.GameUtil;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.utils.Route;
import com.lanveria.common.utils.ViewBackgroundHelper;
import com.lanveria.constants.CodeConstants;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.entity.halllist.HallListActivity;
import com.lanveria.entity.huodong.HuodongManager;
import com.lanveria.entity.sound.ContentInstaller;
import com.lanveria.entity.sound.NetworkUtils;
import com.lanveria.entity.sound.SoundConfig;
import com.lanveria.entity.sound.SoundDownloadManager;
import com.lanveria.entity.sound.SoundPlayer;
import com.lanveria.login.LoginMethod;
import com.lanveria.message.SessionState;
import com.lanveria.message.UserInfo;
import com.solratro.GameMenuPopup;
import com.solratro.LevelPopup;
import com.solratro.MessagePopWindow;
import com.solratro.TransparentPopup;
import com.solratro.TwoButtonPopWindow;
import com.dorraro.animation.ScrollingBubble;
import com.dorraro.animation.WaitinTimeAnimation;
import com.dorraro.animation.land.FloatingText;
import com.dorraro.config.land.LandCardConfig;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.manager.land.LandTouchHandler;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomState;
import com.dorraro.message.RoomStateManager;
import com.dorraro.socket.RoomSocket;
import com.dorraro.socket.ServerConfig;
import com.dorraro.surface.BaseSurface;
import com.dorraro.surface.land.LandSurface;
import com.umeng.analytics.MobclickAgent;

/**
 * Registers itself as the click listener for the room buttons; onClick reacts only to the close
 * button id.
 */
public class RoomActivity extends LanveriaActivity implements View.OnClickListener {
	public static final String TAG = "com.dorraro.RoomActivity";

	public static final String FIND_ROOM_KEY = "findroom";
	public static final String QUICK_START_KEY = "quickstart";
	public static final String ROOM_TO_MARKET_BACK_KEY = "roomtomarketback";

	/**
	 * enterRoom compares findRoomMode with the literal 1 for the same case, where it fetches
	 * server info for the current table id.
	 */
	public static final int MODE_FIND_ROOM = 1;
	// 状态
	public static final int STATE_IDLE = 0;
	public static final int STATE_SEATED = 1;
	public static final int STATE_WAITING = 3;
	public static final int STATE_RESTART = 4;
	public static final int STATE_PLAYING = 2;
	// 消息类型
	public static final int MSG_EXIT = 152;
	public static final int MSG_ROOM_REFRESH = 153;

	public static final int MSG_LAND_POPUP = 141;
	public static final int MSG_LAND_CHAT = 142;
	public static final int MSG_LAND_SHOP = 144;
	public static final int MSG_LAND_TREASURE = 145;
	public static final int MSG_UNUSED = 139;
	public static boolean isRunning = false;

	// 用作surface的锁
	private byte[] surfaceLock = new byte[0];
	/**
	 * Read from the FIND_ROOM_KEY extra, default 0. enterRoom acts on 0, 1 and 4, and 4 is turned
	 * back into 0. back routes by 0 against any other value.
	 */
	public int findRoomMode = 0;
	/**
	 * Read from the QUICK_START_KEY extra. When findRoomMode is 0, back opens the hall for 0 and
	 * the hall list for 1; for any other value it opens nothing and only finishes.
	 */
	public int quickStartMode = 0;
	public RoomSocket socketClient;
	public FrameLayout surfaceContainer;
	private final String zeroId = "0";
	/**
	 * Stays false until dismiss sets it. While false, dispatchKeyEvent swallows every key except
	 * Back, onBackPressed does nothing and onTouchEvent ignores touches.
	 */
	public boolean roomShown = false;
	/**
	 * Starts at 0. If showDelayedNotice runs first, it sets 1 to defer the notice. dismiss then
	 * sees 1 and calls showDelayedNotice again, which now posts the popup. Otherwise dismiss sets
	 * 3, unless the value is 2.
	 */
	public int popupState = 0;
	private LoadingHelper loadingHelper;
	/**
	 * Set by connect, restored from ROOM_IS_LOGIN, and forced true on the first
	 * onWindowFocusChanged. The close button and the Back key call back() directly only while it
	 * is true.
	 */
	private boolean connected;

	private RelativeLayout popupContainer;
	private TextView infoText;
	/**
	 * The room_control overlay, inflated only in full-screen mode. dismiss and onDestroy remove it
	 * and set it to null, so removal happens at most once.
	 */
	private View popupView;
	public RoomService roomController;

	private ImageView backgroundImage;

	private ViewBackgroundHelper bitmapManager = new ViewBackgroundHelper();
	public boolean orientationChanging = false;
	/**
	 * True from onCreate until dismiss clears it. It marks the loading overlay phase and decides
	 * whether onConfigurationChanged enters the room again.
	 */
	private boolean fullScreenMode;
	public CanvasSurfaceView gameSurface;
	private ImageView menuButton;
	private ImageView hintIcon;
	private TextView closeHintText;
	private View loadingView;

	private ImageView closeButton;
	private ImageView inviteButton;
	private ImageView rightButton;

	public TextView quickStartView;
	public TextView statusText;
	/**
	 * Set to the current time each time the surface is shown, in dismiss or after a relayout.
	 */
	public long lastShowTime;

	private SoundPlayer backgroundMusic;
	private String bgmPath = SoundConfig.contentDir + "game_soundpool/"
			+ "back_music.mp3";
	public boolean musicPlaying = false;

	/**
	 * The 0 or 1 flag that checkBuyIn passes to sitDown, taken from the autobuychip preference.
	 */
	private int autoBuyChip;
	private ImageView extraButton;
	RoomCountdownTimer roomHelper;
	TextView timerText;
	private HuodongManager activityEventManager;
	private BaseSurface roomSurface;
	private String[] tipTexts;
	private final long tickMillis = 1000;
	private final long hourSeconds = 3600;
	private final long minuteSeconds = 60;

	/**
	 * Forwards only down and up actions to LandTouchHandler; move and cancel events are dropped.
	 */
	private void handleTouch(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			LandTouchHandler.onTouchDown(event, this);
		} else if (action == MotionEvent.ACTION_UP) {
			LandTouchHandler.onTouchUp(event, this);
		}
	}

	/**
	 * Int ids passed to the dialog helpers and tasks below; MSG_DIALOG_EXIT, MSG_POPUP_HIDE,
	 * MSG_MENU, MSG_DIALOG_NOTICE, MSG_TREASURE and MSG_BUY_IN are the ones this file uses.
	 */
	public final int MSG_TIMER_TICK = 0xa9;
	public final int MSG_SEAT_UPDATE = 0xef;
	public final int MSG_CHIP_UPDATE = 0xc6;
	public final int MSG_BUY_IN = 0x7d;
	public final int MSG_DEAL_CARD = 0x65;
	public final int MSG_BET = 0x67;
	public final int MSG_CALL = 0x66;
	public final int MSG_FOLD = 0x6f;
	public final int MSG_RAISE = 0x70;
	public final int MSG_DIALOG_EXIT = 0x71;
	public final int MSG_DIALOG_BUY = 0x72;
	public final int MSG_DIALOG_NOTICE = 0x73;
	public final int MSG_DIALOG_CONFIRM = 0x74;
	public final int MSG_POPUP_HIDE = 0xb0;
	public final int MSG_ROOM_LIST = 0x80;
	public final int MSG_SHOP = 0x82;
	public final int MSG_TREASURE = 0x84;
	public final int MSG_LOGIN = 0x97;
	public final int MSG_SIT_DOWN = 0x85;
	public final int MSG_STAND_UP = 0xa8;
	public final int MSG_ROUND_END = 0x14c;
	public final int MSG_CHAT = 0x96;
	/**
	 * Set by requestExit once it has sent the leave request.
	 */
	public boolean exitRequested = false;
	public int exitType;
	public View sinaPanel;
	public boolean sinaEnabled;
	public long sinaShownTime;
	public final int MSG_RETRY = 0x8c;
	public final int MSG_MENU = 0x92;
	Handler mHandler = new RoomHandler(this);

	/**
	 * Posted once, 1000 ms after onCreate, and removed in onDestroy so it cannot run after the
	 * activity is gone.
	 */
	Runnable delayedStartTask = new ClockUpdater(this);

	/**
	 * onBackPressed resets these two lines and fills them, then passes them to the exit dialog.
	 */
	String statusLine1 = "", statusLine2 = "";

	/**
	 * For QQ login the socket is created here, because onCreate skips it. Login is then sent only
	 * when the app is authorized and holds an access token; otherwise connected stays false. Every
	 * other login method uses the socket from onCreate.
	 */
	final void connect() {
		if (LanveriaApp.getLoginMethod() == LoginMethod.QQ) {
			socketClient = new RoomSocket(this);
			if (LanveriaApp.getInstance().isAuthorized()
					&& LanveriaApp.getInstance().getAccessToken() != null) {
				sendLoginInfo();
				connected = true;
			}
		} else {
			sendLoginInfo();
			connected = true;
		}
	}

	/**
	 * SoundPlayer.state is a static shared by all players. pauseMusic acts only on state 1,
	 * resumeMusic only on 2 and playBgm only on 0.
	 */
	private void pauseMusic() {
		if (backgroundMusic != null && SoundPlayer.state == 1) {
			backgroundMusic.pause();
		}
	}

	/**
	 * Resumes only if the music file is installed and the download manager reports the player
	 * usable. A paused track whose file has since gone stays paused.
	 */
	private void resumeMusic() {
		if (SoundPlayer.state == 2) {
			if (backgroundMusic != null) {
				if (ContentInstaller.exists(bgmPath, true)
						&& SoundDownloadManager.getInstance().isPlayerAble()) {
					backgroundMusic.resume();
				}
			}
		}
	}

	/**
	 * Nulls the player after stopping it, so a later playBgm builds a new SoundPlayer.
	 */
	private void stopMusic() {
		if (backgroundMusic != null
				&& (SoundPlayer.state == 1 || SoundPlayer.state == 2)) {
			backgroundMusic.stop();
			backgroundMusic = null;
		}
	}

	/**
	 * Needs initViews to have run first, because menuButton is used without a null check. The
	 * invite button is wired only for players with expire days 0 in landscape.
	 */
	private void bindButtonListeners() {
		if (LanveriaApp.isPortrait(this)) {
			if (extraButton != null) {
				extraButton.setOnTouchListener(PressFeedbackTouchListener
						.getInstance());
				extraButton.setOnClickListener(this);
			}
		}

		menuButton.setOnTouchListener(PressFeedbackTouchListener.getInstance());
		menuButton.setOnClickListener(this);

		if (UserInfo.getInstance().getVipExpireDays() == 0
				&& LanveriaApp.isLandscape(this)) {
			inviteButton.setOnClickListener(this);
			inviteButton.setOnTouchListener(PressFeedbackTouchListener
					.getInstance());
		}
	}

	/**
	 * Each call replaces the helper; onDestroy releases whichever one is current.
	 */
	private void initLoading() {
		// 添加加载状态监听器
		loadingHelper = new LoadingHelper(this);
		loadingHelper.setStateListener(new LanveriaStateListener(this));
	}

	/**
	 * Clears the previous hand and turns event upload off, then picks a path by findRoomMode. Mode
	 * 0 fetches the game zone and turns upload back on. Mode 1 fetches server info for the table
	 * id and leaves upload off. Mode 4 connects directly. Any other mode stops after upload is
	 * turned off.
	 */
	private void enterRoom() {
		RoomStateManager.getInstance().setHandRank(0);
		if (PokerHands.getCachedCards() != null) {
			PokerHands.getCachedCards().clear();
		}
		// 进入房间时停止事件上传
		UploadFlags.uploadEnabled = false;

		if (findRoomMode == 0) {
			roomController.fetchGameZone(new RoomCallback(this));
			UploadFlags.uploadEnabled = true;
		} else if (findRoomMode == 1) {
			roomController.fetchServersInfo(UserInfo.getInstance().getTid(),
					new RoomCallback(this));
		} else if (findRoomMode == 4) {
			findRoomMode = 0;// 变回普通模式

			if (LanveriaApp.getInstance().isPortraitOrientation()) {
				// Sets a floor on the score sum: a value at or below the scaled width 130 in
				// portrait, or the scaled height 180 in landscape, is raised to it. Larger values
				// are kept.
				if (UserInfo.getInstance().getScoreSum() <= DisplayUtils.scaleWidth(130)) {
					UserInfo.getInstance().setScoreSum(
							DisplayUtils.scaleWidth(130));
				}
			} else {
				if (UserInfo.getInstance().getScoreSum() <= DisplayUtils.scaleHeight(180)) {
					UserInfo.getInstance().setScoreSum(
							DisplayUtils.scaleHeight(180));
				}
			}

			connect();
		}
	}

	/**
	 * Runs after each setContentView, from onCreate or from onConfigurationChanged. The overlay
	 * and close button exist only in full-screen mode. The surface container starts hidden until
	 * dismiss. Each call installs a new LandSurface in place of the previous one.
	 */
	private void initViews() {
		popupContainer = (RelativeLayout) findViewById(R.id.room_popup);

		if (isFullScreenMode()) {
			popupView = LayoutInflater.from(this).inflate(
					R.layout.room_control, null);
			popupContainer.addView(popupView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Keeps the overlay above the other children of the popup container.
			popupView.bringToFront();

			closeButton = (ImageView) popupView.findViewById(R.id.landbtnClose);
			closeHintText = (TextView) popupView
					.findViewById(R.id.tvLandCloseBtn);

			closeButton
					.setOnTouchListener(PressFeedbackTouchListener.getInstance());
			closeButton.setOnClickListener(this);

			// Takes focus so that BackKeyFinisher receives key events while the overlay is up.
			popupView.requestFocus();
			popupView.setOnKeyListener(new BackKeyFinisher(this));
		}

		backgroundImage = (ImageView) findViewById(R.id.room_bg);

		bitmapManager.applyBackground(popupContainer, R.drawable.bg_room);
		bitmapManager.applyBackground(backgroundImage, R.drawable.roombg);
		surfaceContainer = (FrameLayout) findViewById(R.id.surface_container);

		surfaceContainer.setVisibility(View.GONE);

		menuButton = (ImageView) findViewById(R.id.room_menubtn);
		gameSurface = (CanvasSurfaceView) findViewById(R.id.gaming_area);
		quickStartView = (TextView) findViewById(R.id.room_quick_start);
		statusText = (TextView) findViewById(R.id.room_status_text);
		loadingView = findViewById(R.id.room_loading);
		loadingView.setVisibility(View.VISIBLE);

		timerText = (TextView) findViewById(R.id.right_timer_text);

		setRoomSurface(new LandSurface(this));
		rightButton = (ImageView) findViewById(R.id.room_right_btn);

		inviteButton = ((ImageView) findViewById(R.id.room_invite));
	}

	/**
	 * Passes three visitors over the MessageManager's animation, queued and overlay collections,
	 * flushes the queue, then closes the chat dialog if it is open. It runs on pause, on stop and
	 * on each configuration change.
	 */
	private void registerMessageListeners() {
		MessageManager.getInstance().forEachAnimation(
				new AnimationCompleter(this));
		MessageManager.getInstance().forEachQueued(
				new AnimationSkipper(this));
		MessageManager.getInstance().forEachOverlay(
				new AnimationCanceller(this));
		MessageManager.getInstance().flushQueue();
		BasePopupWindow dialog = getDialog(MSG_LAND_CHAT);
		if (dialog != null) {
			dialog.close();
		}
	}

	private void hideButtons() {
		if (extraButton != null) {
			((View) extraButton).setVisibility(View.INVISIBLE);
		}

		if (menuButton != null) {
			((View) menuButton).setVisibility(View.INVISIBLE);
		}

		if (inviteButton != null) {
			((View) inviteButton).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Copies the current money into the coin amount before logging in; checkMoneyChange later
	 * measures the change against that snapshot. It does nothing while the socket is null. Server
	 * mode 1 sends the short login without profile fields.
	 */
	private void sendLoginInfo() {
		if (socketClient != null) {
			UserInfo.getInstance().setCoinAmount(
					UserInfo.getInstance().getMmoney());

			if (ServerConfig.getServerMode() == 1) {
				socketClient.login(UserInfo.getInstance().getTid(),
						UserInfo.getInstance().getMid(),
						UserInfo.getInstance().getMtkey(), "");
			} else {
				socketClient.login(UserInfo.getInstance().getTid(),
						UserInfo.getInstance().getMid(),
						UserInfo.getInstance().getMtkey(),
						UserInfo.getInstance().getMnick(),
						UserInfo.getInstance().getShareText(),
						UserInfo.getInstance().getLevelText(),
						UserInfo.getInstance().getJsonBody(), "");
			}
		}
	}

	/**
	 * Compares the money now with the snapshot taken at login. For example, 5,000,000 at login and
	 * 3,500,000 now gives -1,500,000, which is at or below -1,000,000, so WinLoseLimitTask runs. A
	 * change of +1,500,000 stays under 2,000,000 and shows nothing.
	 */
	private void checkMoneyChange() {
		// 输赢超过限额时提示
		Long moneyChange = UserInfo.getInstance().getMmoney()
				- UserInfo.getInstance().getCoinAmount();
		if (moneyChange <= -1000000L
				|| moneyChange >= 2000000L) {
			TaskExecutor.runSyncTask(this, null, false,
					new WinLoseLimitTask(this, moneyChange));
		}
	}

	/**
	 * Scales from 0.87 to full size around the view centre over 300 ms, then reverses. The result
	 * is an endless pulse with a 600 ms cycle.
	 */
	private Animation createPulseAnimation() {
		AnimationSet animationSet = new AnimationSet(true);

		final float minRatio = 0.87f;
		ScaleAnimation scaleAnimation = new ScaleAnimation(minRatio, 1f, minRatio,
				1f, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());
		scaleAnimation.setDuration(300);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		animationSet.addAnimation(scaleAnimation);

		return animationSet;
	}

	/**
	 * Starts only from SoundPlayer state 0 and with the file installed, and reuses an existing
	 * player object if there is one.
	 */
	private void playBgm() {
		if (ContentInstaller.exists(bgmPath, true)
				&& SoundDownloadManager.getInstance().isPlayerAble()
				&& SoundPlayer.state == 0) {
			if (backgroundMusic == null) {
				backgroundMusic = new SoundPlayer();
			}
			backgroundMusic.play(bgmPath, true);
		}
	}

	public void setFullScreenMode(boolean fullScreenMode) {
		this.fullScreenMode = fullScreenMode;
	}

	public void setRoomSurface(BaseSurface roomSurface) {
		synchronized (surfaceLock) {
			this.roomSurface = roomSurface;
		}
	}

	/**
	 * Does nothing for SINA login while an account is being bound. Otherwise it marks the user
	 * offline, and only if the socket is still open does it close it, clear the surface, pick the
	 * next screen and finish. A second call finds the socket null and only repeats the offline
	 * flag.
	 */
	@Override
	public void back() {
		if (LanveriaApp.getLoginMethod() != LoginMethod.SINA
				|| !LanveriaApp.getInstance().isBindingAccount()) {
			UserInfo.getInstance().isOnline = false;
			if (socketClient != null) {
				socketClient.close();
				socketClient = null;

				getRoomSurface().clearAll();
				LanveriaApp.getInstance().dismissProgressDialog();
				RoomStateManager.getInstance().playerCount = 0;
				// Here the mission event is logged before the hall or hall list is chosen. In the
				// branch below, entrySource 3 goes straight to the hall list without logging, and
				// entrySource is reset to 0 afterwards.
				if (findRoomMode == 0) {
					if (UserInfo.getInstance().getMissionCount() == 1) {
						// Levels 1 to 3 map to events 14042 to 14044; other levels log nothing.
						switch (RoomStateManager.getInstance().getLevel()) {
						case 1:
							EventBuffer.addEvent(14042, false);
							break;
						case 2:
							EventBuffer.addEvent(14043, false);
							break;
						case 3:
							EventBuffer.addEvent(14044, false);
							break;
						default:
							break;
						}
					}
					if (quickStartMode == 0) {
						startActivity(new Intent(this, HallActivity.class));
					} else if (quickStartMode == 1) {
						startActivity(new Intent(this, HallListActivity.class));
					}
				} else {
					if (LanveriaApp.entrySource == 3) {
						startActivity(new Intent(this, HallListActivity.class));
					} else {
						if (UserInfo.getInstance().getMissionCount() == 1) {
							switch (RoomStateManager.getInstance().getLevel()) {
							case 1:
								EventBuffer.addEvent(14042, false);
								break;
							case 2:
								EventBuffer.addEvent(14043, false);
								break;
							case 3:
								EventBuffer.addEvent(14044, false);
								break;
							default:
								break;
							}
						}
						startActivity(new Intent(this, HallActivity.class));
					}
					LanveriaApp.entrySource = 0;
				}
				finish();
			}
		}
	}

	/**
	 * A one-shot action: the saved flag is set before the task starts, so later calls return
	 * early. It is also skipped while finishing, for mission count 1 and for table level 0.
	 */
	public void showTreasureBox(int viewId, StatusCallback callback) {
		if (!RoomStateManager.getInstance().isSaved() && !isFinishing()
				&& UserInfo.getInstance().getMissionCount() != 1
				&& UserInfo.getInstance().getTableLevel() != 0) {
			MobclickAgent.onEvent(this, "game_baoxiang", "\u5012\u8ba1\u65f6\u5b9d\u7bb1");
			RoomStateManager.getInstance().setSaved(true);
			new ShowRewardDialogTask(this, MSG_TREASURE, null, viewId, callback)
					.execute();
		}
	}

	/**
	 * Shown only in landscape and only while not muted. The bubble is placed at the card slot
	 * width and height from LandCardConfig.
	 */
	public void showFloatingText(String message) {
		if (!LanveriaApp.getInstance().muted
				&& LanveriaApp.getInstance().isLandscapeOrientation()) {
			int x = LandCardConfig.getCardSlotWidth();
			int y = LandCardConfig.getCardSlotHeight();
			MessageManager.getInstance().enqueueOverlay(
					new ScrollingBubble(R.drawable.chat_bubble, message, x, y));
		}
	}

	/**
	 * Unlike showFloatingText, the message text is shown in any orientation; only the bubble needs
	 * landscape.
	 */
	public void showChatText(String message) {
		if (!LanveriaApp.getInstance().muted) {
			MessageManager.getInstance().showMessage(message);
			if (LanveriaApp.getInstance().isLandscapeOrientation()) {
				int x = LandCardConfig.getCardSlotWidth();
				int y = LandCardConfig.getCardSlotHeight();
				MessageManager.getInstance().enqueueOverlay(
						new ScrollingBubble(R.drawable.chat_bubble, message, x,
								y));
			}
		}
	}

	/**
	 * The user is marked offline whether or not the socket is open. If the socket is already
	 * closed, the intent is ignored and the activity stays.
	 */
	public void exitWithIntent(Intent intent) {
		UserInfo.getInstance().isOnline = false;

		if (socketClient != null) {
			socketClient.close();
			socketClient = null;

			getRoomSurface().clearAll();
			LanveriaApp.getInstance().dismissProgressDialog();
			RoomStateManager.getInstance().playerCount = 0;
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Ends the loading phase. It removes the overlay and its TransparentPopup, shows the surface
	 * on top, handles a deferred notice, binds the buttons, leaves full-screen mode and sets
	 * roomShown.
	 */
	public void dismiss() {
		if (popupContainer != null && popupView != null) {
			closeDialog(MSG_POPUP_HIDE);
			popupContainer.removeView(popupView);
			bitmapManager.recycleBackground(popupView);
			popupView = null;
		}

		surfaceContainer.setVisibility(View.VISIBLE);
		gameSurface.setZOrderOnTop(true);
		gameSurface.setVisibility(View.VISIBLE);
		gameSurface.onWindowFocusChanged(true);

		if (popupState == 1) {
			showDelayedNotice();
		} else if (popupState != 2) {
			popupState = 3;
		}

		UserInfo.getInstance().isOnline = false;

		// Sets player count 1 for a small blind at or below minUnit, but for any login other than
		// SINA or FANTI the next block resets it to 0. For example, a QQ player at minUnit ends
		// with 0.
		if (RoomStateManager.getInstance().getSmallBlind() <= CommonConfig.minUnit) {
			RoomStateManager.getInstance().playerCount = 1;
		}

		// 只当用微博登录时使用
		if (LanveriaApp.getLoginMethod() != LoginMethod.SINA
				&& LanveriaApp.getLoginMethod() != LoginMethod.FANTI) {
			RoomStateManager.getInstance().playerCount = 0;
		}

		bindButtonListeners();
		setFullScreenMode(false);
		UserInfo.getInstance().setReady(true);

		lastShowTime = System.currentTimeMillis();
		roomShown = true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Until dismiss sets roomShown, every key event but Back is consumed here and reaches
		// neither views nor onKeyDown; Back still leaves a room that is loading.
		if (!roomShown && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Goes to the hall through Route. Unlike back and exitWithIntent, it does not reset the online
	 * flag or the player count.
	 */
	public void exitRoom() {
		if (socketClient != null) {
			socketClient.close();
			socketClient = null;

			getRoomSurface().clearAll();
			LanveriaApp.getInstance().dismissProgressDialog();
			Route.toHall(this);
			finish();
		}
	}

	/**
	 * Drops the message when the activity is not active.
	 */
	public void showNotice(String s) {
		if (isActive()) {
			LanveriaApp.getInstance().showMessage(s);
		}
	}

	/**
	 * Skips players whose state is 21, read under the PlayerInfo monitor. The seat is passed
	 * through offsetSeat before the narrow column lookup. AnimationIdFilter visits the current
	 * animations with this seat id before the new FloatingText is added.
	 */
	public void showChatBubble(int seatId, String message) {
		if (!LanveriaApp.getInstance().muted) {
			PlayerInfo user = MessageManager.getInstance().getSeat(seatId);
			if (user != null) {
				boolean dropMessage = false;
				synchronized (user) {
					if (user.getState() == 21) {
						dropMessage = true;
					}
				}
				if (!dropMessage) {
					int pos = RoomStateManager.getInstance().offsetSeat(seatId);
					int i = LandColumnConfig.getNarrowX(pos);
					int j = LandColumnConfig.getNarrowY(pos);
					MobclickAgent.onEvent(this, "game_chat", "\u804a\u5929");

					MessageManager.getInstance().forEachAnimation(
							new AnimationIdFilter(this, seatId));
					MessageManager.getInstance().addAnimation(
							new FloatingText(seatId, R.drawable.chatpop,
									message, i, j));

					MessageManager.getInstance().showMessage(message);
				}
			}
		}
	}

	public boolean isFullScreenMode() {
		return fullScreenMode;
	}

	/**
	 * Sets orientationChanging so that onConfigurationChanged rebuilds the layout. It saves 2 when
	 * switching to landscape and 1 when switching to portrait, then logs event 10083 or 10084.
	 */
	public void toggleOrientation() {
		orientationChanging = true;
		if (LanveriaApp.getInstance().isPortraitOrientation()) {
			PrefCache.putInt("is landscape or portrait:int", 2);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			EventBuffer.addEvent(10083, false);
		} else {
			PrefCache.putInt("is landscape or portrait:int", 1);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			EventBuffer.addEvent(10084, false);
		}
	}

	/**
	 * Switches to the saved orientation if it differs from the current one;
	 * returns true when a switch was requested.
	 */
	public boolean restoreOrientation() {
		boolean flag = false;

		// With no saved value the default 2 is used. The stored value always matches the
		// orientation the last toggleOrientation requested.
		int preferredOrientation = PrefCache.getInt(
				"is landscape or portrait:int", 2);
		if (LanveriaApp.getInstance().getOrientation() != preferredOrientation) {
			toggleOrientation();
			flag = true;
		}
		return flag;
	}

	public void onRoomRefresh() {
	}

	/**
	 * Handles only players with expire days 0. The order matters: bankruptcy is checked first,
	 * then the high balance in the minUnit room, then money below the minimum buy-in. Only when none
	 * of these apply does the player sit down.
	 */
	public void checkBuyIn() {
		if (UserInfo.getInstance().getVipExpireDays() == 0) {

			// 破产
			if (UserInfo.getInstance().getMmoney() < SessionState.getInstance().getTimestamp()) {
				new BankruptTask(this, 345, null).executeDelayed(100);
			} else {
				// 有空座位
				boolean freeSeat = MessageManager.getInstance()
						.randomFreeSeat() > 0;

				// A player with more than mediumLimit in the smallest-blind room gets a message
				// popup instead of a seat, and only when a seat is free.
				if (UserInfo.getInstance().getMmoney() > CommonConfig.mediumLimit
						&& RoomStateManager.getInstance().getSmallBlind() == CommonConfig.minUnit) {
					if (freeSeat) {
						String message = getString(R.string.landlord_4M_amount_message);
						new ShowMessagePopupTask(this, MSG_BUY_IN, message)
								.execute();
					}

				} else if (UserInfo.getInstance().getMmoney() < RoomStateManager
						.getInstance().getMinBuyIn()) {

					if (freeSeat) {
						// The notice is skipped only for QQ login with 2 or more pending and a
						// minimum buy-in of 20000 or less. For example, pending 3 with 15000 shows
						// nothing, while 25000 shows it.
						if (LanveriaApp.getLoginMethod() != LoginMethod.QQ
								|| UserInfo.getInstance().getPendingCount() < 2
								|| RoomStateManager.getInstance().getMinBuyIn() > 20000L) {
							showDelayedNotice();
						}
					}
				} else {
					if (freeSeat) {
						// autoBuyChip is 1 exactly when getBooleanObject returns true.
						if (PrefCache.getBooleanObject("autobuychip", Boolean.valueOf(false))) {
							autoBuyChip = 1;
						} else {
							autoBuyChip = 0;
						}
						// randomFreeSeat is called again here, so the seat id sent may differ from
						// the one that made freeSeat true.
						int selfSeatId = MessageManager.getInstance()
								.randomFreeSeat();
						getSocketClient().sitDown(
								selfSeatId,
								RoomStateManager.getInstance().getTableBet(),
								autoBuyChip);

						RoomStateManager.getInstance().setRounds(selfSeatId);
						RoomStateManager.getInstance().setWins(2);
					}
				}
			}
		}
	}

	public void onRoomReady() {
	}

	/**
	 * Runs the market popup 250 ms later, unless the room is still loading with popupState 0; in
	 * that case it only records the request for dismiss to replay.
	 */
	public void showDelayedNotice() {
		if (popupState != 0) {
			new MarketPopupTask(this, 117, "").executeDelayed(250);
		} else {
			popupState = 1;
		}
	}

	/**
	 * Request exit room if in room now
	 */
	public void requestExit() {
		// With no network, back() closes the socket and sets it to null, so the leave request
		// below is skipped. Only when back() did nothing, as for SINA login while binding, does
		// the code go on.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			back();
		}

		if (socketClient != null) {
			exitRequested = true;

			// A seated player is stood up before leaving, so the server gets standUp and then
			// leaveRoom.
			if (RoomStateManager.getInstance().isSeated()) {
				socketClient.standUp();
				socketClient.leaveRoom();
			} else {
				socketClient.leaveRoom();
			}

			// The progress dialog stays up until back, exitWithIntent or exitRoom dismisses it.
			LanveriaApp.getInstance().showProgressDialog(this,
					LanveriaApp.getInstance().getString(R.string.auto_leave_room));
			checkMoneyChange();
		}
	}

	public RoomSocket getSocketClient() {
		return socketClient;
	}

	public BaseSurface getRoomSurface() {
		synchronized (surfaceLock) {
			return roomSurface;
		}
	}

	/**
	 * The first match wins. A small blind at or below minUnit, tierUnit or cacheLimit sets player
	 * count 1, 2 or 3; anything above sets 4. A VIP room only sets the title and leaves player
	 * count alone.
	 */
	public void updateStatusText() {
		// Every title ends with the table id from getTid; the nickname is copied whatever the room
		// type.
		RoomStateManager.getInstance().setNickname(UserInfo.getInstance().getMnick());
		if (UserInfo.getInstance().getVipExpireDays() == 1) {
			RoomStateManager.getInstance().setDisplayName(
					LanveriaApp.getInstance().getString(R.string.landlord_vip_room_title)
							+ UserInfo.getInstance().getTid());
		} else if (RoomStateManager.getInstance().getSmallBlind() <= CommonConfig.minUnit) {
			RoomStateManager.getInstance().playerCount = 1;
			RoomStateManager.getInstance().setDisplayName(
					LanveriaApp.getInstance().getString(R.string.landlord_first_level)
							+ UserInfo.getInstance().getTid());
		} else if (RoomStateManager.getInstance().getSmallBlind() <= CommonConfig.tierUnit) {
			RoomStateManager.getInstance().playerCount = 2;
			RoomStateManager.getInstance().setDisplayName(
					LanveriaApp.getInstance().getString(R.string.landlord_second_level)
							+ UserInfo.getInstance().getTid());
		} else if (RoomStateManager.getInstance().getSmallBlind() <= CommonConfig.cacheLimit) {
			RoomStateManager.getInstance().playerCount = 3;
			RoomStateManager.getInstance().setDisplayName(
					LanveriaApp.getInstance().getString(R.string.landlord_third_level)
							+ UserInfo.getInstance().getTid());
		} else {
			RoomStateManager.getInstance().playerCount = 4;
			RoomStateManager.getInstance().setDisplayName(
					LanveriaApp.getInstance().getString(R.string.landlord_fourth_level)
							+ UserInfo.getInstance().getTid());
		}
	}

	public void showRetryDialog() {
		// Runs the task with id 554 after 100 ms.
		new ButtonVisibilityTask(this, 554, "").executeDelayed(100);
	}

	/**
	 * Acts only after dismiss. It builds the exit dialog text from the expire days, the state of
	 * the player in the seat returned by getTurn, and entrySource. super is never called, so Back
	 * alone never finishes the activity here.
	 */
	@Override
	public void onBackPressed() {
		if (roomShown) {

			if (UserInfo.getInstance().isFirstRun) {
				EventBuffer.addEvent(10087, true);
			}

			String message = "";
			statusLine1 = "";
			statusLine2 = "";
			int seatId = RoomStateManager.getInstance().getTurn();
			PlayerInfo player = MessageManager.getInstance().getSeat(seatId);
			if (player != null) {
				int userState;

				synchronized (player) {
					userState = player.getState();
				}
				// For expire days 0 with a turn seat: a player whose state is not 22, 2 or 0 and
				// who is not waiting gets the in-game wording. Any other state gets the non-seat
				// wording. Both use line two as the second status line.
				if (UserInfo.getInstance().getVipExpireDays() == 0
						&& RoomStateManager.getInstance().getTurn() > 0) {
					if (userState != 22 && userState != 2 && userState != 0
							&& !RoomStateManager.getInstance().isWaiting()) {
						// entrySource 1, 2 and 3 pick the portrait, landscape and first variants;
						// any other value picks the generic confirm text.
						message = LanveriaApp.entrySource == 1 ? LanveriaApp
								.getInstance().getString(
										R.string.landlord_exit_ingame_portarit)
								: LanveriaApp.entrySource == 2 ? LanveriaApp
										.getInstance()
										.getString(
												R.string.landlord_exit_ingame_landscape)
										: LanveriaApp.entrySource == 3 ? LanveriaApp
												.getInstance()
												.getString(
														R.string.landlord_exit_ingame_first)
												: LanveriaApp
														.getInstance()
														.getString(R.string.room_logout_confirm);
						statusLine1 = LanveriaApp
								.getInstance()
								.getString(R.string.landlord_exit_game_line_one);
						statusLine2 = LanveriaApp
								.getInstance()
								.getString(R.string.landlord_exit_game_line_two);
					} else {
						message = LanveriaApp.entrySource == 1 ? LanveriaApp
								.getInstance()
								.getString(
										R.string.landlord_exit_game_portarit)
								: LanveriaApp.entrySource == 2 ? LanveriaApp
										.getInstance()
										.getString(
												R.string.landlord_exit_game_landscape)
										: LanveriaApp.entrySource == 3 ? LanveriaApp
												.getInstance()
												.getString(
														R.string.landlord_exit_game_first)
												: LanveriaApp
														.getInstance()
														.getString(R.string.room_logout_confirm_nonseat);
						statusLine1 = LanveriaApp
								.getInstance()
								.getString(R.string.landlord_exit_game_line_one);
						statusLine2 = LanveriaApp
								.getInstance()
								.getString(R.string.landlord_exit_game_line_two);
					}
				} else if (UserInfo.getInstance().getVipExpireDays() == 1
						&& RoomStateManager.getInstance().getTurn() > 0) {
					if (RoomState.getInstance().getWinCount() == 1
							&& userState != 21) {
						message = LanveriaApp.getInstance().getString(
								R.string.landlord_vip_exit_game);
						statusLine1 = LanveriaApp
								.getInstance()
								.getString(R.string.landlord_exit_game_line_one);
						statusLine2 = LanveriaApp
								.getInstance()
								.getString(
										R.string.landlord_vip_sshuamount_gt_20000_lt_0);
					} else if (RoomState.getInstance().getWinCount() == 1
							&& userState == 21) {
						message = LanveriaApp
								.getInstance()
								.getString(
										R.string.landlord_vip_quit_game_autobuyin);
						statusLine1 = LanveriaApp
								.getInstance()
								.getString(R.string.landlord_exit_game_line_one);
						statusLine2 = LanveriaApp
								.getInstance()
								.getString(R.string.landlord_exit_game_line_three);
					} else {
						message = LanveriaApp.getInstance().getString(
								R.string.landlord_exit_vip_game);
						statusLine1 = LanveriaApp
								.getInstance()
								.getString(R.string.landlord_exit_game_line_one);
						statusLine2 = LanveriaApp
								.getInstance()
								.getString(
										R.string.landlord_vip_sshuamount_gt_20000);
					}
				} else if (UserInfo.getInstance().getVipExpireDays() == 1) {
					// 不在座位上
					message = LanveriaApp
							.getInstance()
							.getString(R.string.landlord_vip_quit_game_autobuyin);
					statusLine1 = LanveriaApp
							.getInstance()
							.getString(R.string.landlord_exit_game_line_one);
					statusLine2 = LanveriaApp
							.getInstance()
							.getString(R.string.landlord_exit_game_line_three);
				} else if (UserInfo.getInstance().getVipExpireDays() == 0) {
					// 不在座位上
					message = LanveriaApp.entrySource == 1 ? LanveriaApp
							.getInstance()
							.getString(R.string.landlord_exit_game_portarit)
							: LanveriaApp.entrySource == 2 ? LanveriaApp
									.getInstance()
									.getString(
											R.string.landlord_exit_game_landscape)
									: LanveriaApp.entrySource == 3 ? LanveriaApp
											.getInstance()
											.getString(
													R.string.landlord_exit_game_first)
											: LanveriaApp
													.getInstance()
													.getString(R.string.room_logout_confirm_nonseat);
					statusLine1 = LanveriaApp
							.getInstance()
							.getString(R.string.landlord_exit_game_line_one);
					statusLine2 = LanveriaApp
							.getInstance()
							.getString(R.string.landlord_exit_game_line_three);
				}
			} else {
				if (UserInfo.getInstance().getVipExpireDays() == 1) {
					message = LanveriaApp
							.getInstance()
							.getString(R.string.landlord_vip_quit_game_autobuyin);
					statusLine1 = LanveriaApp
							.getInstance()
							.getString(R.string.landlord_exit_game_line_one);
					statusLine2 = LanveriaApp
							.getInstance()
							.getString(R.string.landlord_exit_game_line_three);
				} else if (UserInfo.getInstance().getVipExpireDays() == 0) {
					message = LanveriaApp.entrySource == 1 ? LanveriaApp
							.getInstance()
							.getString(R.string.landlord_exit_game_portarit)
							: LanveriaApp.entrySource == 2 ? LanveriaApp
									.getInstance()
									.getString(
											R.string.landlord_exit_game_landscape)
									: LanveriaApp.entrySource == 3 ? LanveriaApp
											.getInstance()
											.getString(
													R.string.landlord_exit_game_first)
											: LanveriaApp
													.getInstance()
													.getString(R.string.room_logout_confirm_nonseat);
					statusLine1 = LanveriaApp
							.getInstance()
							.getString(R.string.landlord_exit_game_line_one);
					statusLine2 = LanveriaApp
							.getInstance()
							.getString(R.string.landlord_exit_game_line_three);
				}
			}
			// The dialog is shown even when every string is empty; EnterKeyListener receives the
			// dialog result.
			showDialogAt(MSG_DIALOG_EXIT, new TwoButtonPopWindow(this, message,
					statusLine1, statusLine2, new EnterKeyListener(this)));
		}
	}

	/**
	 * Matches the Back key path in onKeyDown. When connected it calls back(). Otherwise, with a
	 * PHP request pending, it calls back() and then aborts that request. With neither, the buttons
	 * are hidden and nothing else happens.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.landbtnClose) {
			EventBuffer.addEvent(14083, false);
			closeButton.setVisibility(View.GONE);
			closeHintText.setVisibility(View.GONE);

			if (connected) {
				back();
			} else if (roomController.phpRequest != null) {
				back();
				roomController.phpRequest.abort();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Keeps only the exit, treasure and shop dialogs open across the change and closes every
		// other dialog.
		closeDialogsExcept(MSG_DIALOG_EXIT, MSG_LAND_TREASURE, MSG_LAND_SHOP);

		LanveriaApp.getInstance().cancelPendingToast();

		super.onConfigurationChanged(newConfig);

		registerMessageListeners();

		// The layout is rebuilt only for a switch requested through toggleOrientation. Other
		// configuration changes keep the current views.
		if (orientationChanging) {
			if (getRoomSurface() != null) {
				// The old surface is stopped before initViews installs a new LandSurface.
				getRoomSurface().stop();
			}
			bitmapManager.recycleBackground(backgroundImage);

			if (LanveriaApp.getInstance().isPortraitOrientation()) {
				GameUtil.prepareScreen();
			}
			setContentView(R.layout.roommain);
			initViews();
			// Still loading, so the room is entered again from the start. Otherwise the rebuilt
			// surface is shown and set running directly, because dismiss will not run a second
			// time.
			if (fullScreenMode) {
				getRoomSurface().init();
				enterRoom();
			} else {
				surfaceContainer.setVisibility(View.VISIBLE);
				gameSurface.setZOrderOnTop(true);
				gameSurface.setVisibility(View.VISIBLE);
				getRoomSurface().init();
				getRoomSurface().setRunning(true);
				gameSurface.onWindowFocusChanged(true);
				lastShowTime = System.currentTimeMillis();
				bindButtonListeners();
			}
		}
		PlayerInfo.getSelf();
		WaitinTimeAnimation timer = MessageManager.getInstance().getAnimation();
		if (timer != null) {
			// Lays out the waiting timer again for the new screen size in both cases.
			timer.layoutBounds();
		}
		orientationChanging = false;
	}

	/**
	 * The order matters. restoreOrientation runs before any layout; if it requested a switch, the
	 * layout, surface init and enterRoom wait for onConfigurationChanged. The socket is created
	 * here for every login except QQ, whose socket connect creates. The surface must exist before
	 * enterRoom.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts the score sum at the scaled height 75; enterRoom mode 4 may raise it to its
		// floor.
		UserInfo.getInstance().setScoreSum(
				DisplayUtils.scaleHeight(75));

		UserInfo.getInstance().isOnline = true;
		UserInfo.getInstance().isPlaying = false;

		setFullScreenMode(true);

		final boolean switched = restoreOrientation();

		if (LanveriaApp.getInstance().isPortraitOrientation()) {
			GameUtil.prepareScreen();
		}

		findRoomMode = getIntent().getIntExtra(FIND_ROOM_KEY, 0);
		quickStartMode = getIntent().getIntExtra(QUICK_START_KEY, 0);

		// 需要切换方向时，布局在onConfigurationChanged中加载
		if (!switched) {
			setContentView(R.layout.roommain);
			initViews();
		}

		MobclickAgent.onEvent(this, "ac_toroom", "\u8fdb\u5165\u623f\u95f4");
		LanveriaApp.getInstance().muted = false;
		LanveriaApp.getInstance().activeFlag = false;

		RoomStateManager.getInstance().setBuyInAmount(0L);
		RoomStateManager.getInstance().setVisible(false);

		RoomStateManager.getInstance().setRefreshing(false);

		connected = false;

		// Restores the login flag saved in onSaveInstanceState, so a recreated activity keeps its
		// connected state.
		if (savedInstanceState != null) {
			connected = savedInstanceState.getBoolean("ROOM_IS_LOGIN");
		}

		// The wake lock taken here and in onRestart is released in onStop.
		WakeLockHelper.acquireWakeLock(this, 1);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		roomController = new RoomService(this);

		activityEventManager = new HuodongManager(this);

		if (LanveriaApp.getLoginMethod() != LoginMethod.QQ) {
			socketClient = new RoomSocket(this);
		}

		initLoading();

		if (!switched) {
			getRoomSurface().init();
			enterRoom();
		}

		CodeConstants.chosenBuyIn = 0L;

		LanveriaApp.getInstance().setCurrentPage(2);

		mHandler.postDelayed(delayedStartTask, 1000);

		playBgm();

		// Shows the transparent popup under MSG_POPUP_HIDE during loading; dismiss closes it by
		// the same id.
		if (fullScreenMode) {
			showDialogAt(MSG_POPUP_HIDE, new TransparentPopup(this));
		}
	}

	@Override
	protected void onDestroy() {
		// Cleanup runs after super and also covers a finish that did not pass through back,
		// closing any socket still open and clearing the surface.
		super.onDestroy();

		if (popupContainer != null && popupView != null) {
			popupContainer.removeView(popupView);
			bitmapManager.recycleBackground(popupView);
			popupView = null;
		}

		UserInfo.getInstance().roomActive = false;
		hideButtons();
		stopMusic();

		LanveriaApp.getInstance().muted = false;
		if (loadingHelper != null) {
			loadingHelper.release();
		}
		mHandler.removeCallbacks(delayedStartTask);

		if (socketClient != null) {
			socketClient.close();
			socketClient = null;
		}
		if (getRoomSurface() != null) {
			getRoomSurface().clearAll();
		}

		bitmapManager.recycleBackground(backgroundImage);
		bitmapManager.recycleBackground(popupContainer);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AppLogger.enqueueInfo("good", "back");
			// Back acts here only during loading. After dismiss, onBackPressed handles it; before
			// dismiss, dispatchKeyEvent lets only Back reach this method.
			if (isFullScreenMode()) {
				closeButton.setVisibility(View.GONE);
				closeHintText.setVisibility(View.GONE);
				if (connected) {
					back();
				} else {
					if (roomController.phpRequest != null) {
						back();
						roomController.phpRequest.abort();
					}
				}
			}
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Enter and the d-pad centre start the buy-in check only while the quick start view is
			// visible.
			if (quickStartView.getVisibility() == View.VISIBLE) {
				checkBuyIn();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			// Players with mission count 1 get no menu. Otherwise the game menu and the level
			// popup are shown together, with the level popup at scaled offsets 247 and 720.
			if (UserInfo.getInstance().getMissionCount() != 1) {
				showDialogWithOffsetAndDelay(MSG_MENU,
						new GameMenuPopup(this), 0, 0, 0, R.style.PopupAnimation_td);

				showDialogAtPosition(MSG_DIALOG_NOTICE, new LevelPopup(this),
						0, DisplayUtils.scale(247), DisplayUtils.scale(720), false,
						R.style.PopupAnimation_tr);
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Sound is muted for the whole pause. The finishing branch stops the surface, clears the
		// message text and tells the app that the room is exiting.
		LanveriaApp.getInstance().muted = true;
		registerMessageListeners();

		if (isFinishing()) {
			if (getRoomSurface() != null) {
				getRoomSurface().stop();
			}
			MessageManager.getInstance().showMessage("");
			LanveriaApp.getInstance().onRoomExit();
		}

		pauseMusic();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears notification id 1 and takes back the wake lock that onStop released.
		LanveriaApp.getInstance().cancelNotification(1);
		WakeLockHelper.acquireWakeLock(this, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LanveriaApp.getInstance().muted = false;
		WaitinTimeAnimation animation = MessageManager.getInstance()
				.getAnimation();
		// Flushes the queue before the timer is laid out again, and both happen before music
		// resumes.
		MessageManager.getInstance().flushQueue();

		if (animation != null) {
			animation.layoutBounds();
		}
		resumeMusic();

		SoundDownloadManager.getInstance().mContext = this;
		SoundDownloadManager.getInstance().blindLevel = 0;
		// A static flag makes the sound initialization run once per process, although the context
		// and blind level are reset on every resume.
		if (!SoundDownloadManager.isSoundInitialized) {
			SoundDownloadManager.getInstance().initialize(this);
			SoundDownloadManager.isSoundInitialized = true;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (UserInfo.getInstance().isFirstRun) {
			EventBuffer.addEvent(10088, true);
		}

		// Read back in onCreate as ROOM_IS_LOGIN.
		outState.putBoolean("ROOM_IS_LOGIN", connected);
	}

	@Override
	protected void onStop() {
		super.onStop();
		registerMessageListeners();
		WakeLockHelper.releaseWakeLock();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are always consumed, but before dismiss they are ignored. On every up action the
		// hand size and table index are reset to 0 before the event is forwarded.
		if (roomShown) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				RoomStateManager.getInstance().setHandSize(0);
				RoomStateManager.getInstance().setTableIndex(0);
			}
			handleTouch(event);
		}
		return true;
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

		AppLogger.logVerboseMessage(this, "onUserLeaveHint");

		// Leaving through Home or a similar action stops any vibration and mutes the room sound
		// until onResume clears the flag.
		LanveriaApp.getInstance().vibrator.cancel();
		LanveriaApp.getInstance().activeFlag = false;
		LanveriaApp.getInstance().muted = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The first focus change sets connected to true whatever hasFocus is, so later Back or
		// close presses call back() directly. For QQ login without an open id or access token, a
		// lost-connection popup with id 125 is shown once.
		if (!connected) {
			connected = true;

			if (LanveriaApp.getLoginMethod() == LoginMethod.QQ
					&& (LanveriaApp.getInstance().getOpenId() == null
							|| LanveriaApp.getInstance().getAccessToken() == null)) {
				showDialogAt(
						125,
						new MessagePopWindow(
								this,
								LanveriaApp.getInstance()
										.getApplicationContext()
										.getString(
												R.string.login_lost_connect),
								new DialogResultListener(this)));
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

}
