/*
 * Requests an activity's reward state from the server in the background and then updates the
 * activity popup's button and, optionally, the user's auto-login flag. runInBackground builds the
 * request, runs the "Act.getAward" call into a shared PhpResponse and hands the response to the
 * popup's activityManager. onFinished reads the parsed showSubmit value back from that manager, so
 * it depends on runInBackground having run first.
 */
package com.solratro;

import java.util.TreeMap;

import android.view.View;

import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

/**
 * 奖励活动进行数据请求
 */
class ActivityRewardTask extends BackgroundTask {

	/**是否根据领奖状态更新标记*/
	private final boolean updateGiftFlag;
	/**活动名称ID*/
	private final String actId;
	/**网络返回数据*/
	PhpResponse request = new PhpResponse();
	/**网络请求对象*/
	PhpRequest client = new PhpRequest();
	/**获取活动版本号*/
	String huodongVersion = PrefCache.getString("huodong_version", "");
	/**奖励活动弹窗控制对象*/
	final ActivitysPopWindow popup;

	/**
	 * The flag decides whether onFinished changes autoLogin. The popup gives access to
	 * activityManager and actionButton.
	 */
	ActivityRewardTask(ActivitysPopWindow activityisexist, String id, boolean flag) {
		popup = activityisexist;
		actId = id;
		updateGiftFlag = flag;
	}

	@Override
	public void runInBackground() {
		AppLogger.logDebugMessage(this, "setHuodongButton huodongid:" + actId);
		// A TreeMap keeps the parameters in key order. isGetAward is always 0 and actVer is fixed
		// at "2.1".
		TreeMap<String, Object> requestMessageMap = new TreeMap<String, Object>();
		requestMessageMap.put("actID", actId);
		requestMessageMap.put("isGetAward", 0);
		requestMessageMap.put("actVer", "2.1");
		if (!huodongVersion.equals("")) {
			requestMessageMap.put("aVersion", huodongVersion);
		}		
		client.setMode(0);
		client.execute(request, "Act.getAward", requestMessageMap, PHPCMDConstants.Act_getAward_TIMEOUT);
		// The response is parsed even if the call failed. activityManager decides what a failed
		// response means.
		popup.activityManager.parseRewardData(request);
	}

	@Override
	public void onFinished() {
		// The button is shown and enabled on every finish, whatever showSubmit holds.
		popup.actionButton.setVisibility(View.VISIBLE);
		popup.actionButton.setEnabled(true);
		AppLogger.logDebugMessage(this, "setZhuanpanButton huodongManager.getIscangetreward():"
				+ popup.activityManager.getShowSubmit());
		//如果标记为true，根据领奖状态进行设置
		if (updateGiftFlag) {
			// showSubmit 1 sets autoLogin to true, and 0 or 2 set it to false. Any other value
			// leaves autoLogin as it was.
			if (popup.activityManager.getShowSubmit() == 0) {
				UserInfo.getInstance().autoLogin = false;
			} else if (popup.activityManager.getShowSubmit() == 1) {
				UserInfo.getInstance().autoLogin = true;
			} else if (popup.activityManager.getShowSubmit() == 2) {
				UserInfo.getInstance().autoLogin = false;
			}
		}
	}

	@Override
	public void onCancelled() {
	}
}
