/*
 * Callback run for hall login data: onStart may schedule the first-login reward popup, and onStop
 * shows a request-failed message only when the app reports debug mode; the remaining callbacks do
 * nothing.
 */
package com.lanveria.entity.hall;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;

class HallLoginListener implements StatusCallback {
	final HallActivity activity;
	
	HallLoginListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatus(int status, String msg) {
	}

	@Override
	public void onMessage(String info) {
	}

	/**
	 * Only onStart acts. It needs targetPage 0, LanveriaApp.lastCode -1 and a first-login flag of 0.
	 */
	@Override
	public void onStart() {
		if (activity.targetPage == 0 && LanveriaApp.lastCode == -1
				&& UserInfo.getInstance().getIsFirstLogin() == 0) {
			// Clears any dialog already in slot 133, the same slot the delayed task fills 500 ms
			// later.
			activity.closeDialog(133);
			activity.refreshUserInfo();
			FirstLoginRewardTask messnger = new FirstLoginRewardTask(this, 133, "");
			messnger.executeDelayed(500);
			// Also resets the win streak to 1 and clears the do-not-share preference.
			UserInfo.getInstance().setWinStreak(1);
			PrefCache.putBoolean("do_not_share:boolean",
					false);
		}
	}

	@Override
	public void onError(String info) {
	}

	@Override
	public void onStop() {
		if (LanveriaApp.getInstance().isDebug())
			LanveriaApp.getInstance().showMessage(
					LanveriaApp.getInstance().getString(
							R.string.str_category_request_failed));
	}

	@Override
	public void onWarning(String info) {
	}
		
}
