/*
 * Delivers finished tasks on this handler's looper thread. It reads the runner's listener at
 * delivery time rather than when the message was posted, so a runner finished in between delivers
 * nothing.
 */
package com.lanveria.concurrent;

import android.os.Handler;
import android.os.Message;

class DeliveryHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		DeliveryMessage m;
		TaskListener listener;
		// A null message object or null runner ends in the NullPointerException catch and is
		// dropped.
		try {
			m = (DeliveryMessage) msg.obj;
			listener = m.runner.listener;
			if (listener == null) {
				return;
			}
		} catch (NullPointerException e) {
			// 监听器已被清除时忽略
			return;
		}

		// Only what 1, the code TaskRunner posts, reaches the listener; other codes are ignored.
		switch (msg.what) {
		case 1:
			listener.onTaskFinish(m.payload);
			break;
		default:
			break;
		}
	}
}
