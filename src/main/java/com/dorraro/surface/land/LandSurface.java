/*
 * Owns the landscape room's drawing. The RoomActivity constructor finds the gaming_area
 * CanvasSurfaceView and starts rendering with a LandDrawListener at once. ready stays false, so
 * frames draw nothing until init creates the player, info, seat and animation views. stop halts
 * rendering and releases the seat renderer; clearAll marks the surface not running and clears the
 * room's message and state singletons.
 */
package com.dorraro.surface.land;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanveria.common.CanvasSurfaceView;
import com.dorraro.RoomActivity;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomState;
import com.dorraro.message.RoomStateManager;
import com.dorraro.surface.AnimationSurface;
import com.dorraro.surface.BaseSurface;

/**
 * 横屏房间场景绘制入口
 */
public class LandSurface extends BaseSurface {

	/**
	 * Created by captureFrame at the view's size whenever a capture starts; LandDrawListener ends
	 * a capture only once this is non-null.
	 */
	Bitmap frameBitmap = null;

	public LandSurface() {

	}

	public CanvasSurfaceView canvasView;

	/**
	 * 玩家试图
	 */
	LandPlayerView playerView;

	LandInfoView chipView;

	SeatRenderer hudView;

	/**
	 * 游戏动画试图
	 */
	AnimationSurface animationSurface;

	private LandDrawListener drawCallback;

	boolean ready;

	private RoomActivity activity;

	/**
	 * 构造
	 */
	public LandSurface(RoomActivity activity) {
		this.activity = activity;
		canvasView = (CanvasSurfaceView) activity.findViewById(R.id.gaming_area);
		drawCallback = new LandDrawListener(this);
		canvasView.startRendering(drawCallback);
		ready = false;
	}

	public void captureFrame(Canvas canvas) {
		frameBitmap = Bitmap.createBitmap(canvasView.getWidth(),
				canvasView.getHeight(), Bitmap.Config.ARGB_4444);
		canvas.setBitmap(frameBitmap);
	}

	@Override
	public void init() {

		playerView = new LandPlayerView();

		chipView = new LandInfoView();

		hudView = new SeatRenderer(activity);

		animationSurface = new AnimationSurface();

		RoomStateManager.getInstance().init();

		// Set last, so draw, which returns while ready is false, reaches the views only after all
		// of them exist.
		ready = true;

	}

	@Override
	public void stop() {

		canvasView.resumeRendering();
		canvasView.stopRendering();

		ready = false;

		// hudView is still null if init never ran.
		if (hudView != null) {
			hudView.release();
		}
	}

	@Override
	public void clearAll() {

		setRunning(false);

		MessageManager.getInstance().clearAll();

		RoomStateManager.getInstance().clearAll();

		RoomState.getInstance().clearAll();

	}
}
