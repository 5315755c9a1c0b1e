/*
 * Handles a popup's button press: button 0 sends a view intent for this package's page under the
 * market scheme, and any other button does nothing here.
 */
package com.lanveria.entity.hall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lanveria.common.OnButtonClickListener;

/**
 * 赢了10/20/50局时的评分提示：确定(按钮0)打开应用商店的本应用页面，以后再说只关闭
 */
class WinCountConfirmListener implements OnButtonClickListener {
	final Activity activity;

	WinCountConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(int popupId, int buttonId) {
		if (buttonId == 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
					+ activity.getPackageName()));
			// Without an installed app for the market scheme, startActivity throws
			// ActivityNotFoundException, which is only printed.
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
