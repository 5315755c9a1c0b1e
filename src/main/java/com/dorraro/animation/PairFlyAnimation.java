/*
 * Draws the same bitmap at two seat positions, each drifting upward by up to 20 pixels over 800
 * ms, then marks itself finished. The constructor maps both seat indexes through offsetSeat and
 * LandColumnConfig and records the start time. Each render recomputes the shared vertical offset
 * from the elapsed time. When debug is enabled, construction and every frame are logged.
 */
package com.dorraro.animation;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.ImageLoader;
import com.dorraro.config.DimensionConfig;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.message.RoomStateManager;

public class PairFlyAnimation extends CanvasAnimation {
	
	boolean hidden = false;
	private long startTimeMillis;
	private long frameTimeMillis;
	private int startX;
	private int endX;
	private int startY;
	private int endY;
	
	public PairFlyAnimation(int startIndex, int endIndex) {
		if (LanveriaApp.getInstance().isDebugEnabled()) {
			AppLogger.logDebugMessage(this, "进入AddFriendSuccess");
		}
		startX = LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(startIndex));
		endX = LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(endIndex));
		
		startY = LandColumnConfig.getDefaultY(RoomStateManager.getInstance().offsetSeat(startIndex));
		endY = LandColumnConfig.getDefaultY(RoomStateManager.getInstance().offsetSeat(endIndex));
		startTimeMillis = System.currentTimeMillis();
	}
	
	@Override
	public void render(Canvas canvas) {
		
		if (LanveriaApp.getInstance().isDebugEnabled()) {
			AppLogger.logDebugMessage(this, "进入exec");
		}
		Bitmap bit1 = ImageLoader.getInstance().getBitmap(R.drawable.img_benefit_01, DimensionConfig.wideButtonWidth, DimensionConfig.buttonHeight);
		frameTimeMillis = System.currentTimeMillis();
		long elapsedMillis = frameTimeMillis - startTimeMillis; //当前已经过去的时间
		if ((elapsedMillis >= 0) && (elapsedMillis < 800)) {
			long Move1X = startX;
			// The upward offset grows linearly: at 400 ms it is 400*20/800 = 10, so each icon sits
			// 10 pixels above its seat point. X stays fixed.
			long Move1Y = startY - elapsedMillis * 20 / 800;
			long Move2X = endX;
			long Move2Y = endY - elapsedMillis * 20 / 800;
			if (bit1 != null) {
				canvas.drawBitmap(bit1, Move1X, Move1Y, null);
				canvas.drawBitmap(bit1, Move2X, Move2Y, null);
			}
		}
		// If the clock steps backward, elapsed time goes negative, nothing is drawn and the
		// animation does not finish until 800 ms have really passed.
		if (elapsedMillis >= 800) {
			finished = true;
		}
	}
	
	@Override
	public void stop() {
	}
}
