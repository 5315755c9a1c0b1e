/*
 * Supplies x and y positions for nine numbered columns under several alternative arrangements,
 * plus a set of single scaled measurements. Each arrangement is a pair of nine-entry tables built
 * once at class initialization from DisplayUtils. The matching getter maps a 1-based column
 * through getIndex and reads entry index - 1, so any column number yields some entry. getSideX and
 * getSideY also choose between two table pairs on each call, based on the current login method.
 * The remaining values are static fields shared by all callers, and a few setters overwrite them
 * in place.
 */
package com.dorraro.config.land;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.login.LoginMethod;

public class LandColumnConfig {
    /**
     * Entry k holds column k + 1. Every table here must keep exactly nine entries, because
     * getIndex returns only 1 to 9 and each getter subtracts one.
     */
    private static int[] defaultXTable = new int[] {
            DisplayUtils.scaleX(490),
            DisplayUtils.scaleX(618),
            DisplayUtils.scaleX(675),
            DisplayUtils.scaleX(557),
            DisplayUtils.scaleX(362),
            DisplayUtils.scaleX(176),
            DisplayUtils.scaleX(36),
            DisplayUtils.scaleX(95),
            DisplayUtils.scaleX(218)
    };
    /**
     * The y values mirror around the middle: columns 1 and 9, 2 and 8, and 3 and 7 share a value,
     * and columns 4 to 6 all share the scaled 328.
     */
    private static int[] defaultYTable = new int[] {
            DisplayUtils.scaleY(15),
            DisplayUtils.scaleY(26),
            DisplayUtils.scaleY(176),
            DisplayUtils.scaleY(328),
            DisplayUtils.scaleY(328),
            DisplayUtils.scaleY(328),
            DisplayUtils.scaleY(176),
            DisplayUtils.scaleY(26),
            DisplayUtils.scaleY(15)
    };
    /**
     * Same column order as the default pair. Before scaling, x is 2 larger than defaultXTable for
     * most columns, but 22 larger for column 3 and 18 smaller for column 7.
     */
    private static int[] altXTable = new int[] {
            DisplayUtils.scaleX(492),
            DisplayUtils.scaleX(620),
            DisplayUtils.scaleX(697),
            DisplayUtils.scaleX(559),
            DisplayUtils.scaleX(364),
            DisplayUtils.scaleX(178),
            DisplayUtils.scaleX(18),
            DisplayUtils.scaleX(97),
            DisplayUtils.scaleX(220)
    };
    /**
     * Also mirrored: 20, 31, 171, then 293 for columns 4 to 6, and back down to 20 at column 9.
     */
    private static int[] altYTable = new int[] {
            DisplayUtils.scaleY(20),
            DisplayUtils.scaleY(31),
            DisplayUtils.scaleY(171),
            DisplayUtils.scaleY(293),
            DisplayUtils.scaleY(293),
            DisplayUtils.scaleY(293),
            DisplayUtils.scaleY(171),
            DisplayUtils.scaleY(31),
            DisplayUtils.scaleY(20)
    };
    /**
     * This pair is used only through getWideX and getWideY.
     */
    private static int[] wideXTable = new int[] {
            DisplayUtils.scaleX(450),
            DisplayUtils.scaleX(600),
            DisplayUtils.scaleX(630),
            DisplayUtils.scaleX(645),
            DisplayUtils.scaleX(453),
            DisplayUtils.scaleX(267),
            DisplayUtils.scaleX(126),
            DisplayUtils.scaleX(140),
            DisplayUtils.scaleX(208)
    };
    /**
     * Unlike the default pair, this table is not symmetric: column 1 is 117 and column 9 is 150
     * before scaling, and columns 4 to 6 share 333.
     */
    private static int[] wideYTable = new int[] {
            DisplayUtils.scaleY(117),
            DisplayUtils.scaleY(153),
            DisplayUtils.scaleY(205),
            DisplayUtils.scaleY(333),
            DisplayUtils.scaleY(333),
            DisplayUtils.scaleY(333),
            DisplayUtils.scaleY(200),
            DisplayUtils.scaleY(155),
            DisplayUtils.scaleY(150)
    };
    private static int[] tallXTable = new int[] {
            DisplayUtils.scaleX(578),
            DisplayUtils.scaleX(630),
            DisplayUtils.scaleX(624),
            DisplayUtils.scaleX(510),
            DisplayUtils.scaleX(315),
            DisplayUtils.scaleX(130),
            DisplayUtils.scaleX(150),
            DisplayUtils.scaleX(185),
            DisplayUtils.scaleX(315)
    };
    /**
     * Not symmetric either: column 1 is 133 and column 9 is 123, and column 6 is 310 while columns
     * 4 and 5 are 340.
     */
    private static int[] tallYTable = new int[] {
            DisplayUtils.scaleY(133),
            DisplayUtils.scaleY(165),
            DisplayUtils.scaleY(240),
            DisplayUtils.scaleY(340),
            DisplayUtils.scaleY(340),
            DisplayUtils.scaleY(310),
            DisplayUtils.scaleY(209),
            DisplayUtils.scaleY(155),
            DisplayUtils.scaleY(123)
    };
    private static int[] narrowXTable = new int[] {
            DisplayUtils.scaleX(430),
            DisplayUtils.scaleX(540),
            DisplayUtils.scaleX(565),
            DisplayUtils.scaleX(480),
            DisplayUtils.scaleX(295),
            DisplayUtils.scaleX(130),
            DisplayUtils.scaleX(2),
            DisplayUtils.scaleX(30),
            DisplayUtils.scaleX(200)
    };
    /**
     * Mirrored around column 5, which at 348 sits slightly below columns 4 and 6 at 345.
     */
    private static int[] narrowYTable = new int[] {
            DisplayUtils.scaleY(52),
            DisplayUtils.scaleY(55),
            DisplayUtils.scaleY(194),
            DisplayUtils.scaleY(345),
            DisplayUtils.scaleY(348),
            DisplayUtils.scaleY(345),
            DisplayUtils.scaleY(194),
            DisplayUtils.scaleY(55),
            DisplayUtils.scaleY(52)
    };
    private static int[] compactXTable = new int[] {
            DisplayUtils.scaleX(445),
            DisplayUtils.scaleX(584),
            DisplayUtils.scaleX(604),
            DisplayUtils.scaleX(529),
            DisplayUtils.scaleX(320),
            DisplayUtils.scaleX(130),
            DisplayUtils.scaleX(45),
            DisplayUtils.scaleX(70),
            DisplayUtils.scaleX(190)
    };
    /**
     * Mirrored, with columns 4 to 6 sharing the scaled 272.
     */
    private static int[] compactYTable = new int[] {
            DisplayUtils.scaleY(50),
            DisplayUtils.scaleY(60),
            DisplayUtils.scaleY(180),
            DisplayUtils.scaleY(272),
            DisplayUtils.scaleY(272),
            DisplayUtils.scaleY(272),
            DisplayUtils.scaleY(180),
            DisplayUtils.scaleY(60),
            DisplayUtils.scaleY(50)
    };
    /**
     * getSideX and getSideY read this pair for every login method except QQ.
     */
    private static int[] sideXTable = new int[] {
            DisplayUtils.scaleX(494),
            DisplayUtils.scaleX(621),
            DisplayUtils.scaleX(678),
            DisplayUtils.scaleX(561),
            DisplayUtils.scaleX(366),
            DisplayUtils.scaleX(180),
            DisplayUtils.scaleX(40),
            DisplayUtils.scaleX(98),
            DisplayUtils.scaleX(222)
    };
    private static int[] sideYTable = new int[] {
            DisplayUtils.scaleY(37),
            DisplayUtils.scaleY(48),
            DisplayUtils.scaleY(198),
            DisplayUtils.scaleY(350),
            DisplayUtils.scaleY(350),
            DisplayUtils.scaleY(350),
            DisplayUtils.scaleY(198),
            DisplayUtils.scaleY(48),
            DisplayUtils.scaleY(37)
    };
    /**
     * This pair replaces sideXTable and sideYTable when the login method is QQ.
     */
    private static int[] qqSideXTable = new int[] {
            DisplayUtils.scaleX(489),
            DisplayUtils.scaleX(647),
            DisplayUtils.scaleX(752),
            DisplayUtils.scaleX(592),
            DisplayUtils.scaleX(408),
            DisplayUtils.scaleX(222),
            DisplayUtils.scaleX(64),
            DisplayUtils.scaleX(166),
            DisplayUtils.scaleX(324)
    };
    /**
     * Still mirrored, with column 5 at 313 and columns 4 and 6 at 309 before scaling.
     */
    private static int[] qqSideYTable = new int[] {
            DisplayUtils.scaleY(31),
            DisplayUtils.scaleY(42),
            DisplayUtils.scaleY(189),
            DisplayUtils.scaleY(309),
            DisplayUtils.scaleY(313),
            DisplayUtils.scaleY(309),
            DisplayUtils.scaleY(189),
            DisplayUtils.scaleY(42),
            DisplayUtils.scaleY(31)
    };
    /**
     * Each single value below is computed once at initialization and then returned unchanged by
     * its getter, unless one of the four setters replaces it.
     */
    private static int rowOffsetA = DisplayUtils.scaleX(32);
    private static int rowOffsetB = DisplayUtils.scaleY(30);
    private static int rowMarginA = DisplayUtils.scaleX(37);
    private static int rowMarginB = DisplayUtils.scaleY(40);
    private static int columnGapA = DisplayUtils.scaleX(100);
    private static int columnGapB = DisplayUtils.scaleY(100);
    private static int columnTopA = DisplayUtils.scaleX(56);
    private static int columnTopB = DisplayUtils.scaleY(56);
    private static int columnLeftA = DisplayUtils.scaleX(33);
    private static int columnLeftB = DisplayUtils.scaleY(37);
    private static int columnRightA = DisplayUtils.scaleY(17);
    /**
     * columnOffsetA, columnOffsetB and badgeOffsetA start from negative bases (-11, -11, -25),
     * unlike the other offsets here.
     */
    private static int columnOffsetA = DisplayUtils.scaleX(-11);
    private static int columnOffsetB = DisplayUtils.scaleY(-11);
    private static int columnBottom = DisplayUtils.scaleY(143);
    private static int columnHeight = DisplayUtils.scaleX(106);
    private static int columnMargin = DisplayUtils.scaleX(3);
    private static int columnInset = DisplayUtils.scale(23);
    /**
     * Equal base numbers do not guarantee equal results here: badgeXA uses scaleX(77) while
     * badgeXB uses scale(77), and other fields likewise mix scaleX, scaleY and scale.
     */
    private static int badgeXA = DisplayUtils.scaleX(77);
    private static int badgeXB = DisplayUtils.scale(77);
    private static int badgeY = DisplayUtils.scale(116);
    private static int badgeOffsetA = DisplayUtils.scaleX(-25);
    private static int badgeOffsetB = DisplayUtils.scaleY(38);
    private static int badgeHeight = DisplayUtils.scaleX(80);
    private static int labelXA = DisplayUtils.scaleX(63);
    private static int labelYA = DisplayUtils.scaleY(59);
    private static int labelXB = DisplayUtils.scaleX(90);
    private static int labelYB = DisplayUtils.scaleY(56);
    private static int labelMargin = DisplayUtils.scaleX(8);
    private static int labelOffsetA = DisplayUtils.scaleY(25);
    private static int labelOffsetB = DisplayUtils.scaleX(30);
    private static int labelOffsetC = DisplayUtils.scaleY(25);
    private static int valueX = DisplayUtils.scaleX(70);
    private static int valueY = DisplayUtils.scaleY(76);
    private static int valueWidth = DisplayUtils.scaleX(78);
    private static int valueHeight = DisplayUtils.scaleY(77);
    private static int iconX = DisplayUtils.scaleX(16);
    private static int iconY = DisplayUtils.scaleY(10);
    private static int iconWidth = DisplayUtils.scaleX(40);
    private static int iconHeight = DisplayUtils.scaleY(50);
    private static int footerX = DisplayUtils.scaleX(84);
    private static int footerY = DisplayUtils.scale(122);
    private static int footerMargin = DisplayUtils.scaleX(6);
    private static int footerOffsetA = DisplayUtils.scaleX(120);
    private static int footerOffsetB = DisplayUtils.scale(140);

