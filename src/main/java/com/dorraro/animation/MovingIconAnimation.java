/*
 * Draws one bitmap gliding in a straight line from one seat's default position to another's over
 * 2000 ms, then marks itself finished. The constructor maps both seat indexes through
 * RoomStateManager.offsetSeat and LandColumnConfig to screen coordinates and records the start
 * time. Each render call measures the elapsed time and interpolates the position from it.
 */
package com.dorraro.animation;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanveria.common.utils.ImageLoader;
import com.dorraro.config.DimensionConfig;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.message.RoomStateManager;

public class MovingIconAnimation extends CanvasAnimation {
	
	boolean hidden = false;
	private long startTimeMillis;
	private long frameTimeMillis;
	private int startX;
	private int endX;
	private int startY;
	private int endY;
	
	public MovingIconAnimation(int startIndex, int endIndex) {
		startX = LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(startIndex));
		endX = LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(endIndex));
		
		startY = LandColumnConfig.getDefaultY(RoomStateManager.getInstance().offsetSeat(startIndex));
		endY = LandColumnConfig.getDefaultY(RoomStateManager.getInstance().offsetSeat(endIndex));
		startTimeMillis = System.currentTimeMillis();
	}
	
	@Override
	public void render(Canvas canvas) {
		int k = endX - startX;
		int l = endY - startY;
		Bitmap bitmap = ImageLoader.getInstance().getBitmap(R.drawable.img_benefit_01, DimensionConfig.wideButtonWidth, DimensionConfig.buttonHeight);
		frameTimeMillis = System.currentTimeMillis();
		long elapsedMillis = frameTimeMillis - startTimeMillis; //当前已经过去的时间
		if ((elapsedMillis >= 0) && (elapsedMillis < 2000)) {
			// Linear interpolation in long arithmetic: with startX 100, endX 300 and 500 ms
			// elapsed, x is 100 + 200*500/2000 = 150.
			long lmoveX = startX + k * elapsedMillis / 2000;
			long lmoveY = startY + l * elapsedMillis / 2000;
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, lmoveX, lmoveY, null);
			}
		}
		// A frame at 2000 ms or later draws nothing and sets finished. A negative elapsed time
		// draws nothing and leaves finished unset.
		if (elapsedMillis >= 2000) {
			finished = true;
		}
	}
	
	@Override
	public void stop() {
	}

}
