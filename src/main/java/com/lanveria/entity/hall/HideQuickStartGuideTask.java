/*
 * Delayed task that hides the hall's quick-start guide text when it fires; the id and data are
 * only passed to the base task.
 */
package com.lanveria.entity.hall;

import android.view.View;

import com.lanveria.common.DelayedTask;

class HideQuickStartGuideTask extends DelayedTask {
	final HallActivity activity;
	
	HideQuickStartGuideTask(HallActivity activity, int id, Object data) {
		super(id, data);
		this.activity = activity;
	}

	@Override
	public void onExecute(int taskId, Object data) {
		activity.quickStartGuideText.setVisibility(View.GONE);
	}
}
