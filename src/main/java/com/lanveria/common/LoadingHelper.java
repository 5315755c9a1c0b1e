/*
 * Narrows the application-wide lifecycle callbacks to one activity. The constructor registers at
 * once, and the activity's resume, pause and destroy reach the listener whenever one is set.
 * release must be called to unregister; until then the application keeps holding this helper and
 * its activity.
 */
package com.lanveria.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanveria.LifecycleCallback;

/**
 * Passes the given activity's resume, pause and destroy to the listener until release.
 */
public class LoadingHelper implements Application.ActivityLifecycleCallbacks {

	private final Activity activity;

	private LifecycleCallback listener;

	public LoadingHelper(Activity activity) {
		this.activity = activity;
		activity.getApplication().registerActivityLifecycleCallbacks(this);
	}

	public void setStateListener(LifecycleCallback listener) {
		this.listener = listener;
	}

	public void release() {
		activity.getApplication().unregisterActivityLifecycleCallbacks(this);
		listener = null;
	}

	@Override
	public void onActivityResumed(Activity a) {
		// Callbacks arrive for every activity in the app, so the identity check keeps only the one
		// given.
		if (a == activity && listener != null) {
			listener.onResume();
		}
	}

	@Override
	public void onActivityPaused(Activity a) {
		if (a == activity && listener != null) {
			listener.onPause();
		}
	}

	@Override
	public void onActivityDestroyed(Activity a) {
		// Destroy does not unregister the helper by itself; release still has to be called.
		if (a == activity && listener != null) {
			listener.onDestroy();
		}
	}

	@Override
	public void onActivityCreated(Activity a, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity a) {
	}

	@Override
	public void onActivityStopped(Activity a) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity a, Bundle outState) {
	}
}
