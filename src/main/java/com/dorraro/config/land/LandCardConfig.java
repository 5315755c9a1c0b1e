/*
 * Holds pixel positions and sizes for a card layout, each computed once when the class is first
 * initialized by passing a base number through DisplayUtils.scaleX or scaleY. Callers read them
 * through public static fields or through static getters over private fields. cardLeftX,
 * cardLeftY, cardTopX and cardTopY can also be replaced at run time. Because everything is static,
 * a change is seen by every later reader in the process. setPaint applies a fixed text style to a
 * Paint supplied by the caller.
 */
package com.dorraro.config.land;

import android.graphics.Color;
import android.graphics.Paint;

import com.lanveria.common.utils.DisplayUtils;
import com.dorraro.config.DimensionConfig;

public class LandCardConfig {
    /**
     * The five panel values are final, so they keep whatever DisplayUtils returned at class
     * initialization; every other field in the class is non-final static state.
     */
    public static final int panelMaxWidth = DisplayUtils.scaleX(400);
    public static final int panelMaxHeight = DisplayUtils.scaleY(240);
    public static final int panelMinHeight = DisplayUtils.scaleY(30);
    public static final int panelCloseSize = DisplayUtils.scaleY(240);
    public static final int panelFooterHeight = DisplayUtils.scaleY(196);
    /**
     * Private fields in this class change after initialization only through the four setters below
     * (cardLeftX, cardLeftY, cardTopX, cardTopY); the rest keep their initial scaled values and
     * are read through getters.
     */
    private static int cardBaseXA = DisplayUtils.scaleX(0);
    private static int cardBaseYA = DisplayUtils.scaleY(10);
    private static int cardBaseXB = DisplayUtils.scaleX(0);
    private static int cardRowY = DisplayUtils.scaleY(420);
    private static int cardRowX = DisplayUtils.scaleX(300);
    private static int cardRowWidth = DisplayUtils.scaleY(300);
    private static int cardRowOffset = DisplayUtils.scaleX(0);
    private static int cardRowHeight = DisplayUtils.scaleY(370);
    private static int cardLeftX = DisplayUtils.scaleX(190);
    private static int cardLeftY = DisplayUtils.scaleY(145);
    private static int cardMidX = DisplayUtils.scaleX(220);
    private static int cardMidY = DisplayUtils.scaleY(195);
    private static int cardRightX = DisplayUtils.scaleX(333);
    private static int cardRightY = DisplayUtils.scaleY(203);
    private static int cardTopX = DisplayUtils.scaleX(257);
    private static int cardTopY = DisplayUtils.scaleY(200);
    /**
     * cardIconX and cardIconY are public with no getter, so callers read or assign them directly,
     * and any assignment affects every other reader.
     */
    public static int cardIconX = DisplayUtils.scaleX(5);
    public static int cardIconY = DisplayUtils.scaleY(310);
    private static int cardBadgeX = DisplayUtils.scaleX(6);
    private static int cardBadgeY = DisplayUtils.scaleY(17);
    private static int cardTextX = DisplayUtils.scaleX(705);
    private static int cardTextY = DisplayUtils.scaleY(10);
    private static int cardTextOffsetX = DisplayUtils.scaleX(19);
    private static int cardTextOffsetY = DisplayUtils.scaleY(12);
    private static int cardTextWidth = DisplayUtils.scaleX(140);
    private static int cardDetailX = DisplayUtils.scaleX(720);
    private static int cardDetailY = DisplayUtils.scaleY(340);
    private static int cardStatusX = DisplayUtils.scaleX(82);
    private static int cardStatusY = DisplayUtils.scaleY(64);
    private static int cardStatusOffset = DisplayUtils.scaleY(20);
    /**
     * Like the icon fields, these footer, action, corner and edge values are public and non-final,
     * so they are read and may be reassigned directly.
     */
    public static int cardFooterX = DisplayUtils.scaleY(72);
    public static int cardFooterOffsetX = DisplayUtils.scaleX(6);
    public static int cardFooterY = DisplayUtils.scaleY(428);
    public static int cardFooterOffsetY = DisplayUtils.scaleX(55);
    public static int cardActionX = DisplayUtils.scaleY(462);
    public static int cardActionOffsetX = DisplayUtils.scaleX(15);
    public static int cardActionOffsetY = DisplayUtils.scaleX(2);
    public static int cardActionY = DisplayUtils.scaleY(424);
    public static int cardCornerX = DisplayUtils.scaleX(300);
    public static int cardCornerY = DisplayUtils.scaleY(440);
    public static int cardEdgeX = DisplayUtils.scaleX(690);
    public static int cardEdgeY = DisplayUtils.scaleY(35);
    private static int cardSideX = DisplayUtils.scaleX(60);
    private static int cardSideY = DisplayUtils.scaleY(60);
    private static int cardHeaderX = DisplayUtils.scaleX(371);
    private static int cardHeaderY = DisplayUtils.scaleY(47);
    private static int cardHintX = DisplayUtils.scaleX(20);
    private static int cardHintY = DisplayUtils.scaleY(28);
    /**
     * cardAnchorX is read only while the five slot fields below initialize; assigning it later
     * does not move cardSlotOneX through cardSlotFiveX.
     */
    public static int cardAnchorX = DisplayUtils.scaleX(750);
    public static int cardAnchorY = DisplayUtils.scaleY(50);
    /**
     * Each slot x is the scaled anchor plus its own separately scaled offset. The base offsets are
     * 26, 21, 16, 11 and 6 for slots one to five, a step of 5 between neighbours before scaling.
     */
    public static int cardSlotOneX = cardAnchorX + DisplayUtils.scaleX(26);
    public static int cardSlotTwoX = cardAnchorX + DisplayUtils.scaleX(21);
    public static int cardSlotThreeX = cardAnchorX + DisplayUtils.scaleX(16);
    public static int cardSlotFourX = cardAnchorX + DisplayUtils.scaleX(11);
    public static int cardSlotFiveX = cardAnchorX + DisplayUtils.scaleX(6);
    public static int cardSlotY = DisplayUtils.scaleY(53);
    public static int cardSlotWidth = DisplayUtils.scaleX(420);
    public static int cardSlotHeight = DisplayUtils.scaleY(15);
    public static int cardSlotMaxWidth = DisplayUtils.scaleX(400);
    public static int cardSlotMaxHeight = DisplayUtils.scaleY(80);

