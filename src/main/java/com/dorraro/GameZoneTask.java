/*
 * Asks the server in the background for one game zone that matches the player's coins, then
 * applies the returned table server info. The request and its result go through RoomService's
 * shared phpRequest. onFinished hands the result to the callback. Cancelling aborts that shared
 * request and sends an empty warning.
 */
package com.dorraro;

import com.lanveria.StatusCallback;
import com.lanveria.common.ApnUtil;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CommonConfig;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.PhpApi;
import com.lanveria.php.PhpResponse;
import com.dorraro.message.RoomStateManager;

import java.util.TreeMap;

class GameZoneTask extends BackgroundTask {
	final RoomService manager;
	PhpResponse result;
	private final StatusCallback callback;

	GameZoneTask(RoomService manager, StatusCallback statuscallback) {
		this.result = new PhpResponse();
		this.manager = manager;
		this.callback = statuscallback;
	}

	@Override
	public void runInBackground() {
		long l = UserInfo.getInstance().getMmoney();
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		// isWifi is 1 only when the network type name is exactly "wifi", and 0 otherwise.
		params.put(
				"isWifi",
				Integer.valueOf(ApnUtil.getNetTypeName(LanveriaApp.getInstance()).equals(
						"wifi") ? 1 : 0));
		// A pending popup takes priority over the coin tiers and forces ttype 0 with ispop 1. The
		// flag is then cleared, so only this one request is affected.
		if (UserInfo.getInstance().needPopup) {
			RoomStateManager.getInstance().playerCount = 1;
			params.put("ttype", 0);
			params.put("ispop", 1);
			UserInfo.getInstance().needPopup = false;
		} else if (l >= CommonConfig.smallLimit) {
			// 按携带金币选择场次类型
			if (l < CommonConfig.mediumLimit) {
				// The tiers are half-open. A balance equal to mediumLimit goes to ttype 1, not 0.
				// A balance below smallLimit sends no ttype at all.
				RoomStateManager.getInstance().playerCount = 1;
				params.put("ttype", 0);
			} else if (l < CommonConfig.largeLimit)
				params.put("ttype", 1);
			else if (l < CommonConfig.maxLimit)
				params.put("ttype", 2);
			else {
				params.put("ttype", 3);
			}
		}
		manager.phpRequest.setMode(0);
		manager.phpRequest.execute(result, "Tables.getOneGameZone", params,
				PHPCMDConstants.Tables_getOneGameZone_TIMEOUT);
		// If the call succeeds but the server info cannot be applied, the code becomes -2, so the
		// callback still sees an error.
		if (result.code == 0) {
			if (!PhpApi.applyTidServerInfo(result))
				result.code = -2;
		}
	}

	@Override
	public void onFinished() {
		result.notifyCallback(this.callback);
	}

	@Override
	public void onCancelled() {
		if (manager.phpRequest != null)
			manager.phpRequest.abort();
		this.callback.onWarning("");
	}
}
