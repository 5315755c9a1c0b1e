/*
 * Writes cache-event rows to the same memory.csv as MemoryProfiler, through MemoryProfiler's
 * appendLine and its lock.
 */
package com.lanveria.common;

import java.io.File;

public class MemoryRecorder
{

    /**
     * registerListener sets this to the same profiler that is already stored in ownerProfiler.
     */
    public MemoryProfiler profiler;
    final MemoryProfiler ownerProfiler;

    public MemoryRecorder(MemoryProfiler profiler) {
        this.ownerProfiler = profiler;
    }

    /**
     * Rows keep the four-column layout: the event name, then "free" or "keep" according to the
     * flag, then two empty columns, as in "x,keep,,".
     */
    public void recordMemoryEvent(String event, boolean freed)
    {
        if (freed)
            MemoryProfiler.appendLine(
                new StringBuilder(String.valueOf(AppLogger.getLogDirectory())).append(
                    File.separator).append("memory.csv").toString(),
                new StringBuilder(String.valueOf(event)).append(",")
                    .append("free").append(",").append(
                        ",").toString());
        else
            MemoryProfiler.appendLine(
                new StringBuilder(String.valueOf(AppLogger.getLogDirectory())).append(
                    File.separator).append("memory.csv").toString(),
                new StringBuilder(String.valueOf(event)).append(",")
                    .append("keep").append(",").append(
                        ",").toString());

    }
}
