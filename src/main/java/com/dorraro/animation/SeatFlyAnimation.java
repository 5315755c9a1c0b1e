/*
 * Animates dealing two cards to every seated player in deal order, moving one card-back bitmap at
 * a time from a fixed panel point to a seat. The constructor collects the qualifying seat ids
 * starting at the dealer seat. render then walks index through pendingSeats once for phase 0 and
 * once for phase 1. The first card travels 200 ms and every later card 250 ms. When a card
 * arrives, the player's own seat queues a FlipAnimation with position1 or position2, and any other
 * seat has that hole card set to 0. After the second round, render sets score and gold to -1 and
 * finishes. finish then assigns final hole cards to every seat through SeatUpdateListener.
 */
package com.dorraro.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.ImageLoader;
import com.lanveria.common.utils.DisplayUtils;
import com.dorraro.RoomActivity;
import com.dorraro.config.land.LandCardConfig;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

import java.util.ArrayList;

/**
 * 发牌动画
 */
public class SeatFlyAnimation extends CanvasAnimation
{
    private RoomActivity activity;

    /**
     * index is the position in pendingSeats of the seat currently receiving a card; it restarts at
     * 0 for the second round.
     */
    private int index = 0;
    private int phase = 0; // 0 发一张牌，1发第二张牌
    /**
     * These starting values are overwritten by the target computation before any draw.
     */
    private int x = 700, y = 220;
    private long now;
    private float currentX, currentY, deltaX, deltaY;

    private long durationMs;
    private long startTime;
    private float scale = 0.0f;

    /**
     * Only the first render picks the initial seat here; later seats are picked when a card
     * completes.
     */
    boolean firstFrame = true;
    private PlayerInfo currentSeat = null;
    // 记录需要发牌的座位信息
    ArrayList pendingSeats;
    /**
     * Fixed at construction, so seats that change state later are neither added nor removed.
     */
    int seatCount = 0;
    // 处理多个座位的牌的动画
    int[] targetSeats = new int[2];
    private Matrix matrix;
    /**
     * This flag is set only in frames where a card position was computed, so nothing is drawn in
     * the frame a card arrives.
     */
    private boolean needsDraw;
    private boolean playSoundPending;

    /**
     * Visits seats 1..9 starting at getDealerSeat() and wraps 9 back to 1, so pendingSeats is in
     * deal order. Seats in state 21 or 0 get no cards.
     */
    public SeatFlyAnimation(RoomActivity envvention, int position1, int position2)
    {
        pendingSeats = new ArrayList();
        matrix = new Matrix();
        activity = envvention;
        priority = 2;
        // uid holds the seat number being visited, starting from the dealer seat.
        int uid = RoomStateManager.getInstance().getDealerSeat();
        // 记录需要发牌的座位ID
        for(int h = 1;h <=9 ;h++)
        {
            PlayerInfo p = MessageManager.getInstance().getSeat(uid);
            if(p != null)
            {
                synchronized (p)
                {
                    if(p.getState() != 21
                            && p.getState() != 0
                            )
                    {
                        pendingSeats.add(p.getSeatId());
                    }
                }
            }

            // Wraps after 9; for example, dealer 7 gives the order 7, 8, 9, 1, ..., 6.
            if(++uid > 9)
                uid = 1;
        }
        seatCount = pendingSeats.size();

        targetSeats[0] = position1;
        targetSeats[1] = position2;
        startTime = System.currentTimeMillis();
        // The first card lasts 200 ms; each completion resets the duration to 250 ms.
        durationMs = 200L;
    }

    /**
     * Scaling is applied before translation, so the card scales about its own top-left corner and
     * that corner lands on currentX, currentY.
     */
    private void drawIcon(Canvas canvas, Bitmap b)
    {
        if(needsDraw)
        {
            matrix.setScale(scale, scale);
            matrix.postTranslate(currentX, currentY);
            canvas.drawBitmap(b, matrix, null);
            needsDraw =false;
        }
    }

    private void play()
    {
        if(playSoundPending)
        {
            LanveriaApp.getInstance().playSoundIfEnabled("fp");
            playSoundPending = false;
        }
    }

