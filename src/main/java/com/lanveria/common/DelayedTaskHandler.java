package com.lanveria.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-looper handler that runs the DelayedTask carried by each message.
 */
class DelayedTaskHandler extends Handler {

	DelayedTaskHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof DelayedTask) {
			((DelayedTask) msg.obj).dispatch();
		}
	}
}
