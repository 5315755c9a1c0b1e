/*
 * Draws a timed banner at a fixed screen position: an optional background bitmap and optional
 * lines of white text. Each constructor records the start time, so the banner's lifetime counts
 * from construction. On each call, render works out a fade alpha from the elapsed time. It draws
 * the bitmap with the smaller of that alpha and the configured one, then draws the text fully
 * opaque. Once the duration is reached, it marks the animation finished and recycles the bitmap.
 */
package com.dorraro.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanveria.common.utils.DisplayUtils;

/**
 * 淡入淡出动画(温馨提示)
 */
public class FadeBanner extends CanvasAnimation
{
    private final int defaultDurationMs=3000;
    /**
     * These are the fade windows at the start and end of the lifetime. During a fade the alpha is
     * the remaining or elapsed milliseconds divided by 2, so the 500 ms edge gives 250.
     */
    private final int fadeInMs = 500, fadeOutMs=500;

    private int originX;
    private int originY;
    /**
     * This is the upper limit for the bitmap's alpha only; the text ignores it.
     */
    private int alpha;
    private long startTime;
    private Bitmap icon;
    private Paint p;
    private String[] lines;
    private int lineSpacing, lineIndent;
    /**
     * The initializer gives 3000, but the first and third constructors overwrite it with their
     * argument.
     */
    private int durationMs = defaultDurationMs;
    private int lineTop;



    /**
     * @param vX
     *            显示位置
     * @param vY
     * @param bk
     *            背景图
     * @param al
     *            透明度 0-255
     * @param textSize
     *            字体大小
     * @param durationMs
     *            最大显示时间,
     *            淡入和淡出的时间包含在内
     */
    public FadeBanner(int vX, int vY, Bitmap bk, int al, int textSize, int durationMs)
    {
        super();

        originX = vX;
        originY = vY;
        icon = bk;
        alpha = al;
        // Values outside 0..255 fall back to fully opaque; for example, -1 or 300 both become 255.
        if(alpha < 0 || alpha > 255)
            alpha =255;
        // The start time is taken here, not at the first render, so any delay before the first
        // frame shortens the visible time.
        startTime = System.currentTimeMillis();

        p = new Paint();
        p.setTextSize(textSize);
        p.setColor(Color.WHITE);
        this.durationMs = durationMs;
    }

    /**
     * Uses the default 3000 ms. This constructor and the one taking texts and a duration set
     * lineSpacing, lineIndent and lineTop. The first constructor leaves them at 0.
     */
    public FadeBanner(int vX, int vY, Bitmap bk, int al,String[]texts,int textSize)
    {
        super();

        originX = vX;
        originY = vY;
        icon = bk;
        alpha = al;
        if(alpha < 0 || alpha > 255)
            alpha =255;
        lines = texts;
        // This is the baseline-to-baseline distance between text lines: the text size plus a
        // scaled 3.
        lineSpacing = DisplayUtils.scaleWidth(3) + textSize;
        startTime = System.currentTimeMillis();

        p = new Paint();
        p.setTextSize(textSize);
        p.setColor(Color.WHITE);
        lineIndent = DisplayUtils.scaleWidth(10);

        // This is the offset of the first text baseline below originY.
        lineTop = DisplayUtils.scaleHeight(25);
    }

    public FadeBanner(int vX, int vY, Bitmap bk, int al,String[]texts,int textSize,int durationMs)
    {
        super();

        originX = vX;
        originY = vY;
        icon = bk;
        alpha = al;
        if(alpha < 0 || alpha > 255)
            alpha =255;
        startTime = System.currentTimeMillis();

        p = new Paint();
        lines = texts;
        lineSpacing = DisplayUtils.scaleWidth(3) + textSize;
        lineIndent = DisplayUtils.scaleWidth(10);
        lineTop = DisplayUtils.scaleHeight(25);
        p.setTextSize(textSize);
        p.setColor(Color.WHITE);
        this.durationMs = durationMs;
    }

    @Override
    public void render(Canvas canvas)
    {
        long elapsed = System.currentTimeMillis() - startTime;

        // A negative elapsed time (the clock moved back) or a lifetime already over draws nothing.
        if(elapsed < 0 || elapsed >= durationMs)
        {

        }
        else
        {
            int newAlpha ;
            if(elapsed <= fadeInMs)
            {
                // Example: at 200 ms the alpha is 100; at 500 ms it is 250.
                newAlpha = (int)elapsed/2;
            }
            else if(elapsed >= (durationMs - fadeOutMs))
            {
                // Example with 3000 ms: at elapsed 2800 the alpha is (3000 - 2800) / 2 = 100,
                // falling to 0 at the end.
                newAlpha  = (int)(durationMs - elapsed)/2;
            }
            else
                newAlpha =255;
            if(newAlpha < 0 || newAlpha > 255)
                newAlpha =255;
            p.setAlpha(newAlpha);

            // 绘制背景图
            if (icon != null)
            {

                // With a configured 128 and a fade alpha of 200 at 400 ms, the bitmap is drawn at
                // 128.
                if (newAlpha > alpha)
                {
                    p.setAlpha(alpha);
                }
                canvas.drawBitmap(icon,originX, originY,p);
            }
            // 绘制文字
            if(lines !=null)
            {
                // The alpha is reset so the text stays opaque throughout, unlike the bitmap.
                p.setAlpha(255);


                for (int i = 0; i < lines.length; i++)
                {
                    String line = lines[i];
                    if(line ==null)
                        continue;
                    // Line i sits lineSpacing * i below the first baseline; a null entry is
                    // skipped but still uses up its row.
                    int pivotY = originY + lineTop + lineSpacing * i;
                    canvas.drawText(line, originX + lineIndent, pivotY, p);
                }
            }
        }
        // This check sits outside the draw branch, so the frame where the lifetime ends draws
        // nothing and only finishes. Nulling icon after recycling makes later calls skip both the
        // draw and a second recycle.
        if(elapsed >= durationMs)
        {
            this.finished =true;
            if(icon != null && !icon.isRecycled())
            {
                icon.recycle();
                icon = null;
            }
        }
    }

    @Override
    public void stop()
    {
    }

}
