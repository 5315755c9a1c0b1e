package com.ixnonex.tvpay.common.download;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.ixnonex.tvpay.common.download.ext.DownloadItem;
import com.ixnonex.tvpay.common.download.ext.DownloadItemListener;
import com.ixnonex.tvpay.common.download.ext.DownloadListListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * helper around the system DownloadManager
 */
public class DownloadManagerHelper {
	
	private static final String TAG = "DownloadManagerHelper";

	private Context mContext;
	
	private static DownloadManagerHelper instance = null;

	/**
	 * Keyed by download id. It holds at most one observer per id, and each observer runs on its
	 * own handler thread.
	 */
	private Map<Long, SingleDownloadObserver> singleObservers = new ConcurrentHashMap<Long, SingleDownloadObserver>();
	
	private AllDownloadsObserver allDownloadsObserver;

	/**
	 * private constructor
	 * a context must pass in
	 * 
	 * @param context
	 */
	private DownloadManagerHelper(Context context) {
		this.mContext = context;
	}
	
	/**
	 * parse from serializeRecord
	 * and fill the download item
	 * 
	 * @param str
	 * @param item
	 */
	private void parseRecord(String str,DownloadItem item) {
		// Expects the layout written by serializeRecord. Field 0, the display name, is skipped.
		// split drops trailing empty strings, so "a|b|c|1|" gives only 4 fields and strs[4]
		// throws. A null str throws NullPointerException, and a non-numeric field 3 throws
		// NumberFormatException.
		String [] strs = str.split("\\|");
		item.setPackageName(strs[1]);
		item.setVersion(strs[2]);
		item.setStatusCode(Integer.parseInt(strs[3]));
		item.setDescription(strs[4]);
	}
	
