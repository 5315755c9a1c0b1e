/*
 * Shows a bubble bitmap with a title. A title that fits is drawn in place; a longer one scrolls
 * left along a horizontal path. The constructor measures the title with a paint at one 24th of the
 * screen height, then picks the bubble width, the scroll span and the path. Each render draws the
 * bubble and the text, then moves the scroll offset in proportion to the time since the previous
 * render. Once the offset reaches minus the text width the bubble finishes, and because the offset
 * also advances for titles that fit, those finish by the same rule.
 */
package com.dorraro.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.GameUtil;
import com.lanveria.common.utils.ImageLoader;

/**
 * 滚动气泡
 */
public class ScrollingBubble extends CanvasAnimation
{
    private int id;
    private String text;
    private int left, top;
    private Path p;
    private float scrollSpan;
    private float scrollOffset;
    private int textWidth;
    private long lastTime;
    private long now;

    private int textX, textY;//文本显示的位置
    private int textSize, bubbleWidth, bubbleHeight;
    private final int paddingLeft = DisplayUtils.scaleWidth(20), paddingRight= DisplayUtils.scaleWidth(10);

    private final long durationMs = 4500L;// 4.5秒滚动时间
    /**
     * This is the widest bubble allowed; titles at least this wide minus paddingLeft switch to
     * scrolling.
     */
    private static final int maxBubbleWidth = DisplayUtils.scaleWidth(210);
    private boolean fitsInline;
    private boolean first = true;


    public ScrollingBubble(int vbg, String title, int vLeft, int vTop) {
        super();
        bubbleWidth = maxBubbleWidth;
        bubbleHeight = 0;
        id = vbg;
        text = title;
        left = vLeft;
        top = vTop;
        textX = left + DisplayUtils.scaleWidth(15);//文本起始位置

        Paint p = new Paint();
        p.setTextSize(GameUtil.getScreenHeight() / 24);
        p.setTypeface(Typeface.SERIF);
        // The measured width is rounded up by one pixel.
        textWidth = (int) p.measureText(title) + 1;//加1，是为了避免最后一个字显示不全
        if (textWidth < (maxBubbleWidth - paddingLeft))//不需要滚动
        {
            // A fitting bubble is the text width plus paddingLeft, but never narrower than a
            // scaled 140.
            bubbleWidth = textWidth + paddingLeft;

            // scrollSpan sets the speed, at scrollSpan px per 4.5 s. Here it is the text width
            // plus paddingLeft, so the bubble finishes in under 4.5 s.
            scrollSpan = textWidth + paddingLeft;
            fitsInline = true;
            if(bubbleWidth < DisplayUtils.scaleWidth(140))
                bubbleWidth = DisplayUtils.scaleWidth(140);
        }
        else//需要滚动
        {
            // Example: a title twice maxBubbleWidth wide needs 2 * 4.5 s = 9 s to scroll to
            // -textWidth.
            scrollSpan = maxBubbleWidth;
            fitsInline = false;
        }
        textSize = GameUtil.getScreenHeight() / 24;
        textY = top + textSize + DisplayUtils.scaleHeight(12);
        bubbleHeight = textSize+ DisplayUtils.scaleHeight(28);

        // 创建滚动路径
        this.p = new Path();
        // The path runs from the text start to scrollSpan minus paddingRight from the bubble's
        // left edge, at the text baseline.
        this.p.moveTo(textX, textY );
        this.p.lineTo(left + scrollSpan - paddingRight , textY);

        scrollOffset = 0.0f;
        lastTime = 0;
    }

    @Override
    public void render(Canvas canvas)
    {
        // Seeding now on the first call makes the first frame's movement zero.
        if (first) {
            now = System.currentTimeMillis();
            first = false;
        }
        lastTime = now;
        now = System.currentTimeMillis();

        Paint p = GraphicsCache.getPaint();

        p.setAntiAlias(false);
        p.setColor(Color.WHITE);
        p.setTextSize(GameUtil.getScreenHeight() / 24);
        p.setTypeface(Typeface.SERIF);
        // The bubble bitmap is requested at the computed width and height every frame.
        Bitmap b = ImageLoader.getInstance().getBitmap(id,bubbleWidth,bubbleHeight);
        if (b != null)
            canvas.drawBitmap(b, left, top, null);

        if (fitsInline) {
            canvas.drawText(text, textX, textY, p);
        } else {
            // A negative horizontal offset moves the text's start backward along the path, which
            // makes it scroll left.
            canvas.drawTextOnPath(text, this.p, scrollOffset, 0, p);
        }
        // Example: 50 ms between frames with a span of 300 gives 50 * 300 / 4500 ≈ 3.3 px.
        float distance = (float) (now - lastTime) * scrollSpan / durationMs;
        scrollOffset -= distance;
        if (scrollOffset <= -textWidth) {
            finished = true;
            this.p = null;
        }

    }

    @Override
    public void stop()
    {
    }
}