    /**
     * Stores newOffset exactly as given, without DisplayUtils, in static state shared by all
     * callers; getFooterOffsetB returns it from then on.
     */
    public static void setFooterOffsetB(int newOffset) {
        footerOffsetB = newOffset;
    }

    /**
     * Replaces columnTopB for every later getColumnTopB call; the value is not rescaled.
     */
    public static void setColumnTopB(int newTop) {
        columnTopB = newTop;
    }

    /**
     * Same rule for columnTopA: stored as passed and shared process-wide.
     */
    public static void setColumnTopA(int newTop) {
        columnTopA = newTop;
    }

    /**
     * Example: getDefaultX(3) reads defaultXTable[2], the scaled 675. Both getDefaultX(0) and
     * getDefaultX(10) read entry 0, the scaled 490.
     */
    public static int getDefaultX(int column) {
        int index = getIndex(column);
        return defaultXTable[index - 1];
    }

    // Columns outside 1..9 fall back to column 1.
    private static int getIndex(int column) {
        // Returning 1 rather than 0 keeps index - 1 at 0 for the fallback, so no caller can index
        // below 0 or past entry 8.
        return (column < 1 || column > 9) ? 1 : column;
    }

    public static int getDefaultY(int column) {
        int index = getIndex(column);
        return defaultYTable[index - 1];
    }

