/*
 * Entry screen that resolves the channel, picks a server and starts login before moving on to the
 * hall. onCreate reads appId, appKey and seat id from SharedPreferences or manifest metadata and
 * saves them back on first run. It then either shows the debug server menu handled by
 * ServerSwitchListener or calls autoLogin, whose StartupCallback runs pickAvailableServer and then
 * a one-key login through LoginController. The server choice is shared through static
 * PHPCMDConstants fields, and login outcomes go to LoginResultHandler. onResume shows a cached
 * splash image when its stored time window covers the current time.
 */
package com.lanveria.login.lanveria;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.GameUtil;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.db.GameDataDao;
import com.lanveria.db.ServerEntry;
import com.lanveria.db.UrlHolder;
import com.lanveria.entity.counter.UserCounterHelper;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpRequestHelper;
import com.ixnonex.tvpay.PayCallback;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.lanveria.simpletexascn.tv.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class EnterGameActivity extends LanveriaActivity implements PayCallback {
   /**
    * Static, so they outlive the activity instance; they keep 10000 and "init" when no CHANNEL
    * value parses.
    */
   public static int appId = 10000;
   public static String appKey = "init";
   public LinearLayout loadingView;
   private ImageView splashView;
   private ImageView spinnerView;
   LoginController loginHelper;
   private int payRequestCode = 1001;
   Bitmap splashBitmap = null;
   /**
    * Item order must match the case numbers in ServerSwitchListener.onClick, which acts only on
    * the clicked index.
    */
   private CharSequence[] serverNames = new CharSequence[]{"local146", "NO.3", "正式服务器", "测试服务器", "自定义", "清除日志", "卸载", "开启随机游客", "关闭随机游客"};

   /**
    * Stored preferences take priority over manifest metadata for both the seat id and CHANNEL. A
    * CHANNEL of "123-abc" sets appId to 123 and appKey to "abc".
    */
   private void readChannelConfig(Context context) {
      try {
         SharedPreferences prefs = this.getSharedPreferences("SinaLogin", 0);
         String str = prefs.getString("CHANNEL", "");
         ApplicationInfo obj = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
         String bgdpSid = prefs.getString("BGDP_CHANNEL", "");
         Object obj1;
         if("".equals(bgdpSid)) {
            obj1 = obj.metaData.get("BGDP_CHANNEL");
            if(obj1 != null) {
               UserInfo.getInstance().setSeatId(obj1.toString());
            }
         } else {
            UserInfo.getInstance().setSeatId(bgdpSid);
         }

         if("".equals(str)) {
            str = null;
            obj1 = obj.metaData.get("CHANNEL");
            if(obj1 != null) {
               str = obj1.toString();
            }
         }

         if(str != null && str.contains("-")) {
            String[] s = str.split("-");
            // For "123-", split returns one element, so appId becomes 123 and s[1] then throws,
            // leaving appKey unchanged. A non-numeric first part throws before either field is
            // set. These exceptions, and absent metadata, end in the catch.
            appId = Integer.valueOf(s[0]).intValue();
            appKey = s[1];
            AppLogger.enqueueInfo("good", "appid:" + appId + " appkey:" + appKey);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void selectServerUrl(int index, ArrayList serverList) {
      PHPCMDConstants.CURRENT_URL = ((ServerEntry)serverList.get(index)).getUrl();
      if(PHPCMDConstants.CURRENT_URL.contains("api/api.php")) {
         PHPCMDConstants.CURRENT_DATA = PHPCMDConstants.CURRENT_URL.replace("api/api.php", "data/system_zh.gz");
      }

   }

   /**
    * Records one event for SID 79, 117 or 93 and none for other SIDs, then replaces this activity
    * with HallActivity. CURRENT_SID must be non-null here.
    */
   final void gotoHall(int switchTag) {
      if(PHPCMDConstants.CURRENT_SID.equals("79")) {
         EventBuffer.addEvent(10009, false);
      } else if(PHPCMDConstants.CURRENT_SID.equals("117")) {
         EventBuffer.addEvent(10010, false);
      } else if(PHPCMDConstants.CURRENT_SID.equals("93")) {
         EventBuffer.addEvent(10011, false);
      }

      Intent intent = new Intent(this, HallActivity.class);
      this.startActivity(intent);
      this.finish();
   }

   /**
    * Server selection and the following login both run through StartupCallback, handed to
    * TaskExecutor.
    */
   final void autoLogin() {
      StartupCallback netlistener = new StartupCallback(this);
      TaskExecutor.runSyncTask(this, "", true, netlistener);
   }

   private void checkAccount() {
      String macHash = PhpRequestHelper.getInstance().getMacOrCuidHash();
      if(TextUtils.isEmpty(macHash)) {
         ;
      }
   }

   // Picks the first reachable API server; if none answers, tries the login XML servers.
   final void pickAvailableServer() {
      GameDataDao gameDataDao = new GameDataDao();
      // Nothing changes when CURRENT_URL already answers. When the webversion preference is empty,
      // login data is cleared with false before the stored lists are read.
      if(!LanveriaApp.getInstance().isUrlReachable(PHPCMDConstants.CURRENT_URL)) {
         if(PrefCache.getString("webversion", "").equals("")) {
            gameDataDao.dbHelper.clearLoginData(false);
         }

         ArrayList urlList = gameDataDao.getLoginUrls();
         ArrayList xmlUrlList = gameDataDao.getLoginXmls();
         int i;
         // With stored API URLs, the first reachable one is selected, and XML servers are tried
         // only if CURRENT_URL still does not answer. The XML loop below has no break, so each
         // reachable XML server in turn sets LOGIN_URL, clears login data and selects again from
         // the list read afterwards.
         if(urlList != null && urlList.size() != 0) {
            for(i = 0; i < urlList.size(); ++i) {
               if(LanveriaApp.getInstance().isUrlReachable(((ServerEntry)urlList.get(i)).getUrl())) {
                  this.selectServerUrl(i, urlList);
                  break;
               }
            }

            if(!LanveriaApp.getInstance().isUrlReachable(PHPCMDConstants.CURRENT_URL) && xmlUrlList != null && xmlUrlList.size() != 0) {
               for(i = 0; i < xmlUrlList.size(); ++i) {
                  if(LanveriaApp.getInstance().isUrlReachable(((UrlHolder)xmlUrlList.get(i)).getUrl())) {
                     PHPCMDConstants.LOGIN_URL = ((UrlHolder)xmlUrlList.get(i)).getUrl();
                     gameDataDao.dbHelper.clearLoginData(true);
                     urlList = gameDataDao.getLoginUrls();
                     if(urlList != null && urlList.size() != 0) {
                        for(int i1 = 0; i1 < urlList.size(); ++i1) {
                           if(LanveriaApp.getInstance().isUrlReachable(((ServerEntry)urlList.get(i1)).getUrl())) {
                              this.selectServerUrl(i1, urlList);
                              break;
                           }
                        }
                     }
                  }
               }
            }
         } else {
            // With no stored API URLs, login data is cleared with true and both lists are read
            // again before the same search. Here the XML loop stops at the first reachable XML
            // server.
            gameDataDao.dbHelper.clearLoginData(true);
            urlList = gameDataDao.getLoginUrls();
            xmlUrlList = gameDataDao.getLoginXmls();
            if(urlList != null && urlList.size() != 0) {
               for(i = 0; i < urlList.size(); ++i) {
                  if(LanveriaApp.getInstance().isUrlReachable(((ServerEntry)urlList.get(i)).getUrl())) {
                     this.selectServerUrl(i, urlList);
                     break;
                  }
               }

               if(!LanveriaApp.getInstance().isUrlReachable(PHPCMDConstants.CURRENT_URL) && xmlUrlList != null && xmlUrlList.size() != 0) {
                  for(i = 0; i < xmlUrlList.size(); ++i) {
                     if(LanveriaApp.getInstance().isUrlReachable(((UrlHolder)xmlUrlList.get(i)).getUrl())) {
                        PHPCMDConstants.LOGIN_URL = ((UrlHolder)xmlUrlList.get(i)).getUrl();
                        gameDataDao.dbHelper.clearLoginData(true);
                        ArrayList urlList2 = gameDataDao.getLoginUrls();
                        if(urlList2 != null && urlList2.size() != 0) {
                           for(int i2 = 0; i2 < urlList2.size(); ++i2) {
                              if(LanveriaApp.getInstance().isUrlReachable(((ServerEntry)urlList2.get(i2)).getUrl())) {
                                 this.selectServerUrl(i2, urlList2);
                                 break;
                              }
                           }
                        }
                        break;
                     }
                  }
               }
            }
         }

      }
   }

   /**
    * Writes only keys that are still empty, so the first run stores whatever readChannelConfig
    * found. If nothing was found, CHANNEL becomes "10000-init" from the defaults, and later runs
    * read that value instead of the manifest.
    */
   private void saveChannelInfo() {
      SharedPreferences sharedPreferences = this.getSharedPreferences("SinaLogin", 0);
      String channel = sharedPreferences.getString("CHANNEL", "");
      if("".equals(channel)) {
         SharedPreferences.Editor editor = sharedPreferences.edit();
         editor.putString("CHANNEL", new StringBuilder(String.valueOf(appId)).append("-").append(appKey).toString());
         editor.commit();
      }

      String bgdpChannel = sharedPreferences.getString("BGDP_CHANNEL", "");
      if("".equals(bgdpChannel)) {
         SharedPreferences.Editor editor = sharedPreferences.edit();
         editor.putString("BGDP_CHANNEL", UserInfo.getInstance().getSeatId());
         editor.commit();
      }

   }

   private void showServerDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("切换服务器").setItems(this.serverNames, new ServerSwitchListener(this)).show();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.enter_game);
      Configuration mConfiguration = this.getResources().getConfiguration();
      // Orientation 2 is landscape; the screen size is initialised only in that case.
      if(mConfiguration.orientation == 2) {
         GameUtil.initScreenSize();
      }

      this.splashView = (ImageView)this.findViewById(R.id.splash_screen);
      this.spinnerView = (ImageView)this.findViewById(R.id.enter_game_activity_loading_img);
      this.loadingView = (LinearLayout)this.findViewById(R.id.enter_game_activity_loading_layout);
      PrefCache.putBoolean("isfirstlypaygiftpacks", false);
      LanveriaApp.getInstance().startupState = 0;
      // Must run before saveChannelInfo, which persists its results, and before
      // IxnoNexCommon.init, which receives appId as a string.
      this.readChannelConfig(this);
      this.saveChannelInfo();
      (new UserCounterHelper(this)).count();
      this.loginHelper = new LoginController(this);
      PrefCache.putInt("has_poker_cache", 3);
      // In debug mode the server menu is shown, and its choices start login themselves; otherwise
      // login starts immediately.
      if(LanveriaApp.getInstance().isDebugMode()) {
         this.showServerDialog();
      } else {
         this.autoLogin();
      }

      IxnoNexCommon.getInstance().setCallback(this);
      IxnoNexCommon.getInstance().init(this.payRequestCode, this.getString(R.string.app_name), IxnoNexCommon.ALT_MODE, new StringBuilder(String.valueOf(appId)).toString(), this);
      this.checkAccount();
      // Spins about its own centre (0.5 of its width and height), one turn per 800 ms at linear
      // speed, repeating without end.
      RotateAnimation mAnimation = new RotateAnimation(0.0F, -359.0F, 1, 0.5F, 1, 0.5F);
      mAnimation.setDuration(800L);
      mAnimation.setRepeatCount(-1);
      mAnimation.setInterpolator(new LinearInterpolator());
      this.spinnerView.setAnimation(mAnimation);
      mAnimation.start();
   }

   @Override
   public void back() {
      super.back();
      exitApp();
      EventBuffer.addEvent(14017, false);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The value holds three '#'-separated parts, and the first two are bounds in epoch seconds.
      // For "100#200#x", the cached bitmap loads at second 150 but not at second 200. The whole
      // string is the bitmap's key, and once set, splashBitmap is not cleared here.
      String splashPort = PrefCache.getString("splashscreentime", "");
      if(!splashPort.equals("")) {
         String[] portCounter = splashPort.split("#");
         if(portCounter.length == 3) {
            long currentTime = System.currentTimeMillis() / 1000L;
            if(currentTime > DisplayUtils.getLong(portCounter[0]) && currentTime < DisplayUtils.getLong(portCounter[1])) {
               this.splashBitmap = PrefCache.loadBitmapFromDisk(splashPort);
               PrefCache.getInt("splashscreentime" + splashPort, 0);
            }
         }
      }

      if(this.splashBitmap != null) {
         this.splashView.setBackgroundDrawable(new BitmapDrawable(this.splashBitmap));
      } else {
         // Falls back to the bundled background when no cached splash is in its time window.
         this.splashView.setBackgroundResource(R.drawable.opbackground);
      }

   }

   @Override
   public void onBalanceLoaded() {
   }

   @Override
   public void onNotReady() {
   }

   @Override
   public void onPayResult(Boolean success, int code, String orderId, String message, String extra) {
   }

   @Override
   public void onBalanceUpdated(BigDecimal bigDecimal) {
   }

}
