/*
 * Calls activity.refreshMoney on every callback, whatever the outcome, so any task reporting to it
 * ends with the hall's money being refreshed.
 */
package com.lanveria.entity.hall;

import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;

public class HallDismissListener implements StatusCallback {
	final HallActivity activity;

	public HallDismissListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String str) {
		activity.refreshMoney();
	}

	@Override
	public void onStart() {
		activity.refreshMoney();
		// Only onStart sets this app-wide flag; the other callbacks only refresh.
		LanveriaApp.getInstance().moneyRefreshed = true;
	}

	@Override
	public void onStatus(int status, String desc) {
		activity.refreshMoney();
	}

	@Override
	public void onStop() {
		activity.refreshMoney();
	}

	@Override
	public void onWarning(String str) {
		activity.refreshMoney();
	}

	@Override
	public void onMessage(String message) {
		activity.refreshMoney();
	}
}
