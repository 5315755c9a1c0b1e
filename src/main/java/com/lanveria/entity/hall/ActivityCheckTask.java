/*
 * Asks the server for current activities through Act.getNowAct, leaves the result in
 * UserInfo.bestCardArray, and caches per-user copies in PrefCache under the huodong_* keys.
 * runInBackground first clears the cache when the stored mid belongs to another user, then sends
 * the cached version string as aVersion. It then takes the returned array, or restores the array
 * from the cached response when the server returns an object with new == 1, or else sets the
 * response code to -2 and clears hasActivity. onFinished hands the response to the listener, and
 * onCancelled aborts the request and sends an empty warning.
 */
package com.lanveria.entity.hall;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches current activities and caches their version string and full response in preferences. The
 * cached mid is compared against getMid() to tell whose data it is.
 */
class ActivityCheckTask extends BackgroundTask {
	final HallDataManager hallData;
	private final StatusCallback listener;
	PhpResponse response = new PhpResponse();
	PhpRequest client = new PhpRequest();
	/**
	 * Read once, when the task object is built, so a change to huodong_mid after construction is
	 * not seen by runInBackground.
	 */
	String savedMid = PrefCache.getString("huodong_mid", "");

	ActivityCheckTask(HallDataManager hall, StatusCallback listener) {
		super();
		hallData = hall;
		this.listener = listener;
	}

	@Override
	public void onCancelled() {
		if (client != null) {
			client.abort();
		}
		// Cancellation is reported as a warning with empty text, so a listener has to treat
		// onWarning as a possible cancel.
		listener.onWarning("");
	}

	@Override
	public void onFinished() {
		response.notifyCallback(listener);
	}

	@Override
	public void runInBackground() {
		AppLogger.logDebugMessage(this, "isExsitHuoDong mid:" + savedMid);
		AppLogger.logDebugMessage(this, "isExsitHuoDong UserInfo.getInstance().getMid():" + UserInfo.getInstance().getMid());

		// Cached activity data belongs to another user: clear it
		if ((!savedMid.equals(""))
				&& UserInfo.getInstance().getMid() != DisplayUtils.getInt(savedMid)) {
			PrefCache.putString("huodong_mid", "");
			PrefCache.putString("huodong_version", "");
			PrefCache.putString("huodong_zhuanpan", "");
		}
		String mobilenum_version = PrefCache.getString(
				"huodong_version", "");
		String strZhuanPan = PrefCache.getString("huodong_zhuanpan", "");

		// Always true here, so allowLottery is always sent as 1.
		boolean isFresh = true;
		String allowTypes = "0|1|2|3";
		TreeMap param = new TreeMap();
		param.put("isNew", 1);
		param.put("allowLottery", isFresh ? 1 : 0);
		param.put("allowType", allowTypes);
		param.put("actVer", "2.1");

		// With no cached version, the request leaves out aVersion entirely rather than sending an
		// empty value.
		if (!mobilenum_version.equals("")) {
			param.put("aVersion", mobilenum_version);
		}
		this.client.setMode(0);
		this.client.execute(this.response, "Act.getNowAct", param, PHPCMDConstants.Act_getNowAct_TIMEOUT);
		UserInfo.getInstance().bestCardArray = JsonHelper.getJsonArray(
				response.json, "ret");
		if (UserInfo.getInstance().bestCardArray == null) {
			// A ret that is not an array is taken as a reply to aVersion: new == 1 means the
			// cached response is reused, and any other value means no activity.
			if (JsonHelper.getObject(response.json, "ret") != null) {
				if (JsonHelper.getInt(JsonHelper.getObject(this.response.json,
						"ret"), "new", 0) != 1) {
					this.response.code = -2;
					LanveriaApp.getInstance().hasActivity = false;
				} else {
					try {
						// If the cached text does not parse, the JSONException is caught and
						// bestCardArray stays null, while the code keeps whatever the server set.
						JSONObject json = new JSONObject(strZhuanPan);
						UserInfo.getInstance().bestCardArray = JsonHelper
								.getJsonArray(json, "ret");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				this.response.code = -2;
				LanveriaApp.getInstance().hasActivity = false;
			}
		} else {
			if (UserInfo.getInstance().bestCardArray.length() == 0) {
				this.response.code = -2;
				LanveriaApp.getInstance().hasActivity = false;
			} else {
				// Ownership is recorded before the version check, so the cache is tied to this
				// user even when the content is unchanged.
				PrefCache.putString("huodong_mid",
						UserInfo.getInstance().getMid() + "");
				// The version key is built from each entry's version: one entry gives "v1", three
				// give "v1#v2#v3#" with a trailing separator, so a change in entry count also
				// changes the key.
				int count = UserInfo.getInstance().bestCardArray.length();
				StringBuffer buffer = new StringBuffer();
				if (count == 1) {
					buffer.append(JsonHelper.getString(JsonHelper.getObject(
							UserInfo.getInstance().bestCardArray, 0),
							"version", null));
				} else {
					if (count > 1) {
						for (int i = 0; i < count; i++) {
							JSONObject json = JsonHelper.getObject(
									UserInfo.getInstance().bestCardArray, i);
							buffer.append(JsonHelper
									.getString(json, "version", null) + "#");
						}
					}
				}

				// The full response is rewritten only when no version was cached or the new key
				// differs from the cached one.
				if (!mobilenum_version.equals("")) {
					if (!mobilenum_version.equals(buffer.toString())) {
						PrefCache.putString("huodong_version",
								buffer.toString());
						PrefCache.putString("huodong_zhuanpan",
								this.response.json.toString());

					}
				} else {
					PrefCache.putString("huodong_version",
							buffer.toString());
					PrefCache.putString("huodong_zhuanpan",
							this.response.json.toString());

				}
			}

		}

	}
}
