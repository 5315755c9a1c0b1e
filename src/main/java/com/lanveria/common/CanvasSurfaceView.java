/*
 * Hosts a translucent SurfaceView whose drawing is done by a CanvasRenderThread. startRendering
 * creates and starts the thread, and every later lifecycle, focus, size and surface callback is
 * forwarded to it. Because renderThread is assigned only in startRendering, that call must come
 * before any of those forwards run. postEvent and resumeRendering set and clear a pending task on
 * the thread.
 */
package com.lanveria.common;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 画面绘制视图类
 * 
 */
public class CanvasSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	private SurfaceHolder surfaceHolder;		// surface holder
	private CanvasRenderThread renderThread;	// 绘制线程

	boolean running = true;
	long lastFrameTime = 0L;
	int lastWidth = 0;
	int lastHeight = 0;
	public static int frameRate = 33;
	int frameCounter = 0;
	long lastPauseTime = 0L;

	/* 构造函数 */
	public CanvasSurfaceView(Context context) {
		super(context);
		init();
	}

	// c'tor when inflated from xml
	public CanvasSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	// Intitialize the surface view
	private void init() {
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		// The translucent format lets pixels the renderer leaves transparent show the views
		// underneath.
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
	}


	// start the renderder and the render thread
	public void startRendering(CanvasRenderer renderer) {
		// Each call creates a new thread and overwrites the field; stopping an earlier thread is
		// left to stopRendering.
		renderThread = new CanvasRenderThread(this, surfaceHolder, renderer);
		renderThread.start(); // <== start the thread
	}

	public void postEvent(Runnable event) {
		renderThread.setPendingTask(event);

	}
	
	public void resumeRendering() {
		renderThread.clearPendingTask();
	}
	
	// stops the render thread
	public void stopRendering() {
		renderThread.requestStop();
	}

	public SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching from the window also requests a stop, so a stop is issued even if
		// stopRendering is never called.
		renderThread.requestStop();
	}

	// /////////////////// forwarded stuff to the render thread ////////////
	public void onPause() {
		renderThread.onPause();
	}

	public void onResume() {
		renderThread.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		renderThread.onWindowFocusChanged(hasWindowFocus);
	}

	// /////////////////// surface callbacks ///////////////////
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		// Size changes reach the thread here, including the first size reported after the surface
		// is created.
		renderThread.setSize(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		renderThread.enableRender();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Rendering is disabled before this callback returns, after which the surface must not be
		// drawn to.
		renderThread.disableRender();
	}
}
