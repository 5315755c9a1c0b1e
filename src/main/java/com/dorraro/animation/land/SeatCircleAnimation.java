/*
 * Animates every occupied seat stepping around the nine-seat ring until the table has turned by
 * RoomStateManager's seat offset, then draws the seats in their final places. The constructor
 * precomputes, for each seat, the absolute x and y distance to the neighbouring seat in the
 * direction given by the offset's sign. render advances one seat step every stepDurationMs and
 * moves each player from its current ring position toward the next using that distance, with a
 * sign picked by the position. It draws each seat through drawSeat, which uses drawName and
 * drawAvatar. On the last step it enables RoomStateManager, may queue a PointerArrowAnimation
 * once, and marks itself finished.
 */
package com.dorraro.animation.land;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.ImageLoader;
import com.lanveria.message.UserInfo;
import com.dorraro.animation.CanvasAnimation;
import com.dorraro.animation.PointerArrowAnimation;
import com.dorraro.config.GameTextUtil;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;

import java.util.ArrayList;

public class SeatCircleAnimation extends CanvasAnimation {

    /**
     * Number of completed one-seat steps; it rises by one each time a step's time has passed.
     */
    private int index = 0;
    /**
     * Seat offset to turn by: its sign gives the direction and its size the number of steps.
     */
    private int increment = 0;
    /**
     * Entry k holds, as a Float, the absolute x distance from seat k+1 to its neighbour in the
     * rotation direction; deltaYList holds the matching y distance, and render supplies the sign.
     */
    private ArrayList deltaXList = new ArrayList();
    private ArrayList deltaYList = new ArrayList();
    private long startTime;
    /**
     * Milliseconds into the current step, from 0 to about stepDurationMs, used as the
     * interpolation fraction.
     */
    private long elapsedTime;
    private long stepDurationMs = 270;// the time take for one step
    private float tempDeltaX;
    private float tempDeltaY;
    private boolean firstFrame = true;
    /**
     * Ensures PointerArrowAnimation is queued at most once per instance.
     */
    private boolean pendingEnter = true;

    public SeatCircleAnimation() {
        priority = 1;
        increment = RoomStateManager.getInstance().getOffset();

        // calculate distance traveled in each axis (x/y) for each seat update
        // the direction of rotation depends on the sign of the seat offset
        if (increment > 0) {
            // Seats are numbered 1 to 9, and seat 9 wraps to seat 1, so both lists always hold
            // nine entries indexed by seat minus one.
            for (int i = 1; i < 10; i++) {
                if (i == 9) {
                    tempDeltaX = Math.abs(LandColumnConfig.getDefaultX(1) - LandColumnConfig.getDefaultX(i));
                    tempDeltaY = Math.abs(LandColumnConfig.getDefaultY(1) - LandColumnConfig.getDefaultY(i));
                    deltaXList.add(tempDeltaX);
                    deltaYList.add(tempDeltaY);
                } else {
                    tempDeltaX = Math.abs(LandColumnConfig.getDefaultX(i + 1) - LandColumnConfig.getDefaultX(i));
                    tempDeltaY = Math.abs(LandColumnConfig.getDefaultY(i + 1) - LandColumnConfig.getDefaultY(i));
                    deltaXList.add(tempDeltaX);
                    deltaYList.add(tempDeltaY);
                }
            }
        } else {
            // Counter-rotation: each seat's neighbour is the previous seat, and seat 1 wraps to
            // seat 9.
            for (int i = 1; i < 10; i++) {
                if (i == 1) {
                    tempDeltaX = Math.abs(LandColumnConfig.getDefaultX(9) - LandColumnConfig.getDefaultX(i));
                    tempDeltaY = Math.abs(LandColumnConfig.getDefaultY(9) - LandColumnConfig.getDefaultY(i));
                    deltaXList.add(tempDeltaX);
                    deltaYList.add(tempDeltaY);
                } else {
                    tempDeltaX = Math.abs(LandColumnConfig.getDefaultX(i - 1) - LandColumnConfig.getDefaultX(i));
                    tempDeltaY = Math.abs(LandColumnConfig.getDefaultY(i - 1) - LandColumnConfig.getDefaultY(i));
                    deltaXList.add(tempDeltaX);
                    deltaYList.add(tempDeltaY);
                }
            }
        }
    }

