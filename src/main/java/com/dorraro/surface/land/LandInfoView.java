/*
 * Draws the table's top-of-screen text: a marquee that scrolls text too wide for its strip, the
 * current hand-rank title over a background icon, and a centred line of display name and keys.
 * drawScrollingText is meant to run once per frame, because it uses the time since its previous
 * call to decide how far the text moves. init, run from the constructor, loads the icon and the
 * marquee paint. drawLevelTitle and drawHud instead borrow the shared paint from GraphicsCache and
 * change its colour, size and anti-aliasing.
 */
package com.dorraro.surface.land;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.GameUtil;
import com.lanveria.common.utils.ImageLoader;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.login.LoginMethod;
import com.lanveria.message.UserInfo;
import com.dorraro.config.land.LandCardConfig;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomState;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

/************************************************************************************************************************
 * 顶部提示信息 滚动
 ************************************************************************************************************************/
public class LandInfoView
{

   /**
    * Static, so every instance shares it. Each constructor reloads it from the "opencardtype"
    * preference, defaulting to true, and while it is false no hand-rank title is drawn.
    */
   public static boolean showCardType = true;

   /**
    * Visible length of the marquee path; text measuring no more than this is drawn without
    * scrolling.
    */
   private final int scrollWidth = LandLayoutSizes.scrollWidth;

   private float scrollOffset; // 水平滚动的像素偏移
   private int textWidth; // 文本宽度
   private final long scrollPeriod; // 滚动遍历间隔 毫秒
   private Bitmap iconBitmap;

   private Paint textPaint;

   /**
    * The gap between these two, updated at each drawScrollingText call, sets the scroll step.
    */
   private long frameTime; // 记录循环的当前时间
   private long prevFrameTime; // 记录循环的上一个时间
   private boolean paused;

   private String scrollText;

   private Path scrollPath;

   public LandInfoView (){
      scrollText = "";
      scrollPeriod = 6000;// 6秒
      paused = false;
      // A horizontal line from (cardFooterOffsetY, cardActionX) that runs scrollWidth to the
      // right; scrolling text is drawn along it.
      scrollPath = new Path ();
      scrollPath.moveTo (LandCardConfig.cardFooterOffsetY, LandCardConfig.cardActionX);
      scrollPath.lineTo (LandCardConfig.cardFooterOffsetY + scrollWidth, LandCardConfig.cardActionX);
      showCardType = PrefCache.getBooleanObject ("opencardtype", Boolean.valueOf (true));
      init ();
   }

   /**
    * Text that is too wide is cut by breakText to the characters that fit in width, given two
    * trailing dots and drawn at x. Text that fits is centred in the box: width 200 and measured
    * 120 draw at x + 40.
    */
   private void drawFittedText(Canvas canvas,String txt,int x,int y,int width,Paint paint){
	   if (null == txt || txt.length() == 0) return;
	   int w = (int) paint.measureText (txt);
	   if(w > width){
		   int len = paint.breakText(txt,true,width,null);
		   txt = txt.substring(0,len)+"..";
		   canvas.drawText(txt, x, y, paint);
	   }else{
		   canvas.drawText(txt, x+(width - w)/2, y, paint);
	   }
   }
   
   /**
    * x is the span to centre in, not a position: span 800 and text 300 give x = 250. The paint
    * passed in is left light cyan at alpha 125.
    */
   private void drawCenteredText (Canvas canvas, String txt, int x, int y, Paint paint)
   {
      if (null == txt || txt.length () == 0)
         return;
      paint.setColor(Color.rgb(0xe0, 0xff, 0xff));
      paint.setAlpha(125);
      x = (x - ((int) paint.measureText (txt))) / 2;
      canvas.drawText (txt, x, y, paint);
   }

   private void drawLevelTitle (Canvas canvas)
   {

      // Ranks 1 to 10 each pick one string. Any other positive rank leaves levelText empty, so
      // nothing is drawn.
      if (RoomStateManager.getInstance ().getHandRank () > 0 && showCardType)
      {
         String levelText = "";
         Paint p = GraphicsCache.getPaint ();
         p.setAntiAlias (false);
         p.setColor (0xffffffff);
         p.setTextSize (LandCardConfig.cardActionOffsetX);
         switch (RoomStateManager.getInstance ().getHandRank ())
         {
            case 1:
               levelText = LanveriaApp.getInstance ().getString (R.string.user_hjths);
               break;
            case 2:
               levelText = LanveriaApp.getInstance ().getString (R.string.user_ths);
               break;
            case 3:
               levelText = LanveriaApp.getInstance ().getString (R.string.user_sty);
               break;
            case 4:
               levelText = LanveriaApp.getInstance ().getString (R.string.user_hl);
               break;
            case 5:
               levelText = LanveriaApp.getInstance ().getString (R.string.user_th);
               break;
            case 6:
               levelText = LanveriaApp.getInstance ().getString (R.string.user_sz);
               break;
            case 7:
               levelText = LanveriaApp.getInstance ().getString (R.string.user_st);
               break;
            case 8:
               levelText = LanveriaApp.getInstance ().getString (R.string.user_ld);
               break;
            case 9:
               levelText = LanveriaApp.getInstance ().getString (R.string.user_dz);
               break;
            case 10:
               levelText = LanveriaApp.getInstance ().getString (R.string.user_gp);
               break;
         }
         if (levelText != null && !("").equals (levelText))
         {
            // Centres by assuming each character is as wide as the text size: tip width 200, 4
            // characters and size 20 give (200 - 80) / 2 = 60.
            int sx = (LandLayoutSizes.tipWidth - levelText.length () * LandCardConfig.cardActionOffsetX) / 2; // X坐标偏移
            // A missing or recycled icon is skipped, and the title text is still drawn.
            if (iconBitmap != null && !iconBitmap.isRecycled ())
            {
               canvas.drawBitmap (iconBitmap, LandColumnConfig.getAltX (5) - DisplayUtils.scaleWidth (15) , LandColumnConfig.getAltY (5) + DisplayUtils.scaleHeight (165), p);
            }
            p.setColor (0xffffff00);
            canvas.drawText (levelText, sx + LandColumnConfig.getAltX (5) - DisplayUtils.scaleWidth (15)  ,LandColumnConfig.getAltY (5) + DisplayUtils.scaleHeight (182), p);
         }
      }
   }

