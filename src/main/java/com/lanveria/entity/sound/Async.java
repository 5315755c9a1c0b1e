/*
 * Downloads one sound archive into contentDir as a .tmp file, resuming from the bytes already on
 * disk, then renames it and starts UnzipTask. doInBackground writes the chunks through
 * RandomAccessFile, records progress in app.downloadDatabase every 30 chunks and publishes a
 * percent. onProgressUpdate shows that percent in the TextView whose id is SoundDownloadManager's
 * blindLevel. onPostExecute clears SoundConfig.downloadTask, sets the unzipping state and the file
 * name that UnzipTask reads, and removes the database record.
 */
package com.lanveria.entity.sound;

import com.lanveria.simpletexascn.tv.R;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.upload.EventBuffer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能：下载音频文件
 */
public class Async extends AsyncTask<String, Integer, String> {

	static private final String TAG = "Async";

	static private LanveriaApp app = LanveriaApp.getInstance();

	public int type;

	private Context mContext;

	private String url;

	private String fileName;// 文件名称
	private File tempFile; // 文件临时下载地址
	/**
	 * Set by the download loop and by onCancelled. When it is false, onPostExecute skips the
	 * rename and the unzip.
	 */
	private boolean downloadSucceeded = true;// 下载文件标志
	private boolean paused = false;

	/**
	 * Kept as fields so close() and stopDownload can release them from outside the read loop.
	 */
	HttpURLConnection connection = null;
	InputStream inputStream = null;
	RandomAccessFile randomAccessFile = null;
	/**
	 * Last byte count reached. It is written to the database every 30 chunks and again by
	 * stopDownload.
	 */
	private int savedPosition;// 写入数据库的下载位置

	public Async(Context context, String url, int type) {
		mContext = context;
		this.url = url;
	}

