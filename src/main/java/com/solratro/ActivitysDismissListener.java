/*
 * Asks its popup to load the activity image whatever the callback reports: onStatus, onMessage,
 * onStart, onError and onStop all make that same call, so the image reload runs on success and
 * failure alike, while onWarning does nothing.
 */
package com.solratro;

import com.lanveria.StatusCallback;

class ActivitysDismissListener implements StatusCallback {
    final ActivitysPopWindow popWindow;
    ActivitysDismissListener(ActivitysPopWindow popWindow) {
        this.popWindow=popWindow;
    }

    @Override
    public void onStatus(int statusCode, String msg) {popWindow.loadActivityImage();}

    @Override
    public void onMessage(String msg) {popWindow.loadActivityImage();}

    @Override
    public void onStart() {popWindow.loadActivityImage();}

    @Override
    public void onError(String errorMsg) {popWindow.loadActivityImage();}

    @Override
    public void onStop(){ popWindow.loadActivityImage();}

    @Override
    public void onWarning(String warning) {}
}
