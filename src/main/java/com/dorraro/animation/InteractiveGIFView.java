package com.dorraro.animation;

import android.graphics.Rect;

import com.lanveria.common.AppLogger;
import com.lanveria.common.utils.DisplayUtils;
import com.dorraro.RoomActivity;
import com.dorraro.config.GifDecoder;
import com.dorraro.message.MessageManager;

/**
 * Plays an interactive GIF from the sender's seat (subtype) to the target seat: a flight, then
 * nextAnimation, the same GIF in place at the target.
 */
public class InteractiveGIFView {

	public boolean playing = false;

	public CanvasAnimation nextAnimation = null;

	private final RoomActivity activity;
	private int type;
	private int subtype;
	private int seatId;
	private int fromX;
	private int fromY;
	private int toX;
	private int toY;

	public InteractiveGIFView(RoomActivity activity) {
		this.activity = activity;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}

	public void startMove(int fromX, int fromY, int toX, int toY) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	/**
	 * Mode 0 flies and then plays in place; any other mode plays in place only. Each animation
	 * gets its own decoder, since the flight frees its own when it hands over.
	 */
	public void startPlay(int gifRes, int mode) {
		try {
			// The same box GifMoveAnimation flies.
			int width = DisplayUtils.scaleWidth(180);
			int height = DisplayUtils.scaleHeight(140);
			Rect target = new Rect(toX, toY, toX + width, toY + height);
			if (mode == 0) {
				nextAnimation = new GifMoveAnimation(this, decode(gifRes), target, subtype, seatId, type, 1);
				MessageManager.getInstance().addAnimation(new GifMoveAnimation(this, decode(gifRes),
						new Rect(fromX, fromY, fromX + width, fromY + height), subtype, seatId, type, 0));
			} else {
				MessageManager.getInstance().addAnimation(
						new GifMoveAnimation(this, decode(gifRes), target, subtype, seatId, type, mode));
			}
		} catch (Exception e) {
			playing = false;
			AppLogger.logErrorException("InteractiveGIFView", e);
		}
	}

	private GifDecoder decode(int gifRes) throws java.io.IOException {
		try (java.io.InputStream in = activity.getResources().openRawResource(gifRes)) {
			return new GifDecoder(in);
		}
	}
}
