/*
 * Runs one queued log call on the background thread: it adds that thread's id, writes to Logcat at
 * the level given by the character, then appends "tag message" to the current log file.
 */
package com.lanveria.common;

import android.util.Log;

class LogWriteTask implements Runnable
{
    private final String message;
    private final char level;
    private final String tag;

    LogWriteTask(String message, char level, String tag)
    {
        this.message = message;
        this.level = level;
        this.tag = tag;
    }

    @Override
    public void run()
    {
        String msg = AppLogger.formatMessage(message);
        switch (level)
        {
        case 'v':
            Log.v(tag, msg);
            break;
        case 'd':
            Log.d(tag, msg);
            break;
        case 'i':
            Log.i(tag, msg);
            break;
        case 'w':
            Log.w(tag, msg);
            break;
        case 'e':
            Log.e(tag, msg);
            break;
        default:
            // ignored
            break;
        }
        // Reached for every level, including an unknown character, so such messages still reach
        // the file.
        AppLogger.writeLogToFile(-1, new StringBuilder(
            String.valueOf(tag)).append(" ").append(msg).toString());
    }
}
