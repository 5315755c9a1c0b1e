/*
 * Timer task that runs an upload through its owning StatsUploader on each scheduled period.
 */
package com.lanveria.common.upload;

import java.util.TimerTask;

class PeriodicUploadTask extends TimerTask {
    final StatsUploader owner;

    PeriodicUploadTask(StatsUploader uploader) {
        this.owner = uploader;
    }

    public void run() {
        this.owner.uploadRecords();
    }
}
