/*
 * Delayed step that hands the friend request to TaskExecutor.runSyncTask on the handler's
 * RoomActivity. It builds an AddFriendRequestTask from the stored target user id, room id and seat
 * id.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.TaskExecutor;

class AddFriendTask extends DelayedTask {
	private final int toUserId;
	private final int roomId;
	private final int seatId;
	final ServerMessageHandler serverHandler;

	AddFriendTask(ServerMessageHandler serverHandler, int what, Object obj,
			final int toUserId, final int roomId, final int seatId) {
		super(what, obj);
		this.serverHandler = serverHandler;
		this.toUserId = toUserId;
		this.roomId = roomId;
		this.seatId = seatId;
	}

	@Override
	public void onExecute(int what, Object obj) {
		TaskExecutor.runSyncTask(serverHandler.activity, "", false, new AddFriendRequestTask(this,
				toUserId, roomId, seatId));
	}
}