    /**
     * Draws one seat with its top-left corner at (x, y): background, top label, avatar and money
     * line. A null player draws nothing.
     */
    private void drawSeat(Canvas g, float x, float y, PlayerInfo player) {
        if (player != null) {
            int state;
            String userName;
            String moneyText;
            // Reading under the player's lock takes state, name and money from one moment; the
            // copies are then drawn without holding the lock.
            synchronized (player) {
                PlayerInfo.isSelf(player);
                state = player.getState();
                userName = new String(player.getName());

                moneyText = new String(player.getMoneyText());
            }

            // Draw the player's background...
            Bitmap df = ImageLoader.getInstance().getBitmap(
                    R.drawable.land_column_bg, LandColumnConfig.getFooterX(),
                    LandColumnConfig.getFooterY());
            g.drawBitmap(df, x, y, null);
            // The background's width bounds both text lines so they stay inside the seat.
            int wid = df.getWidth();

            // Now draw the player name.
            if (state == 22) {
                // in state 22, draw their name...
                drawName(g, userName, x, y + LandColumnConfig.getColumnRightA(), wid);
            } else {
                // ...otherwise, show the label for their state
                drawName(g, GameTextUtil.getLabel(state), x, y + LandColumnConfig.getColumnRightA(), wid);
            }

            // Draw the avatar, offset from the seat's corner
            drawAvatar(g, player.getAvatarOrDefault(),
                    x + LandColumnConfig.getColumnMargin(),
                    y + LandColumnConfig.getColumnInset());

            // draw their money amount
            drawName(g, moneyText, x, y + LandColumnConfig.getBadgeY(), wid);
        }
    }

    /**
     * Scales the avatar into a rectangle getBadgeXA wide and getBadgeXB high, with its top-left at
     * (x, y) truncated to whole pixels.
     */
    private void drawAvatar(Canvas g, Bitmap avatar, float x, float y) {
        int x2 = (int) x + LandColumnConfig.getBadgeXA();
        int y2 = (int) y + LandColumnConfig.getBadgeXB();
        g.drawBitmap(avatar, null, new Rect((int) x, (int) y, x2, y2), null);
    }

    /**
     * Draws text within width, keeping 5 px margins on each side. Text that fits is centered;
     * longer text is cut to fit and ends with two dots.
     */
    private void drawName(Canvas g, String name, float x, float y, int width) {
        Paint p = GraphicsCache.getPaint();
        GameTextUtil.applyBasicPaint(p);

        x += 5;
        int wid = width - 10;
        int nameWidth = (int) p.measureText(name);
        if (nameWidth > wid) {
            // The extra 5 px leaves room for the appended dots; breakText returns how many leading
            // characters fit in that width.
            wid -= 5;
            int ln = p.breakText(name, true, wid, null);
            name = name.substring(0, ln);
            name += "..";

            g.drawText(name, x, y, p);
        } else {
            // Example: width 100 gives wid 90, so a 50 px name starts at x + 5 + 20.
            x += ((wid - nameWidth) / 2);
            g.drawText(name, x, y, p);
        }
    }

