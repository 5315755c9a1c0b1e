/*
 * Calls the Members.rewardExp PHP method with no parameters and applies the returned experience
 * gain and play reward to shared user and room state. When it finishes, it shows a score animation
 * and refreshes the socket client. runInBackground makes the request and updates the state.
 * onFinished reads the response code and offsetExp that runInBackground left behind, so it depends
 * on that step having run first. RewardExpTask creates this task and is kept as owner, which gives
 * the task a way to reach the room activity.
 */
package com.dorraro.manager;

import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.dorraro.animation.ScoreFloatAnimation;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;

import java.util.TreeMap;

import org.json.JSONObject;

class RewardExpRequestTask extends BackgroundTask {
	String method;
	int offsetExp;
	PhpResponse request;
	final RewardExpTask owner;

	RewardExpRequestTask(RewardExpTask paramRewardExpTask) {
		super();
		this.owner = paramRewardExpTask;
		this.request = new PhpResponse();
		this.method = "Members.rewardExp";
		this.offsetExp = 0;
	}

	@Override
	public void runInBackground() {
		TreeMap localTreeMap = new TreeMap();
		PhpRequest phpRequest = new PhpRequest();
		phpRequest.setMode(0);
		// The request is sent with an empty parameter map and 15000 as its last argument.
		phpRequest.execute(this.request, this.method, localTreeMap, 15000);
		// A non-zero code ends the work here with offsetExp still 0; onFinished then does nothing
		// because it also checks the code.
		if (this.request.code != 0)
			return;
		JSONObject localJSONObject = JsonHelper.getObject(this.request.json, "ret");
		if (localJSONObject == null) {
			// A missing "ret" is recorded as an error, so onFinished skips both the animation
			// and the refresh.
			this.request.setErrorMessage("ret is null");
			return;
		}
		int i = JsonHelper.getInt(localJSONObject, "result", 0);
		this.offsetExp = JsonHelper.getInt(localJSONObject, "offsetExp", 0);
		int j = JsonHelper.getInt(localJSONObject, "playtime", 0);
		// Only a positive gain is added: a skill exp of 120 with an offsetExp of 30 becomes 150.
		if (this.offsetExp > 0) {
			UserInfo localUserInfo = UserInfo.getInstance();
			int k = UserInfo.getInstance().getUserSkillExp();
			int l = this.offsetExp;
			localUserInfo.setUserSkillExp(k + l);
		}
		// The play reward is stored whenever ret is present, even when no experience was gained.
		RoomStateManager.getInstance().setPlayReward(i, j);
	}

	@Override
	public void onFinished() {
		// Nothing happens unless the app is active and the request succeeded.
		if ((LanveriaApp.getInstance().isActive()) && (this.request.code == 0)) {
			// The floating score appears at the own turn seat, and only when the user is seated
			// and something was gained.
			if ((RoomStateManager.getInstance().isSeated())
					&& (this.offsetExp > 0))
				MessageManager.getInstance().addAnimation(
						new ScoreFloatAnimation(
								RoomStateManager.getInstance().getTurn(),
								this.offsetExp));
			// The socket client is refreshed only when the activity has one.
			if (this.owner.messageHandler.roomActivity
					.getSocketClient() != null)
				this.owner.messageHandler.roomActivity.getSocketClient().refresh();
		}
	}

	@Override
	public void onCancelled() {
	}
}
