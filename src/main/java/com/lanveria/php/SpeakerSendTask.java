/*
 * Background task that posts a speaker message to Gifts.sendSpeaker and reports the outcome.
 * runInBackground resets PhpApi.speakerResult and sends name and message nested under a msg field.
 * It then stores the returned result and count in PhpApi's static fields and in the user's ticket
 * count. onFinished reads speakerResult afterwards to pick a toast and to decide whether the
 * message stays saved under the laba_msg preference.
 */
package com.lanveria.php;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CrashHandler;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;

import java.util.TreeMap;

import org.json.JSONObject;

class SpeakerSendTask extends BackgroundTask
{

	private final String	name;
	private final String	message;

	SpeakerSendTask( String name, String message )
	{
		this.name = name;
		this.message = message;
	}

	@Override
	public void runInBackground()
	{
		// Cleared first, so a failed request or an unreadable reply leaves the failure value 0 for
		// onFinished.
		PhpApi.speakerResult = 0;
		PhpResponse resp = new PhpResponse();
		TreeMap<String, Object> fields = new TreeMap<String, Object>();

		TreeMap<String, Object> msg = new TreeMap<String, Object>();
		msg.put( "name", name );
		msg.put( "message", message );

		fields.put( "msg", msg );
		PhpRequest phpRequest = new PhpRequest();
		phpRequest.setMode( 0 );
		phpRequest.execute( resp, "Gifts.sendSpeaker", fields, 15000, false, false );
		if ( resp.code == 0 )
		{
			JSONObject ret = JsonHelper.getObject( resp.json, "ret" );
			if ( ret == null )
			{
				resp.setErrorMessage( CrashHandler.getCallerLocation() + " null ret" );
			}
			try
			{
				// If ret or either key is missing, the catch leaves speakerResult at its failure value
				// of 0 unless result was read, and speakerCount at its previous value.
				PhpApi.speakerResult = ret.getInt( "result" );
				PhpApi.speakerCount = ret.getInt( "count" );
				UserInfo.getInstance().setTicketCount(PhpApi.speakerCount);
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onFinished()
	{
		LanveriaApp gamemaster = LanveriaApp.getInstance();
		AppLogger.enqueueDebug( "test", "dfdfd" + PhpApi.speakerResult );
		// Result 1 clears the saved draft; every other result keeps the message in laba_msg and
		// shows a toast, with -2 and -3 given their own strings.
		if ( PhpApi.speakerResult == 1 )
		{
			PrefCache.putString( "laba_msg", "" );
		}
		else if ( PhpApi.speakerResult == -2 )
		{
			// 金币不足
			gamemaster.showToast( LanveriaApp.getInstance().getString(R.string.ban_no_money) );
			PrefCache.putString( "laba_msg", message );
		}
		else if ( PhpApi.speakerResult == -3 )
		{
			// 喇叭不足
			gamemaster.showToast( LanveriaApp.getInstance().getString(R.string.ban_no_ticket) );
			PrefCache.putString( "laba_msg", message );
		}
		else
		{
			gamemaster.showToast( LanveriaApp.getInstance().getString(R.string.helpersubmit_fail) );
			PrefCache.putString( "laba_msg", message );
		}
	}

	@Override
	public void onCancelled()
	{
	}

}
