/*
 * Runs later for RoomMessageHandler: shows the room activity's share panel and stores the moment
 * it was shown in sinaShownTime.
 */
package com.dorraro.manager;

import android.view.View;

import com.lanveria.common.DelayedTask;

/**
 * 显示微博分享提示面板，记下显示时间
 */
class SinaPromptTask extends DelayedTask {
	final RoomMessageHandler manager;

	SinaPromptTask(RoomMessageHandler manager, int what, Object obj) {
		super(what, obj);
		this.manager = manager;
	}

	@Override
	public void onExecute(int what, Object obj) {
		manager.roomActivity.sinaPanel.setVisibility(View.VISIBLE);
		manager.roomActivity.sinaShownTime = System.currentTimeMillis();
	}
}
