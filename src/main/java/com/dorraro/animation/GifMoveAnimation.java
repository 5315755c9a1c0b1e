/*
 * Plays GifDecoder frames in one of two modes chosen by mB. With 0, the frame box moves in a line
 * from one seat to another over 1000 ms; with any other value, the frames play in place in the
 * given bounds for 4000 ms. Move mode advances a frame every second render and loops, while
 * in-place mode advances every third and holds the last frame. When time runs out, move mode
 * queues the view's nextAnimation and frees the decoder, but only if a next animation is set;
 * in-place mode always frees it.
 */
package com.dorraro.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.DisplayUtils;
import com.dorraro.config.DimensionConfig;
import com.dorraro.config.GifDecoder;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;

public class GifMoveAnimation extends CanvasAnimation {
	boolean finished2 = false;
	private InteractiveGIFView mView = null;
	private GifDecoder mGifDecoder = null;
	private Bitmap mGifBitmap = null;
	/**
	 * framTime counts the renders that draw, and its value throttles how often a new frame is
	 * loaded.
	 */
	private int framTime = 0, startX, startY,endX,endY,deltaX, deltaY;
	
	private Rect mDestBounds = null;
	private long startTime;
	private long lastTime;
	private int mGifFrameCount = 0;
	private int mIndex = 0;
	private int mMode=0;//0 移动动画 其他 原地动画
	public GifMoveAnimation(InteractiveGIFView view,GifDecoder decoder,
			Rect destBounds,int seatid, int endSeatId,int mA,int mB) {
		
		
		// End seats 9 and 1 to 4 are shifted 43 scaled units left instead of 20; the start is
		// always shifted 20.
		if (endSeatId==9||(endSeatId>0&&endSeatId<5)) {
			this.startX = LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(seatid)) - DisplayUtils.scaleWidth(20);
			this.endX = LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(endSeatId)) - DisplayUtils.scaleWidth(43);
		} else {
			this.startX = LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(seatid)) - DisplayUtils.scaleWidth(20);
			this.endX = LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(endSeatId)) - DisplayUtils.scaleWidth(20);
		}
		this.startY = LandColumnConfig.getDefaultY(RoomStateManager.getInstance().offsetSeat(seatid));
		this.endY = LandColumnConfig.getDefaultY(RoomStateManager.getInstance().offsetSeat(endSeatId));

		this.deltaX = endX - startX;
		this.deltaY = endY - startY;
		
		mMode=mB;
		mView = view;
		this.priority = 3;
		mGifDecoder = decoder;
		// In-place mode draws into these bounds unchanged, while move mode replaces them on every
		// frame.
		mDestBounds = destBounds;
		mGifFrameCount = decoder.getFrameCount();
		mGifBitmap = decoder.getFirstFrame();
		startTime = System.currentTimeMillis();
	}
	/**
	 * 画笔初始化函数
	 */
	private void setupPaint(Paint paint) {
		paint.setColor(Color.rgb(0xff, 0x99, 0x33));
		paint.setTextSize(DimensionConfig.largeIconSize);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void render(Canvas canvas) {
		if (mMode==0) {
			lastTime = System.currentTimeMillis();
			long r = lastTime - startTime;
			long offsetX,offsetY;
			// For example, at r = 500 with deltaX = 200 the box's left edge is startX +
			// 500*200/1000 = startX + 100.
			if (r >= 0 && r < 1000) {
				offsetX= r*deltaX/1000;
				offsetY= r*deltaY/1000;
				offsetX +=startX;
				offsetY +=startY;
				
				if (mGifDecoder == null) {
					finished = true;
					return;
				}
				if (mGifBitmap == null) {
					finished = true;
					return;
				}
				setupPaint(GraphicsCache.getPaint());
		        framTime++;
	        	// The box is a fresh scaled 180 by 140 rectangle whose top-left is the
	        	// interpolated point.
	        	mDestBounds = new Rect();
	        	mDestBounds.left = (int) (offsetX);
	        	mDestBounds.top = (int) (offsetY);
	        	mDestBounds.right = (int) (offsetX + DisplayUtils
						.scaleWidth(180));
				mDestBounds.bottom = (int) (offsetY + DisplayUtils
						.scaleHeight(140));
	            // On even framTime the current frame is drawn and the next one loaded; past the
	            // last index it wraps to the first frame.
	            if ( framTime % 2 == 0){
	            	 canvas.drawBitmap(mGifBitmap,null,mDestBounds, null);
		             ++mIndex;
			         if (mIndex< mGifFrameCount){
			         	mGifBitmap = mGifDecoder.getFrame(mIndex);
			         } else {
			         	mGifBitmap = mGifDecoder.getFirstFrame();
			         	mIndex = 0;
			         }
	            }else{
	            	canvas.drawBitmap(mGifBitmap,null, mDestBounds,null);
	            }
			}

			// The decoder is freed and the view dropped only when nextAnimation is set; otherwise
			// they are kept.
			if (r >= 1000) {
				finished = true;
				if (mView.nextAnimation != null) {
					MessageManager.getInstance().addAnimation(mView.nextAnimation);
					mGifDecoder.free();
					mGifDecoder = null;
					mView = null;
				}
			}
	
		} else {
			/**
			 * 如果图像序列未解码
			 */
			if (mGifDecoder == null) {
				finished = true;
				return;
			}
			if (mGifBitmap == null) {
				finished = true;
				return;
			}
			lastTime = System.currentTimeMillis();
			long r = lastTime - startTime;
			if (r >= 0 && r < 4000) {	
				framTime++;
	            // Past the last index the final frame is loaded again, so the image stays on it
	            // until 4000 ms.
	            if ( framTime % 3 == 0){
	            	 canvas.drawBitmap(mGifBitmap,null,mDestBounds, null);
		             ++mIndex;
			         if (mIndex< mGifFrameCount){
			         	mGifBitmap = mGifDecoder.getFrame(mIndex);
			         } else {
			         	mGifBitmap = mGifDecoder.getFrame(mGifFrameCount-1);
			         }
	            }else{
	            	canvas.drawBitmap(mGifBitmap,null, mDestBounds,null);
	            }
			}
			/**
			 * 如果已经超过4秒钟
			 */
			if (r >= 4000) {
				// Nulling the decoder after freeing it makes any later render stop at the null
				// check instead of using the freed decoder.
				finished = true;
				mGifDecoder.free();
				mView = null;
				mGifDecoder = null;
			}
		
		}
	}

	@Override
	public void stop() {
	}

}
