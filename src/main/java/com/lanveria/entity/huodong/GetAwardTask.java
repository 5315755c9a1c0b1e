/*
 * Claims the award of the activity that HuodongInfo last loaded. One Act.getAward request with
 * isGetAward set to 1 runs in the background, HuodongInfo.parseReward stores the reply's dec and
 * money, and the response is then handed to the caller's callback.
 */
package com.lanveria.entity.huodong;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

class GetAwardTask extends BackgroundTask
{
	final HuodongInfo owner;
	PhpResponse awardResult = new PhpResponse();
	PhpRequest awardRequest = new PhpRequest();
	private final StatusCallback callback;

	GetAwardTask(HuodongInfo owner, StatusCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void runInBackground()
	{

		TreeMap<String, Object> awardData = new TreeMap<String, Object>();
		// In the shown code only NowActTask sets owner.actId, so loadActivity has to complete
		// before this task runs.
		awardData.put("actID", owner.actId);
		awardData.put("isGetAward", 1);
		awardRequest.setMode(0);
		awardRequest.execute(awardResult, "Act.getAward", awardData, PHPCMDConstants.Act_getAward_TIMEOUT);
		owner.parseReward(awardResult);

	}

	@Override
	public void onFinished()
	{
		awardResult.notifyCallback(callback);
	}

	@Override
	public void onCancelled()
	{
	}
}
