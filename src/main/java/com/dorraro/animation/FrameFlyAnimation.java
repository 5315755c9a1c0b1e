/*
 * Animates a stack of up to five chip bitmaps flying from a seat's icon corner to that seat's bet
 * position, then records the amounts on the seat's PlayerInfo. The constructor resolves both
 * screen points through the seat's display offset and asks ChipSplitter which chip images
 * represent endToken. The first render stamps the start time and writes startToken as the seat's
 * money. Each chip then leaves 150 ms after the previous one and travels for 400 ms. The animation
 * ends when the last chip lands or after 1500 ms, and finish writes all three amounts together.
 */
package com.dorraro.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanveria.common.utils.ImageLoader;
import com.dorraro.config.ChipSplitter;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;

/**
 * 钱币叠加并飞行到达目的地的动画
 */
public class FrameFlyAnimation extends CanvasAnimation
{
    private long startToken;
    private long endToken;
    private int startX, startY, endX, endY;
    /**
     * splitChips fills this array; its capacity of 5 matches the limit passed to it.
     */
    private int[] frameIds = new int[5];
    private boolean started = false;
    private long now, startTime, frameDelay;
    private int frameCount;
    /**
     * This flag is set once the last chip of the stack has landed; render checks it after drawing
     * every chip.
     */
    boolean lastFrameDone = false;
    private long extraToken;

    private int id;

    public FrameFlyAnimation(int id, long startToken, long endToken,
            long extraToken) {
        super();
        this.startToken = startToken;
        this.endToken = endToken;
        this.extraToken = extraToken;
        this.id = id;

        // The positions are computed once, from the seat offset at construction time. The start is
        // the seat's default point shifted by one icon width and height.
        startX = LandColumnConfig.getDefaultX(RoomStateManager.getInstance()
                .offsetSeat
                (id)) + LandColumnConfig.getIconWidth();
        startY = LandColumnConfig.getDefaultY(RoomStateManager.getInstance()
                .offsetSeat
                (id)) + LandColumnConfig.getIconHeight();
        endX = LandColumnConfig.getTallX(RoomStateManager.getInstance()
                .offsetSeat(id));
        endY = LandColumnConfig.getTallY(RoomStateManager.getInstance()
                .offsetSeat(id));
        ChipSplitter cs = ChipSplitter.getInstance();
        // frameCount is the number of chip images to draw. When it is 0, nothing is drawn and only
        // the 1500 ms limit ends the animation.
        frameCount = cs.splitChips(endToken, true, frameIds, 5);
        frameDelay = 150L; // 帧间隔

    }

    @Override
    public void render(Canvas canvas)
    {

        // Timing starts at the first render rather than at construction, so queued animations do
        // not lose their travel time.
        if (!started) {
            startTime = System.currentTimeMillis();
            // 金额变化
            PlayerInfo pif = MessageManager.getInstance().getSeat(id);
            if(pif != null)
            {
                synchronized (pif)
                {
                    pif.setMoney(startToken);
                }
            }

            started = true;
            now = System.currentTimeMillis();
        }
        now = System.currentTimeMillis();

        if (frameCount > 0) {
            int dx = endX - startX;
            int dy = endY - startY;

            for (int i = 0; i < frameCount; i++) {// 一帧一帧的画
                Bitmap bm = ImageLoader.getInstance().getBitmap(frameIds[i],LandLayoutSizes.avatarSize,LandLayoutSizes.avatarMargin);
                // This is chip i's own elapsed time. Example: at 500 ms, chip 2 has 500 - 2 * 150
                // = 200 ms, so it is halfway.
                long stepTimes = (now - startTime) - i * frameDelay;// 本帧已经过的时间
                if (stepTimes < 0) // 尚未到达显示时刻
                    continue;
                else if (stepTimes >= 0 && stepTimes < 400L) {// 从起点拖到终点
                    // The position is interpolated linearly over 400 ms, and each chip is raised i
                    // * 5 px so the chips look stacked. At 200 ms, pivotX = startX + dx / 2.
                    long pivotX = startX + dx * stepTimes / 400L;
                    long pivotY = startY + dy * stepTimes / 400L - i * 5;

                    if (bm != null)
                        canvas.drawBitmap(bm, pivotX, pivotY, null);
                } else if (stepTimes >= 400L) {// 到达终点

                    // Only the landing of the last chip writes endToken as the bet and lets the
                    // animation end.
                    if (i == frameCount - 1) {
                        // Only when the last chip lands is endToken written as the seat's bet.
                        PlayerInfo pif = MessageManager.getInstance().getSeat(
                                id);
                        if(pif != null)
                        {
                            synchronized (pif)
                            {
                                pif.setBet(endToken);
                            }
                        }
                        lastFrameDone = true;
                    }
                    if (bm != null)
                        canvas.drawBitmap(bm, endX, endY - i * 5, null);

                }
            }

            if (lastFrameDone) {
                finished = true;
            }
        }
        // 固定的最长显示时间
        if (now - startTime >= 1500L)
            finished = true;
    }

    /**
     * Writes the final money, gold and bet in one locked block whether or not render ever ran.
     * This way, skipping the animation still leaves the seat in its end state.
     */
    @Override
    public void finish()
    {
        super.finish();
        PlayerInfo pif = MessageManager.getInstance().getSeat(id);
        if (pif != null)
        {
            synchronized (pif)
            {
                pif.setMoney(startToken);
                pif.setGold(extraToken);
                pif.setBet(endToken);
            }
        }

    }

    @Override
    public void stop()
    {
    }
}
