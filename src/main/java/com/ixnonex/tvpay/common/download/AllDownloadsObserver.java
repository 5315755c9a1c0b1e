/*
 * Keeps a set of list listeners and, on each content change it is told about, reads the whole
 * download list through the helper and hands it to every listener. The listener list is created
 * lazily and guarded by the instance lock, and the same listener object is never stored twice.
 * Callbacks run on the handler passed in at construction. When that handler runs on a dedicated
 * thread, quitThread ends that thread's looper.
 */
package com.ixnonex.tvpay.common.download;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixnonex.tvpay.common.download.ext.DownloadListListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class AllDownloadsObserver extends ContentObserver{

		private static final String TAG = "AllDownloadObserver";
		private Context context = null;
		private Handler handler = null;
		final DownloadManagerHelper helper;
		private List listeners;
		
		public AllDownloadsObserver(DownloadManagerHelper helper, Context context, Handler handler) {
			super(handler);
			this.helper = helper;
			this.context = context;
			this.handler = handler;
		}
		
		/**
		 * Duplicates are found by reference, not equals, so only the very same object is skipped.
		 */
		synchronized void addListener(DownloadListListener listener) {
			if (listener == null) {
				return;
			}
			if (listeners == null) {
				listeners = new ArrayList();
			}
			
			for(Object o:listeners)
			{
				DownloadListListener l = (DownloadListListener)o;
				if(l == listener)
				{
					return;
				}
			}
			listeners.add(listener);
		}
		
		public void onUriChange(boolean selfChange, Uri uri) {
			onChange(selfChange);
		}
		
		synchronized void removeListener(DownloadListListener listener) {
			if (listeners != null) {
				listeners.remove(listener);
			}
		}
		
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Checking the count first skips the full query when no one is listening.
			int count = getListenerCount();
			if (count > 0) {
				// queryAll returns null when no records exist, so listeners must accept a null
				// list.
				notifyListeners(helper.queryAll(this.context));
			}
		}

		synchronized int getListenerCount() {
			return (listeners == null) ? 0 : listeners.size();
		}
		
		synchronized void clearListeners() {
			if (listeners != null) {
				listeners.clear();
			}
		}
		
		void quitThread() {
			Looper handLooper = handler.getLooper();
	        Looper currentLooper = Looper.myLooper();
	        if (null == handLooper) {
	            return;
	        }
	        try {
	            // The main looper is never quit, since that would stop the application's main
	            // thread; only a dedicated handler thread is ended.
	            if (handLooper == Looper.getMainLooper()) {
	                return;
	            }
	            handLooper.quit();
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	    }
		
		/**
		 * notify listeners with the current download list
		 * @param downloadItems the download items to convey
		 */
		synchronized void notifyListeners(List downloadItems) {
			if (listeners != null) {
				if (listeners.size() == 0)
					return;
				if (Looper.getMainLooper() == null) {
					return;
				}
				// Listeners run while the lock is held; adding or removing one inside onList
				// changes the list mid-iteration and the iterator throws.
				Iterator it = listeners.iterator();
				while (it.hasNext()) {
					DownloadListListener listener = (DownloadListListener) it.next();
					listener.onList(downloadItems);
				}
			}
		}

	}
