package com.lanveria.common;

/**
 * 后台任务
 * runInBackground runs off the UI thread, then onFinished on it; onCancelled runs when the user
 * cancels the progress dialog. Run through TaskExecutor.
 */
public abstract class BackgroundTask {

	// 进度框显示的文字
	public String progressMessage;

	public LanveriaProgressDialog progressDialog;

	public boolean cancelled;

	public abstract void runInBackground();

	public abstract void onFinished();

	public abstract void onCancelled();
}
