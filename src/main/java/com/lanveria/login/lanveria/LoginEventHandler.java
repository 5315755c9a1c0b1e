/*
 * Turns login outcomes reported through StatusCallback into screen feedback on the
 * EnterGameActivity. onStart moves to the hall, onWarning only hides the loading view, and the
 * other failure paths hide it, record event 14084 and show a message.
 */
package com.lanveria.login.lanveria;

import android.view.View;

import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.lanveria.simpletexascn.tv.R;

class LoginEventHandler implements StatusCallback {

	final EnterGameActivity activity;

	LoginEventHandler(EnterGameActivity enterGameActivity) {
		activity = enterGameActivity;
	}

	@Override
	public void onStatus(int status, String statusText) {
		// The given text is shown only while the network is up; otherwise the net_error string
		// replaces it.
		if (LanveriaApp.getInstance().isNetworkAvailable()) {
			LanveriaApp.getInstance().showMessage(statusText);
		} else {
			LanveriaApp.getInstance().showMessage(activity.getString(R.string.net_error));
		}
	}

	@Override
	public void onMessage(String text) {
		com.lanveria.common.upload.EventBuffer.addEvent(14084, false);
		activity.loadingView.setVisibility(View.GONE);
		if (LanveriaApp.getInstance().isNetworkAvailable()) {
			LanveriaApp.getInstance().showMessage(text);
		} else {
			// With no network the generic login_fail string replaces the server text.
			LanveriaApp.getInstance().showMessage(activity.getString(R.string.login_fail));
		}
	}

	@Override
	public void onStart() {
		activity.gotoHall(9999);
	}

	@Override
	public void onError(String errorMsg) {
		com.lanveria.common.upload.EventBuffer.addEvent(14084, false);
		activity.loadingView.setVisibility(View.GONE);
		if (LanveriaApp.getInstance().isNetworkAvailable()) {
			LanveriaApp.getInstance().showMessage(errorMsg);
		} else {
			LanveriaApp.getInstance().showMessage(activity.getString(R.string.net_error));
		}
	}

	@Override
	public void onStop() {
		com.lanveria.common.upload.EventBuffer.addEvent(14084, false);
		activity.loadingView.setVisibility(View.GONE);
		// Unlike the other failure paths, this shows the fixed fail string whatever the network
		// state.
		LanveriaApp.getInstance().showMessage(activity.getString(R.string.fail));
	}

	@Override
	public void onWarning(String warnMessage) {
		activity.loadingView.setVisibility(View.GONE);
	}
}
