package com.lanveria.common.utils;

import android.content.SharedPreferences;

/**
 * Helper that reads a int from SharedPreferences.
 */
class IntPrefReader implements PrefValueReader {
    private final String key;

    private final int defValue;

    /**
     * @param key the key to read from preferences
     * @param defValue the default value if the key is not found
     */
    IntPrefReader(String key, int defValue) {
        this.key = key;
        this.defValue = defValue;
    }

    @Override
    public Object apply(SharedPreferences prefs) {
        return getIntValue(prefs);
    }

    /**
     * @param prefs the preference storage
     * @return the integer value of the key loading from preferences, or defValue if none.
     */
    public Integer getIntValue(SharedPreferences prefs) {
        // Returns defValue when the key is absent. SharedPreferences throws ClassCastException if
        // the key holds a non-int value.
        return Integer.valueOf(prefs.getInt(key, defValue));
    }
}