   private void drawWarning (Canvas canvas)
   {
      if ((RoomStateManager.getInstance ().getSequence ()
            - MessageManager.getInstance ().getSeatCount ()) < 1)
      {

      }
   }

   private void init ()
   {
      // Sized to the tip area that drawLevelTitle centres its text in.
      iconBitmap = ImageLoader.getInstance ().getBitmap (R.drawable.room_cardtype_bg, LandLayoutSizes.tipWidth,
            LandLayoutSizes.tipHeight);
      textPaint = new Paint ();
      textPaint.setColor (0xff97aed8);
      textPaint.setAntiAlias (false);
      textPaint.setTextSize (LandCardConfig.cardActionOffsetX);
      textPaint.setTypeface (Typeface.SERIF);
   }

   private void recycleIcon ()
   {
      // Once recycled, the icon is skipped by drawLevelTitle's isRecycled check.
      iconBitmap.recycle ();
   }

   /**
    * 滚动文本打印
    */
   public void drawScrollingText (Canvas canvas, String str, int startX, int startY)
   {
      // On the first call prevFrameTime becomes 0, so the step is very large. When the text is
      // wider than the strip, the wrap checks below then reset the offset.
      prevFrameTime = frameTime;
      frameTime = System.currentTimeMillis ();
      // The +1 makes up for the cast truncating the measured float width.
      textWidth = (int) textPaint.measureText (str) + 1;

      // A new string restarts the scroll. With FB_AR login it starts at textWidth - scrollWidth,
      // so the tail of the text lines up with the right end of the strip.
      if ( !(scrollText.equals (str)))
      {
         scrollText = str;
         scrollOffset = 0;
         if (LanveriaApp.getLoginMethod () == LoginMethod.FB_AR) // 帐号有内容从尾部花过来
            scrollOffset = textWidth - scrollWidth;
      }
      // Text that fits is drawn at startX, startY and the offset does not move; only this branch
      // reads startX and startY.
      if (textWidth <= scrollWidth)
      {
         canvas.drawText (scrollText, startX, startY, textPaint);
      }
      else
      {
         // The product is divided as a float, so s keeps fractional pixels. For example, screen
         // 800 and a 50 ms frame give 220 * 50 / 6000 = 1.83.
         float s = (float) ( (GameUtil.getScreenWidth () / 4 + 20) * (frameTime - prevFrameTime))
               / scrollPeriod;
         scrollOffset = scrollOffset - s;

         // 修正路径宽度
         scrollPath.reset ();
         scrollPath.moveTo (LandCardConfig.cardFooterOffsetY, LandCardConfig.cardActionX);
         scrollPath.lineTo (LandCardConfig.cardFooterOffsetY + scrollWidth,
               LandCardConfig.cardActionX);

         // By default the text moves left: the offset falls from 0 and goes back to 0 once the
         // text has fully left the strip, so textWidth 500 wraps at -500. FB_AR draws at
         // -scrollOffset, so the text moves right: textWidth 500 and strip 300 start at -200 and
         // wrap on reaching 500.
         switch (LanveriaApp.getLoginMethod ())
         {
            case FB_AR:
               // 帐号有内容从尾部花过来
               canvas.drawTextOnPath (scrollText, scrollPath, -scrollOffset, 0, textPaint);
               if (-scrollOffset >= textWidth)
               {
                  scrollOffset = textWidth - scrollWidth;
               }
               break;
            default:
               canvas.drawTextOnPath (scrollText, scrollPath, scrollOffset, 0, textPaint);
               if (scrollOffset <= -textWidth)
               {
                  scrollOffset = 0;
               }
               break;
         }
      }
   }

   public void drawHud (Canvas c)
   {

      // Called before the user and room singletons below are read.
      LanveriaApp.getInstance ().ensureInitialized ();
      Paint p = GraphicsCache.getPaint ();

      // The warning check only runs when VIP expires in one day and there are no wins.
      if (UserInfo.getInstance ().getVipExpireDays() == 1
            && RoomState.getInstance ().getWinCount() == 0)
      {
         drawWarning (c);
      }

      drawLevelTitle (c);

      if (UserInfo.getInstance ().getMissionCount() != 1)
      {
         UserInfo.getInstance ().getRoomLevel();
      }

      // Hands the shared paint to LandCardConfig before that paint draws the keys line.
      LandCardConfig.setPaint (p);

      String keysInfo = RoomStateManager.getInstance ().getDisplayName () + " "
            + " " + "$" + RoomStateManager.getInstance ().getSessionKey () + "/" + "$" + RoomStateManager.getInstance ().getBackupKey ();

      // Centred across the full screen width, with getCardRowWidth used as the baseline y.
      drawCenteredText (c, keysInfo, GameUtil.getScreenWidth (), LandCardConfig.getCardRowWidth (), p);

   }

}
