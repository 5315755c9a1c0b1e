package com.lanveria.common.utils;

/**
 * Cache metadata of a PrefCache key: the server's version stamp, the lifetime in ms (cacheTime
 * when saving, duration when read back) and whether a fresh load is forced.
 */
public class CacheInfo {
    public String serverModified;

    public Long cacheTime;

    public long duration;

    public boolean forceRefresh;
}
