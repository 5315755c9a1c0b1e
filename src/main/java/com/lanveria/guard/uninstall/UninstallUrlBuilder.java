/*
 * Builds the GET URL given to the native guard. The constructor fills params once with three
 * entries: the current API name, a sign that is the MD5 of that name followed by a fixed salt, and
 * statData. statData is a JSON object holding the device hash, network type, screen size as width
 * x height, OS release and model. buildUrl then appends these entries to the base URL as a query
 * string.
 */
package com.lanveria.guard.uninstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.lanveria.common.ApnUtil;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.GameUtil;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.common.DeviceIdHelper;
import com.lanveria.encry.MyJson;
import com.lanveria.php.PhpRequestHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UninstallUrlBuilder {
   private Context mContext;
   private String baseUrl;
   private Map params;
   private final String signSalt = "YOUR_SIGN_SALT";
   private boolean debugEnabled = false;
   private String tag = "UserFeedback";

   public UninstallUrlBuilder(Context context, String url) {
      this.mContext = context;
      this.baseUrl = url;
      this.buildParams();
   }

   private void buildParams() {
      // CURRENT_API must be set before it is hashed and stored, so changeLoginType(0) is called
      // when it is still null.
      if(PHPCMDConstants.CURRENT_API == null) {
         PHPCMDConstants.changeLoginType(0);
      }

      String sign = DeviceIdHelper.md5(new StringBuilder(String.valueOf(PHPCMDConstants.CURRENT_API)).append("YOUR_SIGN_SALT").toString());
      Map map = new HashMap();
      String dev = PhpRequestHelper.getInstance().getMacOrCuidHash();
      String net = ApnUtil.getNetTypeName(LanveriaApp.getInstance());
      // Screen size as width x height, for example 1920x1080.
      String rat = new StringBuilder(String.valueOf(GameUtil.getScreenWidth())).append("x").append(GameUtil.getScreenHeight()).toString();
      String osv = Build.VERSION.RELEASE;
      String dmd = Build.MODEL;
      this.readChannel(this.mContext, "", null);
      map.put("dev", dev);
      map.put("net", net);
      map.put("rat", rat);
      map.put("osv", osv);
      map.put("dmd", dmd);
      map.put("appid", "");
      this.params = new HashMap();
      this.params.put("api", PHPCMDConstants.CURRENT_API);
      this.params.put("sig", sign);
      this.params.put("statData", (new MyJson(map, 0)).toString());
   }

   /**
    * Reads CHANNEL from the SinaLogin preferences, falling back to manifest metadata when the
    * stored value is empty, and splits it on '-'. Any exception, such as absent metadata, is
    * printed and swallowed.
    */
   private void readChannel(Context context, String sinaPref, String seatId) {
      try {
         SharedPreferences prefs = this.mContext.getSharedPreferences("SinaLogin", 0);
         String str = prefs.getString("CHANNEL", "");
         if("".equals(str)) {
            str = null;
            ApplicationInfo obj = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            Object obj1 = obj.metaData.get("CHANNEL");
            if(obj1 != null) {
               str = obj1.toString();
            }
         }

         if(str != null && str.contains("-")) {
            String[] sinaStr = str.split("-");
            String sina = sinaStr[0];
            if(seatId != null) {
               String SeatID = sinaStr[1];
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Keys come out in HashMap order, which is not fixed, so nothing may depend on the position of
    * api, sig or statData. Values are appended exactly as stored, giving for example
    * base?sig=Y&api=X&statData={...}.
    */
   public String buildUrl() {
      StringBuilder sb = new StringBuilder();
      sb.append(this.baseUrl);
      if(this.params != null) {
         sb.append("?");
      }

      Set keys = this.params.keySet();
      Iterator key = keys.iterator();
      int i = 0;
      int size = keys.size();

      // Joins the parameters as key=value pairs separated by '&'.
      while(key.hasNext()) {
         ++i;
         String key1 = (String)key.next();
         sb.append(key1);
         sb.append("=");
         sb.append((String)this.params.get(key1));
         // i counts the pairs written so far, so '&' follows every pair but the last: with three
         // params it is written after the first and second pairs only.
         if(size > 1 && i != size) {
            sb.append("&");
         }
      }

      if(this.debugEnabled) {
         Log.i(this.tag, sb.toString());
      }

      return sb.toString();
   }
}
