package com.lanveria.common.utils;

import android.content.SharedPreferences;

/**
 * Helper that writes a int to SharedPreferences.
 */
class IntPrefWriter implements PrefValueReader {
    private final String key;

    private final int value;

    /**
     * @param key the key to write to preferences
     * @param value the value will be written
     */
    IntPrefWriter(String key, int value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object apply(SharedPreferences prefs) {
        return commitInt(prefs);
    }

    /**
     * commit value.
     * 
     * @param prefs the preference storage
     * @return result of commit
     */
    public Boolean commitInt(SharedPreferences prefs) {
        // commit() writes synchronously and returns false if the write failed. putCachedValue
        // returns this result.
        return Boolean.valueOf(prefs.edit().putInt(key, value).commit());
    }
}
