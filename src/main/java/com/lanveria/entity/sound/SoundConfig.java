/*
 * Static state shared by the sound download and unzip tasks: storage paths, the current state and
 * file name, and the running Async download.
 */
package com.lanveria.entity.sound;

import android.os.Environment;

import com.lanveria.common.LanveriaApp;

import java.util.ArrayList;
import java.util.List;

public class SoundConfig {

	public static final byte HASH_CHAR = '#';

	public static final String UNZIP_TIMEOUT_ACTION = "com.lanveria.sina.soundpoolzip.unziptimeout";

	public static final String UNZIP_OK_ACTION = "com.lanveria.sina.soundpoolzip.unzipok";
	// 当前状态
	public static int currentState = 0;

	/**
	 * Values for currentState. Async sets STATE_UNZIPPING before starting UnzipTask.
	 */
	public static int STATE_NONE = 0;
	public static int STATE_DOWNLOADING = 1;
	public static int STATE_PAUSED = 2;
	public static int STATE_UNZIPPING = 3;

	/**
	 * A second set of codes reusing 0 to 2, so these values compare equal to the state codes
	 * above.
	 */
	public static int STATE_IDLE = 0;
	public static int STATE_FAILED = 1;
	public static int STATE_ZIPPED = 2;

	// 当前文件名
	public static String currentFileName;

	public static List downloadQueue = new ArrayList();
	// 音频文件保存路径
	public static String externalStorageRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Computed when the class loads, so LanveriaApp.getInstance() must already return the app by
	 * then.
	 */
	public static String contentDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/.lanveria/"+LanveriaApp.getInstance().getPackageName()+"/" + "contenttexas/";
	/**
	 * UnzipTask rewrites this file with the manager's version string after a successful unzip.
	 */
	public static String infoFilePath = contentDir + "info";

	/**
	 * Async.onPostExecute sets this to null once a download completes.
	 */
	public static Async downloadTask = null;

}
