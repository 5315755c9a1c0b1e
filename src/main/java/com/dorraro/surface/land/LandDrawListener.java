/*
 * Per-frame renderer for the landscape room. draw returns while LandSurface is not ready and fills
 * with Color.TRANSPARENT while it is not running. Otherwise it draws seats, chip info, community
 * cards with players, then animations, each layer over the last, and times each with uptimeMillis
 * for a debug readout. When a capture is requested and enabled, the frame is drawn into
 * LandSurface.frameBitmap; afterwards capture is switched off and a LandCallbackTask runs.
 */
package com.dorraro.surface.land;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.SystemClock;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CanvasRenderer;
import com.lanveria.common.GraphicsCache;
import com.dorraro.surface.BaseSurface;

/**
 * 横屏房间主界面绘制入口
 * 
 */
public class LandDrawListener implements CanvasRenderer {

	final LandSurface landSurface;

	private PaintFlagsDrawFilter drawFilter;

	public LandDrawListener(LandSurface landSurface) {
		this.landSurface = landSurface;

		// Once set on a canvas, this filter turns on bitmap filtering and anti-aliasing for every
		// draw made on it.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG
				| Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * 绘制定时器
	 */
	@Override
	public void draw(Canvas canvas, int count, int seconds, long time) {

		// Set before the early returns, so each frame gets the filter even when nothing else is
		// drawn.
		canvas.setDrawFilter(drawFilter);

		/*
		 * 是否进行必要初始化
		 */
		if (!landSurface.ready) {
			return;
		}

		if (!landSurface.isRunning()) {
			canvas.drawColor(Color.TRANSPARENT);
			return;
		}

		// captureFrame points the canvas at a new bitmap, so every layer below is drawn into
		// frameBitmap for this frame.
		if (LanveriaApp.getCaptureState().isRequested()
				&& BaseSurface.isCaptureEnabled()) {
			landSurface.captureFrame(canvas);
		}

		// 获取seat信息开销
		long startHud = 0;
		long endHud = 0;
		startHud = SystemClock.uptimeMillis();
		/*
		 * 1.绘制座位
		 */
		landSurface.hudView.drawSeats(canvas);
		endHud = SystemClock.uptimeMillis();

		// 获取chip信息开销
		long startChip = 0;
		long endChip = 0;
		startChip = SystemClock.uptimeMillis();
		/*
		 * 2.绘制筹码
		 */
		landSurface.chipView.drawHud(canvas);
		endChip = SystemClock.uptimeMillis();

		long startShare = 0;
		long endShare = 0;
		startShare = SystemClock.uptimeMillis();
		endShare = SystemClock.uptimeMillis();

		// 获取player信息开销
		long startPlayer = 0;
		long endPlayer = 0;
		startPlayer = SystemClock.uptimeMillis();
		/*
		 * 3.绘制公共牌和玩家信息
		 */
		landSurface.playerView.draw(canvas);
		endPlayer = SystemClock.uptimeMillis();

		long startAnim = 0;
		long endAnim = 0;
		startAnim = SystemClock.uptimeMillis();

		/*
		 * 4.动画
		 */
		landSurface.animationSurface.draw(canvas);
		endAnim = SystemClock.uptimeMillis();

		Paint paint = GraphicsCache.getPaint();
		paint.setColor(Color.RED);
		paint.setTextSize(20f);
		if (LanveriaApp.getInstance().isDebugMode()) {
			// Shows seconds and time, then milliseconds for chip, seat, share, player and
			// animation drawing; the share span's start and end are taken back to back.
			canvas.drawText(String.format(
					"%02d/%02d  %03d/%03d/%03d/%03d/%03d",
					seconds, time, endChip - startChip, endHud - startHud,
					endShare - startShare, endPlayer - startPlayer, endAnim
							- startAnim), 1, 20, paint);
		}
		if (LanveriaApp.getCaptureState().isRequested()
				&& BaseSurface.isCaptureEnabled()) {
			if (landSurface.frameBitmap != null) {
				// Clears the static capture flag, so later frames skip capture until it is enabled
				// again; 478 goes to the task as its what code.
				landSurface.setCaptureEnabled(false);
				new LandCallbackTask(this, 478, null)
						.execute();
			}

		}

	}

	@Override
	public void resize(int width, int height) {

	}
}
