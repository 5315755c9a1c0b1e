/*
 * count hands its activity and an InstallCallback to a new CounterManager, so the start report
 * follows the install check.
 */
package com.lanveria.entity.counter;

import android.app.Activity;

public class UserCounterHelper implements UserCounter {

    private Activity activity;
    CounterManager manager = null;

    public UserCounterHelper(Activity activity) {
	this.activity = activity;
	manager = new CounterManager();
    }

    @Override
    public void count() {
        manager.reportInstall(activity, new InstallCallback(this));
    }

}
