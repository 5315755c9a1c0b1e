/*
 * Holds scaled positions for five columns, eight arc points and a curve, computed once at class
 * initialization and returned through static getters. Column lookups index the arrays directly,
 * while arc lookups check the range and return -1 outside it.
 */
package com.dorraro.config.land;

import com.lanveria.common.utils.DisplayUtils;

public class LandCurveConfig {
    /**
     * Before scaling, the x values step by 64, from 240 up to 496.
     */
    private static int[] columnXs = new int[] {
            DisplayUtils.scaleX(240),
            DisplayUtils.scaleX(304),
            DisplayUtils.scaleX(368),
            DisplayUtils.scaleX(432),
            DisplayUtils.scaleX(496)
    };
    /**
     * Every entry is the scaled 171, so getColumnY returns the same value for any valid index.
     */
    private static int[] columnYs = new int[] {
            DisplayUtils.scaleY(171),
            DisplayUtils.scaleY(171),
            DisplayUtils.scaleY(171),
            DisplayUtils.scaleY(171),
            DisplayUtils.scaleY(171)
    };
    /**
     * Before scaling, indices 0 and 4 share x 351, indices 1 and 3 share 474, and indices 5 and 7
     * share 227.
     */
    private static int[] arcXs = new int[] {
            DisplayUtils.scaleX(351),
            DisplayUtils.scaleX(474),
            DisplayUtils.scaleX(565),
            DisplayUtils.scaleX(474),
            DisplayUtils.scaleX(351),
            DisplayUtils.scaleX(227),
            DisplayUtils.scaleX(129),
            DisplayUtils.scaleX(227)
    };
    private static int[] arcYs = new int[] {
            DisplayUtils.scaleY(137),
            DisplayUtils.scaleY(137),
            DisplayUtils.scaleY(197),
            DisplayUtils.scaleY(251),
            DisplayUtils.scaleY(251),
            DisplayUtils.scaleY(233),
            DisplayUtils.scaleY(197),
            DisplayUtils.scaleY(137)
    };
    private static int curveStartX = DisplayUtils.scaleX(372);
    private static int curveStartY = DisplayUtils.scaleY(280);
    private static int curveEndX = DisplayUtils.scaleX(422);
    private static int curveStepX = DisplayUtils.scaleX(15);
    private static int curveStepY = DisplayUtils.scaleY(4);
    private static int curveMarginX = DisplayUtils.scaleX(5);
    private static int curveMarginY = DisplayUtils.scaleY(20);
    private static int curveWidth = DisplayUtils.scaleX(110);

    /**
     * There is no bounds check: only 0 to 4 are valid, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getColumnX(int column) {
        return columnXs[column];
    }

    /**
     * Same 0 to 4 range as getColumnX, also unchecked.
     */
    public static int getColumnY(int pair) {
        return columnYs[pair];
    }

    /**
     * Negative indices and indices above 7 return -1 instead of throwing.
     */
    public static int getArcX(int index) {
        // Example: getArcX(2) returns the scaled 565, while getArcX(8) returns -1.
        return (index >= 0 && index < arcXs.length) ? arcXs[index] : -1;
    }

    public static int getArcY(int index) {
        // Checked against arcYs.length on its own. Example: getArcY(3) returns the scaled 251, and
        // getArcY(-1) returns -1.
        return (index >= 0 && index < arcYs.length) ? arcYs[index] : -1;
    }

    public static int getCurveStartY() {
        return curveStartY;
    }

    public static int getCurveEndX() {
        return curveEndX;
    }

    public static int getCurveStepX() {
        return curveStepX;
    }

    public static int getCurveStepY() {
        return curveStepY;
    }

    public static int getCurveMarginX() {
        return curveMarginX;
    }

    public static int getCurveMarginY() {
        return curveMarginY;
    }

    public static int getCurveWidth() {
        return curveWidth;
    }

    public static int getCurveStartX() {
        return curveStartX;
    }
}
