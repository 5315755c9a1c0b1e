/*
 * Closes the room activity's dialog 116 when the delayed task fires; the int and object passed to
 * DelayedTask are not used.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;

class ActivityRefreshTask extends DelayedTask {

    final RoomMessageHandler manager;

    ActivityRefreshTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int i, Object obj) {
    		manager.roomActivity.closeDialog(116);
    }
}
