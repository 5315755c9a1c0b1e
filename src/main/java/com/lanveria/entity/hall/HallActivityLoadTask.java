/*
 * Fetches the hall activity data in the background through the Act.getHallAct command and copies
 * the fields of its "ret" object into the UserInfo singleton; once finished, the response is
 * handed to the caller's callback.
 */
package com.lanveria.entity.hall;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 活动消息
 */
class HallActivityLoadTask extends BackgroundTask {
	
	final HallDataManager owner;
	
	PhpResponse request = new PhpResponse();
	PhpRequest http = new PhpRequest();
	private final StatusCallback callback;
	String huodongMid = PrefCache.getString("huodong_mid", "");
	
	HallActivityLoadTask(HallDataManager owner, StatusCallback cb) {
		this.owner = owner;
		this.callback = cb;
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> l1 = new TreeMap<String, Object>();
		// Makes a single attempt with no retries, bounded by the command's timeout.
		http.setRetries(0);
		http.execute(request, "Act.getHallAct", l1, PHPCMDConstants.Act_getHallAct_TIMEOUT);

		// 数据处理
		JSONObject r1 = JsonHelper.getObject(request.json, "ret");
		// When "ret" is missing, UserInfo keeps its earlier values, and onFinished still notifies
		// the callback.
		if (r1 != null) {
			JSONObject lotteryInfo = JsonHelper.getObject(r1, "lotteryInfo");
			// Mapping: lotteryInfo.img goes to serverHost, isLottery to roomNo, actType to
			// tableNo, actID to appTag, isFinish (default 1) to awardFinished, and times to
			// awardTimes.
			UserInfo.getInstance().serverHost = JsonHelper.getString(lotteryInfo, "img", "");
			UserInfo.getInstance().roomNo = JsonHelper.getInt(r1, "isLottery", 0);
			UserInfo.getInstance().tableNo = JsonHelper.getInt(r1, "actType", 0);
			UserInfo.getInstance().appTag = JsonHelper.getString(r1, "actID", "");
			UserInfo.getInstance().awardFinished = JsonHelper.getInt(r1, "isFinish", 1);
			UserInfo.getInstance().awardTimes = JsonHelper.getInt(r1, "times", 0);
		}
	}

	@Override
	public void onFinished() {
		request.notifyCallback(callback);
	}

	@Override
	public void onCancelled() {
	}
}
