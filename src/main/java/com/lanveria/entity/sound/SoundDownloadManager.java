/*
 * Holds the local state of the downloadable dealer-sound pack in a singleton: the version string
 * and the downloaded, extracted, bought and player-able flags, all mirrored in default
 * SharedPreferences. init reloads these fields and lets the pack's info file override them, and
 * several public methods call it first. prepareSound starts the main flow: queryDealerSound runs
 * SoundQueryTask, whose result reaches SoundUpdateHandler, which may call back into downloadSound.
 * checkDealerSound refreshes only the player-able flag, while cancelDownload and retryDownload
 * stop or restart the current download.
 */
package com.lanveria.entity.sound;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.simpletexascn.tv.R;

import java.io.File;

public class SoundDownloadManager
{

	public SoundDownloadManager()
	{
		TAG = getClass().getSimpleName();
		prefs = null;
		version = "";
		soundpoolDownloaded = false;
		extractOk = false;
		bought = false;
		playerAble = false;
		mContext = null;
		pendingUrl = null;
		blindLevel = 0;
	}

	/**
	 * Created lazily on the first call and shared through the static field.
	 */
	public static SoundDownloadManager getInstance()
	{
		if (instance == null)
		{
			instance = new SoundDownloadManager();
		}
		return instance;
	}

	public void checkDealerSound(Context context)
	{
		(new Thread(new SoundCheckTask(this, context))).start();
	}

	/**
	 * j is stored in the static playerCount and sent as the request's blind value. i travels
	 * through the task to promptDownload and becomes downloadSound's third argument.
	 */
	public void queryDealerSound(Context context, int i, int j)
	{
		playerCount = j;
		SoundUpdateHandler soundupdatehandler = new SoundUpdateHandler(this);
		// The context is cast to Activity, so callers must pass an Activity or the cast throws.
		TaskExecutor.runSyncTask((Activity) context, "", true, new SoundQueryTask(this, j, context, soundupdatehandler, i));
	}

	public void downloadSound(Context context, String s, int i)
	{
		// init runs first so both flags reflect the info file on disk rather than stale fields.
		init();
		EventBuffer.markStart(11011);
		if (soundpoolDownloaded)
		{
			AppLogger.logDebugMessage(TAG, "soundpoolDownloaded is ok");
		}
		if (extractOk)
		{
			AppLogger.logDebugMessage(TAG, "isExtractOk == ok");
		}
		// Only when both flags are true is a long toast shown instead of downloading. If prefs say
		// downloaded but the info file is gone, init clears extractOk and the download proceeds.
		if (soundpoolDownloaded && extractOk)
		{
			Toast.makeText(context, context.getString(R.string.soundpooldewnloaded), 1).show();
		} 
		else if (s != null && !s.equals(""))
		{
			SoundConfig.currentState = SoundConfig.STATE_DOWNLOADING;
			// The URL is kept so retryDownload can restart the same download.
			pendingUrl = s;
			downloadTask = new Async(context, s, i);
			// The task is also published through SoundConfig so other code can reach the running
			// download.
			SoundConfig.downloadTask = downloadTask;
			downloadTask.execute(new String[] {
					String.valueOf(0) 
				});
			
		}
	}

	public void saveVersion(String s)
	{
		version = s;
		PreferenceManager.getDefaultSharedPreferences(LanveriaApp.getInstance())
		.edit()
		.putString("key_ver", version)
		.commit();
	}

	public void prepareSound(Context context, int i, int j)
	{
		// This guard prevents a second query from starting while a download is in progress.
		if (SoundConfig.currentState == SoundConfig.STATE_DOWNLOADING)
		{
			return;
		}
		File file = new File(SoundConfig.contentDir);
		if (!file.exists() || !file.isDirectory())
		{
			file.mkdirs();
		}
		// The context and blind level saved below are what retryDownload later requires.
		init();
		mContext = context;
		blindLevel = i;
		
		queryDealerSound(context, i, j);
	}

	public boolean isSoundpoolMissing()
	{
		init();
		return !soundpoolDownloaded;
	}

