/*
 * Fetches a fresh copy of a response object from the server in the background and hands it to a
 * callback. runInBackground builds a blank instance of the given class to get its mode, API name
 * and timeout, lets the callback fill the request parameters, and runs the request into response.
 * onFinished parses the body into a second instance, stamps the shared cacheInfo and saves the
 * result through PrefCache. A non-zero code, a false parse or an exception ends in onFailed.
 */
package com.lanveria.common.utils;

import java.util.TreeMap;

import com.lanveria.common.BackgroundTask;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.php.BaseResponse;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

class PojoLoadTask extends BackgroundTask {
    PhpResponse response = new PhpResponse();

    PhpRequest httpRequest;

    BaseResponse pojo;

    private final Class pojoClass;

    private final PojoCallback callback;

    private final BaseResponse cachedPojo;

    private final CacheInfo cacheInfo;

    private final CacheInfo requestInfo;

    PojoLoadTask(Class pojoClass, PojoCallback callback, BaseResponse cachedPojo,
            CacheInfo cacheInfo, CacheInfo info) {
        this.pojoClass = pojoClass;
        this.callback = callback;
        this.cachedPojo = cachedPojo;
        this.cacheInfo = cacheInfo;
        this.requestInfo = info;
    }

    @Override
    public void runInBackground() {
        try {
            pojo = (BaseResponse) pojoClass.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            // A non-zero code makes onFinished take the failure path, and no request is sent.
            response.code = -5;
            return;
        } catch (InstantiationException e) {
            e.printStackTrace();
            response.code = -5;
            return;
        }

        httpRequest = new PhpRequest();
        httpRequest.setMode(pojo.getTag());

        TreeMap phpparams = new TreeMap();
        // The callback receives the previously cached object, which is null when loadPojo found
        // nothing usable.
        this.callback.fillParams(phpparams, this.cachedPojo);

        httpRequest.execute(response, pojo.getApiName(), phpparams, pojo.getTimeout());
    }

    @Override
    public void onFinished() {
        if (response == null || response.code != 0) {
            if (this.pojoClass.getName().equals("Goods")) {
                EventBuffer.addEvent(10033, true);
            }
            this.callback.onFailed();
        } else if (response.code == 0) {
            try {
                BaseResponse newPojo = (BaseResponse) pojoClass.newInstance();
                if (newPojo.parse(response.body)) {
                    // The entry's lifetime comes from the freshly parsed object, and forceRefresh
                    // is copied from the caller's request info when there is one.
                    this.cacheInfo.cacheTime = newPojo.getCacheTime();
                    if (requestInfo != null) {
                        this.cacheInfo.forceRefresh = requestInfo.forceRefresh;
                    }
                    this.callback.onLoaded(newPojo, this.cacheInfo);
                    // Saved after the callback, so the callback sees the new object even if
                    // PrefCache skips or fails the write.
                    PrefCache.saveLoadedPojo(newPojo, this.cacheInfo);
                    if (this.pojoClass.getName().equals("Goods")) {
                        EventBuffer.addEvent(10034, true);
                    }
                } else {
                    if (this.pojoClass.getName().equals("Goods")) {
                        EventBuffer.addEvent(10033, true);
                    }

                    this.callback.onFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.pojoClass.getName().equals("Goods")) {
                    EventBuffer.addEvent(10033, true);
                }
                this.callback.onFailed();
            }
        }
    }

    @Override
    public void onCancelled() {
        // Null until runInBackground reaches the request step, so cancelling earlier has nothing
        // to abort.
        if (httpRequest != null) {
            httpRequest.abort();
        }

    }
}
