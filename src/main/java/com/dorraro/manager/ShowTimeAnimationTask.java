/*
 * Marks the room state as connected and queues a PointerArrowAnimation when the delayed task
 * fires.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.dorraro.animation.PointerArrowAnimation;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;

class ShowTimeAnimationTask extends DelayedTask {

    final RoomMessageHandler manager;

    ShowTimeAnimationTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int i, Object obj) {
        // The connected flag is set before the animation is added, and the int and object are
        // ignored.
        RoomStateManager.getInstance().connected = true;
        MessageManager.getInstance().addAnimation(new PointerArrowAnimation());
    }
}
