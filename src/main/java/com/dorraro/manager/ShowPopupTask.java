/*
 * Shows the room countdown popup as dialog 141 when the delayed task fires.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.solratro.RoomCountdownPopup;

class ShowPopupTask extends DelayedTask {

    final RoomMessageHandler manager;

    ShowPopupTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int i, Object obj) {
        // Other dialogs are closed first, and any open 141 is closed before the new popup is shown
        // under that id.
        manager.roomActivity.closeDialogsExcept();
        manager.roomActivity.closeDialog(141);
        manager.roomActivity.showDialogAt(141, new RoomCountdownPopup(manager.roomActivity));
    }
}
