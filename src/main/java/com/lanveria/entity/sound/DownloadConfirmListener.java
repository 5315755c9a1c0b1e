/*
 * Confirm-button handler for the mobile-network download dialog. It uses the URL and count
 * captured when the dialog was built to start the download through the handler's owner, records
 * two analytics events, then closes the dialog.
 */
package com.lanveria.entity.sound;

import android.content.Context;
import android.content.DialogInterface;

import com.lanveria.common.upload.EventBuffer;

class DownloadConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	DownloadConfirmListener(SoundUpdateHandler soundupdatehandler, Context context1, String s, int i)
	{
		super();
		handler = soundupdatehandler;
		context = context1;
		url = s;
		playerCount = i;
	}
	
	public void onClick(DialogInterface dialoginterface, int i)
	{
		// Clearing this flag stops SoundUpdateHandler from showing the mobile-network dialog again
		// during this process.
		SoundDownloadManager.showDownloadPrompt = false;
		handler.owner.downloadSound(context, url, playerCount);
		EventBuffer.addEvent(11006, false);
		EventBuffer.addEvent(14072, false, new StringBuilder(String.valueOf(SoundDownloadManager.playerCount)).append("\u76f2\u6ce8\u573a2G/3G\u7f51\u7edc\u4e0b\u8f7d\u6b21=1").toString());
		if (dialoginterface != null)
		{
			dialoginterface.dismiss();
		}
	}

	final SoundUpdateHandler handler;
	private final Context context;
	private final int playerCount;
	private final String url;
}
