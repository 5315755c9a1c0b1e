package com.lanveria.common.utils;

import android.content.SharedPreferences;

/**
 * Helper that writes a boolean to SharedPreferences.
 */
class BooleanPrefWriter implements PrefValueReader {
    private final String key;

    private final boolean value;

    /**
     * @param key the key to write to preferences
     * @param value the value will be written
     */
    BooleanPrefWriter(String key, boolean value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object apply(SharedPreferences prefs) {
        return commitBoolean(prefs);
    }

    /**
     * @param prefs the preference storage
     * @return result of commit
     */
    public Boolean commitBoolean(SharedPreferences prefs) {
        // commit() writes synchronously and returns false if the write failed. putCachedValue
        // returns this result.
        return Boolean.valueOf(prefs.edit().putBoolean(key, value).commit());
    }
}
