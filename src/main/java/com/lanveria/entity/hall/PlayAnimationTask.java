/*
 * Delayed task that restarts the banner's frame animation from its first frame by stopping and
 * then starting it, then calls sendHallRequest with 4000.
 */
package com.lanveria.entity.hall;

import android.graphics.drawable.AnimationDrawable;

import com.lanveria.common.DelayedTask;

class PlayAnimationTask extends DelayedTask {
	final HallActivity activity;
	
	PlayAnimationTask(HallActivity activity, int id, Object data) {
		super(id, data);
		this.activity = activity;
	}

	@Override
	public void onExecute(int taskId, Object data) {
		AnimationDrawable drawable = (AnimationDrawable) activity.bannerView.getDrawable();
		drawable.stop();
		drawable.start();
		activity.sendHallRequest(4000);
	}
}
