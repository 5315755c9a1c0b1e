package com.lanveria.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's surfaces, for Host: once a SurfaceView is laid out its holder's callbacks hear that
 * the surface is created and sized, lockCanvas draws into a bitmap, and each posted frame is what
 * the screen shows (Host.shot). Registered in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class TvSurface extends ShadowSurfaceView {

	@RealObject
	SurfaceView view;

	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		view.addOnLayoutChangeListener((v, left, top, right, bottom, l, t, r, b) -> {
			if (right > left && bottom > top && holder.back == null) {
				holder.back = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
				for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
					callback.surfaceCreated(holder);
					callback.surfaceChanged(holder, PixelFormat.TRANSLUCENT, right - left, bottom - top);
				}
			}
		});
	}

	/** The last frame the view's surface posted, or null. */
	static Bitmap frame(SurfaceView view) {
		Holder holder = ((TvSurface) Shadow.extract(view)).holder;
		synchronized (holder) {
			return holder.front == null ? null : holder.front.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	static class Holder extends FakeSurfaceHolder {
		Bitmap back;
		Bitmap front;

		@Override
		public Canvas lockCanvas() {
			return back == null ? null : new Canvas(back);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (this) {
				if (front == null) {
					front = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
				}
				front.eraseColor(0);
				new Canvas(front).drawBitmap(back, 0, 0, null);
			}
		}
	}
}
