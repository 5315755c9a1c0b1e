/*
 * Links the install step to the start step: when onStart arrives it asks the helper's manager for
 * a start report with a SilentCallback, and every other event is ignored.
 */
package com.lanveria.entity.counter;

import com.lanveria.StatusCallback;

class InstallCallback implements StatusCallback {

    final UserCounterHelper helper;

    InstallCallback(UserCounterHelper helper) {
	this.helper = helper;
    }

    @Override
    public void onError(String err) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onStart() {
	helper.manager.reportStart(new SilentCallback(helper));
    }

    @Override
    public void onStatus(int id, String info) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onWarning(String message) {
    }

}
