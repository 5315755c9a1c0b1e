/*
 * Animation filter that clears the handler's showWinAnimation flag when it meets a
 * WaitinTimeAnimation.
 */
package com.dorraro.manager;

import com.dorraro.animation.CanvasAnimation;
import com.dorraro.animation.WaitinTimeAnimation;
import com.dorraro.message.AnimationFilter;

class WaitAnimationResumer implements AnimationFilter {

    final RoomMessageHandler manager;

    WaitAnimationResumer(RoomMessageHandler handler) {
        manager = handler;
    }

    @Override
    public boolean accept(int i, CanvasAnimation animation2) {
        boolean flag;
        // Unlike WaitAnimationHider, this filter does not mark the animation finished; a
        // WaitinTimeAnimation gets false and all others get true.
        if (animation2 instanceof WaitinTimeAnimation) {
            manager.showWinAnimation = false;
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }
}
