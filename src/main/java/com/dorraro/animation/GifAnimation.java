/*
 * Plays a GifDecoder's frames into destRect next to a seat, moving on one frame every fourth
 * render call. The number of repeats depends on the frame count. Between frames the current bitmap
 * is drawn again. When the user and room checks pass for the seat whose turn it is, a
 * "-$smallBlind" label is drawn at the rect's top. The animation finishes once the last repeat
 * runs out, or immediately when the decoder or current frame is null.
 */
package com.dorraro.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanveria.common.GraphicsCache;
import com.lanveria.message.UserInfo;
import com.dorraro.config.DimensionConfig;
import com.dorraro.config.GifDecoder;
import com.dorraro.manager.ExpressionManager;
import com.dorraro.message.RoomStateManager;

/**
 * GIF animation for showing expressions/actions next to player avatar.
 * Plays multiple loops before finishing.
 */
public class GifAnimation extends CanvasAnimation {
    /**
     * Counts render calls; every fourth call moves to the next frame.
     */
    private int frameCounter;    // Frame counter for timing
    private int frameIndex;      // Current frame index
    private int count;           // Total frames
    /**
     * The sequence plays loopsLeft + 1 times in total, because playback ends only once this drops
     * below zero.
     */
    private int loopsLeft;       // Remaining loops

    private GifDecoder gifDecoder = null;
    private Bitmap currentFrame = null;
    private Rect destRect = null;
    private int playerSeat = 0;

    private int roomState = 0;

    /**
     * The decoder must not be null here, because its frame count is read at once, before render's
     * null check can apply.
     */
    public GifAnimation(GifDecoder decoder, Rect rect, int seatIndex, int roomState) {
        frameCounter = 0;
        frameIndex = 0;
        loopsLeft = 0;
        this.roomState = roomState;
        priority = 3;
        playerSeat = seatIndex;

        gifDecoder = decoder;
        destRect = rect;
        count = gifDecoder.getFrameCount();    // Total frame count
        currentFrame = decoder.getFirstFrame(); // First frame

        // Set loop count based on frame count
        switch (count) {
            case 1:
                loopsLeft = 8;
                break;
            case 2:
                loopsLeft = 5;
                break;
            case 3:
                loopsLeft = 3;
                break;
            case 4:
            case 5:
                loopsLeft = 2;
                break;
            case 6:
                loopsLeft = 1;
                break;
            default:
                loopsLeft = 1;
                break;
        }
    }

    /**
     * Configure Paint object for text rendering.
     * @param paint Paint object to configure
     */
    private void applyTextStyle(Paint paint) {
        paint.setColor(Color.rgb(255, 153, 51));
        paint.setTextSize(DimensionConfig.largeIconSize);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void render(Canvas canvas) {
        if (null == gifDecoder) {
            finished = true;
            return;
        }

        if (null == currentFrame) {
            finished = true;
            return;
        }

        frameCounter++;

        Paint paint = GraphicsCache.getPaint();
        applyTextStyle(paint);  // Apply text styling

        // A frame advances on calls 4, 8, 12 and so on, so each frame stays on screen for four
        // calls.
        if (frameCounter % 4 == 0) {

            int smallBlind = RoomStateManager.getInstance().getSmallBlind();
            // The label needs a mission count other than 1, a positive small blind, an mvip of 0
            // and this seat holding the turn. It also needs the roomState captured at construction
            // to be below 100 and not 30.
            if (UserInfo.getInstance()
                    .getMissionCount() != 1
                    && smallBlind > 0
                    && UserInfo.getInstance().getMvip() == 0
                    && playerSeat == RoomStateManager.getInstance().getTurn()
                    && roomState < 100
                    && roomState != 30) {
                canvas.drawText("-$" + smallBlind,
                        destRect.left + ExpressionManager.expressionSpacing,
                        destRect.top, paint);
            }

            // The frame is drawn after the label, so it covers any part of the text inside
            // destRect.
            canvas.drawBitmap(currentFrame, null, destRect, null);

            frameIndex++;

            if (frameIndex < count) {
                currentFrame = gifDecoder.getFrame(frameIndex);
            } else {
                loopsLeft--;
                // On the last repeat, frameIndex is left equal to count and currentFrame keeps the
                // final frame, which lets the end check below succeed.
                if (loopsLeft >= 0) {
                    currentFrame = gifDecoder.getFirstFrame();
                    frameIndex = 0;
                }
            }

        } else {
            int smallBlind = RoomStateManager.getInstance().getSmallBlind();
            if (UserInfo.getInstance()
                    .getMissionCount() != 1
                    && smallBlind > 0
                    && UserInfo.getInstance().getMvip() == 0
                    && playerSeat == RoomStateManager.getInstance().getTurn()
                    && roomState < 100
                    && roomState != 30) {
                canvas.drawText("-$" + smallBlind,
                        destRect.left + ExpressionManager.expressionSpacing,
                        destRect.top, paint);
            }

            canvas.drawBitmap(currentFrame, null, destRect, null);

        }

        // Both conditions are needed: frameIndex equals count only at the end of a loop, and
        // loopsLeft is negative only after the last one.
        if (frameIndex == count && loopsLeft < 0) {
            finished = true;
        }

    }

    @Override
    public void stop() {

    }

}