    @Override
    public void render(Canvas g) {
        // The step clock starts on the first drawn frame, not at construction.
        if (firstFrame) {
            startTime = System.currentTimeMillis();
            firstFrame = false;
        }
        //calculate the delta time
        elapsedTime = System.currentTimeMillis() - startTime;

        // index advances by at most one per frame however long the frame took, and elapsedTime
        // restarts near 0 for the new step.
        if (elapsedTime > stepDurationMs) {
            // one seat moving animation is complete
            startTime = System.currentTimeMillis();
            elapsedTime = System.currentTimeMillis() - startTime;
            index++;
        }

        if (increment > 0) {
            // Rotation done: every occupied seat is drawn at its final offsetSeat position before
            // the animation finishes.
            if (index == increment) {
                for (int i = 1; i < 10; i++) {
                    PlayerInfo playerInfo = MessageManager.getInstance().getSeat(i);
                    if (playerInfo != null) {
                        drawSeat(g,
                                LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(i)),
                                LandColumnConfig.getDefaultY(RoomStateManager.getInstance().offsetSeat(i)),
                                playerInfo);
                    }

                }
                if (RoomStateManager.getInstance().isInGame()) {
                    // The arrow is queued only when in game, getVipExpireDays() is 0, the screen
                    // is not in portrait orientation, and this is the first completing frame.
                    if (pendingEnter && UserInfo.getInstance().getVipExpireDays() == 0
                            && !LanveriaApp.getInstance().isPortraitOrientation()) {
                        RoomStateManager.getInstance().connected = true;
                        MessageManager.getInstance().addAnimation(
                                new PointerArrowAnimation());
                        pendingEnter = false; // only add it once
                    }

                }

                RoomStateManager.getInstance().setEnabled(true);
                finished = true;
                return;
            }
            // Seat i currently stands on ring position index + i. It is drawn there and pushed
            // toward the next position by the stored distance times elapsedTime / stepDurationMs;
            // for example, at 135 of 270 ms it sits halfway.
            for (int i = 1; i < 10; i++) {
                PlayerInfo playerInfo = MessageManager.getInstance().getSeat(i);
                if (playerInfo != null) {
                    // Because the stored distances are absolute, each range of ring positions
                    // chooses the x and y signs: positions 3 to 5 move left and down, 6 moves left
                    // and up, positions below 3 move right and down, and 7 to 9 move right and up.
                    if (index + i <= 6 && index + i >= 3) {
                        if (index + i < 6) {
                            drawSeat(g, LandColumnConfig.getDefaultX(index + i)
                                            - (Float) deltaXList.get(index + i - 1) * elapsedTime / stepDurationMs,
                                    LandColumnConfig.getDefaultY(index + i)
                                            + (Float) deltaYList.get(index + i - 1) * elapsedTime / stepDurationMs,
                                    playerInfo);
                        } else {
                            drawSeat(g, LandColumnConfig.getDefaultX(index + i)
                                            - (Float) deltaXList.get(index + i - 1) * elapsedTime / stepDurationMs,
                                    LandColumnConfig.getDefaultY(index + i)
                                            - (Float) deltaYList.get(index + i - 1) * elapsedTime / stepDurationMs,
                                    playerInfo);
                        }

                    } else if (index + i < 3) {
                        drawSeat(g, LandColumnConfig.getDefaultX(index + i)
                                        + (Float) deltaXList.get(index + i - 1) * elapsedTime / stepDurationMs,
                                LandColumnConfig.getDefaultY(index + i)
                                        + (Float) deltaYList.get(index + i - 1) * elapsedTime / stepDurationMs,
                                playerInfo);
                    } else if (index + i <= 9) {
                        drawSeat(g, LandColumnConfig.getDefaultX(index + i)
                                        + (Float) deltaXList.get(index + i - 1) * elapsedTime / stepDurationMs,
                                LandColumnConfig.getDefaultY(index + i)
                                        - (Float) deltaYList.get(index + i - 1) * elapsedTime / stepDurationMs,
                                playerInfo);
                    } else {
                        // Positions past 9 wrap back by 9: position 12 (seat 3) moves left and
                        // down, and the other wrapped positions move right and down.
                        if (index + i == 12) {
                            drawSeat(g, LandColumnConfig.getDefaultX(index + i - 9)
                                            - (Float) deltaXList.get(index + i - 9 - 1) * elapsedTime / stepDurationMs,
                                    LandColumnConfig.getDefaultY(index + i - 9)
                                            + (Float) deltaYList.get(index + i - 9 - 1) * elapsedTime / stepDurationMs,
                                    playerInfo);
                        } else {
                            drawSeat(g, LandColumnConfig.getDefaultX(index + i - 9)
                                            + (Float) deltaXList.get(index + i - 9 - 1) * elapsedTime / stepDurationMs,
                                    LandColumnConfig.getDefaultY(index + i - 9)
                                            + (Float) deltaYList.get(index + i - 9 - 1) * elapsedTime / stepDurationMs,
                                    playerInfo);
                        }

                    }
                }

            }
        } else {
            // index counts up while increment is negative, so the sum reaches 0 after as many
            // steps as the offset's size.
            if (increment + index == 0) {
                for (int i = 1; i < 10; i++) {
                    PlayerInfo playerInfo = MessageManager.getInstance().getSeat(i);
                    if (playerInfo != null) {
                        drawSeat(g, LandColumnConfig.getDefaultX(RoomStateManager.getInstance().offsetSeat(i)),
                                LandColumnConfig.getDefaultY(RoomStateManager.getInstance().offsetSeat(i)),
                                playerInfo);
                    }

                }

                // Unlike the positive branch, this one checks only that the room is in game and
                // that this is the first completion.
                if (RoomStateManager.getInstance().isInGame()) {
                    if (pendingEnter) {
                        RoomStateManager.getInstance().connected = true;
                        MessageManager.getInstance().addAnimation(
                                new PointerArrowAnimation());
                        pendingEnter = false; // only add it once
                    }

                }
                RoomStateManager.getInstance().setEnabled(true);
                finished = true;
            }
            // Seat i stands on ring position i - index and moves toward the previous position,
            // using distances measured toward the previous seat.
            for (int i = 1; i < 10; i++) {
                PlayerInfo playerInfo = MessageManager.getInstance().getSeat(i);
                if (playerInfo != null) {
                    // Signs by position: 3 moves left and up, 4 right and up, 5 to 7 right and
                    // down, 1 and 2 left and up, 8 and 9 left and down.
                    if (i - index <= 7 && i - index >= 3) {
                        if (i - index == 3) {
                            drawSeat(g, LandColumnConfig.getDefaultX(i - index)
                                            - (Float) deltaXList.get(i - index - 1) * elapsedTime / stepDurationMs,
                                    LandColumnConfig.getDefaultY(i - index)
                                            - (Float) deltaYList.get(i - index - 1) * elapsedTime / stepDurationMs,
                                    playerInfo);
                        } else if (i - index == 4) {
                            drawSeat(g, LandColumnConfig.getDefaultX(i - index)
                                            + (Float) deltaXList.get(i - index - 1) * elapsedTime / stepDurationMs,
                                    LandColumnConfig.getDefaultY(i - index)
                                            - (Float) deltaYList.get(i - index - 1) * elapsedTime / stepDurationMs,
                                    playerInfo);
                        } else {
                            drawSeat(g, LandColumnConfig.getDefaultX(i - index)
                                            + (Float) deltaXList.get(i - index - 1) * elapsedTime / stepDurationMs,
                                    LandColumnConfig.getDefaultY(i - index)
                                            + (Float) deltaYList.get(i - index - 1) * elapsedTime / stepDurationMs,
                                    playerInfo);
                        }

                    } else if (i - index < 3 && i - index > 0) {
                        drawSeat(g, LandColumnConfig.getDefaultX(i - index)
                                        - (Float) deltaXList.get(i - index - 1) * elapsedTime / stepDurationMs,
                                LandColumnConfig.getDefaultY(i - index)
                                        - (Float) deltaYList.get(i - index - 1) * elapsedTime / stepDurationMs,
                                playerInfo);
                    } else if (i - index <= 9 && i - index > 0) {
                        drawSeat(g, LandColumnConfig.getDefaultX(i - index)
                                        - (Float) deltaXList.get(i - index - 1) * elapsedTime / stepDurationMs,
                                LandColumnConfig.getDefaultY(i - index)
                                        + (Float) deltaYList.get(i - index - 1) * elapsedTime / stepDurationMs,
                                playerInfo);
                    } else {
                        // Positions at or below 0 wrap forward by 9: -2 (position 7) moves right
                        // and down, and the others move left and down.
                        if (i - index == -2) {
                            drawSeat(g, LandColumnConfig.getDefaultX(i - index + 9)
                                            + (Float) deltaXList.get(i - index + 9 - 1) * elapsedTime / stepDurationMs,
                                    LandColumnConfig.getDefaultY(i - index + 9)
                                            + (Float) deltaYList.get(i - index + 9 - 1) * elapsedTime / stepDurationMs,
                                    playerInfo);
                        } else {
                            drawSeat(g, LandColumnConfig.getDefaultX(i - index + 9)
                                            - (Float) deltaXList.get(i - index + 9 - 1) * elapsedTime / stepDurationMs,
                                    LandColumnConfig.getDefaultY(i - index + 9)
                                            + (Float) deltaYList.get(i - index + 9 - 1) * elapsedTime / stepDurationMs,
                                    playerInfo);
                        }

                    }
                }
            }
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void finish() {
        // Setting the enabled state here as well keeps it on even when the animation ends before
        // its last step.
        super.finish();

        RoomStateManager.getInstance().setEnabled(true);
    }
}
