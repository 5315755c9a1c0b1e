/*
 * Shows the match_user_notice toast, filled with the two values from
 * MessageManager.computeSeatStats, when the delayed task fires.
 */
package com.dorraro.manager;

import android.graphics.Point;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;
import com.dorraro.message.MessageManager;
import com.lanveria.simpletexascn.tv.R;

class ResolutionToastTask extends DelayedTask {

    final RoomMessageHandler manager;

    ResolutionToastTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int i, Object obj) {
        Point point = MessageManager.getInstance().computeSeatStats();
        // No toast is shown when x is 1. Otherwise x and y fill the format in that order, so x 3
        // and y 5 pass 3, then 5.
        if (point.x != 1) {
            String s = String.format(manager.roomActivity.getString(
                    R.string.match_user_notice), new Object[]{
                    Integer.valueOf(point.x), Integer.valueOf(point.y)
            });
            LanveriaApp.getInstance().showToast(s);
        }
    }
}
