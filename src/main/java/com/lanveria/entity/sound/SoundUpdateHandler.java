/*
 * Acts on a successful dealer-sound query using the response object that SoundQueryTask stores in
 * versionInfo. promptDownload first invalidates the local pack when the server version differs,
 * then chooses by network state. With no network it shows a notice, and on a fast network it
 * downloads at once. On state 1 it asks for confirmation, and DownloadConfirmListener performs the
 * download.
 */
package com.lanveria.entity.sound;

import android.app.AlertDialog;
import android.content.Context;

import com.lanveria.common.AppLogger;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.php.JsonHelper;
import com.lanveria.simpletexascn.tv.R;

import java.io.File;

import org.json.JSONObject;

class SoundUpdateHandler
	implements SoundPrompt
{

	SoundUpdateHandler(SoundDownloadManager sounddownloadmanager)
	{
		super();
		owner = sounddownloadmanager;
	}

	public void promptDownload(Context context, int i)
	{
		String s = JsonHelper.getString(versionInfo, "url", "");
		String s1 = JsonHelper.getString(versionInfo, "ver", "");
		AppLogger.logDebugMessage(owner.TAG, (new StringBuilder("url = ")).append(s).toString());
		AppLogger.logDebugMessage(owner.TAG, (new StringBuilder("ver = ")).append(s1).toString());
		AppLogger.logDebugMessage(owner.TAG, (new StringBuilder("mver = ")).append(owner.version).toString());
		// Example: stored version "3" and server "4". The new version is saved, both flags are
		// cleared and the info file is deleted, so downloadSound no longer takes the
		// already-downloaded path. An empty ver changes nothing.
		if (s1 != null && !s1.equals("") && !s1.equals(owner.version))
		{
			owner.saveVersion(s1);
			owner.setSoundpoolDownloaded(false);
			owner.setExtractOk(false);
			ContentInstaller.deleteFile(new File(SoundConfig.infoFilePath));
		}

		// A null or empty URL ends the method without any dialog or download.
		if (s != null && !s.equals(""))
		{
			if (NetworkUtils.getNetworkState(context) == 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(context.getString(R.string.tip));
				builder.setMessage(context.getString(R.string.notNet));
				builder.setPositiveButton(context.getString(R.string.ok), new DialogDismissListener(this));
				builder.create().show();
			} else if (NetworkUtils.getNetworkState(context) == 2 || NetworkUtils.isHighSpeedNetwork(context))
			{
				// The event label is prefixed with the count stored by queryDealerSound.
				EventBuffer.addEvent(14071, false,  new StringBuilder(String.valueOf(SoundDownloadManager.playerCount)).append("\u76f2\u6ce8\u573aWIFI\u7f51\u7edc\u4e0b\u8f7d\u4eba\u6570=1").toString());
				owner.downloadSound(context, s, i);
			} else if (NetworkUtils.getNetworkState(context) == 1)
			{
				// Once showDownloadPrompt is cleared, state 1 neither prompts nor downloads.
				if (SoundDownloadManager.showDownloadPrompt)
				{
					AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
					builder1.setTitle(context.getString(R.string.tip));
					builder1.setMessage(context.getString(R.string.tip3gnet));
					builder1.setPositiveButton(context.getString(R.string.ok), new DownloadConfirmListener(this, context, s, i));
					builder1.setNegativeButton(context.getString(R.string.cancel), new PromptDismissListener(this));
					builder1.create().show();
				}
			}
		}
		
	}

	public void onNeedBuy(Context context)
	{
	}

	final SoundDownloadManager owner;
	/**
	 * Set by SoundQueryTask only on status 1, which is the only case where promptDownload is
	 * called.
	 */
	JSONObject versionInfo;
}
