/*
 * Starts and stops a native guard process that is handed a feedback URL and device details.
 * startGuard runs only when guardKey is not already marked in SystemLibLoader. It marks the key,
 * reads the current user's serial number, builds the URL with UninstallUrlBuilder, and passes all
 * of these to the native uninstall_guard_inject, keeping the returned pid in the static pid.
 * killGuardProcess kills that pid and unmarks guardKey, so a later startGuard can start a new
 * guard.
 */
package com.lanveria.guard.uninstall;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.SystemLibLoader;

import java.lang.reflect.InvocationTargetException;

public class UninstallManager {
   public static boolean guardEnabled = false;
   /**
    * Shared by every instance; it stays -1 until startGuard has stored the pid returned by the
    * native call.
    */
   private static int pid = -1;
   public static String guardKey = "uninstallGuard";
   private Context mContext;
   private String serverUrl = "http://feedback.example/andr_uninstall.php";
   private boolean debugEnabled = false;
   private String logTag = "UninstallManager";

   public UninstallManager(Context context) {
      this.mContext = context;
   }

   // Starts the native guard process; returns its pid.
   public native int uninstall_guard_inject(String serialNumber, String packageName, String feedbackUrl, boolean debug, int sdkInt);

   public static void killGuardProcess() {
      try {
         android.os.Process.killProcess(pid);
         SystemLibLoader libLoader = new SystemLibLoader(LanveriaApp.getInstance());
         libLoader.markNotLoaded(guardKey);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Uses reflection for Process.myUserHandle and UserManager.getSerialNumberForUser, which exist
    * only from API 17. It returns null below 17 or when one of the caught reflective exceptions
    * occurs, and that null is what reaches the native call.
    */
   private String getSerialNumber() {
      if(Build.VERSION.SDK_INT >= 17) {
         try {
            Object userManager = this.mContext.getSystemService("user");
            Object userHandle = android.os.Process.class.getMethod("myUserHandle", new Class[0]).invoke(android.os.Process.class, new Object[0]);
            long userSerial = ((Long)userManager.getClass().getMethod("getSerialNumberForUser", new Class[]{userHandle.getClass()}).invoke(userManager, new Object[]{userHandle})).longValue();
            if(this.debugEnabled) {
               Log.i(this.logTag, "++++++ userSerail = " + userSerial);
            }

            return String.valueOf(userSerial);
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            e.printStackTrace();
         }
      }

      return null;
   }

   public void startGuard() {
      // The guardKey mark is checked and set before the native call, so repeated startGuard calls
      // only log (in debug) until killGuardProcess clears the mark.
      if(!SystemLibLoader.isLibraryLoaded(guardKey)) {
         UninstallUrlBuilder urlBuilder = new UninstallUrlBuilder(this.mContext, this.serverUrl);
         SystemLibLoader libLoader = new SystemLibLoader(this.mContext);
         libLoader.add(guardKey);
         String userSerial = this.getSerialNumber();
         if(this.debugEnabled) {
            AppLogger.enqueueInfo(this.logTag, "this lib is loading");
         }

         // pid is static, so killGuardProcess can reach this process from anywhere without holding
         // this instance.
         pid = this.uninstall_guard_inject(userSerial, LanveriaApp.getInstance().getPackageName(), urlBuilder.buildUrl(), this.debugEnabled, Build.VERSION.SDK_INT);
         if(this.debugEnabled) {
            AppLogger.enqueueInfo(this.logTag, "pid = " + pid);
         }
      } else if(this.debugEnabled) {
         AppLogger.enqueueInfo(this.logTag, "this lib have been loaded");
      }

   }
}
