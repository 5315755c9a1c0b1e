/*
 * One animation frame: a bitmap, its delay, and a link to the next frame.
 */
package com.dorraro.config;

import android.graphics.Bitmap;

public class AnimFrame {
	public Bitmap bitmap;
	public int delay;
	public AnimFrame next = null;

	public AnimFrame(Bitmap bitmap, int delay) {
		this.bitmap = bitmap;
		this.delay = delay;
	}
}
