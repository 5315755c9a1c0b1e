/*
 * Sends Missions.finish for one mission name in the background. On a zero response code,
 * MissionManager reads the server errno into its errno field. The listener is notified from the
 * response when the task finishes. Cancelling aborts the request and sends an empty warning.
 */
package com.lanveria.entity.DailyTasks;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class MissionFinishTask extends BackgroundTask {


	final MissionManager owner;
	PhpResponse request;
	PhpRequest http;
	private final StatusCallback listener;
	private final String mission;

	MissionFinishTask(MissionManager missionmanager, String s,
			StatusCallback statuscallback) {
		owner = missionmanager;
		request = new PhpResponse();
		http = new PhpRequest();
		mission = s;
		listener = statuscallback;
	}


	@Override
	public void runInBackground() {
		TreeMap treemap = new TreeMap();
		treemap.put("mission", mission);
		http.setMode(0);
		http.execute(request, "Missions.finish", treemap, 15000);
		// finishMission has already reset errno to -1, so a non-zero code leaves it at -1.
		if (request.code == 0)
			owner.handleFinishResponse(request, mission);
	}

	@Override
	public void onFinished() {
		request.notifyCallback(listener);
	}

	@Override
	public void onCancelled() {
		if (http != null)
			http.abort();
		listener.onWarning("");
	}

}
