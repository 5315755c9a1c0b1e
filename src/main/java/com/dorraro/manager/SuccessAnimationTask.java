/*
 * Shows the rank popup as dialog 880 together with a fading card-type banner, then schedules
 * DismissDelayTask to close the popup.
 */
package com.dorraro.manager;

import android.graphics.Bitmap;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.ImageLoader;
import com.lanveria.simpletexascn.tv.R;
import com.solratro.RankPopupWindow;
import com.dorraro.animation.FadeBanner;
import com.dorraro.config.land.LandCurveConfig;
import com.dorraro.message.MessageManager;

class SuccessAnimationTask extends DelayedTask {

    final RoomMessageHandler manager;

    SuccessAnimationTask(RoomMessageHandler handler, int i, Object obj) {
        super(i, obj);
        manager = handler;
    }

    @Override
    public void onExecute(int i, Object obj) {
        manager.roomActivity.showDialogAtPosition(880, new RankPopupWindow(manager.roomActivity), 0, 0, 0, false, R.style.CardTypePopAni);
        Bitmap bitmap_success = ImageLoader.getInstance().getBitmap(R.drawable.icon_order_cardtype);
        // The banner sits at arc point 0, moved left by scaled 90 and up by scaled 20. The values
        // 256, scaled 16 and 2500 are passed to FadeBanner as given.
        FadeBanner fadeBanner_success = new FadeBanner(LandCurveConfig.getArcX(0) - DisplayUtils.scaleX(90),
                LandCurveConfig.getArcY(0) - DisplayUtils.scaleY(20), bitmap_success, 256, DisplayUtils.scaleX(16), 2500);
        MessageManager.getInstance().addAnimation(fadeBanner_success);
        // DismissDelayTask gets this task as its parent, so it can reach the room activity and
        // close 880 after the 3000 delay given to executeDelayed.
        new DismissDelayTask(this, 557, "").executeDelayed(3000);
    }
}
