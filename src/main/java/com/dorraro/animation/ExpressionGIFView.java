package com.dorraro.animation;

import android.graphics.Rect;

import java.io.InputStream;

import com.lanveria.common.AppLogger;
import com.lanveria.common.utils.DisplayUtils;
import com.dorraro.RoomActivity;
import com.dorraro.config.GifDecoder;
import com.dorraro.manager.ExpressionManager;
import com.dorraro.message.MessageManager;

/**
 * Plays an expression or gift GIF over a seat, as a GifAnimation in the room's animation layer.
 * One per room activity; its ExpressionManager picks the seat and charges it.
 */
public class ExpressionGIFView {

	public enum GifImageType {
		WAIT_FINISH
	}

	private static ExpressionGIFView instance = null;

	public boolean playing = false;

	private final RoomActivity activity;
	private final ExpressionManager expressionManager;
	private GifImageType gifImageType;
	private int type;
	private int vipState;
	private int toX;
	private int toY;
	private int toSeatId;

	private ExpressionGIFView(RoomActivity activity) {
		this.activity = activity;
		this.expressionManager = new ExpressionManager(this, activity);
	}

	public static ExpressionGIFView ofActivity(RoomActivity activity) {
		if (instance == null || instance.activity != activity) {
			instance = new ExpressionGIFView(activity);
		}
		return instance;
	}

	/**
	 * Plays gift giftId at seat; type is the sender's flag, passed on as the vip state.
	 */
	public void playGift(int giftId, int seat, int type) {
		expressionManager.playExpressionAt(giftId, seat, type);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setGifImageType(GifImageType gifImageType) {
		this.gifImageType = gifImageType;
	}

	public void setVipState(int vipState) {
		this.vipState = vipState;
	}

	/**
	 * The GIF plays in place at the landing point, so the start point is not kept.
	 */
	public void startMove(int fromX, int fromY, int toX, int toY, int toSeatId) {
		this.toX = toX;
		this.toY = toY;
		this.toSeatId = toSeatId;
	}

	/**
	 * Decodes the GIF resource and adds its animation; playing falls back to false when the
	 * animation is removed or the resource can't be read.
	 */
	public void startPlay(int gifRes) {
		try {
			GifDecoder decoder;
			try (InputStream in = activity.getResources().openRawResource(gifRes)) {
				decoder = new GifDecoder(in);
			}
			Rect rect = new Rect(toX, toY, toX, toY);
			if (decoder.getFirstFrame() != null) {
				rect.right += DisplayUtils.scaleWidth(decoder.getFirstFrame().getWidth());
				rect.bottom += DisplayUtils.scaleHeight(decoder.getFirstFrame().getHeight());
			}
			MessageManager.getInstance().addAnimation(new GifAnimation(decoder, rect, toSeatId, type) {
				@Override
				public void stop() {
					playing = false;
				}
			});
		} catch (Exception e) {
			playing = false;
			AppLogger.logErrorException("ExpressionGIFView", e);
		}
	}
}
