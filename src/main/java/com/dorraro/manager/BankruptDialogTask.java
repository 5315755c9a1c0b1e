/*
 * Shows the bankruptcy dialog on the room activity when the delayed task fires, after first
 * recording event 14018 in EventBuffer.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.upload.EventBuffer;
import com.dorraro.bankrupt.BankruptDialogHandler;
import com.dorraro.bankrupt.BankruptManager;
import com.lanveria.simpletexascn.tv.R;

class BankruptDialogTask extends DelayedTask {

    final RoomMessageHandler manager;

    BankruptDialogTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int i, Object obj) {
        EventBuffer.addEvent(14018, false);
        BankruptManager bankruptmanager = new BankruptManager(manager.roomActivity);
        BankruptDialogHandler bankruptdialoghandler = new BankruptDialogHandler(manager.roomActivity, 1);
        // The handler is linked to the manager before showBankrupt receives both, together with
        // the loading text and true. Both objects are built fresh on every run.
        bankruptdialoghandler.setManager(bankruptmanager);
        bankruptmanager.showBankrupt(manager.roomActivity.getString(R.string.bankruptReward_loading_tips), bankruptdialoghandler, true);
    }
}
