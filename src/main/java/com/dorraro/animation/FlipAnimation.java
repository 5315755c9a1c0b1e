/*
 * Animates cards turning over by squeezing a back image horizontally to nothing and then widening
 * the face image, timed by wall-clock time between frames. The constructor taking a code and type
 * flips one card: the fourth or fifth board card, or one of the local player's two hole cards. The
 * array constructor flips three board cards side by side in columns 0 to 2. When the flip
 * completes, the last frame draws the face and stores the card in MessageManager's board slots or
 * on the local player's seat. For board cards it also recomputes the local hand rank through
 * PokerHands. finish() writes the board slots again, and the hole-card types take their position
 * from selfX and selfY, which SeatMatchListener fills during construction.
 */
package com.dorraro.animation;

import com.lanveria.simpletexascn.tv.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.PokerHands;
import com.lanveria.common.utils.ImageLoader;
import com.dorraro.config.CardConfig;
import com.dorraro.config.land.LandCurveConfig;
import com.dorraro.config.land.LandLayoutSizes;
import com.dorraro.message.MessageManager;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;

/**
 * Card dealing animation with 3D flip effect.
 * Handles scaling transformation to simulate card flip.
 */
public class FlipAnimation extends CanvasAnimation {
    private Matrix matrix = new Matrix();
    /**
     * Time for a scale to fall from 1 to -0.8, since every millisecond takes 1.8 / duration off
     * it.
     */
    private long duration;           // 动画时长（毫秒）
    private long currentTime;        // 当前时间
    private long previousTime;       // 上一帧时间
    /**
     * Positive values draw the back at that width fraction; once negative, the face is drawn with
     * the sign flipped, so it widens again.
     */
    private float scale;             // 缩放比例
    /**
     * Used only by the three-card flip, for columns 1 and 2; they drop by the same amount as scale
     * each frame, so all three cards turn together.
     */
    private float secondScale;
    private float thirdScale;
    private int type = 0;
    private int cardCode;
    private int[] cardCodes;

    private Bitmap frontBitmap;
    private int halfWidth;
    private int halfHeight;
    /**
     * Static and reassigned by each constructor, so every instance uses the one PokerHands
     * instance returned at its creation.
     */
    private static PokerHands calculator = null;

    /**
     * Package-private so SeatMatchListener can set them; they stay 0 when no seat matches.
     */
    int selfX;
    int selfY;

