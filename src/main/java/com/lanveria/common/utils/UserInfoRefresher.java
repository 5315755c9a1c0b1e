package com.lanveria.common.utils;

import android.app.Activity;

import com.lanveria.StatusCallback;
import com.lanveria.common.TaskExecutor;

/**
 * Reloads the user's money from the server (after a payment) and then calls the callback, whose
 * onStart shows the new balance.
 */
public class UserInfoRefresher {

	public static void refreshUserInfo(Activity activity, StatusCallback callback) {
		TaskExecutor.runSyncTask(activity, null, false, new UserInfoRefreshTask(callback));
	}
}
