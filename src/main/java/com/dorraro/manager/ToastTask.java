/*
 * Shows the yourturn string as a toast when the delayed task fires, ignoring its int and object;
 * the text is read from the room activity's resources each time.
 */
package com.dorraro.manager;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;
import com.lanveria.simpletexascn.tv.R;

// 显示提示框
class ToastTask extends DelayedTask {

    final RoomMessageHandler manager;

    ToastTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int i, Object obj) {
        // 显示提示框
        LanveriaApp.getInstance().showToast(manager.roomActivity.getString(R.string.yourturn));
    }
}
