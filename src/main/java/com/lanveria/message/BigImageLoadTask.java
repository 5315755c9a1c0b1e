/*
 * A delayed task that, when executed, starts a BigImageFetchTask for the stored image path and
 * passes itself as owner so that the fetch can reach the UserInfo.
 */
package com.lanveria.message;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.TaskExecutor;

class BigImageLoadTask extends DelayedTask {
    final UserInfo owner;
    private final String imagePath;

    BigImageLoadTask(UserInfo a, int taskId, Object arg, String path) {
        super(taskId, arg);
        this.owner = a;
        imagePath = path;
    }

    @Override
    public void onExecute(int taskId, Object arg) {
        TaskExecutor.runSyncTask(null, "", false,
                new BigImageFetchTask(this, imagePath));
    }
}
