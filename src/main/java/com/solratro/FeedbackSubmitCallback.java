package com.solratro;

import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;

/**
 * onMessage, onStop and onError all show the same string, 2131165356. onStart shows a different
 * string only when the feedback id is positive.
 */
public class FeedbackSubmitCallback implements StatusCallback {
	final FeedbackSubmitPopWindow popup;

	public FeedbackSubmitCallback(FeedbackSubmitPopWindow popup) {
		this.popup = popup;
	}

	public void onStatus(int code, String status) {

	}

	public void onMessage(String msg) {
		// 信息转提示
		LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(2131165356));
	}

	public void onStart() {
		if (popup.feedbackHelper.getFeedbackId() > 0) { // 已经提交过反馈
			LanveriaApp.getInstance().showMessage(popup.activity.getString(2131165357));
		} else {
			LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(2131165356));
		}
	}

	public void onStop() {
		LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(2131165356));
	}

	public void onError(String msg) {
		LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(2131165356));
	}

	public void onWarning(String msg) {
	}
}
