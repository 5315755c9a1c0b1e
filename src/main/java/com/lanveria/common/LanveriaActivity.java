/*
 * Base activity that keeps popup windows and gif views in maps keyed by integer id. On the hall
 * and room screens it also keeps a marquee overlay added straight to the window manager. Each show
 * method stores the popup and makes it current before displaying it. The timed variants hand it to
 * a ForwardCallback 300 ms later when the popup's RoomActivity is hidden or was shown moments ago.
 * Lifecycle overrides log each step, keep a paused flag for isActive, notify MobclickAgent and
 * reapply the language; onDestroy stops the marquee, removes the overlay and closes all popups. In
 * debug mode the enter-game screen gets an options menu for switching servers and other test
 * actions.
 */
package com.lanveria.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanveria.AndroidSdk;
import com.lanveria.common.utils.BackgroundLoader;
import com.lanveria.common.utils.DeviceUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.utils.ReflectUtils;
import com.lanveria.common.utils.Route;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.view.HengPMDTextView;
import com.lanveria.common.view.SimilarGifView;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.guard.uninstall.UninstallManager;
import com.lanveria.login.lanveria.CustomUrlListener;
import com.lanveria.login.lanveria.EnterGameActivity;
import com.lanveria.login.lanveria.ServerSwitchListener;
import com.lanveria.message.ServerSession;
import com.dorraro.RoomActivity;
import com.lanveria.simpletexascn.tv.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class LanveriaActivity extends Activity
{
  private static final String apiKeyEight = "YOUR_API_KEY_8";
  private static final String apiKeyEleven = "YOUR_API_KEY_11";
  private static final String apiKeyFifteen = "YOUR_API_KEY_6";
  private static final String apiKeyFive = "YOUR_API_KEY_5";
  private static final String apiKeyFour = "YOUR_API_KEY_4";
  private static final String apiKeyFourteen = "YOUR_API_KEY_14";
  private static final String apiKeyNine = "YOUR_API_KEY_9";
  private static final String apiKeyOne = "YOUR_API_KEY_1";
  private static final String apiKeySeven = "YOUR_API_KEY_7";
  private static final String apiKeySix = "YOUR_API_KEY_6";
  private static final String apiKeySixteen = "YOUR_API_KEY_16";
  private static final String apiKeyTen = "YOUR_API_KEY_10";
  private static final String apiKeyThirteen = "YOUR_API_KEY_13";
  private static final String apiKeyThree = "YOUR_API_KEY_3";
  private static final String apiKeyTwelve = "YOUR_API_KEY_12";
  private static final String apiKeyTwo = "YOUR_API_KEY_2";
  private static final boolean DEBUG = false;
  private ImageView overlayIcon;
  public HengPMDTextView marqueeText;
  public PopupWindow popupWindow;
  /**
   * Popups by id in insertion order, so bulk closing follows show order; show methods add entries,
   * while closeDialog, removePopup and closeAllDialogs remove them.
   */
  LinkedHashMap dialogs = new LinkedHashMap();

  public LinkedHashMap pendingDialogs = new LinkedHashMap();

  private ViewGroup overlayContainer;
  /**
   * Last popup passed to a show method, or the last one visited by onOrientationChanged; cleared
   * in onDestroy.
   */
  private BasePopupWindow currentDialog = null;
  /**
   * Set true in onPause and false in onResume; read by isActive.
   */
  private boolean paused = false;
  protected WindowManager windowManager;
  protected WindowManager.LayoutParams overlayParams;
  protected View overlayView;
  private LinkedHashMap gifViews = new LinkedHashMap();
  protected ViewGroup rootContainer;

  private void clearGifViews()
  {
    this.gifViews.clear();
  }

  // Builds the marquee overlay and attaches it to the window manager.
  private void initOverlay()
  {
    // Inflated with no parent, so its size and position come only from overlayParams below.
    this.overlayView = LayoutInflater.from(this).inflate(R.layout.speaker_overlay, null);
    this.marqueeText = (HengPMDTextView)this.overlayView.findViewById(R.id.tv_laba);
    this.overlayIcon = (ImageView)this.overlayView.findViewById(R.id.laba_icon);
    this.overlayContainer = (ViewGroup)this.overlayView.findViewById(R.id.laba_ln);
    // The overlay starts without its background and icon; showOverlayDecor puts them back.
    hideOverlayDecor();
    this.windowManager = (WindowManager)getSystemService("window");
    this.overlayParams = new WindowManager.LayoutParams();
    // RGBA_8888 pixels; flags FLAG_NOT_FOCUSABLE plus FLAG_NOT_TOUCH_MODAL keep key focus in the
    // activity and send touches outside the overlay to the windows behind; gravity is Gravity.TOP.
    this.overlayParams.format = 1;
    this.overlayParams.flags = 40;
    this.overlayParams.gravity = 48;
    // Only API level 19 gets an explicit top offset of 30 scaled units; every other level keeps
    // the default position.
    if (Build.VERSION.SDK_INT == 19) {
      this.overlayParams.x = 0;
      this.overlayParams.y = DisplayUtils.scaleHeight(30);
    }
    this.overlayParams.width = DisplayUtils.scaleWidth(636);
    this.overlayParams.height = DisplayUtils.scaleHeight(60);
    this.windowManager.addView(this.overlayView, this.overlayParams);
    // The text area is 550 scaled units wide inside the 636-unit overlay.
    this.marqueeText.setContainerWidth(DisplayUtils.scaleWidth(550));
    this.marqueeText.attach(this);
  }

  public boolean isActive()
  {
    // True only between onResume and onPause while the activity is not finishing; onBackPressed
    // uses it to ignore back presses otherwise.
    return (!isPaused()) && (!isFinishing());
  }

  public boolean isPaused()
  {
    return this.paused;
  }

  public ViewGroup getContentRoot()
  {
    // 16908290 is android.R.id.content, so this returns the first view placed by setContentView.
    return (ViewGroup)((ViewGroup)findViewById(16908290)).getChildAt(0);
  }

  public void showDialog(int id, int intervalSeconds, BasePopupWindow dialog, int padding)
  {
    // Same as showDialogWithDelay, with zero delay and gravity and the compatibility bypass set.
    showDialogWithDelay(id, intervalSeconds, dialog, padding, 0, 0, true);
  }

  // Shows right away unless the room is hidden or was shown less than 300 ms ago; closes after intervalSeconds if positive.
  public void showDialogWithDelay(int id, int intervalSeconds, BasePopupWindow dialog, int padding, int delay, int gravity, boolean bypassCompatibilityMode)
  {
    // Returns before registering anything, so a finishing activity or a null popup leaves the map
    // and the close timer untouched.
    if ((isFinishing()) || (dialog == null))
      return;
    // A popup already stored under this id is replaced in the map, not closed.
    this.dialogs.put(Integer.valueOf(id), dialog);
    this.currentDialog = dialog;
    dialog.setId(id);
    try {
      RoomActivity theRoom;
      // The cast throws ClassCastException when the popup's activity is not a RoomActivity; the
      // catch below then shows it at once.
      if (((RoomActivity)dialog.getActivity()).roomShown) {
        theRoom = (RoomActivity)dialog.getActivity();
        // A lastShowTime of 0 shows at once. Example: the room was shown at t and now is t+120 ms;
        // 120 < 300, so a ForwardCallback with the same id and arguments runs after 300 ms
        // instead.
        if ((theRoom.lastShowTime != 0L) && (System.currentTimeMillis() - ((RoomActivity)dialog.getActivity()).lastShowTime < 300L)) {
          new ForwardCallback(this, 56789, null, id, padding, delay, gravity, bypassCompatibilityMode).executeDelayed(300);
        }
        else
          dialog.showAt(padding, delay, gravity, bypassCompatibilityMode);
      }
      else
      {
        // A room that is not shown yet also defers the popup by 300 ms.
        new ForwardCallback(this, 56789, null, id, padding, delay, gravity, bypassCompatibilityMode).executeDelayed(300);
      }
    }
    catch (ClassCastException ex) {
      dialog.showAt(padding, delay, gravity, bypassCompatibilityMode); } finally {
      // The finally block runs on every path past the early return, deferred ones included, so the
      // close timer counts from this call. Example: intervalSeconds 5 schedules a
      // CloseViewCallback for this id after 5000 ms.
      if (intervalSeconds > 0) {
        CloseViewCallback cb = new CloseViewCallback(this, 56788, null, id);
        cb.executeDelayed(intervalSeconds * 1000);
      }
    }
  }

  public void setDialogBitmap(int dialogId, Bitmap bitmap)
  {
  }

  public void showDialogAt(int id, BasePopupWindow newDialog)
  {
    // Gravity 17 is Gravity.CENTER, with no offset and animation on.
    showDialogAfterCheck(id, newDialog, 17, 0, 0, true);
  }

  public void showDialogWithGravity(final int id, final BasePopupWindow dialog, final int gravity)
  {
    showDialogAfterCheck(id, dialog, gravity, 0, 0, true);
  }

  public void showDialogWithOffset(int id, BasePopupWindow dialog, int gravity, int xOffset, int yOffset)
  {
    showDialogAfterCheck(id, dialog, gravity, xOffset, yOffset, true);
  }

  public void showDialogWithOffsetAndDelay(int id, BasePopupWindow dialog, int gravity, int xOffset, int yOffset, int showDelay)
  {
    // Goes straight to showDialogAtPosition, skipping the room timing checks.
    showDialogAtPosition(id, dialog, gravity, xOffset, yOffset, true, showDelay);
  }

  /**
   * Same room timing rules as showDialogWithDelay but with gravity and offsets and no auto-close
   * timer.
   */
  public void showDialogAfterCheck(int id, BasePopupWindow dialog, int gravity, int xOffset, int yOffset, boolean animate)
  {
    if ((isFinishing()) || (dialog == null))
      return;
    this.dialogs.put(Integer.valueOf(id), dialog);
    this.currentDialog = dialog;
    dialog.setId(id);
    try {
      RoomActivity theRoom;
      if (((RoomActivity)dialog.getActivity()).roomShown) {
        theRoom = (RoomActivity)dialog.getActivity();
        if ((theRoom.lastShowTime != 0L) && (System.currentTimeMillis() - ((RoomActivity)dialog.getActivity()).lastShowTime < 300L)) {
          new ForwardCallback(this, 56789, null, id, gravity, xOffset, yOffset, animate).executeDelayed(300);
        }
        else
          dialog.showAt(gravity, xOffset, yOffset, animate);
      }
      else
      {
        new ForwardCallback(this, 56789, null, id, gravity, xOffset, yOffset, animate).executeDelayed(300);
      }
    } catch (ClassCastException ex) {
      dialog.showAt(gravity, xOffset, yOffset, animate);
    }
  }

  public void showDialogAtPosition(int id, BasePopupWindow dialog, int gravity, int xOffset, int yOffset, boolean animate, int timeout)
  {
    if ((isFinishing()) || (dialog == null))
      return;
    this.dialogs.put(Integer.valueOf(id), dialog);
    this.currentDialog = dialog;
    dialog.setId(id);
    // No RoomActivity check here; the timeout goes to the popup's own animated show.
    dialog.showAtWithAnimation(gravity, xOffset, yOffset, animate, timeout);
  }

  public void addGifView(int id, SimilarGifView gifView)
  {
    // Registers the view only; it is not added to any layout.
    this.gifViews.put(Integer.valueOf(id), gifView);
  }

  public void addGifViewAt(int id, SimilarGifView gifView, int leftMargin, int topMargin)
  {
    // Targets the content root, so nothing happens unless that root is a RelativeLayout.
    addGifViewTo(id, gifView, getContentRoot(), leftMargin, topMargin);
  }

  public void addGifViewTo(int id, SimilarGifView gifView, ViewGroup container, int leftMargin, int topMargin)
  {
    if ((isFinishing()) || (gifView == null))
      return;
    // A container of any other type gets nothing added, and the view is not registered.
    if ((container instanceof RelativeLayout)) {
      // -2 is WRAP_CONTENT; a margin of zero or less leaves that margin at its default of 0.
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
      if (leftMargin > 0)
        lp.leftMargin = leftMargin;
      if (topMargin > 0)
        lp.topMargin = topMargin;
      container.addView(gifView, lp);
      // The gif view is told its id, and it is then registered under that id.
      gifView.setCloseType(id);
      this.gifViews.put(Integer.valueOf(id), gifView);
    }
  }

  protected void onClean()
  {
    AppLogger.logDebugMessage(this, "onClean");
  }

  protected void closeAllDialogs()
  {
    int i;
    // Popups are gathered first and closed after the loop, so any change close() makes to dialogs
    // cannot disturb the running iterator.
    if (this.dialogs.size() > 0) {
      List waitingDialogs = null;
      Iterator localIterator = this.dialogs.keySet().iterator(); while (localIterator.hasNext()) {
        int key = ((Integer)localIterator.next()).intValue();
        BasePopupWindow dialog = getDialog(key);
        if (dialog != null) {
          if (waitingDialogs == null)
            waitingDialogs = new ArrayList();
          waitingDialogs.add(dialog);
        }
      }
      if ((waitingDialogs != null) && (waitingDialogs.size() > 0)) {
        for (i = 0; i < waitingDialogs.size(); i++) {
          ((BasePopupWindow)waitingDialogs.get(i)).close();
        }
      }
      // The map is emptied even for entries that held null.
      this.dialogs.clear();
    }
  }

  public void initApp()
  {
    // The device language type is stored on the session as a string.
    ServerSession.getInstance().setLangType(new StringBuilder(String.valueOf(DeviceUtils.getLangType(this))).toString());

    LanveriaApp.getInstance().logRunningTask(this);
    LanveriaApp.getInstance().logEvent((Object)this, "onCreate");
    LanveriaApp.getInstance().cacheObject(this);
  }

  public void exitApp()
  {
    // When the guard is enabled its process is killed before this one.
    if (UninstallManager.guardEnabled) {
      UninstallManager.killGuardProcess();
    }
    android.os.Process.killProcess(android.os.Process.myTid());
  }

  public void handleIntent(Intent intent, int fromWhere)
  {
  }

  public void onOrientationChanged(Configuration newConfig)
  {
    // Only a change to landscape with popups on record does anything. Each showing popup's content
    // view is removed and re-added to its activity's window manager with its own layout params so
    // it is laid out again.
    if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) && 
      (this.dialogs.size() > 0)) {
      List errorHappened = null;
      Iterator localIterator = this.dialogs.keySet().iterator(); while (localIterator.hasNext()) { int id = ((Integer)localIterator.next()).intValue();
        this.currentDialog = ((BasePopupWindow)this.dialogs.get(Integer.valueOf(id)));
        if ((this.currentDialog != null) && (this.currentDialog.isShowing()))
          try {
            this.currentDialog.getActivity().getWindowManager().removeView(this.currentDialog.getPopupWindow().getContentView());
            this.currentDialog.getActivity().getWindowManager().addView(this.currentDialog.getPopupWindow().getContentView(), this.currentDialog.getPopupWindow().getContentView().getLayoutParams());
            this.currentDialog.getPopupWindow().getContentView().setFocusable(true);
          } catch (IllegalArgumentException ia) {
            if (errorHappened == null)
              errorHappened = new ArrayList();
            errorHappened.add(this.currentDialog);
          }
      }
      if ((errorHappened != null) && (errorHappened.size() > 0))
        for (int i = 0; i < errorHappened.size(); i++)
          ((BasePopupWindow)errorHappened.get(i)).close();
    }
  }

  public void setPaused(Boolean paused) {
    this.paused = paused.booleanValue();
  }

  /**
   * Closes every stored popup whose id is not listed. Example: ids 1, 2, 3 and
   * closeDialogsExcept(2) closes 1 and 3. Closed entries stay in dialogs.
   */
  public void closeDialogsExcept(Integer... exceptions) {
    if (this.dialogs.size() > 0) {
      List waitingDialogs = null;
      Set keys = this.dialogs.keySet();
      for (Iterator localIterator = keys.iterator(); localIterator.hasNext(); ) { int key = ((Integer)localIterator.next()).intValue();
        boolean isExceptionalCase = true;
        for (int i : exceptions) {
          if (i == key)
            isExceptionalCase = false;
        }
        if (isExceptionalCase) {
          BasePopupWindow dialog = getDialog(key);
          if (dialog != null) {
            if (waitingDialogs == null)
              waitingDialogs = new ArrayList();
            waitingDialogs.add(dialog);
          }
        }
      }
      if ((waitingDialogs == null) || (waitingDialogs.size() <= 0)) return;
      for (int i = 0; i < waitingDialogs.size(); i++)
        ((BasePopupWindow)waitingDialogs.get(i)).close();
    }
  }

  /**
   * Returns null when no popups are stored; otherwise a list with one entry per requested key,
   * holding null for unknown ids.
   */
  public List getDialogs(Integer... intKeys)
  {
    List dialogList = null;
    if (this.dialogs.size() > 0) {
      dialogList = new ArrayList();
      for (int key : intKeys) {
        BasePopupWindow dialog = (BasePopupWindow)this.dialogs.get(Integer.valueOf(key));
        dialogList.add(dialog);
      }
    }
    return dialogList;
  }

  /**
   * finish() here also calls Route.onFinish, so Route sees the back step and then the finish.
   */
  public void back() {
    Route.onBack(this);
    finish();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean dispatchResult = true;
    // Below API level 5 the platform does not call onBackPressed, so a back key-down is routed
    // there by hand and the key-up is consumed.
    if (!AndroidSdk.isEclairOrLater()) {
      int keyCode = event.getKeyCode();
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
          onBackPressed();
      } else
        dispatchResult = super.dispatchKeyEvent(event);
    }
    else {
      dispatchResult = super.dispatchKeyEvent(event);
    }
    return dispatchResult;
  }

  /**
   * Closes the popup and drops it from the map; an unknown id does nothing.
   */
  public void closeDialog(int id) {
    BasePopupWindow dialog = getDialog(id);
    if (dialog != null) {
      dialog.close();
      this.dialogs.remove(Integer.valueOf(id));
    }
  }

  public void logEvent(String key) {
  }

  /**
   * The size check is only a shortcut; an empty map and an unknown id both give null.
   */
  public BasePopupWindow getDialog(int id) {
    BasePopupWindow dialog = null;
    if (this.dialogs.size() > 0) {
      dialog = (BasePopupWindow)this.dialogs.get(Integer.valueOf(id));
    }
    return dialog;
  }

  @Override
  public void finish()
  {
    Route.onFinish(this);
    super.finish();
  }

  public void removePopup(int id) {
    this.dialogs.remove(Integer.valueOf(id));
  }

  public void resumeDialog(int id) {
    BasePopupWindow dialog = getDialog(id);
    // Re-runs setup only for a popup that is still showing.
    if ((dialog != null) && (dialog.isShowing()))
      dialog.setupPopup();
  }

  public SimilarGifView getGifView(int id)
  {
    SimilarGifView gifView = null;
    if (this.gifViews.size() > 0) {
      gifView = (SimilarGifView)this.gifViews.get(Integer.valueOf(id));
    }
    return gifView;
  }

  public void removeGifView(int id) {
    // Drops the map entry only; the view stays in whatever container it was added to.
    if (getGifView(id) != null)
      this.gifViews.remove(Integer.valueOf(id));
  }

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // The speaker overlay needs this window's token; the hall and the room show it.
    if ((this instanceof HallActivity) || (this instanceof RoomActivity))
      initOverlay();
  }

  @Override
  public void onBackPressed()
  {
    // A repeated click is only logged, and a back press while paused or finishing is ignored.
    if (ClickFilter.isRepeatedClick())
      AppLogger.logDebugMessage(this, "multi click back");
    else if (isActive())
      back();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    AppLogger.logDebugMessage(this, "onConfigurationChanged");
    // Popups are re-laid out first, then the language is reapplied, and the framework handler runs
    // last.
    onOrientationChanged(newConfig);
    DeviceUtils.applyLanguage(getBaseContext());
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    AppLogger.logDebugMessage(this, "onCreate");
    super.onCreate(savedInstanceState);
    // initApp needs the activity created by super.onCreate; ActivityHooks.afterCreate runs after
    // both.
    initApp();
    ActivityHooks.afterCreate();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Debug items appear only on EnterGameActivity; their ids 1 to 4, 7 to 9 and 1028 are matched
    // in onOptionsItemSelected.
    if ((LanveriaApp.getInstance().isDebugMode()) && ((this instanceof EnterGameActivity))) {
      menu.add(0, 1, 1, "local146");
      menu.add(0, 2, 2, "NO.3");
      menu.add(0, 3, 3, "正式服务器");
      menu.add(0, 4, 4, "自定义");
      menu.add(0, 1028, 1028, "清除日志");
      menu.add(0, 7, 7, "卸载");
      menu.add(0, 8, 8, "开启随机游客");
      menu.add(0, 9, 9, "关闭随机游客");
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy()
  {
    // Teardown order: stop the marquee, remove the overlay from the window manager at once so it
    // does not outlive the window, then close every popup.
    super.onDestroy();
    AppLogger.logDebugMessage(this, "onDestroy");
    if (this.marqueeText != null) {
      this.marqueeText.stop();
    }
    if ((this.windowManager != null) && (this.overlayView != null)) {
      this.windowManager.removeViewImmediate(this.overlayView);
    }
    this.currentDialog = null;
    closeAllDialogs();
    BackgroundLoader.release();
    LanveriaApp.getInstance().logEvent((Object)this, "onDestroy");
  }

  @Override
  public void onLowMemory()
  {
    AppLogger.logDebugMessage(this, "onLowMemory");
    super.onLowMemory();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    AppLogger.logDebugMessage(this, "onNewIntent");
    super.onNewIntent(intent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Outside debug mode nothing runs, yet the selection is still reported as handled.
    if (LanveriaApp.getInstance().isDebugMode()) {
      switch (item.getItemId()) {
      case 1:
        PHPCMDConstants.CURRENT_URL = "http://local146.server.example/texas/api/api.php";
        break;
      case 2:
        // Builds the static field name from the login method's name plus "_URL_NO3" and reads it
        // through ReflectUtils; a method named X reads X_URL_NO3.
        PHPCMDConstants.CURRENT_URL = ReflectUtils.getStaticString(PHPCMDConstants.class, new StringBuilder(String.valueOf(LanveriaApp.getLoginMethod().name())).append("_URL_NO3").toString());
        break;
      case 3:
        // Same lookup with the "_URL" suffix.
        PHPCMDConstants.CURRENT_URL = ReflectUtils.getStaticString(PHPCMDConstants.class, new StringBuilder(String.valueOf(LanveriaApp.getLoginMethod().name())).append("_URL").toString());
        break;
      case 4:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService("layout_inflater");
        RelativeLayout layout = (RelativeLayout)layoutInflater.inflate(R.layout.server_switch_dialog, null);
        builder.setView(layout);
        final EditText editText = (EditText)layout.findViewById(R.id.edit_s);
        // The input starts with the stored "myDefaultUrl" value, or empty.
        String defaultUrl = PrefCache.getString("myDefaultUrl", "");
        editText.setText(new StringBuilder(String.valueOf(defaultUrl)).toString());
        // Item 4 is only added by onCreateOptionsMenu on EnterGameActivity, which the cast depends
        // on.
        builder.setNegativeButton("确认", new CustomUrlListener(new ServerSwitchListener((EnterGameActivity) this), editText));
        builder.show();
        break;
      case 1028:
        AppLogger.clearLogFiles();
        break;
      case 7:
        // ACTION_DELETE with a "package:<name>" URI opens the system uninstall prompt for this
        // app.
        Uri packageURI = Uri.parse(new StringBuilder("package:").append(LanveriaApp.getInstance().getPackageName()).toString());
        Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageURI);
        startActivity(uninstallIntent);
        break;
      case 8:
        // The random-guest flag is stored before Route.relaunch restarts the flow.
        PrefCache.putBoolean("randomguestidflag", true);
        Route.relaunch(this);
        break;
      case 9:
        PrefCache.putBoolean("randomguestidflag", false);
        Route.relaunch(this);
        break;
      }
    }

    return true;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    AppLogger.logDebugMessage(this, "onPause");
    MobclickAgent.onPause(this);
    // Marked paused only after the framework pause has run; onResume clears the flag.
    setPaused(Boolean.valueOf(true));
  }

  @Override
  protected void onRestart()
  {
    AppLogger.logDebugMessage(this, "onRestart");
    super.onRestart();
  }

  @Override
  protected void onResume()
  {
    AppLogger.logDebugMessage(this, "onResume");
    super.onResume();
    MobclickAgent.onResume(this);
    setPaused(Boolean.valueOf(false));
    // The language is reapplied on every resume as well as on configuration changes.
    DeviceUtils.applyLanguage(getBaseContext());
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    AppLogger.logDebugMessage(this, "onSaveInstanceState");
    // Route saves its state into the bundle before the framework saves its own.
    Route.saveState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    AppLogger.logDebugMessage(this, "onStart");
  }

  @Override
  protected void onStop()
  {
    AppLogger.logDebugMessage(this, "onStop");
    super.onStop();
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // Every start-for-result runs onClean and then lets Route record the target before the
    // framework starts it.
    onClean();
    Route.onStartActivity(this, intent, requestCode);
    super.startActivityForResult(intent, requestCode);
  }

  public void hideOverlayDecor()
  {
    // Each step checks the current state first; before initOverlay the fields are null and nothing
    // happens.
    if ((this.overlayContainer != null) && (this.overlayContainer.getBackground() != null)) {
      this.overlayContainer.setBackgroundDrawable(null);
    }
    if ((this.overlayIcon != null) && (this.overlayIcon.getVisibility() == View.VISIBLE)) {
      this.overlayIcon.setVisibility(View.GONE);
    }
  }

  public void hideOverlay()
  {
    // Only switches VISIBLE to GONE; showOverlay only switches GONE back to VISIBLE, so an
    // INVISIBLE overlay is left alone by both.
    if ((this.overlayView != null) && (this.overlayView.getVisibility() == View.VISIBLE)) {
      this.overlayView.setVisibility(View.GONE);
    }
  }

  public void showOverlay()
  {
    if ((this.overlayView != null) && (this.overlayView.getVisibility() == View.GONE)) {
      this.overlayView.setVisibility(View.VISIBLE);
    }
  }

  public void showOverlayDecor()
  {
    // The background is set only when none is present, and the icon is shown only when it is GONE.
    if ((this.overlayContainer != null) && (this.overlayContainer.getBackground() == null)) {
      this.overlayContainer.setBackgroundResource(R.drawable.xiaolaba_toast_bg);
    }
    if ((this.overlayIcon != null) && (this.overlayIcon.getVisibility() == View.GONE)) {
      this.overlayIcon.setVisibility(View.VISIBLE);
    }
  }

  public void onPrepare()
  {
  }
}
