package com.lanveria.common.utils;

import android.content.SharedPreferences;

/**
 * Helper that reads a long from SharedPreferences.
 */
class LongPrefReader implements PrefValueReader {
    private final String key;

    private final long defValue;

    /**
     * @param key the key to read from preferences
     * @param defValue the default value if the key is not found
     */
    LongPrefReader(String key, long defValue) {
        this.key = key;
        this.defValue = defValue;
    }

    @Override
    public Object apply(SharedPreferences prefs) {
        return getLongValue(prefs);
    }

    /**
     * @param prefs the preference storage
     * @return the long value of the key loading from preferences, or defValue if none.
     */
    public Long getLongValue(SharedPreferences prefs) {
        // Returns defValue when the key is absent. SharedPreferences throws ClassCastException if
        // the key holds a non-long value.
        return Long.valueOf(prefs.getLong(key, defValue));
    }
}
