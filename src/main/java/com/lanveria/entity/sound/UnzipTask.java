/*
 * Unzips the archive named by SoundConfig.currentFileName inside contentDir in the background.
 * Afterwards it logs a network-type event and, when the manager's context is a RoomActivity, may
 * pass the gold limit to the socket client. On success the archive is deleted, the manager is
 * marked as extracted and the info file is rewritten with the manager's version. The String result
 * carries no meaning; success reaches onPostExecute only through the unzipSucceeded field.
 */
package com.lanveria.entity.sound;

import android.os.AsyncTask;
import android.os.Handler;

import com.lanveria.common.AppLogger;
import com.lanveria.common.upload.EventBuffer;
import com.dorraro.RoomActivity;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;

import java.io.File;

public class UnzipTask extends AsyncTask<String, Integer, String> {

	static private final String TAG = "UnzipTask";
	/**
	 * Written in doInBackground and read in onPostExecute. It stays false when the file is missing
	 * or unzip throws.
	 */
	boolean unzipSucceeded = false;
	/**
	 * Passed to ZipUtils.unzip.
	 */
	Handler mHandler = new UnzipErrorHandler(this);

	protected void handleUnzipResult(String msg) {
		super.onPostExecute(msg);
		// This event is logged on every completion, successful or not. Only Wi-Fi picks 14071; any
		// other state, including no network, picks 14072.
		if (SoundDownloadManager.getInstance().mContext != null
				&& NetworkUtils.getNetworkState(SoundDownloadManager
						.getInstance().mContext) == NetworkUtils.NETWORK_WIFI) {
			EventBuffer.addEvent(14071, false, SoundDownloadManager.playerCount
					+ "盲注场Wifi网络下载成功=1");
		} else {
			EventBuffer.addEvent(14072, false, SoundDownloadManager.playerCount
					+ "不同盲注场2G/3G网络下载成功=1");
		}

		if (unzipSucceeded
				&& SoundDownloadManager.getInstance().mContext != null) {
			if (SoundDownloadManager.getInstance().mContext instanceof RoomActivity) {
				long mselfGold = MessageManager.getInstance()
						.getSeat(RoomStateManager.getInstance().getTurn())
						.getGold();
				// When the limit is multiplied it is scaled by 6, so a limit of 1000 becomes 6000.
				// handleGoldLimit runs only if the gold of the seat at the current turn reaches
				// that count.
				int count = RoomStateManager.getInstance().getGoldLimit();
				if (RoomStateManager.getInstance().isLimitMultiplied()) {
					count *= 6;
				}
				if (mselfGold >= count) {
					if (((RoomActivity) SoundDownloadManager.getInstance().mContext).socketClient != null) {
						((RoomActivity) SoundDownloadManager.getInstance().mContext).socketClient
								.handleGoldLimit(count);
					}
				}
			}

		}

	}

	protected String unzipFile(String... params) {
		boolean exist = false;
		// Relies on Async having set SoundConfig.currentFileName before starting this task.
		File file = new File(SoundConfig.contentDir + SoundConfig.currentFileName);
		if (file.exists()) {
			exist = true;
		}
		String str = "str";
		if (exist) {
			try {
				unzipSucceeded = ZipUtils.unzip(mHandler, SoundConfig.contentDir
						+ SoundConfig.currentFileName, SoundConfig.contentDir);
				// The archive is deleted only after a successful unzip, so after a failure it
				// stays in contentDir.
				if (unzipSucceeded) {
					File file2 = new File(SoundConfig.contentDir
							+ SoundConfig.currentFileName);
					if (file2.exists()) {
						file2.delete();
					}
					// 解压成功
					SoundDownloadManager.getInstance().setExtractOk(true);
					// 更新本地版本
					ContentInstaller.resetFile(SoundConfig.infoFilePath);
					// The info file is reset before this version string is written into it.
					String mVer = SoundDownloadManager.getInstance().getVersion();
					AppLogger.enqueueDebug(TAG, "mVer = " + mVer);
					ContentInstaller.writeText(SoundConfig.infoFilePath, mVer);
				}
			} catch (Exception e) {
				AppLogger.enqueueDebug(TAG, "unzip error");
				e.printStackTrace();
			}
		} else {
			AppLogger.enqueueDebug(TAG, "file notexit");
		}

		// The returned string is constant and carries no outcome.
		return str;
	}

	@Override
	protected String doInBackground(String... params) {
		return unzipFile(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleUnzipResult(result);
	}

}