    @Override
    public void render(Canvas canvas)
    {

        // With no seats to deal, finish() applies the final hole cards right away, and the rest of
        // this call still runs.
        if (pendingSeats.size() < 1 )
        {
            this.finish();
        }
        now = System.currentTimeMillis();

        Bitmap b = ImageLoader.getInstance().getBitmap(R.drawable.card_back_small,DisplayUtils.scaleWidth(38),DisplayUtils.scaleHeight(50));
        if (firstFrame)
        {
            // 第一次绘制设定目标座位
            playSoundPending = true;

            if(index < this.seatCount)
            {
                // The list holds boxed Integers, hence the cast.
                currentSeat = MessageManager.getInstance().getSeat((Integer)pendingSeats.get(index));
            }

            firstFrame = false;
        }
        if(phase < 2)
        {
            // 处理两次发牌
            int cseatId = 0;
            // When currentSeat is null, the target stays offset 0's position and the seat is
            // treated as another player's.
            boolean bSelf = false;
            if (currentSeat != null)
            {
                synchronized (currentSeat)
                {
                    cseatId = currentSeat.getSeatId();
                    bSelf = PlayerInfo.isSelf(currentSeat);
                }
            }
            // 设定目标位置
            if (phase >= 0 && phase < 2)
            {
                x = LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(cseatId))
                        + LandColumnConfig.getLabelMargin();
                y = LandColumnConfig.getDefaultY(RoomStateManager.getInstance().offsetSeat(cseatId))
                        + LandColumnConfig.getValueY();

                // The panel's maximum width and height serve as the card's starting coordinates.
                int x0 = LandCardConfig.panelMaxWidth;
                int y0 = LandCardConfig.panelMaxHeight;
                deltaX = x - x0;// 增量
                deltaY = y - y0;

                if(durationMs > (now - startTime) )
                {
                    // Example: 100 ms into 200 gives a ratio of 0.5, so the card is at the
                    // midpoint.
                    float ratio = (now - startTime) *1.0f / durationMs;
                    currentX = x0 + deltaX * ratio;
                    currentY = y0 + deltaY * ratio;
                    if(LanveriaApp.getInstance().isPortraitOrientation() && bSelf)
                    {
                        // In portrait, the player's own card grows from 0.1 to full size along its
                        // path; the 0.1 floor keeps early frames visible.
                        scale =  ratio>0.1f ? ratio : 0.1f;
                    }
                    else
                        scale = 1.0f;
                    needsDraw = true;
                }
                else
                {
                    // Re-arming here lets play(), in the completion block of this same call, sound
                    // once per arrival.
                    playSoundPending =true;
                    int real_position;
                    if(bSelf)
                    { // 如果是自己，就要翻一次牌
                        if(phase == 0)
                        {
                            real_position = targetSeats[0];
                            // The first round passes targetSeats[0] with 3, and the second passes
                            // targetSeats[1] with 4.
                            FlipAnimation anim = new FlipAnimation(real_position, 3);
                            MessageManager.getInstance().addAnimation(anim);
                        }
                        else
                        {
                            real_position = targetSeats[1];
                            FlipAnimation anim = new FlipAnimation(real_position, 4);
                            MessageManager.getInstance().addAnimation(anim);
                        }
                    }
                    else
                    {
                        //动画结束后要根据实际牌数量重新设置
                        if (cseatId != 0) {

                            if(currentSeat != null)
                            {
                                synchronized (currentSeat)
                                {
                                    if(phase == 0)
                                    {
                                        // Only the card of the current round is reset, first or
                                        // second.
                                        currentSeat.setHoleCard1(0);
                                    }else {
                                        currentSeat.setHoleCard2(0);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The completion check follows the arrival branch in the same call, so the arrival
            // effects and the move to the next seat happen together.
            if (durationMs <= (now - startTime))
            {
                // 已经完成了本次发牌
                startTime = System.currentTimeMillis();
                durationMs =  250;

                if (index == (this.seatCount - 1))
                {
                    // 已经给最后一个座位发完牌了
                    if (phase == 0)
                    {
                        // 开始发第二张牌,从第一个座位开始处理
                        phase++;
                        index = 0;
                        if(currentSeat != null)
                        {
                            play();
                        }
                        // The second round starts again from the first seat in deal order.
                        currentSeat = MessageManager.getInstance().getSeat((Integer)pendingSeats.get(index));
                    }
                    else
                    {
                        // 两张牌都已经发完了
                        RoomStateManager.getInstance().setScore(-1);
                        RoomStateManager.getInstance().setGold(-1);
                        finished = true;
                    }
                }
                else
                {
                    // 继续给下一个座位发牌
                    index++;
                    if(currentSeat != null)
                    {
                       play();
                    }

                    // This guard keeps an empty list from being read.
                    if(seatCount != 0)
                    {
                        currentSeat = MessageManager.getInstance().getSeat((Integer)this.pendingSeats.get(index));
                    }
                }
            }
        }

        if(b != null)
            drawIcon(canvas, b);

    }

    @Override
    public void stop()
    {
    }

    @Override
    public void finish()
    {

        // Runs the parent's finish first.
        super.finish();
        // Sets both hole cards of every seat through SeatUpdateListener when dealing ends.
        MessageManager.getInstance().forEachSeat(new SeatUpdateListener(this));

    }
}