    /**
     * Each getter from here down to getCompactY uses the same column mapping as getDefaultX,
     * applied to its own table.
     */
    public static int getAltX(int column) {
        int index = getIndex(column);
        return altXTable[index - 1];
    }

    public static int getAltY(int column) {
        int index = getIndex(column);
        return altYTable[index - 1];
    }

    public static int getWideX(int column) {
        int index = getIndex(column);
        return wideXTable[index - 1];
    }

    public static int getWideY(int column) {
        int index = getIndex(column);
        return wideYTable[index - 1];
    }

    public static int getTallX(int column) {
        int index = getIndex(column);
        return tallXTable[index - 1];
    }

    public static int getTallY(int column) {
        int index = getIndex(column);
        return tallYTable[index - 1];
    }

    public static int getNarrowX(int column) {
        int index = getIndex(column);
        return narrowXTable[index - 1];
    }

    public static int getNarrowY(int column) {
        int index = getIndex(column);
        return narrowYTable[index - 1];
    }

    public static int getCompactX(int column) {
        int index = getIndex(column);
        return compactXTable[index - 1];
    }

    public static int getCompactY(int column) {
        int index = getIndex(column);
        return compactYTable[index - 1];
    }

    // QQ logins use their own side positions.
    public static int getSideX(int column) {
        int index = getIndex(column);
        LanveriaApp.getInstance();
        // The login method is read on every call rather than cached, so a change of login method
        // switches tables from the next call. Example: column 3 gives the scaled 752 under QQ and
        // the scaled 678 otherwise.
        return (LanveriaApp.getLoginMethod() == LoginMethod.QQ) ? qqSideXTable[index - 1] : sideXTable[index - 1];
    }

