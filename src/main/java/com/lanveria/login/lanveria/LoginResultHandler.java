/*
 * Receives the login status callbacks for EnterGameActivity. Each failure-type callback hides the
 * activity's loadingView and records event 14084. Some then show a message: the raw text in debug
 * mode, a localized string otherwise. onStart instead continues the flow by calling
 * loginWithCallback with a new LoginEventHandler.
 */
package com.lanveria.login.lanveria;

import android.view.View;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.simpletexascn.tv.R;
import com.solratro.TextPopup;

import org.json.JSONArray;

public class LoginResultHandler implements StatusCallback {
   int errorCode;
   String rawInfo;
   String errorMessage;
   JSONArray dataArray;
   final EnterGameActivity activity;

   public LoginResultHandler(EnterGameActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStatus(int resultCode, String resultMessage) {
      this.activity.loadingView.setVisibility(View.GONE);
      EventBuffer.addEvent(14084, false);
      // Tests the errorCode field, not the resultCode argument: the message is shown only when
      // that field is -20.
      if(this.errorCode == -20) {
         LanveriaApp.getInstance().showMessage(resultMessage);
      }

   }

   @Override
   public void onMessage(String message) {
      this.activity.loadingView.setVisibility(View.GONE);
      EventBuffer.addEvent(14084, false);
      if(LanveriaApp.getInstance().isDebugMode()) {
         LanveriaApp.getInstance().showMessage(message);
      } else {
         LanveriaApp.getInstance().showMessage(this.activity.getString(R.string.login_fail));
      }

   }

   @Override
   public void onStart() {
      this.activity.loginHelper.loginWithCallback(this.activity, new LoginEventHandler(this.activity));
   }

   @Override
   public void onError(String message) {
      this.activity.loadingView.setVisibility(View.GONE);
      EventBuffer.addEvent(14084, false);
      if(LanveriaApp.getInstance().isDebugMode()) {
         LanveriaApp.getInstance().showMessage(message);
      } else {
         LanveriaApp.getInstance().showMessage(this.activity.getString(R.string.net_error));
      }

   }

   @Override
   public void onStop() {
      this.activity.loadingView.setVisibility(View.GONE);
      EventBuffer.addEvent(14084, false);
      // Any errorCode other than -2 shows the generic fail text. With -2, a popup is shown only
      // when errorMessage is non-empty, and nothing is shown otherwise.
      if(this.errorCode != -2) {
         LanveriaApp.getInstance().showMessage(this.activity.getString(R.string.fail));
      } else if(this.errorMessage != null && !"".equals(this.errorMessage)) {
         // Space-separated parts: [0] and [1] are passed to the popup, [2] is optional text.
         String[] rawInfoList = this.errorMessage.split(" ");
         String text_info = "";
         if(rawInfoList.length == 3) {
            text_info = rawInfoList[2];
         }

         // A message without a space has no rawInfoList[1], so building the popup throws and the
         // catch only prints it, leaving no popup. Part [1] is passed before part [0].
         try {
            this.activity.showDialogAt(115, new TextPopup(this.activity, rawInfoList[1], rawInfoList[0], text_info, new PopupResultListener(this)));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   @Override
   public void onWarning(String message) {
      this.activity.loadingView.setVisibility(View.GONE);
      EventBuffer.addEvent(14084, false);
   }
}
