/*
 * For two seconds, floats a score label upward above each listed player's seat: "+N  Exps" for
 * positive scores and "N  Exps" otherwise. The constructor pairs uids with scores by index and
 * takes the start time. Each render looks every uid's seat up again, skips missing seats and seats
 * in state 0 or 22, and draws the label at a height that rises 50 px linearly with elapsed time.
 */
package com.dorraro.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanveria.common.GraphicsCache;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;

/**
 * 多玩家分数变化动画
 */
public class MultiScoreAnimation extends CanvasAnimation
{
    private long now;
    private int[] seats;
    private int[] scores;
    private int textX,textY;
    private int riseHeight = 50;
    private int riseOffset;
    private long startTime,elapsed;
    private PlayerInfo currentSeat;

    /**
     * scores is read at the same index as uids, so it needs at least as many entries.
     */
    public MultiScoreAnimation(int[] uids,int[] scores) {
        super();
        priority = 3;
        this.seats = uids;
        this.scores = scores;
        startTime = System.currentTimeMillis();

    }

    @Override
    public void render(Canvas canvas)
    {
        // Null arrays end the animation on its first render without drawing.
        if(seats == null || scores == null)
        {
            finished = true;
            return;
        }

        currentSeat =null;
        now = System.currentTimeMillis();
        elapsed = now - startTime;

        // Past 2000 ms, or with a clock that moved backward, the animation ends without drawing.
        if (elapsed > 2000L || elapsed < 0)
        {
            this.finished = true;
            return ;
        }
        // Example: at 1000 ms the rise is 50 * 1000 / 2000 = 25 px.
        riseOffset = (int) (riseHeight * elapsed / 2000L);
        for (int h = 0;h < seats.length;h++)
        {
            currentSeat = MessageManager.getInstance().findSeatByUid(seats[h]);
            if (currentSeat == null
                    || currentSeat.getState() == 0
                    || currentSeat.getState() == 22)
                continue;
            int currentSeatId = 0;
            // The seat id is read under the seat's lock and then turned into a display offset for
            // positioning.
            synchronized (currentSeat)
            {
                currentSeatId = currentSeat.getSeatId();
            }
            int offset = RoomStateManager.getInstance().offsetSeat(currentSeatId);

            Paint p = GraphicsCache.getPaint();
            p.setTextSize(LandLayoutSizes.iconSizeMedium);

            textX = LandColumnConfig.getDefaultX(offset) + 5;
            // The text starts 50 px below the narrow Y and climbs to it: Y + 50 at 0 ms, Y + 25 at
            // 1000 ms, Y at 2000 ms.
            textY = LandColumnConfig.getNarrowY(offset)
                    + riseHeight
                    - riseOffset;

            int s = scores[h];

            p.setStyle(Paint.Style.FILL);
            String textShow;
            // A zero score takes the gray branch and shows as "0  Exps"; negative scores keep
            // their minus sign.
            if (s > 0)
            {
                p.setColor(Color.rgb(255, 153, 51));
                textShow = "+" + scores[h]  + "  Exps";
            }
            else
            {
                p.setColor(Color.GRAY);
                textShow = "" + scores[h]   + "  Exps";
            }

            canvas.drawText(textShow, textX, textY, p);
        }
	}

    @Override
    public void stop()
    {
    }
}
