package com.lanveria.common.utils;

import android.graphics.Bitmap;

/**
 * Helper that loads a Bitmap through the preference cache.
 */
class BitmapPrefLoader implements ObjectLoader {
    private final String key;

    /**
     * @param key the key to read from preferences
     */
    BitmapPrefLoader(String key) {
        this.key = key;
    }

    /**
     * Load the bitmap.
     * 
     * @return the bitmap, or null if none is available
     */
    public Bitmap loadBitmap() {
        // Reads through getBitmap, so an expired or stale key gives null to the ObjectLoader.
        return PrefCache.getBitmap(key);
    }

    @Override
    public Object load() {
        return loadBitmap();
    }
}
