package com.lanveria.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按钮按下效果: dims the view while it is pressed. Returns false, so clicks still go through.
 */
public class PressFeedbackTouchListener implements View.OnTouchListener {

	private static PressFeedbackTouchListener instance;

	public static PressFeedbackTouchListener getInstance() {
		if (instance == null) {
			instance = new PressFeedbackTouchListener();
		}
		return instance;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setAlpha(0.6f);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setAlpha(1.0f);
		}
		return false;
	}
}
