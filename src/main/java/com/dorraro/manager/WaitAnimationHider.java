/*
 * Animation filter that marks every WaitinTimeAnimation it is given as finished.
 */
package com.dorraro.manager;

import com.dorraro.animation.CanvasAnimation;
import com.dorraro.animation.WaitinTimeAnimation;
import com.dorraro.message.AnimationFilter;

class WaitAnimationHider implements AnimationFilter {

    final RoomMessageHandler manager;

    WaitAnimationHider(RoomMessageHandler handler) {
        manager = handler;
    }

    @Override
    public boolean accept(int i, CanvasAnimation animation2) {
        boolean flag;
        // A WaitinTimeAnimation is set finished and gets false; any other animation gets true and
        // is left unchanged.
        if (animation2 instanceof WaitinTimeAnimation) {
            animation2.finished = true;
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }
}
