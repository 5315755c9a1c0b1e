/*
 * Shows an OperateGuidePopWindow as dialog 876 on the room activity when the delayed task fires,
 * ignoring its int and object.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.solratro.OperateGuidePopWindow;

class ShowDialogTask extends DelayedTask {

    final RoomMessageHandler manager;

    ShowDialogTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int i, Object obj) {
        manager.roomActivity.showDialogAt(876, new OperateGuidePopWindow(manager.roomActivity));
    }
}
