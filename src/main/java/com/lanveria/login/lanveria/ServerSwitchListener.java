/*
 * Handles the debug server menu shown by EnterGameActivity, where which is the clicked item index.
 * Items 0 to 3 set CURRENT_URL, reset the login type to 0 and rerun autoLogin. Item 4 opens a
 * custom-address dialog, 5 clears log files and 6 opens the system uninstall screen for this
 * package. Items 7 and 8 set or clear the random-guest flag and relaunch.
 */
package com.lanveria.login.lanveria;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.utils.ReflectUtils;
import com.lanveria.common.utils.Route;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.simpletexascn.tv.R;

public class ServerSwitchListener implements DialogInterface.OnClickListener {
   final EnterGameActivity activity;

   public ServerSwitchListener(EnterGameActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      switch(which) {
      case 0:
         PHPCMDConstants.CURRENT_URL = "http://local146.example/texas/api/api.php";
         PHPCMDConstants.changeLoginType(0);
         // autoLogin still runs pickAvailableServer, which keeps this URL only if it is reachable
         // and searches the stored servers otherwise.
         this.activity.autoLogin();
         break;
      case 1:
         // The field name comes from the login method's enum name: with SINA this reads
         // PHPCMDConstants.SINA_URL_NO3, and cases 2 and 3 read SINA_URL and SINA_URL_TEST.
         PHPCMDConstants.CURRENT_URL = ReflectUtils.getStaticString(PHPCMDConstants.class, new StringBuilder(String.valueOf(LanveriaApp.getLoginMethod().name())).append("_URL_NO3").toString());
         PHPCMDConstants.changeLoginType(0);
         this.activity.autoLogin();
         break;
      case 2:
         PHPCMDConstants.CURRENT_URL = ReflectUtils.getStaticString(PHPCMDConstants.class, new StringBuilder(String.valueOf(LanveriaApp.getLoginMethod().name())).append("_URL").toString());
         PHPCMDConstants.changeLoginType(0);
         this.activity.autoLogin();
         break;
      case 3:
         PHPCMDConstants.CURRENT_URL = ReflectUtils.getStaticString(PHPCMDConstants.class, new StringBuilder(String.valueOf(LanveriaApp.getLoginMethod().name())).append("_URL_TEST").toString());
         PHPCMDConstants.changeLoginType(0);
         this.activity.autoLogin();
         break;
      case 4:
         AlertDialog.Builder monitor = new AlertDialog.Builder(this.activity);
         LayoutInflater handler = (LayoutInflater)this.activity.getSystemService("layout_inflater");
         RelativeLayout dialogLayout = (RelativeLayout)handler.inflate(R.layout.server_switch_dialog, null);
         monitor.setView(dialogLayout);
         EditText input = (EditText)dialogLayout.findViewById(R.id.edit_s);
         String mydefaultUrl = PrefCache.getString("myDefaultUrl", "");
         input.setText(new StringBuilder(String.valueOf(mydefaultUrl)).toString());
         // The confirm action sits on the negative button; CustomUrlListener performs the switch
         // and the login.
         monitor.setNegativeButton("确认", new CustomUrlListener(this, input));
         monitor.show();
         break;
      case 5:
         AppLogger.clearLogFiles();
         break;
      case 6:
         // ACTION_DELETE with a package: URI asks the system to uninstall this app, and the user
         // still has to confirm.
         Uri uri = Uri.parse("package:" + LanveriaApp.getInstance().getPackageName());
         Intent intent = new Intent("android.intent.action.DELETE", uri);
         this.activity.startActivity(intent);
         break;
      case 7:
         // The flag is written before relaunching so that the new start sees it.
         PrefCache.putBoolean("randomguestidflag", true);
         Route.relaunch(this.activity);
         break;
      case 8:
         PrefCache.putBoolean("randomguestidflag", false);
         Route.relaunch(this.activity);
      }

   }
}
