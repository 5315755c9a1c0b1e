/*
 * Fetches the room's daily missions in the background and rebuilds the user's shared message list
 * from them. It also resets and recounts the shared reward flag and count. runInBackground clears
 * that state and calls Missions.getById with roomTask 1. It fills the list only when the response
 * code is 0 and both ret and missions are present. onFinished hands the response to the callback,
 * and onCancelled aborts the request.
 */
package com.dorraro;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.TaskRewardState;
import com.lanveria.entity.DailyTasks.MissionComparator;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取每日任务消息
 */
class DailyTasksLoader extends BackgroundTask {

	final RoomService owner;
	PhpResponse result = new PhpResponse();
	PhpRequest request = new PhpRequest();
	private final StatusCallback callback;

	DailyTasksLoader(RoomService roomService, StatusCallback callback) 
	{
		this.owner = roomService;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {

		// Reset first, so a failed or empty response leaves hasReward false and a count of 0.
		TaskRewardState.hasReward = false;
		TaskRewardState.rewardCount = 0;
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("roomTask", 1);
		request.setMode(0);
		// Blocks this background thread for up to 15 * 1000 = 15000 ms. Parsing continues only
		// when result.code is 0.
		request.execute(result, "Missions.getById", params, 15 * 1000);
		if (result.code == 0) {

			JSONObject ret = JsonHelper.getObject(result.json, "ret");
			if (ret != null) {

				JSONArray missions = JsonHelper.getJsonArray(ret, "missions");

				if (missions != null) {
					try {

						// Clears the existing list, or creates one if none is set, so the list
						// holds only this load's entries.
						if (UserInfo.getInstance().getMessageList() != null) {
							UserInfo.getInstance().getMessageList().clear();
						} else {
							UserInfo.getInstance().setMessageList(new ArrayList<HashMap<String, String>>());
						}
						// When everyDayAcca is above 0 and matchLevel is 1, a type 1 daily-login
						// entry with status 1 is added first and counts as one reward.
						if (UserInfo.getInstance().getEveryDayAcca() > 0 && UserInfo.getInstance().getMatchLevel() == 1) {
							TaskRewardState.hasReward = true;
							HashMap<String, String> hashMap = new HashMap<String, String>();

							hashMap.put("type", "1");
							hashMap.put("mission", "DailyLogin");
							hashMap.put("name", LanveriaApp.getInstance().getString(R.string.dailyaccatsk));
							hashMap.put("reward", LanveriaApp.getInstance().getString(R.string.accatsskgold));
							hashMap.put("status", "1");
							hashMap.put("desc", LanveriaApp.getInstance().getString(R.string.dailyaccatsk));
							UserInfo.getInstance().getMessageList().add(hashMap);
							TaskRewardState.rewardCount += 1;
						}
						for (int i = 0; i < missions.length(); i++) {

							HashMap<String, String> hashMap = new HashMap<String, String>();
							JSONObject jSONObject = missions.getJSONObject(i);
							// Missions with status 2 are left out of the list. All others are
							// copied as type 0 entries, with each field read as a string.
							if (!"2".equals(jSONObject.getString("status"))) {
								hashMap.put("type", "0");// 该任务为游戏任务
								hashMap.put("name", jSONObject.getString("name"));
								hashMap.put("desc", jSONObject.getString("desc"));
								hashMap.put("progress", jSONObject.getString("progress"));
								hashMap.put("reward", jSONObject.getString("reward"));
								hashMap.put("status", jSONObject.getString("status"));
								hashMap.put("mission", jSONObject.getString("mission"));
								UserInfo.getInstance().getMessageList().add(hashMap);
							}

							// Status 1 marks a reward ready, and each such mission adds one to the
							// count. For example, two status-1 missions plus the login entry give
							// a count of 3.
							if ("1".equals(jSONObject.getString("status"))) {
								TaskRewardState.hasReward = true;
								TaskRewardState.rewardCount += 1;
							}
						}

						// 每日任务排序
						Collections.sort(UserInfo.getInstance().getMessageList(), new MissionComparator());

						
					} catch (JSONException e) {

						// A missing field or bad entry throws and ends the loop. Entries added
						// before it stay in the list, unsorted.
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onFinished()
	{
		// Runs whether or not the request succeeded. How the callback is told the outcome is left
		// to notifyCallback.
		if (callback != null) {

			result.notifyCallback(callback);
		}

	}

	@Override
	public void onCancelled() {

		// Aborts the shared request that runInBackground may still be waiting on.
		if (request != null) {

			request.abort();
		}
	}

}
