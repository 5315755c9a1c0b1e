/*
 * Floats a single "+score  Exps" label 50 px upward over two seconds above one seat. The start
 * time is taken in the constructor. Every render recomputes the position and ends the animation
 * past 2000 ms or when the clock runs backward.
 */
package com.dorraro.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanveria.common.GraphicsCache;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.RoomStateManager;

/**
 * 经验值上浮动画
 */
public class ScoreFloatAnimation extends CanvasAnimation
{
    private long now;
    private int uid,score;
    private int textX,textY;
    private int riseHeight = 50;
    private int riseOffset;
    private long startTime,elapsed;

    /**
     * uid is passed straight to offsetSeat, the same call the other animations here make with a
     * seat id.
     */
    public ScoreFloatAnimation(int uid,int score) {
        super();
        priority = 3;
        this.uid = uid;
        this.score= score;
        startTime = System.currentTimeMillis();

    }

    @Override
    public void render(Canvas canvas)
    {
        now = System.currentTimeMillis();
        elapsed = now - startTime;

        if ((elapsed > 2000L) || (elapsed < 0))
        {
            this.finished = true;
            return ;
        }
        // Example: at 500 ms, 50 * 500 / 2000 = 12.5, which truncates to 12 px.
        riseOffset = (int) (riseHeight * elapsed / 2000L);

        Paint p = GraphicsCache.getPaint();
        p.setTextSize(LandLayoutSizes.iconSizeMedium);

        textX = LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(uid)) + 5;
        // Y starts 50 px below the seat's default Y and rises to it by the end.
        textY = LandColumnConfig.getDefaultY(RoomStateManager.getInstance().offsetSeat(uid))
                + riseHeight
                - riseOffset;


        p.setStyle(Paint.Style.FILL);

        p.setColor(Color.rgb(255, 153, 51));
        // The plus sign is always prepended; for example, score 7 gives "+7  Exps".
        String textShow = "+" + score  + "  Exps";

        canvas.drawText(textShow, textX, textY, p);
    }

    @Override
    public void stop()
    {
    }
}
