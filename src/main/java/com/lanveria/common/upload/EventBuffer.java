/*
 * Buffers statistics events in memory and hands them, in batches, to a background FlushThread for
 * writing to the database. addEvent appends records to pendingEvents under bufferLock. When more
 * than 10 have built up and no flush is running, or when flushPending is called, the records move
 * to readyEvents, flushing is set and flushThread is notified. flushToDb inserts readyEvents under
 * dbLock, clears them only when the insert succeeds, and then clears flushing so the next batch
 * can be handed over.
 */
package com.lanveria.common.upload;

import android.util.SparseArray;

import com.lanveria.db.GameDataDao;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;

public class EventBuffer {
    static void flushToDb() {
        GameDataDao dao = new GameDataDao();
        synchronized (dbLock) {
            try {
                boolean inserted = dao.insertTongjiLogs(readyEvents);
                // On a failed insert readyEvents is kept, and the next batch is appended to it, so
                // the failed records are tried again.
                if (inserted) {
                    readyEvents.clear();
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }

        }
        // Reset even after a failed insert, so buffering never stays blocked.
        flushing = false;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * A second call for the same id before its event is added overwrites the earlier start time.
     */
    public static synchronized void markStart(int eventId) {
        synchronized (bufferLock) {
            clickTimes.put(eventId, Long.valueOf(System.currentTimeMillis()));
        }
    }

    public static synchronized void addEvent(int eventId, boolean timed) {
        addEvent(eventId, timed, "");
    }

    public static synchronized void addEvent(int eventId, boolean timed,
            String value) {
        synchronized (bufferLock) {
            long l = 0L;
            try {
                // a timed event is only recorded once markStart was called for its id
                if (!timed || clickTimes.get(eventId) != null) {
                    // The start time is removed, so each markStart times only one event; untimed
                    // events pass 0, which EventRecord records as a duration of "0".
                    if ((timed) && (clickTimes.get(eventId) != null)) {
                        l = ((Long) clickTimes.get(eventId)).longValue();
                        clickTimes.remove(eventId);
                    }
                    pendingEvents.add(new EventRecord(eventId,
                            value, l));
                    pendingCount += 1;
                    // Example: the 11th pending event triggers the handoff. While a flush is
                    // running, events keep piling up, and the first add after the flush ends moves
                    // them all at once.
                    if (pendingCount > 10 && !flushing) {
                        for (EventRecord record : pendingEvents) {
                            if (record != null) {
                                readyEvents.add(record);
                            }
                        }
                        pendingEvents.clear();
                        pendingCount = 0;
                        flushing = true;
                        synchronized (flushThread) {
                            flushThread.notify();
                        }
                    }
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized void flushPending() {
        synchronized (bufferLock) {
            try {
                // Does nothing when the buffer is empty or a flush is still in progress.
                if ((pendingEvents.size() < 1) || (flushing)) {
                    return;
                }

                for (EventRecord record : pendingEvents) {
                    if (record != null) {
                        readyEvents.add(record);
                    }
                }
                pendingEvents.clear();
                pendingCount = 0;
                flushing = true;

                synchronized (flushThread) {
                    flushThread.notify();
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        }

    }

    private static final int FLUSH_THRESHOLD = 10;
    private static LinkedList<EventRecord> pendingEvents = null;

    private static int pendingCount = 0;

    private static byte[] bufferLock = new byte[0];

    private static byte[] dbLock = new byte[0];

    private static SparseArray<Long> clickTimes;

    private static List<EventRecord> readyEvents = null;

    static boolean enabled = false;

    private static FlushThread flushThread = new FlushThread();

    static boolean flushing = false;

    /**
     * Runs when the class loads, so the flush thread is already started before any event is added.
     */
    static
    {
    	enabled = true;
        readyEvents = new ArrayList<EventRecord>();
        pendingEvents = new LinkedList<EventRecord>();
        clickTimes = new SparseArray<Long>();
        flushThread.start();
    }
}
