/*
 * Copies the nickname and win/loss counts from UserInfo onto the local player's seat entry; does
 * nothing without an own player.
 */
package com.dorraro.message;

import com.lanveria.message.UserInfo;

/**
 * 重新读取用户资料后，更新自己座位上显示的资料
 */
public final class UserUpdateNotifier {

	private UserUpdateNotifier() {
	}

	public static void notifyUpdated() {
		PlayerInfo self = PlayerInfo.getSelf();
		if (self != null) {
			// Locked on the player, as other code locks it when changing seat data.
			synchronized (self) {
				self.setName(UserInfo.getInstance().getMnick());
				self.setRecord(UserInfo.getInstance().getWinCount(),
						UserInfo.getInstance().getLoseCount());
			}
		}
	}
}
