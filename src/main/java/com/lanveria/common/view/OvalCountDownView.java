/*
 * Draws a circular progress ring: a full circle in trackColor, then an arc in progressColor. The
 * arc starts at the top and sweeps counter-clockwise by progress/max of a turn. setProgress and
 * setMax are synchronized, and setProgress calls postInvalidate, so progress can be fed from a
 * worker thread.
 */
package com.lanveria.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OvalCountDownView extends View {

	public static final int STROKE=0;
	public static final int FILL=1;
	private int textColor;
	private float textSize;
	private float strokeWidth;
	private int trackColor=Color.RED;
	private int progressColor=Color.GREEN;
	private Paint paint=new Paint();
	private int max=100;
	private float progress;
	private boolean running;

	public OvalCountDownView(Context context) {
		this(context,null);
	}

	public OvalCountDownView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OvalCountDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTrackColor(int trackColor) {
		this.trackColor=trackColor;
	}

	public void setProgressColor(int progressColor) {
		this.progressColor=progressColor;
	}

	public int getProgressColor() {
		return progressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public synchronized float getProgress() {
		return progress;
	}

	public int getTrackColor() {
		return trackColor;
	}

	/**
	 * Negative values are ignored and values above max are clamped, so with max 100 a call with
	 * 150 draws a full ring.
	 */
	public synchronized void setProgress(float progress) {
		if (progress<0) {
			return;
		}
		if (progress>max) {
			progress=max;
		}
		if (progress<=max) {
			this.progress=progress;
			postInvalidate();
		}
	}

	public void setStrokeWidth(float f) {
		this.strokeWidth=f;
	}

	public synchronized int getMax() {
		return max;
	}

	public float getTextSize() {
		return textSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the width is used, so the ring is centred at (width/2, width/2). For example, width
		// 200 and stroke 10 give radius 95, which keeps the whole stroke inside the view.
		int centre=getWidth()/2;
		int radius=(int) ((centre)-strokeWidth/2);
		paint.setColor(trackColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(centre, centre, radius, paint);
		paint.setColor(progressColor);
		RectF rectF=new RectF(centre-radius, centre-radius, centre+radius, centre+radius);
		// The negative sweep runs counter-clockwise from 270 degrees (12 o'clock); progress 25 of
		// 100 sweeps -90 degrees.
		canvas.drawArc(rectF, 270, -360*progress/max, false, paint);
	}

	/**
	 * Neither clamps the current progress nor redraws; the new max takes effect at the next draw.
	 */
	public synchronized void setMax(int max) {
		if (max<0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max=max;
	}

	public void setTextColor(int textColor) {
		this.textColor=textColor;
	}

	public void setTextSize(float f) {
		this.textSize=f;
	}

}
