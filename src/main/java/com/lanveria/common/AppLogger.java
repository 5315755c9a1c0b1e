/*
 * Wraps Android Logcat with level switches read from LanveriaApp, and adds a second path that
 * writes to files. The enqueue methods hand each message to one lazily created background thread,
 * where LogWriteTask logs it and appends it to a timestamped .log file under the BitmapStore base
 * directory. That file rolls over to a new one once the newest file reaches 5 MiB. File writes,
 * the notice log and clearLogFiles all serialize on LOCK. Direct log methods format on the
 * caller's thread, so they show the caller's thread id, while queued messages show the background
 * thread's id.
 */
package com.lanveria.common;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppLogger
{
    private static final String SEPARATOR_SPACE = " ";
    private static final String SEPARATOR_PIPE = "|";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; a log file at or above this size is no longer appended
     * to.
     */
    private static final long MAX_LOG_FILE_SIZE = 5 * 1024 * 1024;
    /**
     * Zero-length array used only as the monitor for every file operation here; the monitor is
     * reentrant, so writeLogToFile can call getCurrentLogFile, which locks it again.
     */
    private static byte[] LOCK = new byte[0];

    private static LogFileFilter logFileFilter = new LogFileFilter();
    private static ExecutorService logExecutor;
    /**
     * Names new log files and stamps each file line; SimpleDateFormat is not thread-safe, and each
     * use of this instance is inside a block synchronized on LOCK. Because this pattern sorts as
     * text in time order, the newest file is the one with the greatest name.
     */
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat(
        "yyyy-MM-dd_HH-mm-ss_SSS");

    /**
     * Produces "[ThreadID=0007] message " followed by the throwable's stack text from
     * CrashHandler; the id is zero-padded to at least four digits.
     */
    public static String formatWithThrowable(String message, Throwable throwable)
    {
        String threadId = String.format("[ThreadID=%04d]", Thread.currentThread()
            .getId());
        return new StringBuilder(threadId).append(SEPARATOR_SPACE)
            .append(message).append(SEPARATOR_SPACE)
            .append(CrashHandler.stackTraceToString(throwable)).toString();
    }

    /**
     * Appends each argument with a trailing space after the thread prefix, and null becomes
     * "null": for thread 7 and ("a", null, 3) the result is "[ThreadID=0007] a null 3 ", trailing
     * space included.
     */
    public static String buildMessage(Object... objects)
    {
        StringBuilder b = new StringBuilder();
        b.append(String.format("[ThreadID=%04d]", Thread.currentThread().getId()));
        b.append(SEPARATOR_SPACE);
        for (Object o : objects)
        {
            b.append(String.valueOf(o)).append(SEPARATOR_SPACE);
        }
        return b.toString();
    }

    /**
     * Shared prefixing step for single-message logs and for LogWriteTask; it reads the id of
     * whichever thread calls it.
     */
    public static String formatMessage(String message)
    {
        String threadId = String.format("[ThreadID=%04d]", Thread.currentThread()
            .getId());
        return new StringBuilder(threadId).append(SEPARATOR_SPACE)
            .append(message).toString();
    }

    /**
     * Each public log method checks its level switch first, so disabled levels skip formatting
     * entirely; the tag is the runtime class name of source, so source must not be null.
     */
    public static void logDebugMessage(Object source, String message)
    {
        if (!LanveriaApp.getInstance().isDebugEnabled())
            return;
        String msg = formatMessage(message);
        Log.d(source.getClass().getName(), msg);
    }

    public static void logDebugObjects(Object source, Object... objects)
    {
        if (!LanveriaApp.getInstance().isDebugEnabled())
            return;
        String message = buildMessage(objects);
        Log.d(source.getClass().getName(), message);
    }

    public static void logDebugException(String tag, Exception exception)
    {
        if (!LanveriaApp.getInstance().isDebugEnabled())
            return;
        String message = formatMessage(CrashHandler.stackTraceToString(exception));
        Log.d(tag, message);
    }

    public static void logInfoMessage(Object source, String message)
    {
        if (!LanveriaApp.getInstance().isInfoEnabled())
            return;
        String msg = formatMessage(message);
        Log.i(source.getClass().getName(), msg);
    }

    public static void logInfoObjects(Object source, Object... objects)
    {
        if (!LanveriaApp.getInstance().isInfoEnabled())
            return;
        String message = buildMessage(objects);
        Log.i(source.getClass().getName(), message);
    }

    public static void logInfoException(String tag, Exception exception)
    {
        if (!LanveriaApp.getInstance().isInfoEnabled())
            return;
        String message = formatMessage(CrashHandler.stackTraceToString(exception));
        Log.i(tag, message);
    }

    public static void logWarnMessage(Object source, String message)
    {
        if (!LanveriaApp.getInstance().isWarnEnabled())
            return;
        String msg = formatMessage(message);
        Log.w(source.getClass().getName(), msg);
    }

    public static void logWarnObjects(Object source, Object... objects)
    {
        if (!LanveriaApp.getInstance().isWarnEnabled())
            return;
        String message = buildMessage(objects);
        Log.w(source.getClass().getName(), message);
    }

    public static void logWarnException(String tag, Exception exception)
    {
        if (!LanveriaApp.getInstance().isWarnEnabled())
            return;
        String message = formatMessage(CrashHandler.stackTraceToString(exception));
        Log.w(tag, message);
    }

    /**
     * Same as the String-tag overload, but the tag comes from the source object's runtime class.
     */
    public static void logErrorException(Object source, Exception exception)
    {
        if (!LanveriaApp.getInstance().isErrorEnabled())
            return;
        String message = formatMessage(CrashHandler.stackTraceToString(exception));
        Log.e(source.getClass().getName(), message);
    }

    public static void logErrorException(String tag, Exception exception)
    {
        if (!LanveriaApp.getInstance().isErrorEnabled())
            return;
        String message = formatMessage(CrashHandler.stackTraceToString(exception));
        Log.e(tag, message);
    }

    public static void logVerboseMessage(Object source, String message)
    {
        if (!LanveriaApp.getInstance().isVerboseEnabled())
            return;
        String msg = formatMessage(message);
        Log.v(source.getClass().getName(), msg);
    }

    public static void logVerboseObjects(Object source, Object... objects)
    {
        if (!LanveriaApp.getInstance().isVerboseEnabled())
            return;
        String message = buildMessage(objects);
        Log.v(source.getClass().getName(), message);
    }

    public static void logVerboseException(String tag, Exception exception)
    {
        if (!LanveriaApp.getInstance().isVerboseEnabled())
            return;

        String msg = formatMessage(CrashHandler.stackTraceToString(exception));
        Log.v(tag, msg);
    }

    /**
     * A fresh Throwable captures the current call stack, so the error log shows where this method
     * was called from without any real exception.
     */
    public static void logErrorWithStack(Object source, String message)
    {
        if (!LanveriaApp.getInstance().isErrorEnabled())
            return;
        String msg = formatWithThrowable(message, new Throwable());
        Log.e(source.getClass().getName(), msg);
    }

    public static void logErrorObjects(Object source, Object... objects)
    {
        if (!LanveriaApp.getInstance().isErrorEnabled())
            return;
        String message = buildMessage(objects);
        Log.e(source.getClass().getName(), message);
    }

    /**
     * Unlike buildMessage, adds no thread prefix and ends every item with "|": ("a", 3) gives
     * "a|3|".
     */
    private static String joinMessage(Object... objects)
    {
        StringBuilder b = new StringBuilder();
        for (Object o : objects)
        {
            b.append(String.valueOf(o)).append(SEPARATOR_PIPE);
        }
        return b.toString();
    }

    /**
     * Synchronized on the class so that two first callers cannot create two executors; a
     * single-thread executor runs tasks one by one in submission order, which keeps file lines
     * ordered.
     */
    private static synchronized void enqueueLog(String tag, String message, char level)
    {
        if (logExecutor == null)
        {
            logExecutor = Executors.newSingleThreadExecutor();
        }
        logExecutor.execute(new LogWriteTask(message, level, tag));
    }

    /**
     * The level check runs on the caller's thread, before anything is queued.
     */
    public static void enqueueDebug(String tag, String message)
    {
        if (!LanveriaApp.getInstance().isDebugEnabled())
            return;
        enqueueLog(tag, message, 'd');
    }

    public static void enqueueInfo(String tag, String message)
    {
        if (!LanveriaApp.getInstance().isInfoEnabled())
            return;
        enqueueLog(tag, message, 'i');
    }

    public static void enqueueWarn(String tag, String message)
    {
        if (!LanveriaApp.getInstance().isWarnEnabled())
            return;
        enqueueLog(tag, message, 'w');
    }

    public static void enqueueError(String tag, String message)
    {
        if (!LanveriaApp.getInstance().isErrorEnabled())
            return;
        enqueueLog(tag, message, 'e');
    }

    public static void enqueueVerbose(String tag, String message)
    {
        if (!LanveriaApp.getInstance().isVerboseEnabled())
            return;
        enqueueLog(tag, message, 'v');
    }

    /**
     * Deletes only the regular .log files directly in the log directory. The notice log sits in
     * the test subdirectory and memory.csv does not end in .log, so neither is removed. A null
     * listing ends the call.
     */
    public static void clearLogFiles()
    {
        synchronized (LOCK)
        {
            File[] files = listLogFiles();
            if (files == null)
                return;
            for (File f : files)
            {
                f.delete();
            }
        }
    }

    /**
     * Resolves <log dir>/test/notice.log and creates the test directory and an empty file when
     * they are missing; returns null if the file cannot be created. Callers hold LOCK.
     */
    private static File getNoticeLogFile()
    {
        File logFile = null;
        logFile = new File(new StringBuilder(String.valueOf(getLogDirectory())).append(
            File.separator).append("test").append(File.separator).append(
            "notice").append(".log").toString());

        if (!logFile.exists())
        {
            new File(new StringBuilder(String.valueOf(getLogDirectory())).append(
                File.separator).append("test").toString()).mkdirs();
            logFile = new File(new StringBuilder(String.valueOf(getLogDirectory())).append(
                File.separator).append("test").append(File.separator).append(
                "notice").append(".log").toString());
            try
            {
                logFile.createNewFile();
            } catch (IOException e)
            {
                logFile = null;
                e.printStackTrace();
            }
        }
        return logFile;
    }

    /**
     * Appends the message and a newline, with no timestamp, to the notice log. Nothing is written
     * when external storage is not mounted, and I/O failures are dropped silently.
     */
    private static void writeNoticeLog(int type, String message)
    {
        synchronized (LOCK)
        {
            if (!BitmapStore.isExternalStorageMounted())
                return;
            try
            {
                File logFile = getNoticeLogFile();
                if (logFile == null)
                    return;
                FileOutputStream fos = new FileOutputStream(logFile, true);
                try
                {
                    fos.write(message.getBytes());
                    fos.write('\n');
                } finally
                {
                    fos.close();
                }
            } catch (IOException e)
            {
                return;
            }
        }
    }

    /**
     * Called from LogWriteTask on the background thread; each call opens the file, appends one
     * "timestamp message" line and closes it, so getCurrentLogFile chooses the file again for
     * every line.
     */
    static void writeLogToFile(int type, String message)
    {
        synchronized (LOCK)
        {
            if (!BitmapStore.isExternalStorageMounted())
                return;
            try
            {
                File logFile = getCurrentLogFile();
                if (logFile == null)
                    return;
                FileOutputStream fos = new FileOutputStream(logFile, true);
                String timestamp = timestampFormat.format(Calendar.getInstance()
                    .getTimeInMillis());
                try
                {
                    fos.write(new StringBuilder(timestamp).append(SEPARATOR_SPACE)
                        .append(message).toString().getBytes());
                    fos.write('\n');
                } finally
                {
                    fos.close();
                }
            } catch (IOException e)
            {
                return;
            }
        }
    }

    private static File ensureLogDirectory()
    {
        File dir = new File(getLogDirectory());
        dir.mkdirs();
        return dir;
    }

    private static File[] listLogFiles()
    {
        return ensureLogDirectory().listFiles(logFileFilter);
    }

    /**
     * Picks the .log file with the greatest name, which is the newest under the timestamp naming,
     * and reuses it while it is under MAX_LOG_FILE_SIZE. Otherwise it creates a file named by the
     * current time, so an empty directory or a newest file of 5,242,880 bytes both lead to a new
     * file. Returns null when the listing fails or the file cannot be created.
     */
    private static File getCurrentLogFile()
    {
        File logFile = null;
        synchronized (LOCK)
        {
            File[] existingLogFiles = listLogFiles();
            if (existingLogFiles == null)
                return logFile;

            File lastFile = null;
            // An empty listing leaves lastFile null and skips the loop below, which sends control
            // to the new-file branch.
            if (existingLogFiles != null && existingLogFiles.length > 0)
            {
                lastFile = existingLogFiles[0];
            }
            for (int i = 1; i < existingLogFiles.length; i++)
            {
                if (lastFile.getName().compareTo(existingLogFiles[i].getName()) < 0)
                {
                    lastFile = existingLogFiles[i];
                }
            }
            if (lastFile != null && lastFile.length() < MAX_LOG_FILE_SIZE)
            {
                logFile = lastFile;
            } else
            {
                String path = new StringBuilder(String.valueOf(getLogDirectory())).append(
                    File.separator).append(
                    timestampFormat.format(Calendar.getInstance()
                        .getTimeInMillis())).append(".log").toString();
                logFile = new File(path);
                try
                {
                    logFile.createNewFile();
                } catch (IOException e)
                {
                    e.printStackTrace();
                    logFile = null;
                }
            }
        }
        return logFile;
    }

    /**
     * Runs only when the warn level is enabled; logs the pipe-joined objects at info level and
     * copies them to the notice log, with the current epoch milliseconds appended directly after
     * the last "|".
     */
    public static void logInfoWithTimestamp(Object source, Object... objects)
    {
        if (!LanveriaApp.getInstance().isWarnEnabled())
            return;
        String message = joinMessage(objects);
        Log.i(source.getClass().getName(), message);
        writeNoticeLog(-1, new StringBuilder(message).append(
            System.currentTimeMillis()).toString());
    }

    /**
     * Log files and memory.csv both resolve their paths against this directory on every call.
     */
    public static String getLogDirectory()
    {
        return BitmapStore.getBaseDir();
    }

}