    /**
     * Stores the value exactly as given; unlike the initial value, it is not passed through
     * DisplayUtils, and it replaces what every later getCardLeftX call returns.
     */
    public static void setCardLeftX(int x) {
        cardLeftX = x;
    }

    /**
     * Same rule as setCardLeftX: the argument is stored unscaled and shared by all later
     * getCardLeftY callers.
     */
    public static void setCardLeftY(int y) {
        cardLeftY = y;
    }

    /**
     * Stores x as given, without DisplayUtils, replacing the initial scaled cardTopX for all later
     * readers.
     */
    public static void setCardTopX(int x) {
        cardTopX = x;
    }

    /**
     * Stores y as given; getCardTopY returns it from the next call on.
     */
    public static void setCardTopY(int y) {
        cardTopY = y;
    }

    /**
     * The getters from here to setPaint return the current field value with no bounds check or
     * further scaling.
     */
    public static int getCardBaseXA() {
        return cardBaseXA;
    }

    public static int getCardBaseYA() {
        return cardBaseYA;
    }

    public static int getCardBaseXB() {
        return cardBaseXB;
    }

    public static int getCardRowY() {
        return cardRowY;
    }

    public static int getCardRowX() {
        return cardRowX;
    }

    public static int getCardRowWidth() {
        return cardRowWidth;
    }

    public static int getCardRowOffset() {
        return cardRowOffset;
    }

    public static int getCardRowHeight() {
        return cardRowHeight;
    }

    public static int getCardLeftX() {
        return cardLeftX;
    }

    public static int getCardLeftY() {
        return cardLeftY;
    }

    public static int getCardTopX() {
        return cardTopX;
    }

    public static int getCardTopY() {
        return cardTopY;
    }

    public static int getCardBadgeX() {
        return cardBadgeX;
    }

    public static int getCardBadgeY() {
        return cardBadgeY;
    }

    public static int getCardTextX() {
        return cardTextX;
    }

    public static int getCardTextY() {
        return cardTextY;
    }

    public static int getCardTextOffsetX() {
        return cardTextOffsetX;
    }

    public static int getCardTextOffsetY() {
        return cardTextOffsetY;
    }

    public static int getCardTextWidth() {
        return cardTextWidth;
    }

    public static int getCardStatusOffset() {
        return cardStatusOffset;
    }

    public static int getCardMidX() {
        return cardMidX;
    }

    public static int getCardMidY() {
        return cardMidY;
    }

    public static int getCardRightX() {
        return cardRightX;
    }

    public static int getCardRightY() {
        return cardRightY;
    }

    public static int getCardStatusX() {
        return cardStatusX;
    }

    public static int getCardDetailX() {
        return cardDetailX;
    }

    public static int getCardDetailY() {
        return cardDetailY;
    }

    public static int getCardStatusY() {
        return cardStatusY;
    }

    public static int getCardSideX() {
        return cardSideX;
    }

    public static int getCardSideY() {
        return cardSideY;
    }

    public static int getCardHeaderX() {
        return cardHeaderX;
    }

    public static int getCardHeaderY() {
        return cardHeaderY;
    }

    public static int getCardHintX() {
        return cardHintX;
    }

    public static int getCardHintY() {
        return cardHintY;
    }

    public static int getCardSlotWidth() {
        return cardSlotWidth;
    }

    public static int getCardSlotHeight() {
        return cardSlotHeight;
    }

    public static int getCardSlotMaxWidth() {
        return cardSlotMaxWidth;
    }

    public static int getCardSlotMaxHeight() {
        return cardSlotMaxHeight;
    }

    /**
     * Writes straight into the caller's Paint rather than returning a new one. The color is a
     * fixed opaque RGB value, fake bold is switched on, and the text size is read from
     * DimensionConfig.tinyPadding on every call, so it follows that field's current value. A null
     * paint throws NullPointerException at the first call.
     */
    public static void setPaint(Paint paint) {
        paint.setColor(Color.rgb(12, 49, 102));
        paint.setFakeBoldText(true);
        paint.setTextSize(DimensionConfig.tinyPadding);
    }
}
