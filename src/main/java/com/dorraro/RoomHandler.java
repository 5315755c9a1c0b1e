/*
 * Handler bound to the room activity whose handleMessage only defers to the base Handler, so
 * messages get no extra handling.
 */
package com.dorraro;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 */
class RoomHandler extends Handler {

	final RoomActivity activity;

	RoomHandler(RoomActivity salaoActivity) {

		this.activity = salaoActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
	}
}
