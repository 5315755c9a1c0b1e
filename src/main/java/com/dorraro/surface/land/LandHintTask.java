/*
 * A delayed task whose onExecute draws the seat-down guide string onto its background image and
 * hands the result to MessageManager as a FadeBanner. The id and stage arguments are not read. The
 * banner is placed from column layout slot 5's X and slot 6's Y, each shifted by a screen-scaled
 * offset.
 */
package com.dorraro.surface.land;

import android.graphics.Bitmap;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DelayedTask;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.ImageLoader;
import com.dorraro.animation.FadeBanner;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.message.MessageManager;
import com.lanveria.simpletexascn.tv.R;

class LandHintTask extends DelayedTask
{
   final SeatRenderer owner;
   LandHintTask (SeatRenderer owner, int ruleId, Object att)
   {
      // ruleId and att go only to DelayedTask; onExecute here reads neither.
      super (ruleId, att);
      this.owner = owner;
   }

   @Override
   public void onExecute (int id, Object stage)
   {
      
      Bitmap hint = ImageLoader.getInstance ().createTextBitmap(true, R.drawable.room_seat_down_guide_bg, R.string.room_seat_down_guide_tips, DisplayUtils.scaleWidth (502),
            DisplayUtils.scaleHeight (141), LanveriaApp.getInstance().getString(R.string.room_seat_down_guide_tips), null);
      MessageManager.getInstance ().addAnimation (
            new FadeBanner (LandColumnConfig.getAltX (5) - DisplayUtils.scaleWidth (60), LandColumnConfig
                  .getAltY (6) + DisplayUtils.scaleHeight (200), hint, 256, DisplayUtils.scaleWidth (16), 3000));

   }

}
