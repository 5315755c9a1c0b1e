/*
 * Shows the delayed String as message dialog 104, with continue-watching and back-to-hall texts;
 * BackKeyHandler handles its back key.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.lanveria.simpletexascn.tv.R;
import com.solratro.MessageDialogPopup;

class DialogShowTask extends DelayedTask {

    final RoomMessageHandler manager;

    DialogShowTask(RoomMessageHandler handler, int what, Object obj) {
        super(what, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int what, Object obj) {
        // obj must be a String; any other type throws ClassCastException.
        String str = (String)obj;
        manager.roomActivity.showDialogAt(104, new MessageDialogPopup(manager.roomActivity, str, manager.roomActivity.getString(R.string.continue_watch), manager.roomActivity.getString(R.string.back_to_halllist), new BackKeyHandler(this)));
    }
}
