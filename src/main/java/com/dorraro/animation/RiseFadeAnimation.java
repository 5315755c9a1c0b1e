/*
 * Shows the topbg banner centred horizontally. It moves from startY to endY while its alpha rises
 * to 250 over duration milliseconds, stays for holdTime milliseconds, then fades to 0 over another
 * duration. Each step is scaled by the time since the previous render call. Separately, 5000 ms
 * after the first call the animation ends whatever stage it is in.
 */
package com.dorraro.animation;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.GameUtil;
import com.lanveria.common.utils.ImageLoader;
import com.dorraro.config.land.LandCardConfig;
import com.dorraro.config.land.LandLayoutSizes;

/**
 * Banner that rises into place while fading in, holds, then fades out.
 */
public class RiseFadeAnimation extends CanvasAnimation {
    private int x;              // Banner display X position
    private int y;              // Banner display Y position
    private int width;          // Banner width
    private int height;         // Banner height
    private int startY;         // Start Y coordinate
    private int endY;           // End Y coordinate
    private int travel;         // Total travel distance

    private long previousTime;
    private long currentTime;
    private long startTime;
    private long duration;      // Rise and fade duration (ms)

    private int alpha;
    private int fadeAlpha;
    private boolean fading;

    private boolean first;
    private long holdTime;      // Time to hold at end position (ms)

    public RiseFadeAnimation() {

        alpha = 0;
        fadeAlpha = 250;
        fading = false;

        duration = 800;
        holdTime = 2400;

        width = LandLayoutSizes.titleWidth;
        height = LandLayoutSizes.titleHeight;

        int screenWidth = GameUtil.getScreenWidth();
        GameUtil.getScreenHeight();

        startY = LandCardConfig.panelCloseSize;
        endY = LandCardConfig.panelFooterHeight;

        // If startY equals endY the rise is skipped and the hold starts at once; if startY is
        // smaller, neither branch runs and only the 5000 ms limit ends the animation.
        travel = startY - endY;
        // Centring example: a screen width of 1920 and a banner width of 600 give x = 660.
        x = (screenWidth - width) / 2;
        y = startY;

        first = true;
    }

    @Override
    public void render(Canvas canvas) {
        // Timing starts at the first render call, not at construction.
        if (first) {
            startTime = System.currentTimeMillis();
            currentTime = System.currentTimeMillis();
            first = false;
        }
        Paint paint = GraphicsCache.getPaint();
        previousTime = currentTime;
        currentTime = System.currentTimeMillis();

        Bitmap topBgBitmap = ImageLoader.getInstance().getBitmap(R.drawable.topbg, width, height);

        if (y <= startY && y > endY) {
            // Animate rising
            alpha += (int) (250 * (currentTime - previousTime) / duration);
            y -= (int) (travel * (currentTime - previousTime) / duration);

            if (alpha > 250)
                alpha = 250;
            // Overshoot is snapped exactly to endY, because the hold branch tests y == endY.
            if (y < endY) {
                y = endY;
                alpha = 250;
            }
            paint.setAlpha(alpha);
        } else if (y == endY && !fading) {
            // Hold at position
            holdTime -= (currentTime - previousTime);
            // holdTime counts down by the real time between frames, so the hold lasts about 2400
            // ms whatever the frame rate.
            if (holdTime <= 0) {
                fading = true;
                alpha = -1;
            }
            paint.setAlpha(250);
        }

        if (fading) {
            // Animate fade out
            fadeAlpha -= (int) (250 * (currentTime - previousTime) / duration);
            if (fadeAlpha < 0) {
                fadeAlpha = 0;
            }
            paint.setAlpha(fadeAlpha);
        }

        canvas.drawBitmap(topBgBitmap, x, y, paint);

        // fadeAlpha is only lowered while fading, so this ends the animation only after the fade.
        if (fadeAlpha <= 0) {
            finished = true;
        }

        // Safety timeout
        if (currentTime - startTime >= 5000) {
            finished = true;
        }
    }

    @Override
    public void stop() {

    }
}
