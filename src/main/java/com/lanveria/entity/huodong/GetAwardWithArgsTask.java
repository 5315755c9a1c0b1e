/*
 * Claims an award for a given activity id on behalf of HuodongManager. The request sends actID,
 * isGetAward 1, actVer and, when one is cached, the stored activity version. The reply goes to
 * HuodongManager.parseAward together with the caller's award type and mode. On finish the
 * response, with any code rewritten there, is reported to the callback.
 */
package com.lanveria.entity.huodong;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class GetAwardWithArgsTask extends BackgroundTask {

	private final String actId;
	private final int awardType;
	private final int awardMode;
	final HuodongManager owner;
	PhpResponse awardResult = new PhpResponse();
	PhpRequest awardRequest = new PhpRequest();
	/**
	 * Read once when the task object is built; an empty value means no aVersion parameter is sent.
	 */
	String version = PrefCache.getString("huodong_version", "");
	private final StatusCallback callback;

	GetAwardWithArgsTask(HuodongManager owner, String actId,
			int awardType, int awardMode, StatusCallback callback) {
		this.owner = owner;
		this.actId = actId;
		this.awardType = awardType;
		this.awardMode = awardMode;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {

		TreeMap<String, Object> awardData = new TreeMap<String, Object>();
		awardData.put("actID", actId);
		awardData.put("isGetAward", Integer.valueOf(1));
		awardData.put("actVer", "2.1");
		if (!version.equals(""))
			awardData.put("aVersion", version);
		awardRequest.setMode(0);
		awardRequest.execute(awardResult, "Act.getAward", awardData,
				PHPCMDConstants.Act_getAward_TIMEOUT);
		owner.parseAward(awardResult, awardType, awardMode);
	}

	@Override
	public void onFinished() {
		awardResult.notifyCallback(callback);
	}

	@Override
	public void onCancelled() {
	}
}
