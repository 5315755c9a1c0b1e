/*
 * Moves a chip icon with a gold "$amount" label in a straight line away from a player's seat, one
 * step per render call. The first call writes the stored money value into that seat under the
 * seat's lock and fixes the start point at the seat's icon position. It also takes the end point
 * from the card slot maximum width and height values. Each later call draws at the interpolated
 * point and advances the step until the last one marks the animation finished.
 */
package com.dorraro.animation;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.ImageLoader;
import com.dorraro.config.DimensionConfig;
import com.dorraro.config.land.LandCardConfig;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;

/**
 * Score floating animation (chip icon).
 * Shows chip icon flying from a player's seat.
 */
public class ChipFloatAnimation extends CanvasAnimation {
    private long sequence;
    private int playerIndex;
    private int step = 0;
    private int count = 40;      // Total animation frames
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    private boolean started = false;

    private long amount;

    /**
     * The money argument is kept and written to the seat on the first frame; score is only shown
     * as the label text.
     */
    public ChipFloatAnimation(int playerIndex, long money, long score) {
        priority = 2;

        this.sequence = money;
        this.playerIndex = playerIndex;
        this.amount = score;
    }

    /**
     * Configure Paint object for the amount text.
     * @param paint Paint object to configure
     */
    private void applyTextStyle(Paint paint) {
        // Gold color
        paint.setColor(Color.rgb(255, 215, 0));
        paint.setTextSize(DimensionConfig.tinyPadding);
        paint.setFakeBoldText(true);
    }

    @Override
    public void render(Canvas canvas) {
        // Setup runs on the first render call rather than in the constructor, so the seat's money
        // changes and the path is read when drawing begins.
        if (!started) {
            started = true;
            PlayerInfo player = MessageManager.getInstance().getSeat(playerIndex);
            if (player != null) {
                synchronized (player) {
                    player.setMoney(sequence);
                }
            }

            // Calculate animation path from player seat to target
            startX = LandColumnConfig.getDefaultX(
                    RoomStateManager.getInstance().offsetSeat(playerIndex)) + LandColumnConfig.getIconX();
            startY = LandColumnConfig.getDefaultY(
                    RoomStateManager.getInstance().offsetSeat(playerIndex)) + LandColumnConfig.getIconY();
            endX = LandCardConfig.getCardSlotMaxWidth();
            endY = LandCardConfig.getCardSlotMaxHeight();
        }
        // The call that reaches step == count only sets finished and draws nothing, so the icon is
        // never drawn exactly at the end point.
        if (step == count) {
            finished = true;
        } else if (step >= 0 && step < count) {
            // Multiplying before dividing keeps integer precision: with startX 100, endX 500 and
            // count 40, step 10 gives 100 + 400 * 10 / 40 = 200, and the last drawn step 39 gives
            // 490.
            int currentX = startX + (endX - startX) * step / count;
            int currentY = startY + (endY - startY) * step / count;

            Bitmap iconBitmap = ImageLoader.getInstance().getBitmap(R.drawable.c_2, 0, 0);
            if (iconBitmap != null) {
                canvas.drawBitmap(iconBitmap, currentX, currentY, null);
            }

            // The text style is reapplied on every call because the paint is fetched from
            // GraphicsCache each time.
            Paint paint = GraphicsCache.getPaint();
            applyTextStyle(paint);

            String priceText = "$" + amount;
            canvas.drawText(priceText, currentX + LandLayoutSizes.tipMargin, currentY + LandLayoutSizes.tipOffsetY, paint);

            step++;
        }

    }

    @Override
    public void stop() {

    }

}
