/*
 * Loads the current activity for HuodongInfo in two steps. First an Act.getNowAct request with no
 * parameters is sent and parsed by parseActivity. When that reply has a ret object, an
 * Act.getAward request for the activity's id follows, carrying actVer but no isGetAward, and
 * parseShowSubmit reads it. Cancelling aborts both requests and sends an empty warning to the
 * callback.
 */
package com.lanveria.entity.huodong;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

class NowActTask extends BackgroundTask
{
	final HuodongInfo owner;
	private final StatusCallback callback;
	PhpResponse nowActResult = new PhpResponse();
	PhpResponse awardResult = new PhpResponse();
	PhpRequest nowActRequest = new PhpRequest();
	PhpRequest awardRequest = new PhpRequest();

	NowActTask(HuodongInfo owner, StatusCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	@Override
	public void runInBackground()
	{

		TreeMap<String, Object> nowActData = new TreeMap<String, Object>();
		nowActRequest.setMode(0);
		nowActRequest.execute(nowActResult, "Act.getNowAct", nowActData, PHPCMDConstants.Act_getNowAct_TIMEOUT);
		owner.parseActivity(nowActResult);
		JSONObject nowActObj = JsonHelper.getObject(nowActResult.json, "ret");
		if (nowActObj != null)
		{
			// Stored on the owner so a later GetAwardTask can claim the award; a missing actID is
			// stored as "", the fallback passed here.
			owner.actId = JsonHelper.getString(nowActObj, "actID", "");
			TreeMap<String, Object> awardData = new TreeMap<String, Object>();
			awardData.put("actID", owner.actId);
			awardData.put("actVer", "2.1");
			awardRequest.setMode(0);
			awardRequest.execute(awardResult, "Act.getAward", awardData, PHPCMDConstants.Act_getAward_TIMEOUT);
			owner.parseShowSubmit(awardResult);
		}
		else
		{
			// parseActivity already set -2 in this case; onFinished relies on this code to pick
			// which response to report.
			nowActResult.code = -2;
		}
	}
	@Override
	public void onFinished()
	{
		// The second response is reported when it was sent. If no activity was found, the
		// first response with its -2 code is reported instead.
		if (nowActResult.code == -2)
		{
			nowActResult.notifyCallback(callback);
		}
		else
		{
			awardResult.notifyCallback(callback);
		}
	}
	@Override
	public void onCancelled()
	{
		if (nowActRequest != null)
		{
			nowActRequest.abort();
		}
		if (awardRequest != null)
		{
			awardRequest.abort();
		}
		callback.onWarning("");
	}
}
