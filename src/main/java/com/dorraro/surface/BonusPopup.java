/*
 * Builds speech bubbles and queues them as fading banners on MessageManager's animation list.
 * showPopup first requires at least 1 in money on the self PlayerInfo, a landscape screen, a room
 * playerCount of 1 or a mission count of 1, and a room mode of 1. The type then picks a position,
 * bubble size, arrow side and text lines. composeBitmap joins the bubble body and arrow into one
 * bitmap, and formatCoins shortens the amounts placed in the text.
 */
package com.dorraro.surface;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.ImageLoader;
import com.lanveria.message.UserInfo;
import com.dorraro.animation.FadeBanner;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;

public class BonusPopup {

	// direction 为 1、3 时横向加上箭头宽度，为 2、4 时纵向加上箭头高度
	private static Bitmap composeBitmap(Bitmap leftBitmap, Bitmap rightBitmap,
			int arrowHeight, int direction, int bodyMargin) {

		// leftBitmap is drawn as the body and rightBitmap as the arrow, and these offsets place
		// each one in the enlarged canvas; a direction outside 1–4 keeps body size with both drawn
		// at 0,0.
		int leftX = 0;
		int leftY = 0;

		int rightX = 0;
		int rightY = 0;

		int width = leftBitmap.getWidth();
		int height = leftBitmap.getHeight();

		int newWidth = width;
		int newHeight = height;

		// The canvas grows by arrowHeight on the arrow's axis: width for 1 and 3, height for 2 and
		// 4. Example: a 230×80 body with arrowHeight 11 and direction 4 gives 230×91, before
		// scaling.
		if (direction == 1 || direction == 3) {
			newWidth += arrowHeight;
		} else if (direction == 2 || direction == 4) {
			newHeight += arrowHeight;
		}

		// ARGB_4444 has an alpha channel at 2 bytes per pixel, so the strip not covered by body or
		// arrow stays transparent.
		Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(newBitmap);

		// Directions 1 and 2 shift the body right or down, leaving the left or top strip for the
		// arrow. Directions 3 and 4 put the arrow at the right or bottom edge starting 3 px inside
		// the body, so the two overlap. bodyMargin slides the arrow along that edge.
		if (direction == 1) {
			leftX = arrowHeight;
			rightY = bodyMargin;
		} else if (direction == 2) {
			leftY = arrowHeight;
			rightX = bodyMargin;
		} else if (direction == 3) {
			rightX = width - 3;
			rightY = bodyMargin;
		} else if (direction == 4) {
			rightX = bodyMargin;
			rightY = height - 3;
		}

		canvas.drawBitmap(leftBitmap, leftX, leftY, null);
		canvas.drawBitmap(rightBitmap, rightX, rightY, null);

		return newBitmap;
	}

	private static String formatCoins(long coins) {

		// Only 1–9999 keeps the "$" prefix; the K, M and B ranges replace the whole text. Zero,
		// negatives and values of 10^13 or more return just "$".
		String text = "$";
		if (coins > 0 && coins < 10000) {
			text += coins;
		} else if (coins >= 10000 && coins < 10000000) {
			// Example: 25300 / 1000 = 25.3, which roundToInt turns into 25, giving "25K".
			text = roundToInt(coins / 1000f) + "K";
		} else if (coins >= 10000000 && coins < 10000000000l) {
			// Example: 12,000,000 / 1,000,000 = 12.0, giving "12M"; this range runs up to
			// 9,999,999,999.
			text = roundToInt(coins / 1000000f) + "M";
		} else if (coins >= 10000000000l && coins < 10000000000000l) {
			text = roundToInt(coins / 1000000000f) + "B";
		}

		return text;
	}

