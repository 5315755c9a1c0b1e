/*
 * A delayed task that, when run, shows the dealerflag text on its noitcebg background at the x, y
 * set at construction, then an order arrow icon near column layout slot 7. The text banner goes
 * through addAnimation and the arrow through enqueueAnimation. Both use the same FadeBanner
 * arguments except for position and image.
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

class LandStartTask extends DelayedTask
{
   final SeatRenderer owner;
   private final int x;
   private final int y;
   LandStartTask (SeatRenderer owner, int ruleId, Object att,int x, int y)
   {
      super (ruleId, att);
      this.owner = owner;
      this.x = x;
      this.y = y;
   }

   @Override
   public void onExecute (int id, Object stage)
   {
      Bitmap notice = ImageLoader.getInstance ().createTextBitmap(true, R.drawable.noitcebg, R.string.dealerflag, DisplayUtils.scaleWidth (200),
            DisplayUtils.scaleHeight (80), LanveriaApp.getInstance().getString(R.string.dealerflag), null);
      MessageManager.getInstance ().addAnimation ( new FadeBanner (x, y, notice, 256, DisplayUtils.scaleWidth (16), 4000));

      // The arrow sits 100 scaled units to the right of slot 7's anchor and 20 scaled units above
      // it.
      Bitmap hintmsg = ImageLoader.getInstance ().getBitmap(R.drawable.icon_order_arrow);
      MessageManager.getInstance ().enqueueAnimation (
            new FadeBanner (LandColumnConfig.getAltX (7) + DisplayUtils.scaleWidth (100), LandColumnConfig
                  .getAltY (7) - DisplayUtils.scaleHeight (20), hintmsg, 256, DisplayUtils.scaleWidth (16),4000));

   }

}