	public boolean isPlayerAble()
	{
		init();
		boolean flag = false;
		// The result is true only when the info file exists and the server last granted access
		// (status 1). The version is re-read from that file on each call.
		if (ContentInstaller.exists(SoundConfig.infoFilePath, true))
		{
			try
			{
				String s = ContentInstaller.getString(SoundConfig.infoFilePath);
				AppLogger.logDebugMessage(TAG, (new StringBuilder("localStr = ")).append(s).toString());
				saveVersion(s);
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
			setSoundpoolDownloaded(true);
			setExtractOk(true);
			flag = playerAble;
		}
		return flag;
	}

	public void retryDownload()
	{
		// A blind level of 0 means prepareSound never ran, so there is nothing to retry. The blind
		// level is passed as downloadSound's third argument.
		if (mContext != null && pendingUrl != null && !pendingUrl.equals("") && blindLevel != 0)
		{
			downloadSound(mContext, pendingUrl, blindLevel);
		}
	}

	public void cancelDownload()
	{
		// The state is reset before stopping so prepareSound accepts a new request. The field is
		// nulled so the next download builds a new task.
		SoundConfig.currentState = SoundConfig.STATE_IDLE;
		if (downloadTask != null)
		{
			downloadTask.stopDownload();
			downloadTask.cancel(false);
			downloadTask = null;
		}
	}

	/**
	 * Run once per process from the room: reads the flags from disk, refreshes eligibility and
	 * loads the sound table SoundPoolManager plays from.
	 */
	public void initialize(Context context)
	{
		init();
		checkDealerSound(context);
		SoundPoolManager.getInstance().loadSoundTable();
	}

	public String getVersion()
	{
		return version;
	}

	/**
	 * Prefs are fetched once and reused. Every field is reloaded on each call, so values set
	 * directly elsewhere are overwritten by what was last committed.
	 */
	public void init()
	{
		if (prefs == null)
		{
			prefs = PreferenceManager.getDefaultSharedPreferences(LanveriaApp.getInstance());
		}
		version = prefs.getString("key_ver", "");
		soundpoolDownloaded = prefs.getBoolean("key_soundpool_downloaded", false);
		extractOk = prefs.getBoolean("key_is_extract_ok", false);
		// Unlike the other flags, bought defaults to true when the key is absent.
		bought = prefs.getBoolean("key_is_buy", true);
		playerAble = prefs.getBoolean("key_player_able", false);
		// The info file's presence overrides the stored flags. Its contents replace the version,
		// and both flags are forced true.
		if (ContentInstaller.exists(SoundConfig.infoFilePath, true))
		{
			try
			{
				String s = ContentInstaller.getString(SoundConfig.infoFilePath);
				AppLogger.logDebugMessage(TAG, (new StringBuilder("localStr = ")).append(s).toString());
				saveVersion(s);
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
			setSoundpoolDownloaded(true);
			setExtractOk(true);
		} else
		{
			// Without the file, only extractOk is cleared, and soundpoolDownloaded keeps its
			// stored value.
			setExtractOk(false);
		}
	}

	public void setSoundpoolDownloaded(boolean flag)
	{
		soundpoolDownloaded = flag;
		// commit writes synchronously, so the value is on disk before the setter returns.
		PreferenceManager.getDefaultSharedPreferences(LanveriaApp.getInstance()).edit().putBoolean("key_soundpool_downloaded", soundpoolDownloaded).commit();
	}

	public void setExtractOk(boolean flag)
	{
		extractOk = flag;
		PreferenceManager.getDefaultSharedPreferences(LanveriaApp.getInstance()).edit().putBoolean("key_is_extract_ok", extractOk).commit();
	}

	public void setBought(boolean flag)
	{
		bought = flag;
		PreferenceManager.getDefaultSharedPreferences(LanveriaApp.getInstance()).edit().putBoolean("key_is_buy", bought).commit();
	}

	public void setPlayerAble(boolean flag)
	{
		playerAble = flag;
		PreferenceManager.getDefaultSharedPreferences(LanveriaApp.getInstance()).edit().putBoolean("key_player_able", playerAble).commit();
	}

	private static final String DEALER_SOUND_ACTION = "Gifts.dealerSound";
	private static final String KEY_IS_BUY = "key_is_buy";
	private static final String KEY_IS_EXTRACT_OK = "key_is_extract_ok";
	private static final String KEY_PLAYER_ABLE = "key_player_able";
	private static final String KEY_SOUNDPOOL_DOWNLOADED = "key_soundpool_downloaded";
	private static final String KEY_VER = "key_ver";
	private static SoundDownloadManager instance = null;
	public static boolean isDownloadCancelled = false;
	public static boolean isSoundInitialized = false;
	public static boolean isSoundLoaded = false;
	/**
	 * The flag is cleared by DownloadConfirmListener. After one confirmation, mobile-network
	 * downloads no longer show a prompt, and none start until the process restarts.
	 */
	public static boolean showDownloadPrompt = true;
	final String TAG;
	/**
	 * The blind level is recorded by prepareSound, and 0 means unset.
	 */
	public int blindLevel;
	private Async downloadTask;
	private SharedPreferences prefs;
	public Context mContext;
	String version;
	private boolean soundpoolDownloaded;
	private boolean extractOk;
	private boolean bought;
	private boolean playerAble;
	private String pendingUrl;
	/**
	 * Set by queryDealerSound and prefixed to analytics event labels.
	 */
	public static int playerCount = 0;
}
