/*
 * Reports the install once and the start afterwards. reportInstall reads two stored flags and
 * either runs InstallTask or calls the callback's onStart straight away. A successful install
 * reply reaches handleInstallResponse, which stores both flags. reportStart relies on the activity
 * that reportInstall saved.
 */
package com.lanveria.entity.counter;

import android.app.Activity;

import com.lanveria.StatusCallback;
import com.lanveria.common.CrashHandler;
import com.lanveria.common.TaskExecutor;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpResponse;

import org.json.JSONObject;

public class CounterManager {

    Activity activity;

    final void handleInstallResponse(PhpResponse rsp) {

	JSONObject jsonRet = JsonHelper.getObject(rsp.json, "ret");
	String result = JsonHelper.getString(jsonRet, "result", "");
	CounterPrefs store = CounterPrefs.getInstance();
	// Only a result of "1" marks the install as counted; any other value, null included, is set as
	// an error on the response and the flags stay unset, so a later run sends it again.
	if (result != null && result.equals("1")) {
	    store.saveState(activity, true, true);
	} else {
	    rsp.setErrorMessage(CrashHandler.getCallerLocation() + "result =="
		    + result);
	}
    }

    final void handleStartResponse(PhpResponse rsp) {
    }

    public void reportInstall(Activity activity, StatusCallback callback) {
	this.activity = activity;
	CounterPrefs store = CounterPrefs.getInstance();
	boolean isInstall = store.isInstalled(activity);
	boolean isCounterSuccess = store.isCounterSuccess(activity);
	if (!isInstall && !isCounterSuccess) {
	    TaskExecutor.runSyncTask(activity, "", false, new InstallTask(this,
		    callback));
	} else {
	    callback.onStart();
	}
    }

    public void reportStart(StatusCallback callback) {
	TaskExecutor.runSyncTask(activity, "", false, new StartTask(this,
		callback));
    }
}
