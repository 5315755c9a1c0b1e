/*
 * Turns the outcome of a feedback submission started by FeedbackSubmitPopWindow into an on-screen
 * message; the popup passes itself in so onStart can read the id from its FeedbackManager.
 */
package com.solratro;

import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.lanveria.simpletexascn.tv.R;

/**
 * onMessage, onStop and onError all show the same string, R.string.help_send_defeat. onStart shows a different
 * string only when the feedback id is positive.
 */
public class FeedbackSubmitCallback implements StatusCallback {
	final FeedbackSubmitPopWindow popup;

	public FeedbackSubmitCallback(FeedbackSubmitPopWindow popup) {
		this.popup = popup;
	}

	/**
	 * Status codes and warnings are ignored, so they show nothing.
	 */
	public void onStatus(int code, String status) {

	}

	public void onMessage(String msg) {
		// 信息转提示
		LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(R.string.help_send_defeat));
	}

	public void onStart() {
		// The id is read at the moment onStart runs; zero or a negative id counts as not sent.
		if (popup.feedbackHelper.getFeedbackId() > 0) { // 已经提交过反馈
			LanveriaApp.getInstance().showMessage(popup.activity.getString(R.string.help_send_succeed));
		} else {
			LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(R.string.help_send_defeat));
		}
	}

	public void onStop() {
		LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(R.string.help_send_defeat));
	}

	public void onError(String msg) {
		LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(R.string.help_send_defeat));
	}

	public void onWarning(String msg) {
	}
}
