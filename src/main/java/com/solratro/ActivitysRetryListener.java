/*
 * Lets the reported outcome decide what its ActivitysPopWindow does next. onStatus, onMessage,
 * onStart and onStop show the activity at index 0, onWarning makes the popup go back, and onError
 * only tells the user about a network error.
 */
package com.solratro;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.simpletexascn.tv.R;

class ActivitysRetryListener implements StatusCallback {
    ActivitysRetryListener(ActivitysPopWindow popWindow){
        this.popWindow=popWindow;
    }
    final ActivitysPopWindow popWindow;
    @Override
    public void onStatus(int statusCode, String msg) {popWindow.showActivity(0);}

    @Override
    public void onMessage(String msg) {popWindow.showActivity(0);}

    @Override
    public void onStart() {popWindow.showActivity(0);}

    @Override
    public void onError(String errorMsg) {

        // The error path leaves the popup as it is; it shows the network error text through the
        // app-wide message display and logs the same text.
        LanveriaApp.getInstance().showMessage(
                popWindow.getString(R.string.network_err));
        AppLogger.logDebugMessage(this, "onNetWorkError:"
                + popWindow.getString(R.string.network_err));
    }

    @Override
    public void onStop() {popWindow.showActivity(0);}

    @Override
    public void onWarning(String msg) {popWindow.back();}
}
