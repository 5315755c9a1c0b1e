/*
 * Uses a card in the background by calling Bankrupt.useSave with its id, and stores the reply,
 * with any returned tool, in the manager's result. Parsing is strict, so a missing result, desc or
 * tool field counts as a failure. Each failure path sets code -3 before onFinished notifies the
 * callback, unless the activity is finishing.
 */
package com.dorraro.bankrupt;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class UseSaveTask extends BackgroundTask
{

	final BankruptManager manager;
	private final int cardId;
	PhpResponse request = new PhpResponse();
	PhpRequest sender = new PhpRequest();
	private final StatusCallback callback;

	UseSaveTask(BankruptManager manager, int cardId, StatusCallback listener)
	{
		this.manager = manager;
		this.cardId = cardId;
		this.callback = listener;
	}

	@Override
	public void runInBackground()
	{
		TreeMap map = new TreeMap();
		map.put("cardid", cardId);
		sender.setMode(0);
		sender.execute(request, "Bankrupt.useSave", map, PHPCMDConstants.Bankrupt_useSave_TIMEOUT);
		if (request.code == 0)
		{
			try
			{
				JSONObject json = new JSONObject(request.body).getJSONObject("ret");
				// On a parse error code is set to -3, so dispatch does not take a partial result
				// or one left from an earlier call as a good reply.
				this.manager.parseResultWithTool(json);
			}
			catch (JSONException e)
			{
				AppLogger.logErrorException(UseSaveTask.this, e);
				request.code = -3;
			}
		}
		else
		{
			// A request that did not return code 0 is also reported as -3, so callbacks see one
			// failure code.
			request.code = -3;
		}
	}

	@Override
	public void onFinished()
	{
		if (!this.manager.activity.isFinishing())
		{
			this.request.notifyCallback(this.callback);
		}
	}

	@Override
	public void onCancelled()
	{}
}
