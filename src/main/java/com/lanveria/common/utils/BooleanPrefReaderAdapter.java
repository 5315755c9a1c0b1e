/*
 * Reads one boolean preference and boxes it, so it fits the generic apply signature of
 * PrefValueReader.
 */
package com.lanveria.common.utils;

import android.content.SharedPreferences;

/**
 * Helper that reads a boolean from SharedPreferences.
 */
class BooleanPrefReaderAdapter implements PrefValueReader {
    private final String key;

    private final boolean defValue;

    BooleanPrefReaderAdapter(String key, boolean defValue) {
        this.key = key;
        this.defValue = defValue;
    }

    @Override
    public Object apply(SharedPreferences prefs) {
        // A missing key yields defValue.
        return Boolean.valueOf(prefs.getBoolean(key, defValue));
    }
}
