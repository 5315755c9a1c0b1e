/*
 * Task started by autoLogin. runInBackground selects a reachable server through
 * pickAvailableServer. onFinished resets the login type to 0 and starts a one-key login that
 * reports to a new LoginResultHandler.
 */
package com.lanveria.login.lanveria;

import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;

class StartupCallback extends BackgroundTask {
   final EnterGameActivity activity;

   StartupCallback(EnterGameActivity activity) {
      this.activity = activity;
   }

   @Override
   public void runInBackground() {
      this.activity.pickAvailableServer();
   }

   @Override
   public void onFinished() {
      PHPCMDConstants.changeLoginType(0);
      LoginResultHandler handler = new LoginResultHandler(this.activity);
      this.activity.loginHelper.oneKeyLogin(this.activity, handler, null);
   }

   @Override
   public void onCancelled() {
   }
}
