/*
 * Runs a BackgroundTask through AsyncTask. onPreExecute shows a progress dialog when the task has
 * a message and the activity is alive. doInBackground calls runTask on the worker thread, and
 * onPostExecute passes the result to finishTask, which dismisses the dialog and calls onFinished
 * unless the task is marked cancelled.
 */
package com.lanveria.common;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * 异步线程
 * 
 */
public final class SyncTaskSimpleWrap extends AsyncTask {

	// 上下文环境
	private Activity activity;

	// 后台任务
	BackgroundTask task;

	private boolean hasCancelListener;
	/**
	 * 是否可以取消
	 */
	private boolean cancelable;

	/**
	 * A cancelled task only drops its dialog reference; onFinished is skipped.
	 */
	protected void finishTask(Void void1) {

		if (task.cancelled) {
			task.progressDialog = null;
		} else {
			// Dismiss is skipped for a finishing activity, whose window may already be gone, and
			// errors from dismiss are ignored so onFinished still runs.
			if (task.progressDialog != null && activity != null && !activity.isFinishing()) {
				try {
					task.progressDialog.dismiss();
					task.progressDialog = null;
				} catch (Exception ex) {
				}
			}

			task.onFinished();
		}
	}

	protected Void runTask(Void... params) {
		try {
			// Exceptions are logged and swallowed, so onPostExecute still runs and onFinished is
			// called even after a failed background step.
			task.runInBackground();
		} catch (Exception ex) {
			AppLogger.logErrorException(this, ex);
		}
		return null;
	}

	public SyncTaskSimpleWrap(Activity activity, BackgroundTask task,
			boolean hasCancelListener, boolean cancelable) {
		this.activity = activity;
		this.task = task;
		this.hasCancelListener = hasCancelListener;
		this.cancelable = cancelable;
	}

	// 线程开始前回调的方法
	@Override
	protected void onPreExecute() {
		if (task.progressMessage != null && task.progressMessage.length() > 0 && this.activity != null
				&& !this.activity.isFinishing()) {
			task.progressDialog = LanveriaProgressDialog.create(this.activity, task.progressMessage,
					this.cancelable);
			// The cancel listener is attached only when requested and only when a dialog was
			// created above.
			if (hasCancelListener)
				task.progressDialog
						.setCancelListener(new SyncTaskCancelHandler(
								SyncTaskSimpleWrap.this));
		}
	}

	@Override
	protected void onPostExecute(Object obj) {
		finishTask((Void) obj);
	}

	@Override
	protected Object doInBackground(Object... aobj) {

		return runTask();
	}

}
