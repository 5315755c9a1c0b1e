package com.lanveria.common.utils;

import android.app.Activity;

import com.lanveria.php.BaseResponse;

import java.util.TreeMap;

/**
 * Callback of PrefCache.loadPojoWithCallback: fillParams adds the request parameters, onLoaded
 * gets the cached and then the fresh pojo, onFailed a failed load.
 */
public abstract class PojoCallback<T extends BaseResponse> {
    Activity owner;

    String loadingText;

    boolean showLoading;

    public PojoCallback(Activity owner, String loadingText, boolean showLoading) {
        this.owner = owner;
        this.loadingText = loadingText;
        this.showLoading = showLoading;
    }

    public abstract void fillParams(TreeMap<String, Object> params, T cached);

    public abstract void onLoaded(T pojo, CacheInfo cacheInfo);

    public void onFailed() {
    }
}
