/*
 * Calls dismiss on the room activity when the delayed task fires; its int and object are not used.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;

class DismissTask extends DelayedTask {

    final RoomMessageHandler manager;

    DismissTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int what, Object obj) {
    		manager.roomActivity.dismiss();
    }
}