    public static int getSideY(int column) {
        int index = getIndex(column);
        LanveriaApp.getInstance();
        // Same QQ test as getSideX, made separately, so x and y for one column each reflect the
        // login method at their own call. Example: column 5 gives 313 under QQ and 350 otherwise.
        return (LanveriaApp.getLoginMethod() == LoginMethod.QQ) ? qqSideYTable[index - 1] : sideYTable[index - 1];
    }

    /**
     * Stores newOffset unscaled; getFooterOffsetA returns it to every caller from then on.
     */
    public static void setFooterOffsetA(int newOffset) {
        footerOffsetA = newOffset;
    }

    /**
     * These getters return current field values. Only footerOffsetA, footerOffsetB, columnTopA and
     * columnTopB can have changed since initialization, through the setters above.
     */
    public static int getColumnMargin() {
        return columnMargin;
    }

    public static int getColumnInset() {
        return columnInset;
    }

    public static int getBadgeY() {
        return badgeY;
    }

    public static int getBadgeOffsetA() {
        return badgeOffsetA;
    }

    public static int getBadgeOffsetB() {
        return badgeOffsetB;
    }

    public static int getBadgeHeight() {
        return badgeHeight;
    }

    /**
     * Returns the columnBottom field.
     */
    public static int getColumnLeftBottom() {
        return columnBottom;
    }

