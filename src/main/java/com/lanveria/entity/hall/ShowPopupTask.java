/*
 * Delayed task that shows the quick-start popup in dialog slot 139 when it fires.
 */
package com.lanveria.entity.hall;

import com.lanveria.common.DelayedTask;
import com.solratro.QuickStartPopWindow;

class ShowPopupTask extends DelayedTask {
	final HallActivity activity;
	
	ShowPopupTask(HallActivity activity, int id, Object data) {
		super(id, data);
		this.activity = activity;
	}

	@Override
	public void onExecute(int taskId, Object data) {
		activity.showDialogAt(139,
				new QuickStartPopWindow(activity, null));
	}
}
