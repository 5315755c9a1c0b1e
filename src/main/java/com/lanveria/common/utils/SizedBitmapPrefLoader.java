package com.lanveria.common.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.lanveria.common.BitmapStore;
import com.lanveria.common.LanveriaApp;

/**
 * Helper that loads a scaled Bitmap from the bitmap store.
 */
class SizedBitmapPrefLoader implements PrefValueReader {
    private final String key;

    private final int maxWidth;

    private final int maxHeight;

    /**
     * 
     * @param key the key of the stored bitmap
     */
    SizedBitmapPrefLoader(String key, int maxWidth, int maxHeight) {
        this.key = key;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Object apply(SharedPreferences prefs) {
        return loadSizedBitmap(prefs);
    }

    /**
     * Load the bitmap.
     * 
     * @param prefs the preference storage
     * @return the loaded bitmap
     */
    public Bitmap loadSizedBitmap(SharedPreferences prefs) {
        // Ignores prefs and reads from BitmapStore, whose user directory getCachedValue has just
        // selected under LOCK. Called outside that lock, it may read whichever directory was set
        // last.
        return BitmapStore.loadScaledBitmap(LanveriaApp.getInstance(), key, maxWidth, maxHeight);
    }
}
