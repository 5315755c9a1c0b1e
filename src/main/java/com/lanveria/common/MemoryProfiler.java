/*
 * Appends memory-usage rows to memory.csv in the log directory. The constructor writes a header
 * row. start launches a daemon thread that every five seconds appends a snapshot and passes a
 * MemoryRecorder to LanveriaApp.forEachCacheEntry, and stop asks that thread to end. All writes go
 * through appendLine and serialize on its own LOCK.
 */
package com.lanveria.common;

import android.os.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MemoryProfiler
{
    /**
     * Separate from AppLogger's lock, so writes to the log files and to the memory file do not
     * block each other.
     */
    private static byte[] LOCK = new byte[0];
    private static final String MEMORY_FILE_NAME = "memory.csv";
    private static final String CSV_SEPARATOR = ",";
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss");
    private MemoryProfilerThread profilerThread;
    private MemoryRecorder listener = null;

    MemoryProfiler()
    {
        init();
        profilerThread = null;
    }

    /**
     * Splits a positive byte count into megabytes, remaining kilobytes and bytes, so 1049605 gives
     * "1M 1K 5B"; zero or a negative count gives "".
     */
    public static String formatBytes(long bytes)
    {
        if (bytes <= 0 || bytes > Long.MAX_VALUE) return "";
        return new StringBuilder().append(bytes >> 20).append("M").append(" ")
            .append((bytes % (1 << 20)) >> 10).append("K").append(" ")
            .append(bytes % (1 << 10)).append("B").toString();
    }

    /**
     * Opens the file, appends one line and a newline, and closes it on each call. I/O errors are
     * dropped, so a missing directory silently loses the line.
     */
    static void appendLine(String path, String line)
    {
        synchronized (LOCK)
        {
            try
            {
                File file = new File(path);
                FileOutputStream fos = new FileOutputStream(file, true);
                try
                {
                    fos.write(line.getBytes());
                    fos.write('\n');
                } finally
                {
                    fos.close();
                }
            } catch (IOException e)
            {
            }
        }
    }

    /**
     * Row columns match the header: the time, the maximum heap the runtime may use, the native
     * heap allocated, and the Java heap in use as total minus free.
     */
    public void recordSnapshot()
    {
        Runtime rt = Runtime.getRuntime();
        long javaHeap = rt.totalMemory() - rt.freeMemory();
        appendLine(new StringBuilder(String.valueOf(AppLogger.getLogDirectory())).append(
            File.separator).append(MEMORY_FILE_NAME).toString(),
            new StringBuilder(timeFormat.format(Calendar.getInstance()
                .getTimeInMillis())).append(CSV_SEPARATOR).append(
                formatBytes(rt.maxMemory())).append(CSV_SEPARATOR).append(
                formatBytes(Debug.getNativeHeapAllocatedSize())).append(
                CSV_SEPARATOR).append(formatBytes(javaHeap)).toString());
    }

    public void registerListener()
    {
        if (listener == null)
        {
            listener = new MemoryRecorder(this);
            listener.profiler = this;
        }
        LanveriaApp.getInstance().forEachCacheEntry(listener);
    }

    /**
     * Does nothing when external storage is not mounted. Otherwise it appends the header even when
     * the file already exists, so each new profiler adds another header row.
     */
    public void init()
    {
        if (!BitmapStore.isExternalStorageMounted())
            return;
        File file = new File(
            new StringBuilder(String.valueOf(AppLogger.getLogDirectory())).append(
                File.separator).append(MEMORY_FILE_NAME).toString());
        try
        {
            if (!file.exists()) file.createNewFile();
        } catch (IOException e)
        {
        }
        String header = "time,limit,native heap,java heap";
        appendLine(new StringBuilder(String.valueOf(AppLogger.getLogDirectory())).append(
            File.separator).append(MEMORY_FILE_NAME).toString(), header);
    }

    /**
     * The event text fills the time column, and three separators pad the row out to the header's
     * four columns.
     */
    public void recordEvent(String event)
    {
        appendLine(new StringBuilder(String.valueOf(AppLogger.getLogDirectory())).append(
            File.separator).append(MEMORY_FILE_NAME).toString(),
            new StringBuilder(String.valueOf(event)).append(CSV_SEPARATOR).append(
                CSV_SEPARATOR).append(CSV_SEPARATOR).toString());
    }

    /**
     * When storage is not mounted, no thread starts and stop does nothing.
     */
    public void start()
    {
        if (BitmapStore.isExternalStorageMounted())
        {
            profilerThread = new MemoryProfilerThread(this);
            profilerThread.setName("MemoryProfiling");
            profilerThread.setDaemon(true);
            profilerThread.start();
        }
    }

    /**
     * Only clears the thread's flag; the thread finishes its current sleep and snapshot before it
     * checks the flag again.
     */
    public void stop()
    {
        if (profilerThread != null)
        {
            profilerThread.kill();
        }
    }

}
