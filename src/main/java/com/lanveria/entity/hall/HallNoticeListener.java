/*
 * Reports the outcome of a notice request on the hall screen. Errors and messages are shown as
 * text, with a no-news or network-error text instead when offline. Failures reported through
 * onStatus and onStop show a load-failure message, and onStart toggles the menu hint by notice
 * count.
 */
package com.lanveria.entity.hall;

import com.lanveria.simpletexascn.tv.R;
import android.view.View;

import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.PrefCache;

class HallNoticeListener implements StatusCallback {
	final HallActivity activity;

	HallNoticeListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String message) {
		if (LanveriaApp.getInstance().isNetworkAvailable()) {
			LanveriaApp.getInstance().showMessage(message);
		} else {
			// When offline, an error shows a no-news toast instead of the server text.
			LanveriaApp.getInstance().showToast(activity.getString(R.string.hall_no_newnews));
		}
	}

	@Override
	public void onStart() {
		// gameState holds the notice count set by parseNoticeList or applyNotice; the hint also
		// needs notice_is_show, which counts as true when unset.
		if (activity.gameState != 0
				&& PrefCache.getBooleanObject("notice_is_show", Boolean
						.valueOf(true))) {
			activity.menuHintText.setVisibility(View.VISIBLE);
		} else {
			activity.menuHintText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStatus(int status, String desc) {
		LanveriaApp.getInstance().showMessage(
				activity.getString(R.string.hall_loadnews_failure));
	}

	@Override
	public void onStop() {
		LanveriaApp.getInstance().showMessage(
				activity.getString(R.string.hall_loadnews_failure));
	}

	/**
	 * Warnings are ignored here.
	 */
	@Override
	public void onWarning(String str) {
	}

	@Override
	public void onMessage(String message) {
		if (LanveriaApp.getInstance().isNetworkAvailable()) {
			LanveriaApp.getInstance().showMessage(message);
		} else {
			LanveriaApp.getInstance().showMessage(
					activity.getString(R.string.net_error));
		}
	}
}
