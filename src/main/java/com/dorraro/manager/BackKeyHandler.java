/*
 * Key handler for the message dialog built by DialogShowTask; the back key leaves the room.
 */
package com.dorraro.manager;

import android.view.KeyEvent;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.OnKeyHandler;

class BackKeyHandler implements OnKeyHandler {

    final DialogShowTask parentTask;

    BackKeyHandler(DialogShowTask task) {
        parentTask = task;
    }

    @Override
    public boolean onKey(int i, KeyEvent keyevent) {
        // Key code 4 is Android's KEYCODE_BACK. It sets findRoomMode to 1 and entrySource to 3
        // before requestExit, then returns true; other keys return false.
        boolean flag = false;
        // 返回键：退出房间
        if (i == 4) {
            parentTask.manager.roomActivity.findRoomMode = 1;
            LanveriaApp.entrySource = 3;
            parentTask.manager.roomActivity.requestExit();
            flag = true;
        }
        return flag;
    }
}
