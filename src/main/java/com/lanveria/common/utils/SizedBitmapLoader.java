package com.lanveria.common.utils;

import android.graphics.Bitmap;

/**
 * Helper that loads a Bitmap with the given max size through the preference cache.
 */
class SizedBitmapLoader implements ObjectLoader {
    private final String key;

    private final int maxWidth;

    private final int maxHeight;

    /**
     * @param key the key to read from preferences
     */
    SizedBitmapLoader(String key, int maxWidth, int maxHeight) {
        this.key = key;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Load the bitmap.
     * 
     * @return scaled bitmap
     */
    public Bitmap loadSizedBitmap() {
        // Reads through getScaledBitmap, so expiry and server stamp rules apply, and an expired or
        // stale key yields null.
        return PrefCache.getScaledBitmap(key, maxWidth, maxHeight);
    }

    @Override
    public Object load() {
        return loadSizedBitmap();
    }
}
