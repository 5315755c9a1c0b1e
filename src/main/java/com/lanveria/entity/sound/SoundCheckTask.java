/*
 * Refreshes only the persisted player-able flag by calling the dealer-sound action on a plain
 * thread started by checkDealerSound. Unlike SoundQueryTask, it sends an empty blind value, keeps
 * no status, and triggers no prompt or download.
 */
package com.lanveria.entity.sound;

import android.content.Context;

import com.lanveria.common.AppLogger;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

class SoundCheckTask
	implements Runnable
{

	public void run()
	{
		PhpResponse phpresponse = new PhpResponse();
		PhpRequest phprequest = new PhpRequest();
		TreeMap treemap = new TreeMap();
		treemap.put("blind", "");
		// Network state 2 is reported as wifi=1; every other state is reported as wifi=0.
		if (NetworkUtils.getNetworkState(context) == 2)
		{
			treemap.put("wifi", Integer.valueOf(1));
		} else
		{
			treemap.put("wifi", Integer.valueOf(0));
		}
		phprequest.setMode(0);
		// The call blocks this worker thread for up to the 10000 timeout, which is why it runs off
		// the caller's thread.
		phprequest.execute(phpresponse, "Gifts.dealerSound", treemap, 10000, false, true);
		if (phpresponse.code == 0)
		{
			// When the request fails or "ret" is missing, the stored flag keeps its previous
			// value.
			JSONObject jsonobject = JsonHelper.getObject(phpresponse.json, "ret");
			if (jsonobject != null)
			{
				int i = JsonHelper.getInt(jsonobject, "status", 0);
				// A missing status defaults to 0. Every status except 1 clears the flag.
				if (i == 1)
				{
					owner.setPlayerAble(true);
					AppLogger.logDebugMessage(owner.TAG, "errorCode == 1:correct");
				} else
				if (i == 2)
				{
					owner.setPlayerAble(false);
					AppLogger.logDebugMessage(owner.TAG, "errorCode == 2 need buy");
				} else
				{
					owner.setPlayerAble(false);
					AppLogger.logDebugMessage(owner.TAG, "errorCode == 0 not available");
				}
			}
		}
	}

	final SoundDownloadManager owner;
	private final Context context;

	SoundCheckTask(final SoundDownloadManager owner2, final Context context2)
	{
		super();
		this.owner = owner2;
		this.context = context2;
	}
}
