/*
 * Accepts only regular files whose path ends in ".log", ignoring case, so subdirectories and
 * memory.csv are excluded.
 */
package com.lanveria.common;

import java.io.File;
import java.io.FileFilter;

class LogFileFilter implements FileFilter
{
    private boolean isLogFile(File file)
    {
        return file.isFile()
            && file.toString().toLowerCase().endsWith(".log");
    }
    @Override
    public boolean accept(File pathname)
    {
        return isLogFile(pathname);
    }
}
