/*
 * Background job that sends the start report to Stats.countStartInfo in a single attempt. It
 * builds the parameters from the screen resolution, fixed mid and type values and the platform id.
 * A nested map adds device model, OS release and network type, followed by a device hash. Sina
 * logins also add the app id and key. A reply with code 0 goes to
 * CounterManager.handleStartResponse, and onFinished passes the response to the callback.
 */
package com.lanveria.entity.counter;

import android.os.Build;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.ApnUtil;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.GameUtil;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.login.LoginMethod;
import com.lanveria.login.lanveria.EnterGameActivity;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpRequestHelper;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class StartTask extends BackgroundTask {

    final CounterManager manager;
    private final StatusCallback callback;
    PhpResponse response = new PhpResponse();

    StartTask(CounterManager manager, StatusCallback callback) {
	this.manager = manager;
	this.callback = callback;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onFinished() {
	response.notifyCallback(callback);
    }

    @Override
    public void runInBackground() {

	String resolution = new StringBuilder().append(
		GameUtil.getScreenWidth()).append("*").append(
		GameUtil.getScreenHeight()).toString();

	TreeMap<String, Object> extra = new TreeMap<String, Object>();
	TreeMap<String, Object> details = new TreeMap<String, Object>();
	extra.put("mid", 0);
	extra.put("resolution", resolution);
	extra.put("type", 30);
	extra.put("platform", PHPCMDConstants.CURRENT_SID);
	details.put("model", new StringBuilder().append(Build.MODEL).toString());
	details.put("os", new StringBuilder().append(Build.VERSION.RELEASE)
		.toString());
	// Reads manager.activity, which only reportInstall assigns, so reportStart has to follow
	// reportInstall on the same manager.
	details.put("network", new StringBuilder().append(
		ApnUtil.getNetType(manager.activity)).toString());
	extra.put("extra", details);
	extra.put("mobid", PhpRequestHelper.getInstance().getMacOrCuidHash());
	if (LanveriaApp.getLoginMethod() == LoginMethod.SINA) {
	    extra.put("appid", EnterGameActivity.appId);
	    extra.put("appkey", EnterGameActivity.appKey);
	}
	PhpRequest req = new PhpRequest();
	req.setRetries(0);
	req.execute(response, "Stats.countStartInfo", extra, PHPCMDConstants.Stats_countStartInfo_TIMEOUT);
	// In debug builds the raw body is logged whatever the reply code, before the code check.
	if (LanveriaApp.getInstance().isDebug()) {
	    AppLogger.logDebugMessage(this, "Stats.countStartInfo = "
		    + response.body);
	}
	if (response.code == 0) {
	    manager.handleStartResponse(response);
	}
    }

}
