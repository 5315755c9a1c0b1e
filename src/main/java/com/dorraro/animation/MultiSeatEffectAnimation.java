/*
 * Collects every seat's bet into a shared map and animates each seat's chips from its bet position
 * toward one common point. On the first render, ValueCollector visits all seats, storing each bet
 * under the offset the visitor passes and setting the bet to 0. Each render then splits every
 * positive amount into up to five chip images, staggers them by 100 ms and moves each along a
 * straight line for 500 ms. A sound plays once, when a chip is first drawn. The animation ends
 * after 1500 ms, or earlier when the largest stack's last chip arrives or every collected amount
 * was zero.
 */
package com.dorraro.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseArray;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.ImageLoader;
import com.dorraro.config.ChipSplitter;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandCurveConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;

/**
 * 各座位的筹码飞向同一位置的动画
 */
public class MultiSeatEffectAnimation extends CanvasAnimation
{
    private long startTime;
    private int frameCount;
    /**
     * This flag ensures the sound plays at most once per animation.
     */
    private boolean soundPending = true;
    private boolean started = false;
    /**
     * This counts map entries visited across all renders and is never reset.
     */
    int visitCount = 0;
    boolean running = true;
    private int[] frameIds = new int[5];

    /**
     * Filled by ValueCollector with Long amounts keyed by seat offset, and cleared when the
     * animation stops running.
     */
    SparseArray effects = new SparseArray();

    private long now = 0;
    /**
     * The destination is fixed when the object is created, from arc point 0.
     */
    private int baseX = LandCurveConfig.getArcX(0),
            baseY = LandCurveConfig.getArcY(0);
    private long durationMs = 500L;
    private long staggerMs = 100L;
    private int size = 0;

    private void registerListener()
    {
        ValueCollector vc = new ValueCollector(this);
        MessageManager.getInstance().forEachSeat(vc);
    }

    private void play()
    {
        if(soundPending)
        {
            LanveriaApp.getInstance().playSoundIfEnabled("ydcm");
            soundPending = false;
        }
    }

    @Override
    public void render(Canvas canvas)
    {
        if (!started)
        {
            startTime = System.currentTimeMillis();
            registerListener();
            started =true;
        }

        now = System.currentTimeMillis();
        long totalEffects = 0;
        // The loop's local size hides the field this.size, which holds the largest chip count
        // seen.
        for(int h = 0,size = effects.size(); h < size; h++)
        {
            visitCount++;
            int k = effects.keyAt(h);
            // totalEffects sums only the entries visited so far in this render.
            totalEffects +=  (Long) effects.get(k);
            long v = (Long) effects.get(k);
            if (v > 0)
            {
                ChipSplitter cs = ChipSplitter.getInstance();
                // frameIds is reused for each seat, so it always holds the chips of the seat being
                // drawn.
                this.frameCount = cs.splitChips(v, true, this.frameIds, 5);
                // this.size keeps the largest chip count across seats. Example: with seats of 3
                // and 5 chips it becomes 5, so only the 5-chip stack's last arrival stops the
                // animation.
                if(this.size == 0)
                    this.size = frameCount;
                else
                {
                    if(this.size < frameCount)
                    {
                        this.size = frameCount;
                    }
                }
                for (int i = 0; i < frameCount; i++)
                {// 一帧一帧的画
                    // Chip i starts i * 100 ms late; at exactly 0 ms it is still hidden.
                    long stepTimes = (now - startTime) - i * staggerMs;// 本帧已经过的时间

                    Bitmap bmp = ImageLoader.getInstance().getBitmap(this.frameIds[i],LandLayoutSizes.avatarSize,LandLayoutSizes.avatarMargin);

                    if (stepTimes <= 0) // 尚未到达显示时刻
                        continue;

                    if (stepTimes < durationMs)
                    {// 从起点拖到终点
                        float parabolicLeft = LandColumnConfig.getTallX(RoomStateManager.getInstance().offsetSeat(k));
                        float parabolicTop = LandColumnConfig.getTallY(RoomStateManager.getInstance().offsetSeat(k)) - i * 5;  	// 每一帧高出5个像素，以造成叠加的效果
                        // Both coordinates are linear in time. At 250 of 500 ms the chip is
                        // halfway between the bet position and the base point.
                        float drawLeft = parabolicLeft + (baseX - parabolicLeft) * stepTimes / durationMs;
                        float drawTop = stepTimes * (baseY - parabolicTop) / durationMs + parabolicTop;
                        if (bmp != null)
                        {
                            canvas.drawBitmap(bmp, drawLeft, drawTop, null);
                            // 只有图片存在时才播放声音
                            play();
                        }
                    }
                    else
                    {
                        // 所有帧已处理完成。
                        if (i == (frameCount -1) && this.size == frameCount)
                        {
                            running  = false;
                        }
                    }

                }
            }
            else
            {
                // An all-zero result can stop the animation here only during the first render, on
                // its last entry, because visitCount keeps growing afterward.
                if(totalEffects == 0 && visitCount == effects.size())
                {
                    running  = false;
                }
            }
        }

        // This is a hard upper limit, whatever stage the stacks are at.
        if(now - startTime >= 1500)
            finished =true;
        if(!running)
        {
            finished = true;
            effects.clear();
        }

    }

    @Override
    public void stop()
    {
    }

    /**
     * Running the collector again moves bets placed since the first render into the map and zeroes
     * them, even if render never ran, and then ends the animation.
     */
    @Override
    public void finish()
    {
        registerListener();
        finished = true;
    }
}
