/*
 * Animates a sprite strip inside a view one frame wide. The constructor registers
 * SimilarGifLayoutListener with the strip parameters. prepareFrames sizes the view to one frame
 * and loads the whole strip as one bitmap, and playFrames drives a ScrollTimerTask on a Timer.
 * onDraw draws the bitmap at x = left, so the visible frame is whatever part of the strip lies
 * over the view. Once ended is set, the view removes itself from the activity on its next draw.
 */
package com.lanveria.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.utils.ImageLoader;

import java.util.Timer;

public class SimilarGifView extends View {
	public static final int TYPE_SHOW=1235;
	public static final int TYPE_HIDE=1123;
	int left;
	boolean ended=false;
	private Bitmap frameBitmap;
	private int closeType;
	
	boolean dismissOnLoop;
	int frameWidth;
	private int frameHeight;
	int frameCount;
	private int resourceId;
	private boolean showing=false;
	int frameOffset;
	private Paint paint=new Paint();
	private LanveriaActivity activity;
	private Timer timer;
	
	public SimilarGifView(final LanveriaActivity activity, int resourceId, int totalWidth, int height, int frameCount,
			int periodInMillis, boolean dismissOnLoop) {
		this(activity,resourceId,totalWidth,height,frameCount,periodInMillis,dismissOnLoop,0);
	}
	public SimilarGifView(final LanveriaActivity activity, int resourceId, int totalWidth, int height, int frameCount,
			int periodInMillis, boolean dismissOnLoop, int closeType) {
		super(activity);
		paint.setAntiAlias(true);
		this.activity=activity;
		ViewTreeObserver observer=getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new SimilarGifLayoutListener(this, resourceId, totalWidth,
				height, frameCount, periodInMillis, dismissOnLoop, closeType));
	}


	final void prepareFrames(int resourceId, int totalWidth, int height, int frameCount) {
		// Rounds the strip down to a multiple of frameCount: totalWidth 1003 and frameCount 10
		// give 1000, and the resulting 100 becomes the view width.
		int frameWidth=totalWidth-totalWidth%frameCount;
		int frameOffset=frameWidth/frameCount;
		ViewGroup.LayoutParams lp=getLayoutParams();
		lp.width=frameOffset;
		lp.height=height;
		setLayoutParams(lp);
		this.resourceId=resourceId;
		this.frameWidth=frameWidth;
		this.frameHeight=height;
		this.frameCount=frameOffset;
		// Starts with the strip entirely left of the view, so nothing shows until left is moved.
		this.left=-this.frameWidth;
		this.showing=true;
		frameBitmap=ImageLoader.getInstance().getBitmap(this.resourceId, this.frameWidth, this.frameHeight);
	}
	
	public void setCloseType(int closeType) {
		this.closeType=closeType;
	}

	/**
	 * Each call makes a new Timer and the field keeps only that one. The task first runs after 10
	 * ms, then every period ms.
	 */
	public void playFrames(int startIndex, final int period, final boolean loop) {
		Timer timer;
		timer=new Timer();
		this.timer=timer;
		timer.schedule(new ScrollTimerTask(this, loop, startIndex, timer), 10, period);
	}

	public void setDismissOnLoop(boolean dismissOnLoop) {
		this.dismissOnLoop=dismissOnLoop;
	}

	public boolean isShowing() {
		return this.showing;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		if (showing) {
			super.onDraw(canvas);
			if (frameBitmap!=null&&!frameBitmap.isRecycled()) {
				canvas.drawBitmap(frameBitmap, left, 0, paint);
			}
			// 一次渲染完最后一次后销毁自己
			if (ended) {
				showing=false;
				if (timer!=null) {
					timer.cancel();
				}
				activity.removeGifView(closeType);
				activity.getContentRoot().removeView(this);
			}
		}
	}
}
