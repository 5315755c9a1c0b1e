/*
 * Shows the friend_addlimit toast. ServerMessageHandler.addFriendNotice starts this task when the
 * target seat equals the current turn and no friend room exists.
 */
package com.dorraro.manager;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;
import com.lanveria.simpletexascn.tv.R;

class FriendAddFailedTask extends DelayedTask {
	final ServerMessageHandler serverHandler;

	FriendAddFailedTask(ServerMessageHandler serverHandler,
			int what, Object obj) {
		super(what, obj);
		this.serverHandler = serverHandler;
	}

	@Override
	public void onExecute(int what, Object obj) {
		LanveriaApp.getInstance().showToast(
				LanveriaApp.getInstance().getString(R.string.friend_addlimit));
	}
}
