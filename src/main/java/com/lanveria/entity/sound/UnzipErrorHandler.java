/*
 * Handler that writes a debug line tagged "UnzipTask" for messages whose what is 35; other
 * messages go only to the base Handler.
 */
package com.lanveria.entity.sound;

import android.os.Handler;
import android.os.Message;

import com.lanveria.common.AppLogger;

class UnzipErrorHandler extends Handler {
	final UnzipTask task;

	UnzipErrorHandler(UnzipTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 35)
			AppLogger.enqueueDebug("UnzipTask", "unzip error");
	}
}
