package com.dorraro.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a GIF into its frames, chained as AnimFrame. Android's Movie does the decoding; each
 * frame is Movie's picture at one FRAME_DELAY step of its duration. Where Movie can't decode the
 * data, BitmapFactory gives the first frame alone.
 */
public class GifDecoder {

	private static final int FRAME_DELAY = 100;

	private AnimFrame firstFrame = null;
	private int frameCount = 0;

	public GifDecoder(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		byte[] data = out.toByteArray();
		Movie movie = Movie.decodeByteArray(data, 0, data.length);
		if (movie != null && movie.width() > 0 && movie.height() > 0) {
			int count = Math.max(1, (movie.duration() + FRAME_DELAY - 1) / FRAME_DELAY);
			AnimFrame last = null;
			for (int i = 0; i < count; i++) {
				Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(),
						Bitmap.Config.ARGB_8888);
				movie.setTime(i * FRAME_DELAY);
				movie.draw(new Canvas(bitmap), 0, 0);
				last = addFrame(last, new AnimFrame(bitmap, FRAME_DELAY));
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				addFrame(null, new AnimFrame(bitmap, FRAME_DELAY));
			}
		}
	}

	private AnimFrame addFrame(AnimFrame last, AnimFrame frame) {
		if (last == null) {
			firstFrame = frame;
		} else {
			last.next = frame;
		}
		frameCount++;
		return frame;
	}

	public int getFrameCount() {
		return frameCount;
	}

	public Bitmap getFirstFrame() {
		return firstFrame == null ? null : firstFrame.bitmap;
	}

	/**
	 * Frames past the last give null.
	 */
	public Bitmap getFrame(int index) {
		AnimFrame frame = firstFrame;
		for (int i = 0; i < index && frame != null; i++) {
			frame = frame.next;
		}
		return frame == null ? null : frame.bitmap;
	}

	/**
	 * Drops the frames; their bitmaps are left to the garbage collector.
	 */
	public void free() {
		firstFrame = null;
		frameCount = 0;
	}
}
