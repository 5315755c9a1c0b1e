/*
 * Bounces an arrow bitmap between two scaled Y positions at a fixed scaled X while the room is
 * connected, for a limited number of frames. The constructor loads the bitmap and increments a
 * show counter in PrefCache. When the user's mission count is exactly 1, it also queues a 4000 ms
 * FadeBanner tip through MessageManager. render delegates to drawArrow, which reverses direction
 * at each bound by restarting the clock.
 */
package com.dorraro.animation;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.ImageLoader;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.UserInfo;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;

public class PointerArrowAnimation extends CanvasAnimation {
	private long startTimeMillis;
	private long frameTimeMillis;
	private boolean rising = true;
	private int minY;
	private int maxY;
	private Bitmap arrowBitmap = null;
	private long time = 0;
	
	public PointerArrowAnimation() {
		startTimeMillis = System.currentTimeMillis();
		minY = DisplayUtils.scaleY(233);
		maxY = DisplayUtils.scaleY(268);
		arrowBitmap = ImageLoader.getInstance().getBitmap(R.drawable.img_mask_arrow, 0, 0);
		// Both branches store count + 1, so the "pointer_arrow" key reads 1 after the first show.
		int count = PrefCache.getInt("pointer_arrow", 0);
		if (count == 0) {
			PrefCache.putInt("pointer_arrow", 1);
		} else {
			count++;
			PrefCache.putInt("pointer_arrow", count);
		}
		int misiCount = UserInfo.getInstance().getMissionCount();
		if (misiCount == 1) {
			Bitmap trumped = ImageLoader.getInstance().createTextBitmap(true, R.drawable.img_tip_bg_md, 
					R.string.mission_arrow_txt, DisplayUtils.scaleX(100), DisplayUtils.scaleY(50), 
					LanveriaApp.getInstance().getString(R.string.mission_arrow_txt), null);
			FadeBanner fb = new FadeBanner(DisplayUtils.scaleX(388), DisplayUtils.scaleY(210), 
					trumped, 255, DisplayUtils.scaleX(30), 4000);
			MessageManager.getInstance().enqueueAnimation(fb);
		}
	}
	
	private void drawArrow(Canvas canvas) {
		frameTimeMillis = System.currentTimeMillis();
		long elapsedMillis = frameTimeMillis - startTimeMillis; //当前已经过去的时间
		RoomStateManager rm = RoomStateManager.getInstance();
		if (rm.connected && (time < 8000)) {
			int dy = maxY - minY;
			if (elapsedMillis >= 0) {
				long currY = 0;
				if (rising) {
					// Each leg covers dy in 600 ms. At 300 ms the arrow is dy/2 past the bound it
					// left.
					currY = DisplayUtils.scaleY(233) + (elapsedMillis * dy / 600);
				} else {
					currY = DisplayUtils.scaleY(268) - (elapsedMillis * dy / 600);
				}
				if (currY >= DisplayUtils.scaleY(268)) {
					rising = false;
					startTimeMillis = System.currentTimeMillis();
				} else if (currY <= DisplayUtils.scaleY(233)){
					rising = true;
					startTimeMillis = System.currentTimeMillis();
				}
				if (arrowBitmap != null) {
					canvas.drawBitmap(arrowBitmap, DisplayUtils.scaleX(384), currY, null);
				}
			}
			// time counts renders, not clock time: at 50 per call the arrow stops after 8000/50 =
			// 160 drawn frames.
			time = time + 50;
		} else {
			// Once the frame budget is spent or the room is disconnected, the bitmap reference is
			// dropped, so later frames draw nothing even after reconnecting.
			if ((arrowBitmap != null) && (!arrowBitmap.isRecycled())) {
				arrowBitmap = null;
			}
		}
	}

	@Override
	public void render(Canvas canvas) {
		drawArrow(canvas);
	}

	@Override
	public void stop() {
	}

}
