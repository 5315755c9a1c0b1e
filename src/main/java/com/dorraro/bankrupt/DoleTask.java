/*
 * Claims the dole for a card off the UI thread by calling Bankrupt.dole and storing the reply in
 * the manager's result. Any request failure or unreadable body is turned into code -3 before
 * onFinished hands the response to the callback.
 */
package com.dorraro.bankrupt;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class DoleTask extends BackgroundTask
{

	final BankruptManager manager;
	private final int cardId;
	PhpResponse request = new PhpResponse();
	PhpRequest sender = new PhpRequest();
	private final StatusCallback callback;

	DoleTask(BankruptManager manager, int cardId, StatusCallback listener)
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
		sender.execute(request, "Bankrupt.dole", map, 15000);
		if (request.code == 0)
		{
			try
			{
				JSONObject json = new JSONObject(request.body).getJSONObject("ret");
				// parseResult uses opt lookups, so only a bad body or missing "ret" reaches the
				// catch; code is set to -3 and the callback still runs.
				this.manager.parseResult(json);
			}
			catch (JSONException e)
			{
				AppLogger.logErrorException(DoleTask.this, e);
				request.code = -3;
			}
		}
		else
		{
			request.code = -3;
		}
	}

	@Override
	public void onFinished()
	{
		// A finishing activity gets no callback, so a reply that arrives after the screen closes
		// is dropped, though the manager's result has still been updated.
		if (!this.manager.activity.isFinishing())
		{
			this.request.notifyCallback(this.callback);
		}
	}

	@Override
	public void onCancelled()
	{}
}
