/*
 * Handles confirmation of the custom-server dialog. It turns the typed address into CURRENT_URL
 * and saves the raw text for the next prefill. It then starts a one-key login straight away,
 * without the reachability search in pickAvailableServer.
 */
package com.lanveria.login.lanveria;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;

public class CustomUrlListener implements DialogInterface.OnClickListener {
   final ServerSwitchListener parentListener;
   private final EditText urlInput;

   public CustomUrlListener(ServerSwitchListener parentListener, EditText urlInput) {
      this.parentListener = parentListener;
      this.urlInput = urlInput;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      String url = this.urlInput.getText().toString();
      PHPCMDConstants.CURRENT_URL = "http://" + url;
      PrefCache.putString("myDefaultUrl", url);
      PHPCMDConstants.changeLoginType(0);
      LoginResultHandler lh = new LoginResultHandler(this.parentListener.activity);
      this.parentListener.activity.loginHelper.oneKeyLogin(this.parentListener.activity, lh, null);
   }
}
