/*
 * Refreshes the tab images of its ActivitysPopWindow on every outcome except a warning: onStatus,
 * onMessage, onStart, onError and onStop each call refreshTabImages, and onWarning is empty, so a
 * warning leaves the tabs unchanged.
 */
package com.solratro;

import com.lanveria.StatusCallback;

class ActivitysReloadListener implements StatusCallback {
    ActivitysReloadListener(ActivitysPopWindow popWindow){
        this.popWindow=popWindow;
    }
    final ActivitysPopWindow popWindow;
    @Override
    public void onStatus(int statusCode, String msg) { popWindow.refreshTabImages();}

    @Override
    public void onMessage(String msg) {
        popWindow.refreshTabImages();
    }

    @Override
    public void onStart() {
        popWindow.refreshTabImages();
    }

    @Override
    public void onError(String errorMsg) {
        popWindow.refreshTabImages();
    }

    @Override
    public void onStop() {
        popWindow.refreshTabImages();
    }

    @Override
    public void onWarning(String warning) {

    }
}
