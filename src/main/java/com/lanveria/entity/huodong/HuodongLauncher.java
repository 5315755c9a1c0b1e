/*
 * Starts showing events for the activity it was built with. Inside a RoomActivity it asks that
 * room's socket client for events, and sends nothing when the room has no client. Anywhere else it
 * loads the hall list through the HuodongManager created in the constructor.
 */
package com.lanveria.entity.huodong;

import com.lanveria.common.LanveriaActivity;
import com.dorraro.RoomActivity;

public class HuodongLauncher {
	HuodongManager huodong;
	private LanveriaActivity activity;

	public HuodongLauncher(LanveriaActivity activity) {
		this.activity = activity;
		huodong = new HuodongManager(activity);

	}

	/**
	 * 开始显示活动
	 */
	public void showHuodong() {
		if (activity instanceof RoomActivity) {
			RoomActivity roomActivity = (RoomActivity) activity;
			if (roomActivity.getSocketClient() != null) {
				roomActivity.getSocketClient().requestHuodong();
			}
		} else {
			huodong.loadHallList();
		}
	}
}
