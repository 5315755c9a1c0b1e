/*
 * Watches one download id and, on each change it is told about, reloads that record through the
 * helper and passes it to every listener. The helper registers it on that id's URI with a handler
 * on its own thread. Once a record reports STATUS_SUCCESSFUL, it drops its listeners and asks the
 * helper to unregister it. The helper then removes it from the resolver and from its map and quits
 * its looper. Listener access is guarded by the instance lock.
 */
package com.ixnonex.tvpay.common.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixnonex.tvpay.common.download.ext.DownloadItem;
import com.ixnonex.tvpay.common.download.ext.DownloadItemListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

class SingleDownloadObserver extends ContentObserver {
		private Context context = null;
		private Handler handler = null;
		final DownloadManagerHelper helper;
		
		DownloadManager.Query query;
		/**
		 * the observer on the target download
		 */
		private long downloadId;
		
		private List listeners;
		
		public SingleDownloadObserver(DownloadManagerHelper helper, Context context, long downloadId,
				Handler handler) {
			super(handler);
			this.helper = helper;
			this.handler = handler;
			// Context and id are set through the synchronized setter rather than assigned
			// directly.
			setTarget(context,downloadId);
		}

		private Date getMidnight() {
			Calendar calendar = new GregorianCalendar();
			calendar.set(Calendar.HOUR_OF_DAY, 0); // ! clear would not reset the
													// hour of day !
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			return calendar.getTime();
		}

		/**
		 * There is no duplicate check, so a listener added twice is stored twice and called twice
		 * per change.
		 */
		synchronized void addListener(DownloadItemListener listener) {
			if (listener == null) {
				return;
			}
			if (listeners == null) {
				listeners = new ArrayList();
			}
			
			listeners.add(listener);
		}
		
		synchronized void removeListener(DownloadItemListener listener) {
			if (listeners != null) {
				listeners.remove(listener);
			}
		}

		synchronized void setTarget(Context context,long downloadId) {
			this.context = context;
			this.downloadId = downloadId;
		}
		
		/**
		 * notify listeners with the record information
		 * @param record the target Data Structure to convey
		 */
		synchronized void dispatchRecord(DownloadItem record) {
			if (listeners == null)
				return;
			if (listeners.size() == 0)
				return;
			if (Looper.getMainLooper() == null) {
				return;
			}
			// Listeners run while this lock is held. Adding or removing a listener inside
			// onItem changes the list mid-iteration, and the iterator throws.
			Iterator it = listeners.iterator();
			while (it.hasNext()) {
				DownloadItemListener listener = (DownloadItemListener) it.next();
				listener.onItem(record);
			}
			// This runs after all listeners have seen the record, so they also receive the final
			// successful state before the observer removes itself.
			try {
				if (record != null) {
					DownloadStatus status = record.getStatus();
					if (status != null && status == DownloadStatus.STATUS_SUCCESSFUL) {
						// remove the observer
						// when it done
						clearListeners();
						// This is called on this observer's own handler thread, so the looper it
						// quits is the one running this callback.
						helper.unregisterListener(context,downloadId);
					}
				}
			} catch (Exception e) {
				Log.e("DownloadManagerHelper", "Error", e);
			} finally {
				System.gc();
			}
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			int count = getListenerCount();
			if (count > 0) {
				// getRecordById returns null when the id no longer exists; the null is still
				// passed to listeners, and the completion check is skipped.
				DownloadItem item = helper.getRecordById(this.downloadId);
				dispatchRecord(item);
			}
		}

		synchronized int getListenerCount() {
			return (listeners == null) ? 0 : listeners.size();
		}
		
		synchronized void clearListeners() {
			if (listeners != null) {
				listeners.clear();
				// Setting the list to null makes getListenerCount return 0, so later changes skip
				// the query; a later addListener creates a fresh list.
				listeners = null;
			}
		}
		
		void quitThread() {
			Looper handLooper = this.handler.getLooper();
	        Looper currentLooper = Looper.myLooper();
	        if (null == handLooper) {
	            return;
	        }
	        // The main looper is never quit; only the dedicated handler thread is ended.
	        if (handLooper == Looper.getMainLooper()) {
	            return;
	        }
	        handLooper.quit();
	    }
		
	}
