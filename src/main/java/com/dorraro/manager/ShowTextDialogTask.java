/*
 * Shows the delayed String in a MessagePopup as dialog 133.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.solratro.MessagePopup;

class ShowTextDialogTask extends DelayedTask {

    final RoomMessageHandler manager;

    ShowTextDialogTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int i, Object obj) {
        // obj must be a String; any other type throws ClassCastException.
        String s = (String) obj;
        manager.roomActivity.showDialogAt(133, new MessagePopup(manager.roomActivity, s));
    }
}
