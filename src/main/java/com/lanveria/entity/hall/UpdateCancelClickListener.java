/*
 * Cancel button of the update dialog. It always logs an analytics event; only when updateType is 1
 * does it also show the update_new message and finish the hall activity.
 */
package com.lanveria.entity.hall;

import com.lanveria.simpletexascn.tv.R;
import android.content.DialogInterface;

import com.lanveria.common.LanveriaApp;

class UpdateCancelClickListener implements DialogInterface.OnClickListener {
	final HallActivity activity;
	private final int updateType;
	
	UpdateCancelClickListener(HallActivity activity, int hType) {
		this.activity = activity;
		this.updateType = hType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		com.umeng.analytics.MobclickAgent
		.onEvent(activity, "btn_update_cancel",
				"更新取消");

		if (updateType != 1) {
			return;
		}
		
		LanveriaApp.getInstance().showMessage(
				LanveriaApp.getInstance().getString(R.string.update_new));
		activity.finish();
	}
}
