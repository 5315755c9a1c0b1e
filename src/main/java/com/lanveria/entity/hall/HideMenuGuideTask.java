/*
 * Delayed task that hides the hall's menu guide text when it fires; the id and data are only
 * passed to the base task.
 */
package com.lanveria.entity.hall;

import android.view.View;

import com.lanveria.common.DelayedTask;

class HideMenuGuideTask extends DelayedTask {
	final HallActivity activity;
	
	HideMenuGuideTask(HallActivity activity, int id, Object data) {
		super(id, data);
		this.activity = activity;
	}

	@Override
	public void onExecute(int taskId, Object data) {
		activity.menuGuideText.setVisibility(View.GONE);
	}
}
