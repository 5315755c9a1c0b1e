/*
 * Callback whose every method does nothing; InstallCallback passes it to reportStart, so the
 * outcome of the start report is dropped.
 */
package com.lanveria.entity.counter;

import com.lanveria.StatusCallback;

class SilentCallback implements StatusCallback {

    final UserCounterHelper helper;

    SilentCallback(UserCounterHelper helper) {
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
