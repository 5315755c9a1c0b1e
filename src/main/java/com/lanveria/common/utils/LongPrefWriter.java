package com.lanveria.common.utils;

import android.content.SharedPreferences;

/**
 * Helper that writes a long to SharedPreferences.
 */
class LongPrefWriter implements PrefValueReader {
    private final String key;

    private final long value;

    /**
     * @param key the key to write to preferences
     * @param value the value will be written
     */
    LongPrefWriter(String key, long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object apply(SharedPreferences prefs) {
        return commitLong(prefs);
    }

    /**
     * @param prefs the preference storage
     * @return result of commit
     */
    public Boolean commitLong(SharedPreferences prefs) {
        // commit() writes synchronously and returns false if the write failed. putCachedValue
        // returns this result.
        return Boolean.valueOf(prefs.edit().putLong(key, value).commit());
    }
}
