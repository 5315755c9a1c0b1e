/*
 * Delayed task scheduled by HallLoginListener that shows the continuous-login reward popup in
 * dialog slot 133 and logs an analytics event for it.
 */
package com.lanveria.entity.hall;

import com.lanveria.common.DelayedTask;
import com.solratro.ContinuousLoginPopWindow;

class FirstLoginRewardTask extends DelayedTask {
	final HallLoginListener owner;
	
	FirstLoginRewardTask(HallLoginListener owner, int id, Object data) {
		super(id, data);
		this.owner = owner;
	}

	@Override
	public void onExecute(int taskId, Object data) {
		owner.activity.showDialogAt(133, new ContinuousLoginPopWindow(owner.activity, null));
		com.umeng.analytics.MobclickAgent.onEvent(owner.activity, "进入游戏弹出奖励提示", "进入游戏弹出奖励提示");
	}
}
