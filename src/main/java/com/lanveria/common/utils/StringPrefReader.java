package com.lanveria.common.utils;

import android.content.SharedPreferences;

/**
 * Helper that reads a String from SharedPreferences.
 */
class StringPrefReader implements PrefValueReader {
    private final String key;

    private final String defValue;

    /**
     * @param key the key to read from preferences
     * @param defValue the default value if the key is not found
     */
    StringPrefReader(String key, String defValue) {
        this.key = key;
        this.defValue = defValue;
    }

    /**
     * Read the value.
     * 
     * @param prefs the preference storage
     * @return the value read, or defValue if the key was not found
     */
    public String readString(SharedPreferences prefs) {
        // Returns defValue when the key is absent. SharedPreferences throws ClassCastException if
        // the key holds a non-String value.
        return prefs.getString(key, defValue);
    }

    @Override
    public Object apply(SharedPreferences prefs) {
        return readString(prefs);
    }
}
