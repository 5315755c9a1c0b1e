/*
 * Background job that sends the screen resolution to Stats.countInstallInfo in a single attempt
 * and passes a reply with code 0 to CounterManager.handleInstallResponse; onFinished then hands
 * the same response to the caller's callback.
 */
package com.lanveria.entity.counter;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.GameUtil;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class InstallTask extends BackgroundTask {

    final CounterManager manager;
    private final StatusCallback callback;
    PhpResponse response = new PhpResponse();

    InstallTask(CounterManager manager, StatusCallback callback) {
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
	// Width and height joined by an asterisk, for example 1280*720.
	String resolution = new StringBuilder().append(
		GameUtil.getScreenWidth()).append("*").append(
		GameUtil.getScreenHeight()).toString();
	TreeMap<String, Object> extra = new TreeMap<String, Object>();
	extra.put("resolution", resolution);
	PhpRequest req = new PhpRequest();
	req.setRetries(0);
	req.execute(response, "Stats.countInstallInfo", extra, PHPCMDConstants.Stats_countInstallInfo_TIMEOUT);
	if (response.code == 0) {
	    manager.handleInstallResponse(response);
	}
    }

}
