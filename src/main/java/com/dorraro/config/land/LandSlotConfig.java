/*
 * Holds scaled slot positions, spacing and margins, computed at class initialization. The slot
 * position getters fall back to the first entry when the index is out of range, and the spacing
 * getter falls back to a fixed value when spacing is zero.
 */
package com.dorraro.config.land;

import com.lanveria.common.utils.DisplayUtils;

public class LandSlotConfig {
    /**
     * The static block below replaces these literals before any code can read them, so
     * getSlotCountA returns the scaled 423 and getSlotCountB the scaled 34.
     */
    private static int slotCountA = 430;
    private static int slotCountB = 30;
    private static int[] slotXs = {DisplayUtils.scaleX(292), DisplayUtils.scaleX(461), DisplayUtils.scaleX(630)};
    private static int slotSpacing = DisplayUtils.scaleY(428);
    private static int slotTopA = DisplayUtils.scaleX(350);
    private static int slotTopB = DisplayUtils.scaleY(459);
    public static int slotBottom = DisplayUtils.scaleX(430);
    private static int slotLeftA = DisplayUtils.scaleX(57);
    private static int slotLeftB = DisplayUtils.scaleY(32);
    private static int slotRightA = DisplayUtils.scaleX(150);
    private static int slotRightB = DisplayUtils.scaleY(35);
    private static int slotPaddingA = DisplayUtils.scaleX(190);
    public static int slotPaddingB = DisplayUtils.scaleX(60);
    public static int slotPaddingC = DisplayUtils.scaleY(60);
    public static int slotGapA = DisplayUtils.scaleX(190);
    public static int slotGapB = DisplayUtils.scaleY(60);
    public static int slotMarginA = DisplayUtils.scaleX(42);
    public static int slotMarginB = DisplayUtils.scaleY(36);
    /**
     * Four row positions, read by getSlotY for rows 0 to 3.
     */
    private static int[] slotYs = {DisplayUtils.scaleX(6), DisplayUtils.scaleX(75), DisplayUtils.scaleX(144), DisplayUtils.scaleX(213)};

    static {
        slotCountA = DisplayUtils.scaleY(423);
        slotCountB = DisplayUtils.scaleY(34);
    }

    public static int getSlotX(int slot) {
        // Example: getSlotX(1) returns the scaled 461, while getSlotX(3) or getSlotX(-1) returns
        // slotXs[0], the scaled 292.
        return (slot >= 0 && slot <= 2) ? slotXs[slot] : slotXs[0];
    }

    public static int getSlotY(int row) {
        // Rows 0 to 3 are valid; getSlotY(4) falls back to row 0's scaled 6.
        return (row >= 0 && row <= 3) ? slotYs[row] : slotYs[0];
    }

    // Falls back to an unscaled default when the scaled spacing is zero.
    public static int getSlotSpacing() {
        // Example: if scaleY(428) produced 0, callers get 422, which is returned as is without
        // passing through DisplayUtils.
        return (slotSpacing != 0) ? slotSpacing : 422;
    }

    public static int getSlotTopA() {
        return slotTopA;
    }

    public static int getSlotTopB() {
        return slotTopB;
    }

    public static int getSlotLeftA() {
        return slotLeftA;
    }

    public static int getSlotLeftB() {
        return slotLeftB;
    }

    public static int getSlotRightA() {
        return slotRightA;
    }

    public static int getSlotRightB() {
        return slotRightB;
    }

    public static int getSlotPaddingA() {
        return slotPaddingA;
    }

    public static int getSlotCountA() {
        return slotCountA;
    }

    public static int getSlotCountB() {
        return slotCountB;
    }
}
