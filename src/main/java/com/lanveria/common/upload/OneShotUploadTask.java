/*
 * Timer task that runs one upload through its owning StatsUploader when it is scheduled once.
 */
package com.lanveria.common.upload;

import java.util.TimerTask;

class OneShotUploadTask extends TimerTask {
    final StatsUploader owner;

    OneShotUploadTask(StatsUploader uploader) {
        owner = uploader;
    }

    @Override
    public void run() {
        owner.uploadRecords();
    }
}
