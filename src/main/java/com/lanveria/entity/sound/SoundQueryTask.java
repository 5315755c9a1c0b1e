/*
 * Asks the server whether the dealer-sound pack is available for one blind level and network kind,
 * then routes the answer to SoundUpdateHandler. runInBackground performs the blocking request,
 * persists the player-able flag, and stores the status. On status 1 it also stores the response's
 * ret object in the handler. onFinished reads the same status field afterwards to choose between
 * the download prompt, the purchase callback and a log line.
 */
package com.lanveria.entity.sound;

import android.content.Context;

import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.lanveria.simpletexascn.tv.R;

import java.util.TreeMap;

import org.json.JSONObject;

class SoundQueryTask extends BackgroundTask
{

	@Override
	public void runInBackground()
	{
		TreeMap treemap = new TreeMap();
		treemap.put("blind", Integer.valueOf(blindLevel));
		// Network state 2 is sent as wifi=1, and any other state is sent as wifi=0.
		if (NetworkUtils.getNetworkState(context) == 2)
		{
			treemap.put("wifi", Integer.valueOf(1));
		}else
		{
			treemap.put("wifi", Integer.valueOf(0));
		}
		phpRequest.setMode(0);
		phpRequest.execute(phpResult, "Gifts.dealerSound", treemap, 10000, false, false);
		// On a request error status stays 0, so onFinished takes the not-available branch and
		// playerAble is left unchanged.
		if (phpResult.code == 0)
		{
			JSONObject jsonobject = JsonHelper.getObject(phpResult.json, "ret");
			if (jsonobject != null)
			{
				status = JsonHelper.getInt(jsonobject, "status", 0);
				if (status == 1)
				{
					owner.setPlayerAble(true);
					AppLogger.logDebugMessage(owner.TAG, "errorCode == 1:correct");
					// This must be set before onFinished runs, because promptDownload reads url
					// and ver from this object.
					updateHandler.versionInfo = jsonobject;
				}
				else if (status == 2)
				{
					owner.setPlayerAble(false);
					AppLogger.logDebugMessage(owner.TAG, "errorCode == 2 need buy");
				}
				else
				{
					owner.setPlayerAble(false);
					AppLogger.logDebugMessage(owner.TAG, "errorCode == 0 not available");
				}
			}
		}
	}

	@Override
	public void onFinished()
	{
		// A status left at 0 by a failed request falls to the log-only branch.
		if (status == 1)
		{
			// playerCount becomes promptDownload's second argument, which is passed on to
			// downloadSound.
			updateHandler.promptDownload(context, playerCount);
		} else
		if (status == 2)
		{
			updateHandler.onNeedBuy(context);
		} else
		{
			AppLogger.logDebugMessage(owner.TAG, (new StringBuilder("tip:")).append(context.getString(R.string.featureisnotturnedon)).toString());
		}
	}

	@Override
	public void onCancelled()
	{
		if (phpRequest != null)
		{
			// Aborting stops the in-flight request when the task is cancelled.
			phpRequest.abort();
		}
	}

	final SoundDownloadManager owner;
	PhpResponse phpResult;
	PhpRequest phpRequest;
	private final Context context;
	private final int blindLevel;
	private final SoundUpdateHandler updateHandler;
	private final int playerCount;
	/**
	 * Written in runInBackground and read in onFinished. It starts at 0.
	 */
	int status;
	

	SoundQueryTask(final SoundDownloadManager owner2, final int i, final Context context2, final SoundUpdateHandler handler, final int playercount)
	{
		super();
		this.phpResult = new PhpResponse();
		this.phpRequest = new PhpRequest();
		this.status = 0;
		this.owner = owner2;
		this.blindLevel = i;
		this.context = context2;
		this.updateHandler = handler;
		this.playerCount = playercount;
	}
}
