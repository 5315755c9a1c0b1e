/*
 * Sends one add-friend request for a target user and reports the outcome in the room.
 * runInBackground posts Members.addFriend with the target id as "ftoid". It then narrows the
 * shared result's code so that a reply counts as success only when its ret.result is "1". On
 * success, onFinished queues a pair animation between roomId and seatId, records the friend with
 * true and shows a success toast; on failure it shows only a failure toast.
 */
package com.dorraro.manager;

import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.AppLogger;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.dorraro.animation.PairFlyAnimation;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

import org.json.JSONObject;

import java.util.TreeMap;

/**
 * onFinished reads the resultCode that runInBackground leaves in the shared result.
 */
class AddFriendRequestTask extends BackgroundTask {
	private final int toUserId;
	private final int roomId;
	private final int seatId;
	PhpResponse result = new PhpResponse();

	PhpRequest request = new PhpRequest();
	final AddFriendTask outer;

	AddFriendRequestTask(AddFriendTask outer, int toUserId, int roomId, int seatId) {
		super();
		this.outer = outer;
		this.toUserId = toUserId;
		this.roomId = roomId;
		this.seatId = seatId;
	}

	@Override
	public void onFinished() {
		if (result.code == 0) {
			PairFlyAnimation anim = new PairFlyAnimation(roomId, seatId);
			MessageManager.getInstance().addAnimation(anim);
			
			RoomStateManager.getInstance().addFriend(toUserId, 0,
                true);
			LanveriaApp.getInstance().showToast(
					LanveriaApp.getInstance().getString(R.string.friend_addsuccess));
			if (LanveriaApp.getInstance().isDebugMode()) {
				AppLogger.enqueueDebug("Friend", "添加好友成功");
			}
		} else {
			LanveriaApp.getInstance().showToast(
					LanveriaApp.getInstance().getString(R.string.friend_addfail));
			if (LanveriaApp.getInstance().isDebugMode()) {
				AppLogger.enqueueDebug("Friend", "添加牌友失败");
			}
		}
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> nvps = new TreeMap<String, Object>();
		nvps.put("ftoid", toUserId);
		request.setRetries(0);
		request.execute(result, "Members.addFriend", nvps, PHPCMDConstants.Members_addFriend_TIMEOUT, false);
		AppLogger.enqueueDebug("Friend", "json=" + result.body);
		// Only a code of 0 from execute is inspected further; a nonzero code passes through
		// unchanged and onFinished treats it as failure.
		if (result.code == 0) {

			JSONObject jo = result.json;
			jo = JsonHelper.getObject(jo, "ret");
			// Any result other than the string "1", including the "" default, sets -2. For
			// example, "0" becomes -2 and "1" stays 0.
			if (JsonHelper.getString(jo, "result", "").equals("1")) {
				result.code = 0;
			} else
				result.code = -2;
		}
	}

	@Override
	public void onCancelled() {
		
	}
}