	public static void showPopup(int type) {

		// Stays 0 when there is no self PlayerInfo, which makes the check below return before
		// anything is built.
		long cash = 0;

		PlayerInfo self = PlayerInfo.getSelf();
		if (self != null) {
			cash = self.getMoney();
		}

		if (cash < 1) {
			return;
		}

		if (!LanveriaApp.getInstance().isLandscapeOrientation()) {
			return;
		}

		// Passes when the room has one player or the user's mission count is 1; mode must also be
		// 1 below.
		if (!(RoomStateManager.getInstance().playerCount == 1 || UserInfo
				.getInstance().getMissionCount() == 1)) {
			return;
		}

		if (RoomStateManager.getInstance().mode != 1) {
			return;
		}

		Context context = LanveriaApp.getInstance();
		ImageLoader loader = ImageLoader.getInstance();

		// x goes through DisplayUtils.scale and y through scaleY, while every bitmap size and
		// margin uses scale.
		int x = 0;
		int y = 0;

		String[] text = null;

		Bitmap bubble = null;

		// Types 1–3 use the 24×11 arrow with direction 4, so it hangs below the body. Its
		// bodyMargin from the left is 170 for type 1, 50 for type 2 and 80 for type 3, before
		// scaling.
		if (type == 1) {

			x = DisplayUtils.scale(180);
			y = DisplayUtils.scaleY(332);

			Bitmap left = loader.getBitmap(
					R.drawable.msg_bubble_bg, DisplayUtils.scale(230),
					DisplayUtils.scale(80));
			Bitmap right = loader.getBitmap(R.drawable.room_bubble_arrow,
					DisplayUtils.scale(24), DisplayUtils.scale(11));

			bubble = composeBitmap(left, right, DisplayUtils.scale(11),
					4, DisplayUtils.scale(170));

			text = new String[] { context.getString(R.string.bubbleMsg11),
					context.getString(R.string.bubbleMsg12),
					context.getString(R.string.bubbleMsg13) };

		} else if (type == 2
				&& RoomStateManager.getInstance().getAmountToCall() <= 0) {

			// Same bubble as the next branch; this one is chosen when the amount to call is 0 or
			// less and shows only fixed strings.
			x = DisplayUtils.scale(500);
			y = DisplayUtils.scaleY(332);

			Bitmap left = loader.getBitmap(
					R.drawable.msg_bubble_bg, DisplayUtils.scale(250),
					DisplayUtils.scale(80));
			Bitmap right = loader.getBitmap(R.drawable.room_bubble_arrow,
					DisplayUtils.scale(24), DisplayUtils.scale(11));

			bubble = composeBitmap(left, right, DisplayUtils.scale(11),
					4, DisplayUtils.scale(50));

			text = new String[] {
					context.getString(R.string.bubbleMsg21),
					context.getString(R.string.bubbleMsg22),
					context.getString(R.string.bubbleMsg23), };

		} else if (type == 2
				&& RoomStateManager.getInstance().getAmountToCall() > 0) {

			// The first line here is a format string filled with the amount to call via
			// formatCoins, for example 500 becomes "$500".
			x = DisplayUtils.scale(500);
			y = DisplayUtils.scaleY(332);

			Bitmap left = loader.getBitmap(
					R.drawable.msg_bubble_bg, DisplayUtils.scale(250),
					DisplayUtils.scale(80));

			Bitmap right = loader.getBitmap(R.drawable.room_bubble_arrow,
					DisplayUtils.scale(24), DisplayUtils.scale(11));

			bubble = composeBitmap(left, right, DisplayUtils.scale(11),
					4, DisplayUtils.scale(50));

			// 剩余金币
			String coins = formatCoins(RoomStateManager.getInstance()
					.getAmountToCall());

			text = new String[] {
					String.format(
							context.getString(R.string.bubbleMsg2_formatDeadline),
							coins), context.getString(R.string.bubbleMsg2Center),
					context.getString(R.string.bubbleMsg2_tip), };

		} else if (type == 3) {

			x = DisplayUtils.scale(600);
			y = DisplayUtils.scaleY(352);

			Bitmap left = loader.getBitmap(
					R.drawable.msg_bubble_bg, DisplayUtils.scale(160),
					DisplayUtils.scale(60));
			Bitmap right = loader.getBitmap(R.drawable.room_bubble_arrow,
					DisplayUtils.scale(24), DisplayUtils.scale(11));

			bubble = composeBitmap(left, right, DisplayUtils.scale(11),
					4, DisplayUtils.scale(80));

			text = new String[] { context.getString(R.string.bubbleMsg3),
					context.getString(R.string.bubbleMsg3Center) };

		} else if (type == 4) {

			// Types 4–8 use the 11×24 arrow image with direction 3, so it sits on the body's right
			// edge, overlapping it by 3 px, bodyMargin down from the top.
			x = DisplayUtils.scale(135);
			y = DisplayUtils.scaleY(300);

			Bitmap left = loader.getBitmap(
					R.drawable.msg_bubble_bg, DisplayUtils.scale(210),
					DisplayUtils.scale(60));
			Bitmap right = loader.getBitmap(R.drawable.room_bubble_arrow_bottom,
					DisplayUtils.scale(11), DisplayUtils.scale(24));

			bubble = composeBitmap(left, right, DisplayUtils.scale(11),
					3, DisplayUtils.scale(18));

			text = new String[] { context.getString(R.string.bubbleMsg4),
					context.getString(R.string.bubbleMsg4Center) };

		} else if (type == 5) {

			// Type 5 shows one formatted line built from getCallAmount rather than
			// getAmountToCall.
			x = DisplayUtils.scale(175);
			y = DisplayUtils.scaleY(315);

			Bitmap left = loader.getBitmap(
					R.drawable.msg_bubble_bg, DisplayUtils.scale(170),
					DisplayUtils.scale(40));
			Bitmap right = loader.getBitmap(R.drawable.room_bubble_arrow_bottom,
					DisplayUtils.scale(11), DisplayUtils.scale(24));

			bubble = composeBitmap(left, right, DisplayUtils.scale(11),
					3, DisplayUtils.scale(8));

			// 累积金额
			String coins = formatCoins(RoomStateManager.getInstance()
					.getCallAmount());

			text = new String[] { String.format(
					context.getString(R.string.profitMoneyformat), coins) };

		} else if (type == 6) {

			x = DisplayUtils.scale(135);
			y = DisplayUtils.scaleY(300);

			Bitmap left = loader.getBitmap(
					R.drawable.msg_bubble_bg, DisplayUtils.scale(210),
					DisplayUtils.scale(60));
			Bitmap right = loader.getBitmap(R.drawable.room_bubble_arrow_bottom,
					DisplayUtils.scale(11), DisplayUtils.scale(24));

			bubble = composeBitmap(left, right, DisplayUtils.scale(11),
					3, DisplayUtils.scale(18));

			text = new String[] { context.getString(R.string.bubbleMsg6),
					context.getString(R.string.bubbleMsg6Center) };

		} else if (type == 7) {

			x = DisplayUtils.scale(185);
			y = DisplayUtils.scaleY(300);

			Bitmap left = loader.getBitmap(
					R.drawable.msg_bubble_bg, DisplayUtils.scale(160),
					DisplayUtils.scale(60));

			Bitmap right = loader.getBitmap(R.drawable.room_bubble_arrow_bottom,
					DisplayUtils.scale(11), DisplayUtils.scale(24));

			bubble = composeBitmap(left, right, DisplayUtils.scale(11),
					3, DisplayUtils.scale(18));

			text = new String[] { context.getString(R.string.bubbleMsg7),
					context.getString(R.string.bubbleMsg7Center) };
		} else if (type == 8) {

			x = DisplayUtils.scale(135);
			y = DisplayUtils.scaleY(315);

			Bitmap left = loader.getBitmap(
					R.drawable.msg_bubble_bg, DisplayUtils.scale(210),
					DisplayUtils.scale(40));
			Bitmap right = loader.getBitmap(R.drawable.room_bubble_arrow_bottom,
					DisplayUtils.scale(11), DisplayUtils.scale(24));

			bubble = composeBitmap(left, right, DisplayUtils.scale(11),
					3, DisplayUtils.scale(8));

			text = new String[] { context.getString(R.string.bubbleMsg8Center) };
		}

		// Each branch feeds the same constructor; the banner only joins MessageManager's animation
		// list here and is not drawn in this method.
		FadeBanner bubbleBanner = new FadeBanner(x, y, bubble, 180, text,
				DisplayUtils.scale(16));

		MessageManager.getInstance().addAnimation(bubbleBanner);

	}

	private static int roundToInt(float f) {
		// The cast truncates toward zero, then non-negative values round half up: 2.5 gives 3,
		// 2.49 gives 2.
		int i = (int) f;
		if (f - 0.5 >= i) {
			i++;
		}
		return i;
	}
}
