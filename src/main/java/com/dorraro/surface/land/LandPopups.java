/*
 * Static helpers for table tips. Each builds a bubble bitmap by joining a background with an arrow
 * badge in composeWithBadge, then queues it on MessageManager as a FadeBanner. showTipPopup bakes
 * resolved text into the bubble and acts only when the mission count is 1. showOptionsDialog
 * passes the bubble and separate text lines, and acts only for a single player in mode 1.
 * formatCoins and roundHalfUp turn chip amounts into short labels such as "$500" or "16K".
 */
package com.dorraro.surface.land;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.ImageLoader;
import com.lanveria.message.UserInfo;
import com.dorraro.animation.FadeBanner;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

public class LandPopups
{
   
   // /////////桌面文字提示
   public static void showTipPopup (int ruleId, int textId, String strArg, int animType)
   {
	   if(UserInfo.getInstance().getMissionCount() == 1){
		   
		   	LanveriaApp app = LanveriaApp.getInstance();
		   	ImageLoader loader=ImageLoader.getInstance();
		   	int x = 0;
		    int y = 0;
		   	Bitmap b = null;
		   	// Each rule id chooses an anchor, a bubble size and an arrow offset, and the arrow
		   	// always goes below the bubble (position 4). Any other ruleId leaves b null and x, y
		   	// at 0, and these are still handed to FadeBanner.
		   	if(ruleId == 1){
		   		x = DisplayUtils.scaleWidth (440);
		   		y = DisplayUtils.scaleHeight (332);
		   		// replace swaps every literal "x" in the string for strArg, not just one
		   		// placeholder. A null strArg throws NullPointerException.
		   		String txt = LanveriaApp.getInstance().getString(textId).replace("x", strArg);
		   		Bitmap b1 = ImageLoader.getInstance().createTextBitmap(true,R.drawable.room_hint_bg,textId,DisplayUtils.scaleWidth (220),DisplayUtils.scaleHeight (80),txt,null);
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow,DisplayUtils.scaleWidth (24),DisplayUtils.scaleWidth (11));
		   		b = composeWithBadge(b1,b2,DisplayUtils.scaleWidth (11),4,DisplayUtils.scaleWidth (90));
		   	}else if(ruleId == 2){
		   		x = DisplayUtils.scaleWidth (440);
				y = DisplayUtils.scaleHeight (332);
				String txt = LanveriaApp.getInstance().getString(textId).replace("x", strArg);
				Bitmap b1 = ImageLoader.getInstance().createTextBitmap(true,R.drawable.room_hint_bg,textId,DisplayUtils.scaleWidth (220),DisplayUtils.scaleHeight (80),txt,null);
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow,DisplayUtils.scaleWidth (24),DisplayUtils.scaleWidth (11));
		   		b = composeWithBadge(b1,b2,DisplayUtils.scaleWidth (11),4,DisplayUtils.scaleWidth (90));
		   	}else if(ruleId == 3){
		   		x = DisplayUtils.scaleWidth (600);
				y = DisplayUtils.scaleHeight (332);
				String txt = LanveriaApp.getInstance().getString(textId).replace("x", strArg);
				Bitmap b1 = ImageLoader.getInstance().createTextBitmap(true,R.drawable.room_hint_bg,textId,DisplayUtils.scaleWidth (200),DisplayUtils.scaleHeight (80),txt,null);
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow,DisplayUtils.scaleWidth (48),DisplayUtils.scaleWidth (11));
		   		b = composeWithBadge(b1,b2,DisplayUtils.scaleWidth (11),4,DisplayUtils.scaleWidth (80));
		   	}else if(ruleId == 4){
		   		// For rule 4, animType 4 moves the anchor left to 470; any other value keeps 600.
		   		if(animType == 4){
		   			x = DisplayUtils.scaleWidth (470);
		   			y = DisplayUtils.scaleHeight (332);
		   		}else{
		   			x = DisplayUtils.scaleWidth (600);
		   			y = DisplayUtils.scaleHeight (332);
		   		}
		   		String txt = LanveriaApp.getInstance().getString(textId).replace("x", strArg);
				Bitmap b1 = ImageLoader.getInstance().createTextBitmap(true,R.drawable.room_hint_bg,textId,DisplayUtils.scaleWidth (200),DisplayUtils.scaleHeight (80),txt,null);
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow,DisplayUtils.scaleWidth (24),DisplayUtils.scaleWidth (11));
		   		b = composeWithBadge(b1,b2,DisplayUtils.scaleWidth (11),4,DisplayUtils.scaleWidth (80));
		   	}else if(ruleId == 5){
		   		x = DisplayUtils.scaleWidth (270);
		   		y = DisplayUtils.scaleHeight (332);
		   		String txt = LanveriaApp.getInstance().getString(textId).replace("x", strArg);
		   		Bitmap b1 = ImageLoader.getInstance().createTextBitmap(true,R.drawable.room_hint_bg,textId,DisplayUtils.scaleWidth (220),DisplayUtils.scaleHeight (80),txt,null);
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow,DisplayUtils.scaleWidth (24),DisplayUtils.scaleWidth (11)); 
		   		b = composeWithBadge(b1,b2,DisplayUtils.scaleWidth (11),4,DisplayUtils.scaleWidth (80));
		   	}
		   	// Uses the same FadeBanner argument shape as the delayed tasks, with 10000 where they
		   	// pass 3000 or 4000.
		   	MessageManager.getInstance().addAnimation(new FadeBanner(x, y, b, 256, DisplayUtils.scaleWidth (16),10000));
	   }
   }
   
   // /////////选项弹窗
   public static void showOptionsDialog(int dialogType){
	   // Reads the playerCount and mode fields directly; in any other state no dialog is built.
	   if(RoomStateManager.getInstance().playerCount == 1&&RoomStateManager.getInstance().mode == 1){
		   
		   	Context context = LanveriaApp.getInstance();
		   	ImageLoader loader=ImageLoader.getInstance();
		   	int x = 0;
		   	int y = 0;
		   	Bitmap banner = null;
		   	String[] txt = null;
		   	// Types 1 to 3 put the down arrow below the bubble (position 4). Types 4 to 8 put the
		   	// right-pointing arrow on the right edge (position 3).
		   	if(dialogType == 1){
		   		x = DisplayUtils.scaleWidth (180);
		   		y = DisplayUtils.scaleHeight (332);
		   		// Unlike showTipPopup, this bubble carries no text; the lines travel separately in
		   		// txt.
		   		Bitmap bg = loader.getBitmap(R.drawable.room_hint_bg,DisplayUtils.scaleWidth (230),DisplayUtils.scaleWidth (80));
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow,DisplayUtils.scaleWidth (24),DisplayUtils.scaleWidth (11));
		   		banner = composeWithBadge(bg,b2,DisplayUtils.scaleWidth (11),4,DisplayUtils.scaleWidth (170));
		   		txt = new String[]{context.getString(R.string.room_hint_1_1),context.getString(R.string.room_hint_1_2),context.getString(R.string.room_hint_1_3)};
		   	}else if(dialogType == 2 && RoomStateManager.getInstance().getAmountToCall()<=0){
		   		x = DisplayUtils.scaleWidth (500);
		   		y = DisplayUtils.scaleHeight (332);
		   		Bitmap bg = loader.getBitmap(R.drawable.room_hint_bg,DisplayUtils.scaleWidth (250),DisplayUtils.scaleWidth (80));
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow,DisplayUtils.scaleWidth (24),DisplayUtils.scaleWidth (11));
		   		banner = composeWithBadge(bg,b2,DisplayUtils.scaleWidth (11),4,DisplayUtils.scaleWidth (50));
		   		txt = new String[]{context.getString(R.string.room_hint_2_1),context.getString(R.string.room_hint_2_2),context.getString(R.string.room_hint_2_3)};
		   	}else if(dialogType == 2 && RoomStateManager.getInstance().getAmountToCall()>0){
		   		x = DisplayUtils.scaleWidth (500);
		   		y = DisplayUtils.scaleHeight (332);
		   		Bitmap bg = loader.getBitmap(R.drawable.room_hint_bg,DisplayUtils.scaleWidth (250),DisplayUtils.scaleWidth (80));
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow,DisplayUtils.scaleWidth (24),DisplayUtils.scaleWidth (11));
		   		banner = composeWithBadge(bg,b2,DisplayUtils.scaleWidth (11),4,DisplayUtils.scaleWidth (50));
		   		String money = formatCoins(RoomStateManager.getInstance().getAmountToCall());
		   		txt = new String[]{String.format(context.getString(R.string.room_hint_3_1),money),context.getString(R.string.room_hint_3_2),context.getString(R.string.room_hint_3_3)};
		   	}else if(dialogType == 3){
		   		x = DisplayUtils.scaleWidth (600);
		   		y = DisplayUtils.scaleHeight (352);
		   		Bitmap bg = loader.getBitmap(R.drawable.room_hint_bg,DisplayUtils.scaleWidth (160),DisplayUtils.scaleWidth (60));
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow,DisplayUtils.scaleWidth (24),DisplayUtils.scaleWidth (11));
		   		banner = composeWithBadge(bg,b2,DisplayUtils.scaleWidth (11),4,DisplayUtils.scaleWidth (80));
		   		txt = new String[]{context.getString(R.string.room_hint_4_1),context.getString(R.string.room_hint_4_2)};
		   	}else if(dialogType == 4){
		   		x = DisplayUtils.scaleWidth (135);
		   		y = DisplayUtils.scaleHeight (300);
		   		Bitmap bg = loader.getBitmap(R.drawable.room_hint_bg,DisplayUtils.scaleWidth (210),DisplayUtils.scaleWidth (60));
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow_right,DisplayUtils.scaleWidth (11),DisplayUtils.scaleWidth (24));
		   		banner = composeWithBadge(bg,b2,DisplayUtils.scaleWidth (11),3,DisplayUtils.scaleWidth (18));
		   		txt = new String[]{context.getString(R.string.room_hint_5_1),context.getString(R.string.room_hint_5_2)};
		   	}else if(dialogType == 5){
		   		x = DisplayUtils.scaleWidth (175);
		   		y = DisplayUtils.scaleHeight (315);
		   		Bitmap bg = loader.getBitmap(R.drawable.room_hint_bg,DisplayUtils.scaleWidth (170),DisplayUtils.scaleWidth (40));
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow_right,DisplayUtils.scaleWidth (11),DisplayUtils.scaleWidth (24));
		   		banner = composeWithBadge(bg,b2,DisplayUtils.scaleWidth (11),3,DisplayUtils.scaleWidth (8));
		   		// Type 5 formats getCallAmount, not getAmountToCall, into its single line.
		   		String money = formatCoins(RoomStateManager.getInstance().getCallAmount());
		   		txt = new String[]{String.format(context.getString(R.string.room_hint_8_1),money)};
		   	}else if(dialogType == 6){
		   		x = DisplayUtils.scaleWidth (135);
		   		y = DisplayUtils.scaleHeight (300);
		   		Bitmap bg = loader.getBitmap(R.drawable.room_hint_bg,DisplayUtils.scaleWidth (210),DisplayUtils.scaleWidth (60));
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow_right,DisplayUtils.scaleWidth (11),DisplayUtils.scaleWidth (24));
		   		banner = composeWithBadge(bg,b2,DisplayUtils.scaleWidth (11),3,DisplayUtils.scaleWidth (18));
		   		txt = new String[]{context.getString(R.string.room_hint_7_1),context.getString(R.string.room_hint_7_2)};
		   	}else if(dialogType == 7){
		   		x = DisplayUtils.scaleWidth (185);
		   		y = DisplayUtils.scaleHeight (300);
		   		Bitmap bg = loader.getBitmap(R.drawable.room_hint_bg,DisplayUtils.scaleWidth (160),DisplayUtils.scaleWidth (60));
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow_right,DisplayUtils.scaleWidth (11),DisplayUtils.scaleWidth (24));
		   		banner = composeWithBadge(bg,b2,DisplayUtils.scaleWidth (11),3,DisplayUtils.scaleWidth (18));
		   		txt = new String[]{context.getString(R.string.room_hint_6_1),context.getString(R.string.room_hint_6_2)};
		   	}else if(dialogType == 8){
		   		x = DisplayUtils.scaleWidth (135);
		   		y = DisplayUtils.scaleHeight (315);
		   		Bitmap bg = loader.getBitmap(R.drawable.room_hint_bg,DisplayUtils.scaleWidth (210),DisplayUtils.scaleWidth (40));
		   		Bitmap b2 = loader.getBitmap(R.drawable.room_hint_arrow_right,DisplayUtils.scaleWidth (11),DisplayUtils.scaleWidth (24));
		   		banner = composeWithBadge(bg,b2,DisplayUtils.scaleWidth (11),3,DisplayUtils.scaleWidth (8));
		   		txt = new String[]{context.getString(R.string.room_hint_9_1)};
		   	}
		   	// An unmatched dialogType arrives here with banner and txt null and x, y at 0. This
		   	// FadeBanner form takes the text lines separately from the bitmap.
		   	MessageManager.getInstance().addAnimation(new FadeBanner(x, y, banner, 180,txt , DisplayUtils.scaleWidth (16)));
	   }
	   
   }
   
   /**
    * Amounts of 0 or less, and amounts of 10^13 or more, return "$" alone. Below 10000 the exact
    * value follows "$". Larger ranges divide by 1000, a million or a billion, round half up and
    * add K, M or B without "$". For example, 15500 gives 15.5, which rounds to 16K, and 9999999
    * gives 9999.999, which rounds to 10000K.
    */
   public static String formatCoins(long money){
	   int dollar = 0;
	   String coins = "$";
	   if(money > 0 && money < 10000){
		   coins = "$"+money;
		} else if (money >= 10000 && money < 10000000) {
			dollar = 1000;
			// Dividing by a float keeps the fraction that roundHalfUp needs; long division would
			// drop it first.
			float num = money / (float) dollar;
			coins = (roundHalfUp(num)) + "K";
		} else if (money >= 10000000 && money < 10000000000l) {
			dollar = 1000000;
			float num = money / (float) dollar;
			coins = (roundHalfUp(num)) + "M";
		} else if (money >= 10000000000l && money < 10000000000000l) {
			dollar = 1000000000;
			float num = money / (float) dollar;
			coins = (roundHalfUp(num)) + "B";
		}
	   return coins;
   }
   
   /**
    * The int cast truncates toward zero, then a remainder of 0.5 or more adds one: 2.5 gives 3 and
    * 2.49 gives 2. formatCoins only passes positive values.
    */
   private static int roundHalfUp(float num) {
		double v = (double) ((int) num);
		double gap = (double) num - v;
		if (gap >= 0.5) {
			v = v + 1;
		}
		return (int) v;
	}
   
   
   
   
   /**
    * Draws bg and badge onto a new ARGB_4444 bitmap, growing it by paddingLeft on the side where
    * the badge sits: 1 left, 2 top, 3 right, 4 bottom. marginTop is the badge's offset along that
    * edge. The caller owns the returned bitmap.
    */
   public static Bitmap composeWithBadge (Bitmap bg, Bitmap badge, int paddingLeft, int position, int marginTop)
   {
      int width = bg.getWidth ();
      int height = bg.getHeight ();
      int b = 0;
      int w = 0;
      int x = 0;
      int y = 0;
      int badgeX = 0;
      int badgeY = 0;

      // Positions 1 and 3 widen the canvas and 2 and 4 make it taller. Any other position keeps
      // bg's size and draws both images at (0, 0).
      if ((position == 1) || (position == 3))
         w = width + paddingLeft;
      else
         w = width;
      if ((position == 2) || (position == 4))
         b = height + paddingLeft;
      else
         b = height;
      Bitmap bitmap = Bitmap.createBitmap (w, b, Bitmap.Config.ARGB_4444);
      Canvas c = new Canvas (bitmap);
      // x/y place the background, badgeX/badgeY place the badge
      if (position == 1) {
         x = paddingLeft;
         badgeY = marginTop;
      }
      else if (position == 2)
      {
         y = paddingLeft;
         badgeX = marginTop;
      }
      else if (position == 3)
      {
         // On the right and bottom, the badge starts 3 pixels inside bg so the arrow overlaps its
         // edge. For example, bg 220x80 with paddingLeft 11, position 4 and marginTop 90 gives a
         // 220x91 canvas with the badge at (90, 77).
         badgeX = width - 3;
         badgeY = marginTop;
      }
      else if (position == 4)
      {
         badgeX = marginTop;
         badgeY = height - 3;
      }
      // bg is drawn first, so the badge drawn after it covers the overlap.
      c.drawBitmap (bg, x, y, null);
      c.drawBitmap (badge, badgeX, badgeY, null);
      return bitmap;
   }

}
