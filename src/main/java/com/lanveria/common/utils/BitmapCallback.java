/*
 * Receives the outcome of an asynchronous bitmap load: either the bitmap or a failure.
 */
package com.lanveria.common.utils;

import android.graphics.Bitmap;

/**
 * Result of PrefCache.loadBitmapAsync.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onLoadFailed();
}