	private void close() {
		try {
			if (inputStream != null)
				inputStream.close();
			if (randomAccessFile != null)
				randomAccessFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (connection != null)
			connection.disconnect();

	}

	public boolean isPaused() {
		return paused;
	}

	private int length = 0;
	/**
	 * Counts chunks since the last database update and resets at 30.
	 */
	private int x = 0;

	/**
	 * The parseInt call only checks that result, the index returned by downloadFile, is numeric. A
	 * NumberFormatException skips everything up to super.onPostExecute.
	 */
	protected void handleDownloadResult(String result) {
		try {
			Integer.parseInt(result);
			if (!downloadSucceeded || tempFile == null || length - (int) tempFile.length() > 0) {
				return;
			}
			if (tempFile != null && tempFile.exists()) {

				// Drops the .tmp suffix, leaving the archive under fileName in contentDir, where
				// UnzipTask opens it.
				boolean f1 = tempFile.renameTo(new File(SoundConfig.contentDir
						+ fileName));
				if (f1) {
					AppLogger.enqueueDebug(TAG, "重命名成功----------------------->");
				} else {
					AppLogger.enqueueDebug(TAG, "重命名失败----------------------->");
				}
			}
			if (SoundConfig.downloadTask != null) {
				downloadSucceeded = false;
				SoundConfig.downloadTask = null;
				AppLogger.enqueueDebug(TAG, "download ok");
			}
			TextView tv = null;
			if (SoundDownloadManager.getInstance().mContext != null
					&& SoundDownloadManager.getInstance().blindLevel != 0) {
				tv = (TextView) (((Activity) SoundDownloadManager.getInstance().mContext)
						.findViewById(SoundDownloadManager.getInstance().blindLevel));
			}
			if (tv != null) {
				tv.setVisibility(View.GONE);
			}
			// UnzipTask reads currentFileName, so it must be set before that task starts.
			SoundConfig.currentState = SoundConfig.STATE_UNZIPPING;
			SoundConfig.currentFileName = fileName;
			if (SoundConfig.downloadTask != null) {
				SoundConfig.downloadTask.cancel(false);
				SoundConfig.downloadTask = null;
			}
			// The argument is a placeholder, since UnzipTask's unzipFile does not read params.
			new UnzipTask().execute("1");

			// 下载成功删除数据库中的记录
			app.downloadDatabase.deleteRecord(url);
			SoundDownloadManager.getInstance().setSoundpoolDownloaded(true);
			EventBuffer.addEvent(11011, true);
			EventBuffer.addEvent(11010, false);
			AppLogger.enqueueDebug("Async", "onPostExecute:");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		super.onPostExecute(result);
	}

	protected String downloadFile(String... params) {
		int index = Integer.parseInt(params[0]);

		AppLogger.enqueueDebug(TAG, "position:" + index);
		// The stored length is replaced below. The .tmp file's size is used when the file exists,
		// otherwise counting restarts at 0, and the record is deleted and re-inserted either way.
		int curpos = app.downloadDatabase.getDownloadLength(url);
		fileName = FileUtils.getFileName(url);
		tempFile = new File(SoundConfig.contentDir + fileName + ".tmp");
		if (tempFile.exists()) {
			curpos = (int) tempFile.length();
			app.downloadDatabase.deleteRecord(url);
			app.downloadDatabase.saveRecord(url, curpos);
		} else {
			app.downloadDatabase.deleteRecord(url);
			app.downloadDatabase.saveRecord(url, 0);
			curpos = 0;
		}
		AppLogger.enqueueDebug(TAG, "outFile:" + SoundConfig.contentDir
				+ fileName);
		try {

			URL urls = new URL(url);

			DownloadHelper helper = new DownloadHelper();
			int totalLength = helper.getContentLength(mContext, url);

			HttpURLConnection http = (HttpURLConnection) urls.openConnection();
			connection = http;
			http.setConnectTimeout(5000);
			http.setRequestMethod("GET");
			http.setRequestProperty(
					"Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			http.setRequestProperty("Accept-Language", "zh-CN");
			http.setRequestProperty("Referer", urls.toString());
			http.setRequestProperty("Charset", "UTF-8");

			// Range asks for start through totalLength, and the file is seeked to the same start,
			// so new bytes are written from that offset.
			int start = helper.getStartPosition(tempFile, fileName, url);

			int end = totalLength;
			http.setRequestProperty("Range", "bytes=" + start + "-" + end);

			http.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");

			http.setRequestProperty("Connection", "Keep-Alive");

			InputStream inStream = http.getInputStream();
			inputStream = inStream;
			byte[] buffer = new byte[1024];
			int offset = 0;
			AppLogger.enqueueDebug(TAG, "Thread start download from position "
					+ start);
			// Mode "rwd" makes each content write go synchronously to storage.
			RandomAccessFile threadfile = new RandomAccessFile(tempFile, "rwd");
			randomAccessFile = threadfile;
			threadfile.seek(start);
			while ((offset = inStream.read(buffer, 0, 1024)) != -1) {
				threadfile.write(buffer, 0, offset);

				curpos += offset;
				savedPosition = curpos;
				// Multiplying by 1.0f avoids int overflow in curpos * 100; 51200 bytes of 102400
				// gives 50. The second value is the index from params[0].
				publishProgress(new Integer[] {
						(int) (curpos * 1.0f * 100 / totalLength), index });
				x++;
				if (x >= 30) {
					x = 0;
					app.downloadDatabase.updateRecord(url, savedPosition);
				}

			}
			threadfile.close();
			inStream.close();
			AppLogger.enqueueDebug(TAG, "Thread download finish");
			downloadSucceeded = true;
		} catch (Exception e) {
			// Any exception while connecting, reading or writing marks the download unsuccessful,
			// and finally still releases the streams.
			downloadSucceeded = false;
			e.printStackTrace();
		} finally {
			close();
		}
		return String.valueOf(index);
	}

	/**
	 * values[0] is the percent, and values at or above 100 are shown as 100%. Nothing is shown
	 * unless the manager has a context and a non-zero blindLevel view id.
	 */
	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
		AppLogger.enqueueDebug(TAG, "onProgressUpdate():values[0] = "
				+ values[0] + "%");

		TextView tv = null;
		if (SoundDownloadManager.getInstance().mContext != null
				&& SoundDownloadManager.getInstance().blindLevel != 0) {
			tv = (TextView) (((Activity) SoundDownloadManager.getInstance().mContext)
					.findViewById(SoundDownloadManager.getInstance().blindLevel));
		}
		if (tv != null) {
			tv.setBackgroundResource(R.drawable.corner_sound);
			tv.setVisibility(View.VISIBLE);
			if (values[0] >= 100) {
				tv.setText("100%");
			} else {
				tv.setText(values[0] + "%");
			}
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return downloadFile(params);
	}

	public void resumeDownload() {
		paused = false;
		AppLogger.enqueueDebug(TAG, "paused------------" + paused);
	}

	/**
	 * Closes the open streams and connection, then stores savedPosition for this url.
	 */
	public void stopDownload() {
		close();
		app.downloadDatabase.updateRecord(url, savedPosition);
	}

	@Override
	protected void onCancelled() {
		AppLogger.enqueueDebug(TAG, "onCancelled");
		downloadSucceeded = false;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		handleDownloadResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		AppLogger.enqueueDebug(TAG, "onPreExecute()");

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	/**
	 * Only sets the flag that isPaused reports.
	 */
	public void pause() {
		paused = true;
		AppLogger.enqueueDebug(TAG, "paused------------" + paused);
	}

}
