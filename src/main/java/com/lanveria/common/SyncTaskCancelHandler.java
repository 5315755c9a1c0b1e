/*
 * Cancel listener for a wrapped background task: it closes the progress dialog if one is shown,
 * marks the task cancelled, then runs its onCancelled hook.
 */
package com.lanveria.common;

class SyncTaskCancelHandler implements CancelListener {

    final SyncTaskSimpleWrap task;

    SyncTaskCancelHandler(SyncTaskSimpleWrap task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        if(task.task.progressDialog != null){
            task.task.progressDialog.dismiss();
            task.task.progressDialog = null;
        }
        task.task.cancelled = true;
        task.task.onCancelled();
    }
}