    public static int getColumnHeight() {
        return columnHeight;
    }

    public static int getLabelXA() {
        return labelXA;
    }

    public static int getLabelYA() {
        return labelYA;
    }

    public static int getLabelXB() {
        return labelXB;
    }

    public static int getLabelYB() {
        return labelYB;
    }

    public static int getLabelMargin() {
        return labelMargin;
    }

    public static int getLabelOffsetA() {
        return labelOffsetA;
    }

    public static int getLabelOffsetB() {
        return labelOffsetB;
    }

    public static int getLabelOffsetC() {
        return labelOffsetC;
    }

    public static int getValueX() {
        return valueX;
    }

    public static int getValueY() {
        return valueY;
    }

    public static int getValueWidth() {
        return valueWidth;
    }

    public static int getValueHeight() {
        return valueHeight;
    }

    public static int getBadgeXA() {
        return badgeXA;
    }

    public static int getBadgeXB() {
        return badgeXB;
    }

    public static int getIconX() {
        return iconX;
    }

    public static int getIconY() {
        return iconY;
    }

    public static int getIconWidth() {
        return iconWidth;
    }

    public static int getIconHeight() {
        return iconHeight;
    }

    public static int getRowOffsetA() {
        return rowOffsetA;
    }

    public static int getRowOffsetB() {
        return rowOffsetB;
    }

    public static int getColumnLeftA() {
        return columnLeftA;
    }

    public static int getColumnLeftB() {
        return columnLeftB;
    }

    public static int getColumnRightA() {
        return columnRightA;
    }

    public static int getColumnOffsetA() {
        return columnOffsetA;
    }

    public static int getColumnOffsetB() {
        return columnOffsetB;
    }

    public static int getFooterX() {
        return footerX;
    }

    public static int getFooterY() {
        return footerY;
    }

    public static int getFooterOffsetA() {
        return footerOffsetA;
    }

    public static int getFooterOffsetB() {
        return footerOffsetB;
    }

    public static int getFooterMargin() {
        return footerMargin;
    }

    public static int getRowMarginA() {
        return rowMarginA;
    }

    public static int getRowMarginB() {
        return rowMarginB;
    }

    public static int getColumnGapA() {
        return columnGapA;
    }

    public static int getColumnGapB() {
        return columnGapB;
    }

    /**
     * May return a value passed to setColumnTopB as given, rather than the initial DisplayUtils
     * result.
     */
    public static int getColumnTopB() {
        return columnTopB;
    }

    public static int getColumnTopA() {
        return columnTopA;
    }
}
