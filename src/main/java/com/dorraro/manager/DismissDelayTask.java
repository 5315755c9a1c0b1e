/*
 * Closes dialog 880, the rank popup that SuccessAnimationTask opens, when its delay expires.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;

class DismissDelayTask extends DelayedTask {

    final SuccessAnimationTask parentTask;

    DismissDelayTask(SuccessAnimationTask successanimationtask, int i, Object obj) {
        super(i, obj);
        parentTask = successanimationtask;
    }

    @Override
    public void onExecute(int i, Object obj) {
        // The room activity is reached through the parent task's manager.
        parentTask.manager.roomActivity.closeDialog(880);
    }
}