    /**
     * Single card dealing animation.
     * @param cardCode Card value
     * @param type 1 and 2 for the fourth and fifth board card, 3 and 4 for the player's own two cards
     */
    public FlipAnimation(int cardCode, int type) {
        priority = 2;
        calculator = PokerHands.getInstance();
        this.cardCode = cardCode;
        this.type = type;
        this.duration = 250;

        frontBitmap = ImageLoader.getInstance().getBitmap(
                R.drawable.myinfoback, LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
        if (frontBitmap != null) {
            halfWidth = frontBitmap.getWidth() / 2;
            halfHeight = frontBitmap.getHeight() / 2;
        } else {
            // A fallback of 1 keeps the centring translation defined when the back image is
            // missing.
            halfWidth = 1;
            halfHeight = 1;
        }
        // 初始化缩放比例
        this.scale = 1.0F;

        // Only this constructor looks up the local seat, because only types 3 and 4 draw relative
        // to selfX and selfY.
        MessageManager.getInstance().forEachSeat(new SeatMatchListener(this));
        // The first frame measures from this moment, so if more than duration passes before the
        // first render, that frame already drops the scale past -0.8 and the next one ends the
        // flip.
        this.currentTime = System.currentTimeMillis();

    }

    /**
     * Multi-card dealing animation.
     * @param indices The three card values
     */
    public FlipAnimation(int[] indices) {
        priority = 2;
        this.duration = 250;
        cardCodes = indices;
        calculator = PokerHands.getInstance();

        frontBitmap = ImageLoader.getInstance().getBitmap(
                R.drawable.myinfoback, LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
        if (frontBitmap != null) {
            halfWidth = frontBitmap.getWidth() / 2;
            halfHeight = frontBitmap.getHeight() / 2;
        } else {
            halfWidth = 1;
            halfHeight = 1;
        }
        // 初始化缩放比例
        this.scale = 1.0F;
        this.secondScale = 1.0F;
        this.thirdScale = 1.0F;

        this.currentTime = System.currentTimeMillis();
    }

    /**
     * Draws one frame of the flip and stores the dealt cards once it ends.
     */
    private void drawFrame(Canvas paramCanvas) {
        // The time since the previous call drives every scale change in this method.
        previousTime = currentTime;
        currentTime = System.currentTimeMillis();
        if (type == 1) {
            Bitmap card = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(cardCode),
                    LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
            // The test comes before this frame's decrement, so the frame that crosses -0.8 still
            // draws a scaled face, and the end branch runs on the following call.
            if (scale > -0.8) {
                matrix.reset();
                // Moving the bitmap centre to the origin makes the scale shrink toward the card's
                // middle; adding halfWidth and halfHeight after scaling puts the card's top-left
                // back on the column position.
                matrix.postTranslate(-halfWidth, -halfHeight);
                // For example, a 16 ms frame with duration 250 subtracts 1.8 * 16 / 250 = 0.1152.
                scale -= (1.8 * (currentTime - previousTime)) / duration;
                scale = clamp(scale);
                if (scale > 0 && scale <= 1) {
                    matrix.postScale(scale, 1.0f);
                    matrix.postTranslate(LandCurveConfig
                            .getColumnX(3) + halfWidth, LandCurveConfig
                            .getColumnY(3)
                            + halfHeight);
                    if (frontBitmap != null) {
                        paramCanvas.drawBitmap(frontBitmap, matrix, null);
                    }
                } else {
                    // Negating the negative scale gives a positive width, so the face is drawn
                    // unmirrored and growing.
                    matrix.postScale(-scale, 1.0f);
                    matrix.postTranslate(LandCurveConfig
                            .getColumnX(3) + halfWidth, LandCurveConfig
                            .getColumnY(3)
                            + halfHeight);
                    if (card != null) {
                        paramCanvas.drawBitmap(card, matrix, null);
                    }
                }
            } else {
                // The final frame draws the face at full size directly at column 3 and then stores
                // the card.
                if (card != null) {
                    paramCanvas.drawBitmap(card, LandCurveConfig.getColumnX(3),
                            LandCurveConfig.getColumnY(3), null);
                }
                LanveriaApp.getInstance().playSoundIfEnabled("fp");
                // The turn slot is set before the hand array below is built, so that array already
                // holds this card.
                MessageManager.getInstance().turnCard.set(cardCode);
                int holeCard1 = 0;
                int holeCard2 = 0;
                int mState = 0;
                // Hole cards come from the local player's seat. State and both cards are read
                // under one lock, so all three values come from the same update.
                PlayerInfo selfSeat = PlayerInfo.getSelf();
                if (selfSeat != null) {
                    synchronized (selfSeat) {
                        mState = selfSeat.getState();
                        holeCard1 = selfSeat.getHoleCard1();
                        holeCard2 = selfSeat.getHoleCard2();
                    }
                }
                // The hand is ranked only while seated, with a seat state other than 2 and a first
                // hole card above 0.
                if (RoomStateManager.getInstance().isSeated()
                        && mState != 2 && holeCard1 > 0) {
                    // Six values: the flop and the turn, with the turn just set to this card, plus
                    // the two hole cards.
                    int[] currentPokers = {MessageManager.getInstance().flop1.get(),
                            MessageManager.getInstance().flop2.get(),
                            MessageManager.getInstance().flop3.get(),
                            MessageManager.getInstance().turnCard.get(), holeCard1, holeCard2};
                    // The rank goes to RoomStateManager, and the cards PokerHands reports from
                    // that evaluation are cached alongside it.
                    int handType = calculator.computeHandRank(currentPokers);
                    RoomStateManager.getInstance().setHandRank(handType);
                    PokerHands.setCachedCards(calculator.getWinningCards());
                }
                finished = true;
            }
        } else if (type == 2) {
            Bitmap card = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(cardCode),
                    LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
            if (scale > -0.8) {
                matrix.reset();
                matrix.postTranslate(-halfWidth, -halfHeight);
                scale -= (1.8 * (currentTime - previousTime)) / duration;
                scale = clamp(scale);
                if (scale > 0 && scale <= 1) {
                    matrix.postScale(scale, 1.0f);
                    matrix.postTranslate(LandCurveConfig
                            .getColumnX(4) + halfWidth, LandCurveConfig
                            .getColumnY(4)
                            + halfHeight);
                    if (frontBitmap != null) {
                        paramCanvas.drawBitmap(frontBitmap, matrix, null);
                    }

                } else {
                    matrix.postScale(-scale, 1.0f);

                    matrix.postTranslate(LandCurveConfig.getColumnX(4)
                            + halfWidth, LandCurveConfig.getColumnY(4)
                            + halfHeight);
                    if (card != null) {
                        paramCanvas.drawBitmap(card, matrix, null);
                    }
                }
            } else {
                if (card != null) {
                    paramCanvas.drawBitmap(card, LandCurveConfig.getColumnX(4),
                            LandCurveConfig.getColumnY(4), null);
                }
                LanveriaApp.getInstance().playSoundIfEnabled("fp");
                MessageManager.getInstance().riverCard.set(cardCode);
                int holeCard1 = 0;
                int holeCard2 = 0;
                int mState = 0;
                PlayerInfo selfSeat = PlayerInfo.getSelf();
                if (selfSeat != null) {
                    synchronized (selfSeat) {
                        mState = selfSeat.getState();
                        holeCard1 = selfSeat.getHoleCard1();
                        holeCard2 = selfSeat.getHoleCard2();
                    }
                }
                // Same conditions as the turn case before ranking the hand.
                if (RoomStateManager.getInstance().isSeated()
                        && mState != 2
                        && holeCard1 > 0) {
                    // Seven values: all five board cards, with the river just set to this card, plus
                    // the two hole cards.
                    int[] currentPokers = {MessageManager.getInstance().flop1.get(),
                            MessageManager.getInstance().flop2.get(),
                            MessageManager.getInstance().flop3.get(),
                            MessageManager.getInstance().turnCard.get(),
                            MessageManager.getInstance().riverCard.get(), holeCard1, holeCard2};
                    int handType = calculator.computeHandRank(currentPokers);
                    RoomStateManager.getInstance().setHandRank(handType);
                    PokerHands.setCachedCards(calculator.getWinningCards());
                }
                finished = true;
            }
        } else if (type == 3) {
            Bitmap card = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(cardCode),
                    LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
            if (scale > -0.8) {

                matrix.reset();
                matrix.postTranslate(-halfWidth, -halfHeight);
                matrix.postScale(0.8f, 0.8f);
                matrix.postRotate(53.3f);
                // This branch does not call clamp; only the lower bound of -1 is enforced below,
                // so small positive values are not pushed to 0.01.
                scale -= (1.8 * (currentTime - previousTime)) / duration;
                if (scale > 0 && scale <= 1) {
                    matrix.postScale(scale, 1.0f);
                    matrix.postRotate(-63.3f);

                    matrix.postTranslate(
                            selfX + LandLayoutSizes.rowSpacing + halfWidth,
                            selfY + LandLayoutSizes.columnSpacing + halfHeight);
                    if (frontBitmap != null) {
                        paramCanvas.drawBitmap(frontBitmap, matrix, null);
                    }
                } else {
                    // Stops the face from growing past full width when one long frame drops the
                    // scale below -1.
                    if (scale < -1.0f) {
                        scale = -1.0f;
                    }
                    matrix.postScale(-scale, 1.0f);
                    matrix.postRotate(-63.3f);
                    matrix.postTranslate(selfX + LandLayoutSizes.rowSpacing
                            + halfWidth, selfY + LandLayoutSizes.columnSpacing
                            + halfHeight);
                    if (card != null) {
                        paramCanvas.drawBitmap(card, matrix, null);
                    }
                }
            } else {
                // The end frame redraws with the matrix left from the previous call, where the
                // scale had fallen to between -0.8 and -1, so the card keeps its last tilted pose.
                if (card != null) {
                    paramCanvas.drawBitmap(card, matrix, null);
                }
                // The card is stored on the seat only while seated; no hand rank is computed for
                // hole cards.
                if (RoomStateManager.getInstance().isSeated()) {
                    PlayerInfo playSelf = PlayerInfo.getSelf();
                    if (playSelf != null) {
                        synchronized (playSelf) {
                            playSelf
                                    .setHoleCard1(cardCode);
                        }
                    }
                }
                finished = true;
            }
        } else if (type == 4) {
            Bitmap card = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(cardCode),
                    LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
            if (scale > -0.8) {

                matrix.reset();
                matrix.postTranslate(-halfWidth, -halfHeight);
                matrix.postScale(0.8f, 0.8f);
                matrix.postRotate(53.3f);
                scale -= (1.8 * (currentTime - previousTime)) / duration;
                if (scale > 0 && scale <= 1) {
                    matrix.postScale(scale, 1.0f);
                    matrix.postRotate(-43.3f);

                    matrix.postTranslate(selfX + LandLayoutSizes.labelWidth
                            + halfWidth, selfY + LandLayoutSizes.labelHeight
                            + halfHeight);
                    if (frontBitmap != null) {
                        paramCanvas.drawBitmap(frontBitmap, matrix, null);
                    }
                } else {
                    if (scale < -1.0f) {
                        scale = -1.0f;
                    }
                    matrix.postScale(-scale, 1.0f);
                    matrix.postRotate(-43.3f);
                    matrix.postTranslate(selfX + LandLayoutSizes.labelWidth
                            + halfWidth, selfY + LandLayoutSizes.labelHeight
                            + halfHeight);
                    if (card != null) {
                        paramCanvas.drawBitmap(card, matrix, null);
                    }
                }
            } else {
                if (card != null) {
                    paramCanvas.drawBitmap(card, matrix, null);
                }
                if (RoomStateManager.getInstance().isSeated()) {
                    PlayerInfo playSelf = PlayerInfo.getSelf();
                    if (playSelf != null) {
                        synchronized (playSelf) {
                            playSelf
                                    .setHoleCard2(cardCode);
                        }
                    }
                }
                finished = true;
            }
        } else {
            // Three-card branch: cardCodes must hold at least three values, one for each of
            // columns 0, 1 and 2.
            Bitmap card1 = ImageLoader.getInstance().getBitmap(
                    CardConfig.getCardImageId(cardCodes[0]), LandLayoutSizes.buttonWidth,
                    LandLayoutSizes.buttonHeight);
            Bitmap card2 = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(cardCodes[1]),
                    LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
            Bitmap card3 = ImageLoader.getInstance().getBitmap(CardConfig.getCardImageId(cardCodes[2]),
                    LandLayoutSizes.buttonWidth, LandLayoutSizes.buttonHeight);
            // Only the first card's scale decides when the flip ends; the shared matrix is reset
            // before each card so no transform carries over.
            if (scale > -0.8) {
                matrix.reset();
                matrix.postTranslate(-halfWidth, -halfHeight);
                scale -= (1.8 * (currentTime - previousTime)) / duration;
                scale = clamp(scale);
                if (scale > 0 && scale <= 1) {
                    matrix.postScale(scale, 1.0f);

                    matrix.postTranslate(LandCurveConfig.getColumnX(0) + halfWidth,
                            LandCurveConfig.getColumnY(0) + halfHeight);
                    if (frontBitmap != null) {
                        paramCanvas.drawBitmap(frontBitmap, matrix, null);
                    }

                } else {
                    matrix.postScale(-scale, 1.0f);

                    matrix.postTranslate(LandCurveConfig.getColumnX(0) + halfWidth,
                            LandCurveConfig.getColumnY(0) + halfHeight);

                    if (card1 != null) {
                        paramCanvas.drawBitmap(card1, matrix, null);
                    }

                }
                matrix.reset();
                matrix.postTranslate(-halfWidth, -halfHeight);
                secondScale -= (1.8 * (currentTime - previousTime)) / duration;
                secondScale = clamp(secondScale);
                if (secondScale > 0 && secondScale <= 1) {
                    matrix.postScale(secondScale, 1.0f);

                    matrix.postTranslate(
                            LandCurveConfig.getColumnX(1) + halfWidth,
                            LandCurveConfig.getColumnY(1) + halfHeight);

                    if (frontBitmap != null) {
                        paramCanvas.drawBitmap(frontBitmap, matrix, null);
                    }

                } else {
                    matrix.postScale(-secondScale, 1.0f);

                    matrix.postTranslate(
                            LandCurveConfig.getColumnX(1) + halfWidth,
                            LandCurveConfig.getColumnY(1) + halfHeight);

                    if (card2 != null) {
                        paramCanvas.drawBitmap(card2, matrix, null);
                    }
                }
                matrix.reset();
                matrix.postTranslate(-halfWidth, -halfHeight);
                thirdScale -= (1.8 * (currentTime - previousTime)) / duration;
                thirdScale = clamp(thirdScale);
                if (thirdScale > 0 && thirdScale <= 1) {
                    matrix.postScale(thirdScale, 1.0f);

                    matrix.postTranslate(LandCurveConfig.getColumnX(2)
                            + halfWidth, LandCurveConfig.getColumnY(2)
                            + halfHeight);

                    if (frontBitmap != null) {
                        paramCanvas.drawBitmap(frontBitmap, matrix, null);
                    }

                } else {
                    matrix.postScale(-thirdScale, 1.0f);

                    matrix.postTranslate(LandCurveConfig.getColumnX(2)
                            + halfWidth, LandCurveConfig.getColumnY(2)
                            + halfHeight);
                    if (card3 != null) {
                        paramCanvas.drawBitmap(card3, matrix, null);
                    }
                }
            } else {
                // The sound plays once for all three cards.
                LanveriaApp.getInstance().playSoundIfEnabled("fp");
                if (card1 != null) {
                    paramCanvas.drawBitmap(card1, LandCurveConfig.getColumnX(0),
                            LandCurveConfig.getColumnY(0), null);
                }

                if (card2 != null) {
                    paramCanvas.drawBitmap(card2,
                            LandCurveConfig.getColumnX(1),
                            LandCurveConfig.getColumnY(1), null);
                }

                if (card3 != null) {
                    paramCanvas.drawBitmap(card3,
                            LandCurveConfig.getColumnX(2),
                            LandCurveConfig.getColumnY(2), null);
                }
                // The flop slots are filled before the hand array reads them back.
                MessageManager.getInstance().flop1.set(cardCodes[0]);
                MessageManager.getInstance().flop2
                        .set(cardCodes[1]);
                MessageManager.getInstance().flop3
                        .set(cardCodes[2]);
                int holeCard1 = 0;
                int holeCard2 = 0;
                int mState = 0;
                PlayerInfo selfSeat = PlayerInfo.getSelf();
                if (selfSeat != null) {
                    synchronized (selfSeat) {
                        mState = selfSeat.getState();
                        holeCard1 = selfSeat.getHoleCard1();
                        holeCard2 = selfSeat.getHoleCard2();
                    }
                }
                if (RoomStateManager.getInstance().isSeated()
                        && mState != 2
                        && holeCard1 > 0) {
                    // Five values: the three flop cards and the two hole cards.
                    int[] currentPokers = {MessageManager.getInstance().flop1.get(),
                            MessageManager.getInstance().flop2.get(),
                            MessageManager.getInstance().flop3.get(), holeCard1, holeCard2};
                    int handType = calculator.computeHandRank(currentPokers);
                    RoomStateManager.getInstance().setHandRank(handType);
                    PokerHands.setCachedCards(calculator.getWinningCards());
                }
                finished = true;
            }
        }
    }

    @Override
    public void render(Canvas canvas) {
        drawFrame(canvas);
    }

    /**
     * Keeps a scale within -1 to 1 and moves values very close to zero out to plus or minus 0.01:
     * 1.2 becomes 1, 0.005 becomes 0.01, -0.003 becomes -0.01, -1.5 becomes -1, and exactly 0
     * stays 0.
     */
    public float clamp(float fScale) {
        if (fScale < -1.0f)
            return -1.0f;
        if (fScale > 1.0f) {
            return 1.0F;
        } else if (fScale < 0.01 && fScale > 0.0f) {
            return 0.01f;
        } else if (fScale < 0.0f && fScale > -0.01) {
            return -0.01f;
        }
        return fScale;
    }

    @Override
    public void stop() {

    }

    @Override
    public void finish() {
        // Writes the board slots this animation owns, so they hold the final value even when
        // drawFrame never reached its end frame. Type 1 also clears the river.
        super.finish();
        if (type == 1) {
            MessageManager.getInstance().turnCard.set(cardCode);
            MessageManager.getInstance().riverCard.set(-1);
        } else if (type == 2) {
            MessageManager.getInstance().riverCard.set(cardCode);
        } else {
            // Types 3 and 4 come from the single-card constructor, so cardCodes is null and they
            // take the else branch, which sets all three flop slots to -1; the three-card flip
            // writes its cards back instead.
            if (cardCodes != null) {
                MessageManager.getInstance().flop1.set(cardCodes[0]);
                MessageManager.getInstance().flop2
                        .set(cardCodes[1]);
                MessageManager.getInstance().flop3
                        .set(cardCodes[2]);
            } else {
                MessageManager.getInstance().flop1.set(-1);
                MessageManager.getInstance().flop2.set(-1);
                MessageManager.getInstance().flop3.set(-1);
            }

            // Every type other than 1 and 2 also clears the turn and river.
            MessageManager.getInstance().turnCard.set(-1);
            MessageManager.getInstance().riverCard.set(-1);
        }
    }
}
