/*
 * Fetches the mission list through the Missions.getById call with the given filter, and on a zero
 * response code has MissionManager rebuild its missions list from the reply. The listener hears
 * the result only while the activity is not finishing. Cancelling aborts the request, sends an
 * empty warning and takes the activity back.
 */
package com.lanveria.entity.DailyTasks;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class MissionByIdTask extends BackgroundTask {

	final MissionManager owner;
	PhpResponse request;
	PhpRequest http;
	private final LanveriaActivity activity;
	private final int filter;
	private final StatusCallback listener;

	MissionByIdTask(MissionManager owner, int filter,
			LanveriaActivity activity, StatusCallback listener) {
		this.owner = owner;
		this.request = new PhpResponse();
		this.http = new PhpRequest();
		this.filter = filter;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void runInBackground() {
		TreeMap params = new TreeMap();
		params.put("filter", Integer.valueOf(this.filter));
		this.http.setMode(0);
		this.http.execute(this.request, "Missions.getById", params, 15000);
		// A non-zero code skips parsing, so the missions list keeps its previous contents;
		// parseMissions can still record its own error on the response.
		if (this.request.code == 0)
			this.owner.parseMissions(this.request);
	}

	@Override
	public void onFinished() {
		// No callback is delivered once the activity has begun finishing.
		if (!this.activity.isFinishing()) {
			this.request.notifyCallback(this.listener);
		}
	}

	@Override
	public void onCancelled() {
		if (this.http != null) {
			this.http.abort();
		}
		this.listener.onWarning("");
		this.activity.back();
	}
    
}
