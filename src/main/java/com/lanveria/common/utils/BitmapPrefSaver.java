package com.lanveria.common.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.lanveria.common.BitmapStore;
import com.lanveria.common.LanveriaApp;

/**
 * Helper that saves a Bitmap to the bitmap store.
 */
class BitmapPrefSaver implements PrefValueReader {
    private final String key;

    private final Bitmap bmp;

    BitmapPrefSaver(String key, Bitmap bmp) {
        this.key = key;
        this.bmp = bmp;
    }

    @Override
    public Object apply(SharedPreferences prefs) {
        return saveBitmap(prefs);
    }

    /**
     * Saving the bitmap.
     * 
     * @param prefs the preference storage
     * @return true if save ok, else false
     */

    public Boolean saveBitmap(SharedPreferences prefs) {
        // Ignores prefs. The target directory is the one putCachedValue selected under LOCK, and
        // this result becomes putCachedValue's return value.
        return BitmapStore.saveBitmapByKey(LanveriaApp.getInstance(), key, bmp);
    }
}
