/*
 * Starts a BackgroundTask wrapped in a SyncTaskSimpleWrap AsyncTask, after setting the task's
 * progress message and clearing any earlier dialog reference.
 */
package com.lanveria.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.ExecutorService;

public final class TaskExecutor {

	private static ExecutorService singleThreadExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
	private static ExecutorService fixedThreadPool = java.util.concurrent.Executors.newFixedThreadPool(7);
	private static ExecutorService cachedThreadPool = java.util.concurrent.Executors.newCachedThreadPool();

	public static void runSyncTask(final Activity activity, final String message, final boolean showProgress, final BackgroundTask task) {
		task.progressMessage = message;
		task.progressDialog = null;
		// Never cancelable, and plain execute runs the task on the AsyncTask default executor.
		new SyncTaskSimpleWrap(activity, task, showProgress, false).execute();
	}

	@SuppressWarnings("deprecation")
	public static void runSyncTaskCompat(final Activity activity, final String message, final boolean showProgress, final boolean cancelable, final BackgroundTask task) {
		task.progressMessage = message;
		task.progressDialog = null;
		// On API 10 and below, execute is used as is. From API 11, execute would run tasks one at
		// a time, so the thread pool executor lets this task run alongside others.
		if (Build.VERSION.SDK_INT <= 10) {
			new SyncTaskSimpleWrap(activity, task, showProgress, cancelable).execute();
		} else {
			new SyncTaskSimpleWrap(activity, task, showProgress, cancelable).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
