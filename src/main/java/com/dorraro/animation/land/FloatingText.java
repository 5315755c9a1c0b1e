/*
 * Draws a text bubble for one seat and removes it after a time that depends on the text's width.
 * The constructor measures the text once. When the text fits inside the footer width, it sizes and
 * centers the bubble; otherwise it pins the bubble at x and lays a horizontal path for scrolling.
 * It also picks a starting offset by login method. Each render call draws the bubble bitmap and
 * the text, then lowers textOffset by the wall-clock time since the previous call, at
 * slideDistance per DURATION_MS. The animation marks itself finished once the offset passes
 * -textWidth or the seat becomes empty.
 */
package com.dorraro.animation.land;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.GameUtil;
import com.lanveria.common.utils.ImageLoader;
import com.dorraro.animation.CanvasAnimation;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;

public class FloatingText extends CanvasAnimation {
    private int id;
    public int seatIndex;
    private int bubbleY;
    private int bubbleX;
    private int textX;
    private int textBaseY;
    private int textWidth;
    private int textSize;
    /**
     * Pixels that textOffset travels in DURATION_MS; it also sets the length of the scroll path.
     */
    private float slideDistance;
    private boolean fitsOnOneLine;
    /**
     * Horizontal offset along textPath; it starts at 0 or textWidth and only decreases, and
     * reaching -textWidth ends the animation.
     */
    private float textOffset;
    private Path textPath;
    private String text;
    private int bubbleWidth;
    private int bubbleHeight;

    // horizontal padding around the text, in pixels
    private final int padding;

    private long lastFrameTime;
    private long currentFrameTime;
    private final long DURATION_MS;

    /**
     * The id argument becomes seatIndex, and message becomes the bubble bitmap id kept in the id
     * field.
     */
    public FloatingText(int id, int message, String text, int x, int y) {
        DURATION_MS = 6000;
        padding = DisplayUtils.scaleWidth(20);

        bubbleWidth = LandLayoutSizes.footerWidth;
        bubbleHeight = 0;

        seatIndex = id;
        this.id = message;
        this.text = text;
        seatIndex = id;

        Paint helper = new Paint();
        helper.setTextSize(GameUtil.getScreenSize() / 24);
        helper.setTypeface(Typeface.SERIF);
        textWidth = ((int) helper.measureText(text)) + 1;

        // Example: footerWidth 400, padding 20 and a 180 px text give 180 < 380, so the bubble is
        // 200 wide (raised to at least scaleWidth(140)), centered in the footer, and slideDistance
        // is 200.
        if (textWidth < LandLayoutSizes.footerWidth - padding) {
            // it fits on one line
            int totalWidth = textWidth + padding;
            bubbleWidth = totalWidth;
            slideDistance = (float) (textWidth + padding);
            fitsOnOneLine = true;
            if (bubbleWidth < DisplayUtils.scaleWidth(140)) {
                bubbleWidth = DisplayUtils.scaleWidth(140);
            }
            bubbleX = (LandLayoutSizes.footerWidth - bubbleWidth) / 2 + x;
            textX = bubbleX + padding / 2;
        } else {
            // it doesn't fit on one line, need to make it scroll inside the
            // bubble
            slideDistance = (float) LandLayoutSizes.footerWidth;
            fitsOnOneLine = false;
            bubbleX = x;
            textX = bubbleX + padding / 2;
        }

        textSize = GameUtil.getScreenSize() / 24;

        bubbleHeight = textSize + DisplayUtils.scaleHeight(28);
        // The baseline sits one text size above y, moved down by a fifth of the padding; render
        // draws the bubble a further scaleHeight(10) above it.
        textBaseY = y + padding / 5 - textSize;
        textPath = new Path();
        textPath.moveTo(textX, textBaseY);
        // The path is slideDistance minus padding long, so scrolled text stays inside the bubble's
        // side padding.
        textPath.lineTo(textX + slideDistance - padding, textBaseY);

        switch (LanveriaApp.getLoginMethod()) {
            case FB_AR:
                textOffset = (float) textWidth;
                break;
            default:
                textOffset = 0;
                break;
        }

        lastFrameTime = 0;
        // Setting the time here makes the first render's frame delta cover the time since
        // construction.
        currentFrameTime = System.currentTimeMillis();
    }

    @Override
    public void render(Canvas gc) {

        // Stops at once when the seat has no player.
        if (MessageManager.getInstance().getSeat(seatIndex) == null) {
            finished = true;
            textPath = null;
            return;
        }

        lastFrameTime = currentFrameTime;
        currentFrameTime = System.currentTimeMillis();
        Paint paint = GraphicsCache.getPaint();
        paint.setAntiAlias(false);
        paint.setColor(Color.BLACK);
        paint.setTextSize(GameUtil.getScreenSize() / 24);
        paint.setTypeface(Typeface.SERIF);

        Bitmap background = ImageLoader.getInstance().getBitmap(id, bubbleWidth, bubbleHeight);
        if (background != null) {
            gc.drawBitmap(background, bubbleX, textBaseY - textSize -
                    DisplayUtils.scaleHeight(10), null);
        }

        // Single-line text is never moved, but the offset still runs down and decides when the
        // bubble disappears.
        if (fitsOnOneLine) {
            // just draw the text normally
            gc.drawText(text, textX, textBaseY, paint);
        } else {
            // scroll the text with a bit of padding by drawing it on a path
            switch (LanveriaApp.getLoginMethod()) {
                // The negated offset starts at -textWidth and grows, so the text moves right along
                // the path; in the default case it moves left from the path start.
                case FB_AR:
                    gc.drawTextOnPath(text, textPath, -textOffset, 0, paint);
                    break;
                default:
                    gc.drawTextOnPath(text, textPath, textOffset, 0, paint);
                    break;
            }
        }

        // Example: a 50 ms frame with slideDistance 200 moves the offset 50/6000*200 ≈ 1.67 px.
        // Starting from 0 with textWidth 180, the end comes after 180/200*6000 = 5400 ms; starting
        // from textWidth, it takes twice as long.
        float progress = (currentFrameTime - lastFrameTime) / (float) DURATION_MS;
        float delta = progress * slideDistance;
        textOffset -= delta;

        if (textOffset <= -textWidth) {
            finished = true;
            textPath = null;
        }

    }

    @Override
    public void stop() {
    }
}
