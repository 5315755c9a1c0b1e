/*
 * Moves a single chip bitmap and a "$amount" label in a straight line from one seat's icon to
 * another's, then sets the destination seat's money. The first render writes fromStamp as the
 * source seat's money and computes both endpoints from the seats' current display offsets. Each
 * later call advances one of 40 steps. Progress is counted in render calls, not time, so the
 * flight speed follows the frame rate.
 */
package com.dorraro.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.ImageLoader;
import com.dorraro.config.DimensionConfig;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

/**
 * 金币飞行动画，按帧线性插值坐标，实现从一个座位飞向另一个座位的效果
 */
public class MoneyFlyAnimation extends CanvasAnimation
{
    /**
     * frame counts from 0 to count. Calls with frame below count draw a step, and the call with
     * frame equal to count only finishes, so 41 calls in total.
     */
    private int fromX, toX, fromY, toY, frame = 0, count = 40;
    private boolean started = false;
    private int fromSeat;
    private int toSeat;
    private long fromStamp;
    private long toStamp;
    private long amount;

    /**
     * @param fromSeat 起始座位
     * @param toSeat 目标座位
     * @param fromStamp 起始金额
     * @param toStamp 目标金额
     * @param amount 变化数量
     */
    public MoneyFlyAnimation(int fromSeat, int toSeat, long fromStamp,
            long toStamp, long amount)
    {
        super();
        priority = 2;
        this.fromStamp = fromStamp;
        this.toStamp = toStamp;
        this.fromSeat = fromSeat;
        this.toSeat = toSeat;
        this.amount = amount;

    }

    /**
     * This runs on every frame for the paint fetched from GraphicsCache, setting colour, size and
     * fake bold before each drawText.
     */
    private void setupPaint(Paint p) {
        p.setColor(Color.rgb(0xFF, 0xD7, 0x00));
        p.setTextSize(DimensionConfig.tinyPadding);
        p.setFakeBoldText(true);
    }

    @Override
    public void render(Canvas canvas)
    {
        if (!started) {
            started = true;
            // 金额变化
            PlayerInfo pif = MessageManager.getInstance().getSeat(fromSeat);
            if(pif != null)
            {
                synchronized (pif)
                {
                    pif.setMoney(fromStamp);
                }
            }
            // Both endpoints are resolved at the first render, so they follow the seat offsets in
            // effect at that moment.
            fromX = LandColumnConfig.getDefaultX(RoomStateManager.getInstance()
                    .offsetSeat
                    (fromSeat)) + LandColumnConfig.getIconX();
            fromY = LandColumnConfig.getDefaultY(RoomStateManager.getInstance()
                    .offsetSeat
                    (fromSeat)) + LandColumnConfig.getIconY();

            toX = LandColumnConfig
                    .getDefaultX(RoomStateManager.getInstance().offsetSeat
                            (toSeat)) + LandColumnConfig.getIconX();
            toY = LandColumnConfig.getDefaultY(RoomStateManager.getInstance()
                    .offsetSeat
                    (toSeat)) + LandColumnConfig.getIconY();

        }

        // The final call draws nothing; it only writes toStamp into the destination seat and ends
        // the animation.
        if (frame == count) {// 最后一帧 不显示
            // 设置目标座位的金额
            PlayerInfo pif = MessageManager.getInstance().getSeat(toSeat);
            if(pif != null)
            {
                synchronized (pif)
                {
                    pif.setMoney(toStamp);
                }
            }
            finished = true;
            return;
        } else if (frame >= 0 && frame < count) {
            // Integer linear interpolation: at frame 20 of 40 the chip sits at the midpoint, and
            // division truncates toward zero.
            int pivotX = (fromX + (toX - fromX) * (frame) / count);
            int pivotY = (fromY + (toY - fromY) * (frame) / count);

            // The chip is requested with width and height 0, the same bitmap for any amount.
            Bitmap icon = ImageLoader.getInstance().getBitmap(R.drawable.texas_chip1k, 0,0);
            if (icon != null)
                canvas.drawBitmap(icon, pivotX, pivotY, null);

            Paint p = GraphicsCache.getPaint();
            setupPaint(p);
            // The label is offset from the chip's top-left by tipMargin and tipOffsetY.
            canvas.drawText("$" + amount, pivotX + LandLayoutSizes.tipMargin,
                    pivotY + LandLayoutSizes.tipOffsetY, p);

            frame++;
            return;
        }

    }

    @Override
    public void stop()
    {
    }
}
