/*
 * Status callback for a refresh: onStart re-enters the room, and each other event clears the
 * activity's pendingRefresh flag. Errors and stop show the retry login-error text, messages show
 * the system one, and status or warning events only clear the flag.
 */
package com.lanveria.entity.halllist;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;

class HallListResetCallback implements StatusCallback {

	final HallListActivity activity;

	private HallListResetCallback(HallListActivity activity) {
		this.activity = activity;
		return;
	}

	@Override
	public void onError(String s) {
		activity.pendingRefresh = false;
		activity.showPopup(LanveriaApp.getInstance().getString(
				R.string.txt_login_error_retry));
	}

	@Override
	public void onMessage(String s) {
		activity.pendingRefresh = false;
		activity.showPopup(LanveriaApp.getInstance().getString(
				R.string.txt_login_error_system));
	}

	@Override
	public void onStart() {
		// Unlike the mode callbacks, neither this nor the popups check whether the activity is
		// finishing, and pendingRefresh is left as it is here.
		activity.enterRoom();
	}

	@Override
	public void onStatus(int i, String s) {
		activity.pendingRefresh = false;
	}

	@Override
	public void onStop() {
		activity.pendingRefresh = false;
		activity.showPopup(LanveriaApp.getInstance().getString(
				R.string.txt_login_error_retry));
	}

	@Override
	public void onWarning(String s) {
		activity.pendingRefresh = false;
	}
}
