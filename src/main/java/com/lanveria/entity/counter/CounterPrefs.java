/*
 * Keeps the install and counter-success flags in a private SharedPreferences file through one
 * shared instance; both read methods default to false, so a fresh install reads false for each.
 */
package com.lanveria.entity.counter;

import android.content.Context;
import android.content.SharedPreferences;

public final class CounterPrefs {

    private final static CounterPrefs instance = new CounterPrefs();

    private final String keyInstall = "isInstall";
    private final String keyCounterSuccess = "counterSuccess";

    private final String prefsName = "GAME_USER_COUNTER";

    public static CounterPrefs getInstance() {
	return instance;
    }

    public boolean isInstalled(Context context) {
	SharedPreferences prefs = context.getSharedPreferences(prefsName,
		Context.MODE_PRIVATE);
	return prefs.getBoolean(keyInstall, false);
    }

    public boolean isCounterSuccess(Context context) {
	SharedPreferences prefs = context.getSharedPreferences(prefsName,
		Context.MODE_PRIVATE);
	return prefs.getBoolean(keyCounterSuccess, false);
    }

    public void saveState(Context context, boolean isInstall,
	    boolean isCounterSuccess) {
	SharedPreferences prefs = context.getSharedPreferences(prefsName,
		Context.MODE_PRIVATE);
	// Both flags go in one edit and commit writes synchronously, so they are stored before
	// handleInstallResponse returns; the commit result is ignored.
	prefs.edit().putBoolean(keyInstall, isInstall).putBoolean(
		keyCounterSuccess, isCounterSuccess).commit();
    }

}
