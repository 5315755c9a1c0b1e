/*
 * Calls dismiss on the room activity when the delayed task fires, ignoring its int and object.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;

class HideDialogTask extends DelayedTask {

    final RoomMessageHandler manager;

    HideDialogTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int i, Object obj) {
    		manager.roomActivity.dismiss();
    }
}