	/**
	 * judge the sdcard have enough space
	 * @param requestSize the request size
	 * @return boolean true if have
	 */
	private boolean isSpaceAvailable(long requestSize) {
		// Only mounted external storage counts. A size of 0 or less always passes. When
		// getUsableSpace returns -1, any positive request fails.
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)){
			long l = getUsableSpace();
			if(requestSize <= 0 || l >= requestSize){
				return true;
			}
		}
		return false;
	}

	/**
	 * create a string
	 * displayName|packageName|version|statusCode|description
	 * @return
	 */
	private String serializeRecord(DownloadItem item) {
		// A '|' inside any field shifts what parseRecord reads back. Null fields are written as
		// the text "null".
		StringBuilder sb = new StringBuilder();
		sb.append(item.getDisplayName()).append('|')
        .append(item.getPackageName()).append('|')
        .append(item.getVersion()).append('|')
        .append(item.getStatusCode()).append('|')
        .append(item.getDescription());
		return sb.toString();
	}

	/**
	 * provide a instance of DownloadManagerHelper
	 * a context must pass in
	 * @param context
	 * @return a instance of DownloadManagerHelper
	 */
	public synchronized static DownloadManagerHelper getInstance(Context context){
		// The first caller's context is kept. Contexts passed later are ignored.
		if (instance == null) {
			instance = new DownloadManagerHelper(context);
		}
		return instance;
	}

	/**
	 * return the usable storage size of the external storage
	 * @return
	 */
	public static long getUsableSpace() {
		long diskUsable1 = -1;
		try {
			// Only the free space of the external storage root is returned. The result is -1 if
			// that lookup throws.
			File externalDir = Environment.getExternalStorageDirectory().getAbsoluteFile();
			diskUsable1 = getFreeSpace(externalDir);

			File baseDir = new File(DownloadConstants.baseDirectory);
			
			getFreeSpace(baseDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return diskUsable1;
	}

	/**
	 * try to get the available byte
	 * return -1 on except
	 * @param dir
	 * @return
	 */
	private static long getFreeSpace(File dir) {
		long freespace = -1;
		try {
			// Before API 9 File.getUsableSpace does not exist, so StatFs is used. The cast to long
			// before multiplying avoids int overflow: 4096-byte blocks times 1,000,000 blocks is
			// 4,096,000,000, past the int limit.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				freespace = dir.getUsableSpace();
			} else {
				StatFs stat = new StatFs(dir.getPath());
				freespace = (long) stat.getBlockSize() * stat.getAvailableBlocks();
			}
		} catch (Exception e) {
			freespace = -1;
		}
		return freespace;
	}
	
	private DownloadManager getDownloadManager() {
		return (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
	}
	
	/**
	 * enqueue the target download
	 * 
	 * @param item the target download item
	 * @return the download id or -1 if any exception or space not enough
	 */
	public long enqueue(DownloadItem item) {
		// The checks run in this order, and each failure returns -1 without enqueuing.
		// shouldDownload may remove an earlier record for the same url whose file is gone.
		long id = -1;
		if(TextUtils.isEmpty(item.getUrl()))return id;
		if(TextUtils.isEmpty(item.getPackageName()))return id;
		if(TextUtils.isEmpty(item.getDescription()))return id;
		if(!isSpaceAvailable(item.getSize()))return id;
		if(!shouldDownload(item.getUrl()))return id;

			try {
				// Records read back later are parsed with parseRecord, so this serialized form has
				// to stay in step with it.
				id = DownloadHelper.enqueueUrl(mContext,
						item.getUrl(),
						DownloadConstants.baseDirectory,
						item.getDestination(),
						item.getDisplayName(),
						serializeRecord(item));
			} catch (Exception e) {
				Log.e(TAG, "Download Error!",e);
				id = -1;
			}
		return id;
	}

	/**
	 * register a listener for the given download id,
	 * call {@link #unregisterListener} to remove the observer
	 * @param listener
	 */
	public void registerListener(Context context, long id,
			DownloadItemListener listener) {
		ContentResolver resolver = context.getContentResolver();
		// The lock keeps two calls for the same id from creating two observers and two threads.
		synchronized (this) {
			SingleDownloadObserver observer = singleObservers.get(id);
			
			if (observer == null) {
				
				// A new thread per download id keeps onChange off the main thread.
				// unregisterListener quits it.
				HandlerThread handlerThread = new HandlerThread("registerDownloadListener");
				handlerThread.setPriority(Thread.NORM_PRIORITY - 1);
				handlerThread.start();

				Looper handlerLooper = handlerThread.getLooper();
				Looper currentLooper = Looper.getMainLooper();
				Handler currentHandler = new Handler(handlerLooper); 
				
				observer = new SingleDownloadObserver(this, context, id, currentHandler);
				singleObservers.put(id, observer);
				observer.addListener(listener);
				// Descendants are not included, so only changes to this one download row are
				// delivered.
				resolver.registerContentObserver(
						ContentUris.withAppendedId(Uri.parse("content://downloads/my_downloads"), id), false, observer);
			} else {
				observer.addListener(listener);
			}
		}
	}

	/**
	 * register listener for download increasing
	 * @param context
	 * @param listener
	 */
	public void registerAllListener(Context context, DownloadListListener listener) {
		synchronized (this) {
			// A single observer is shared by every list listener.
			if (allDownloadsObserver == null) {
				HandlerThread handlerThread = new HandlerThread("addAllDownloadsListener");
				handlerThread.setPriority(Thread.NORM_PRIORITY - 1);
				handlerThread.start();

				Looper currentLooper = handlerThread.getLooper();
				Handler currentHandler = new Handler(currentLooper);
				
				AllDownloadsObserver observer = new AllDownloadsObserver(this,context, currentHandler);
				observer.addListener(listener);
				
				Uri allDownloads = Uri.parse("content://downloads/my_downloads");
				ContentResolver resolver = context.getContentResolver();
				// Descendants are included, so a change to any download row triggers it.
				resolver.registerContentObserver(allDownloads, true, observer);
				this.allDownloadsObserver = observer;
			} else {
				allDownloadsObserver.addListener(listener);
			}
		}
	}

	/**
	 * get download item by id
	 * @param id
	 * @return null if the id is invalid
	 */
	public DownloadItem getRecordById(long id) {
		
		// Returns null for an unknown id. Otherwise the serialized fields overlay the item, and
		// parseRecord throws if they do not follow its layout.
		DownloadInfo orgItem = DownloadHelper.queryById(this.mContext, id);

		DownloadItem retVal = null;
		if (orgItem == null) {
			retVal = null;
		} else {
			retVal = new DownloadItem(orgItem);
			parseRecord(orgItem.getSerializedInfo(),retVal);
		}
		return retVal;
	}

	/**
	 * remove the id from record
	 * @param id
	 * @return 
	 */
	public boolean removeById(long id) {
		DownloadManager manager = getDownloadManager();
		// remove returns how many downloads were removed, which is 0 for an unknown id.
		int removed = manager.remove(id);
		return removed > 0;
	}

	/**
	 * remove the observer of the given download id
	 * and quit its thread
	 */
	public void unregisterListener(Context context, long id) {
		ContentResolver resolver = context.getContentResolver();
		synchronized (this) {
			// Listeners are cleared first, so an onChange already queued sees a count of 0 and
			// skips the query. Then delivery stops, the entry is dropped and the thread quits. An
			// unknown id does nothing.
			SingleDownloadObserver observer = singleObservers.get(id);
			if (observer != null) {
				observer.clearListeners();
				resolver.unregisterContentObserver(observer);
				singleObservers.remove(id);
				observer.quitThread();
			}
		}
	}

	/**
	 * query all downloads
	 * @param context
	 * @return a list of download item, or null if there is none
	 */
	public List queryAll(Context context) {
		// Returns null, not an empty list, when there are no downloads.
		List retVal = null;
		List rcds = DownloadHelper.queryAll(context);
		if (rcds != null && rcds.size() > 0) {
			retVal = new ArrayList(rcds.size());
			for(DownloadInfo rcd:(List<DownloadInfo>) rcds){
				DownloadItem item = new DownloadItem(rcd);
				parseRecord(rcd.getSerializedInfo(), item);
				retVal.add(item);
			}
		}
		return retVal;
	}

	/**
	 * get download item by url
	 * @return null if the url is unknown
	 */
	public DownloadItem getRecordByUrl(String url) {
		
		DownloadInfo orgItem = DownloadHelper.findByUrl(this.mContext, url);

		DownloadItem retVal = null;
		if (orgItem == null) {
			retVal = null;
		} else {
			retVal = new DownloadItem(orgItem);
			parseRecord(orgItem.getSerializedInfo(), retVal);
		}
		return retVal;
	}

	/**
	 * removeByUrl
	 * @param url
	 * @return
	 */
	public boolean removeByUrl(String url) {
		// Returns false when the url has no record.
		DownloadItem item = getRecordByUrl(url);
		if (item != null) {
			return getDownloadManager().remove(item.getId()) > 0;
		}
		return false;
	}

	/**
	 * judge the target url should download or not
	 * @param url
	 * @return true is the target url not download or have been removed
	 */
	boolean shouldDownload(String url) {
		// A record with no local uri, or whose file no longer exists, is removed so the url can be
		// enqueued again. Returns false only when the downloaded file still exists.
		boolean retVal = true;
		
		DownloadItem item = getRecordByUrl(url);
		if(item != null){
			String local = item.getLocalUri();
			boolean f = false;
			if(local == null){
				f = true;
			}else{
				String filePath = Uri.parse(local).getPath();
				File f0 = new File(filePath);
				f = !f0.exists();
			}
			
			if (f) {
				// Ids of 0 or below are never passed to remove.
				if(item.getId() > 0){
					removeById( item.getId());
				}
			} else {
				retVal = false;
			}
		}
		return retVal;
	}

}
