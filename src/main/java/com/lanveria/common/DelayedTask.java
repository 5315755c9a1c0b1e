package com.lanveria.common;

import android.os.Message;

/**
 * 延时任务
 * A one-shot message handled on the main thread by LanveriaApp.handler: execute() sends it at
 * once, executeDelayed(ms) after ms. The what is the message id, so
 * LanveriaApp.handler.removeMessages(what) cancels a pending task.
 */
public abstract class DelayedTask {

	private final int what;

	private final Object obj;

	public DelayedTask(int what, Object obj) {
		this.what = what;
		this.obj = obj;
	}

	public abstract void onExecute(int what, Object obj);

	public void execute() {
		executeDelayed(0);
	}

	public void executeDelayed(int delayMillis) {
		Message msg = LanveriaApp.getInstance().handler.obtainMessage(what, this);
		LanveriaApp.getInstance().handler.sendMessageDelayed(msg, delayMillis);
	}

	void dispatch() {
		onExecute(what, obj);
	}
}
