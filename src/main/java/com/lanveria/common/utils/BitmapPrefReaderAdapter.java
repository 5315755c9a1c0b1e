package com.lanveria.common.utils;

import android.content.SharedPreferences;

import com.lanveria.common.BitmapStore;
import com.lanveria.common.LanveriaApp;

/**
 * Helper that reads the bitmap file stored for a key.
 */
class BitmapPrefReaderAdapter implements PrefValueReader {
    private final String key;

    BitmapPrefReaderAdapter(String key) {
        this.key = key;
    }

    @Override
    public Object apply(SharedPreferences prefs) {
        return BitmapStore.loadBitmapByKey(LanveriaApp.getInstance(), key);
    }
}
