/*
 * Fades two card-back icons out as they fly from a seat's corner toward the point (listWidth,
 * listHeight), after clearing that seat's two hole cards. The second icon starts 200 ms after the
 * first, and each moves linearly over 800 ms. The animation is marked finished once the second
 * icon's time passes duration.
 */
package com.dorraro.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.ImageLoader;
import com.lanveria.common.utils.DisplayUtils;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

public class FlyingIconAnimation extends CanvasAnimation {
	private static final int STEP_COUNT = 2;
	private long startTime;
	private long now;
	private long offsetX, offsetY;
	private int deltaX, deltaY;
	private long duration;
	private int baseX;
	private int baseY;
	private long stagger;
	private long elapsed;

	public FlyingIconAnimation(int clientId) {
		super();
		priority = 2;
		this.duration = 800;
		this.stagger = 200;
		PlayerInfo player = MessageManager.getInstance().getSeat(clientId);
		if (player != null) {
			synchronized (player) {
				// Both hole cards are cleared to -1 at construction, before any frame is drawn.
				player.setHoleCard1(-1);
				player.setHoleCard2(-1);
			}
		}
		this.now = System.currentTimeMillis();
		int seat = RoomStateManager.getInstance().offsetSeat(clientId);
		this.baseX = LandColumnConfig.getDefaultX(seat) + LandLayoutSizes.itemWidth;
		this.baseY = LandColumnConfig.getDefaultY(seat) + LandLayoutSizes.itemHeight;
		// The movement vector runs from the seat corner to the list size treated as a screen
		// point.
		this.deltaX = LandLayoutSizes.listWidth - baseX;
		this.deltaY = LandLayoutSizes.listHeight - baseY;
		this.startTime = System.currentTimeMillis();
	}
	
	@Override
	public void render(Canvas canvas) {
		Paint paint = GraphicsCache.getPaint();
		now = System.currentTimeMillis();
		for (int i = 0; i < STEP_COUNT; i++) {
			// For example, at now - startTime = 500 icon 1 has elapsed 300, so it is drawn at
			// baseX + 300 * deltaX / 800.
			elapsed = now - startTime - i * stagger;
			if (elapsed >= 0 && elapsed < duration) {
				offsetX = elapsed * deltaX / duration;
				offsetY = elapsed * deltaY / duration;
				// Alpha falls from 255 toward 0; at elapsed 400 it is 255 - 102000/800 = 255 - 127
				// = 128.
				int alpha = (int) (255 - (elapsed * 255) / duration);
				paint.setAlpha(alpha);
				// R.drawable.card_back_small: drawable resource id of the flying icon
				Bitmap bitmap = ImageLoader.getInstance().getBitmap(R.drawable.card_back_small, DisplayUtils.scaleWidth(38), DisplayUtils.scaleHeight(50));
				canvas.drawBitmap(bitmap, baseX + offsetX, baseY + offsetY, paint);
			} else if(elapsed >= duration && i == STEP_COUNT - 1){
				finished = true;
			}
		}
	}

	@Override
	public void stop() {

	}

}
