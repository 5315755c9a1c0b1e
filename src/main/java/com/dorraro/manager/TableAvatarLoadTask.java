/*
 * When its delay ends, starts an AvatarDownloadTask through TaskExecutor with no activity. That
 * task sets the player's photo URL to the avatar key and downloads the bitmap. If a bitmap
 * arrives, it becomes the player's avatar and is cached under the key.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.TaskExecutor;
import com.dorraro.message.PlayerInfo;

/**
 * Starts downloading a player's avatar in the background.
 */
class TableAvatarLoadTask extends DelayedTask {
	final TableMessageHandler messageHandler;
	private final PlayerInfo user;
	private final String avatarUrl;

	TableAvatarLoadTask(TableMessageHandler messageHandler, int widgetId, Object params, PlayerInfo user, String avatarstr) {
		super(widgetId, params);
		this.messageHandler = messageHandler;
		this.user = user;
		this.avatarUrl = avatarstr;
	}

	@Override
	public void onExecute(int widgetId, Object params) {
		AvatarDownloadTask task = new AvatarDownloadTask(this, user, avatarUrl);
		TaskExecutor.runSyncTask(null, "", false, task);
	}
}
