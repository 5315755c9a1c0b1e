/*
 * A delayed task whose execution does nothing; it only holds its handler and the int and object
 * passed to DelayedTask.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;

// 空实现任务
class NoOpTask extends DelayedTask {

    final RoomMessageHandler manager;

    NoOpTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int i, Object obj) {
    }
}
