package com.lanveria.common.utils;

import android.content.SharedPreferences;

/**
 * Helper that writes a String to SharedPreferences.
 */
class StringPrefWriter implements PrefValueReader {
    private final String key;

    private final String value;

    /**
     * @param key the key to write to preferences
     * @param value the value will be written
     */
    StringPrefWriter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object apply(SharedPreferences prefs) {
        return commitString(prefs);
    }

    /**
     * commit value.
     * 
     * @param prefs the preference storage
     * @return result of commit
     */
    public Boolean commitString(SharedPreferences prefs) {
        // commit() writes synchronously and returns false if the write failed. putCachedValue
        // returns this result.
        return prefs.edit().putString(key, value).commit();
    }
}
