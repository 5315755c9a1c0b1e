/*
 * Gathers many scaled sizes, margins and offsets as public, non-final static fields. Each is set
 * once at class initialization from DisplayUtils, then read or reassigned directly by any code,
 * and every reassignment is seen by all later readers. Initializers, including the static block,
 * run top to bottom, so a field's starting value is the last assignment made to it in that order.
 * Three fields are floats, two from scaleFloat and one from scaleTextSize; the rest are ints.
 */
package com.dorraro.config.land;

import com.lanveria.common.utils.DisplayUtils;

public class LandLayoutSizes {
	/**
	 * Each field keeps its own DisplayUtils method (scaleX, scaleY or scale) as part of its
	 * definition, so changing only the base number leaves that method in place.
	 */
	public static int topBarHeight = DisplayUtils.scaleX(107);
	public static int topBarPadding = DisplayUtils.scale(143);
	public static int titleWidth = DisplayUtils.scaleX(560);
	public static int titleHeight = DisplayUtils.scaleY(98);
	public static int panelWidth = DisplayUtils.scaleX(160);
	public static int panelHeight = DisplayUtils.scaleY(48);
	public static int panelMarginLeft = DisplayUtils.scaleX(8);
	public static int buttonWidth = DisplayUtils.scaleX(95);
	public static int buttonHeight = DisplayUtils.scale(128);
	public static int iconSizeSmall = DisplayUtils.scaleX(22);
	public static int iconSizeMedium = DisplayUtils.scaleX(28);
	public static int iconMargin = DisplayUtils.scaleX(12);
	public static int labelWidth = DisplayUtils.scaleX(80);
	public static int labelHeight = DisplayUtils.scaleY(47);
	public static int rowSpacing = DisplayUtils.scaleX(65);
	public static int columnSpacing = DisplayUtils.scaleY(42);
	/**
	 * These stay float, from scaleFloat with bases 3.0 and 4.0, so any fractional result is kept
	 * rather than truncated.
	 */
	public static float strokeWidthSmall = DisplayUtils.scaleFloat(3.0f);
	public static float strokeWidthLarge = DisplayUtils.scaleFloat(4.0f);
	public static int listWidth = DisplayUtils.scaleX(400);
	public static int listHeight = DisplayUtils.scaleY(260);
	public static int itemWidth = DisplayUtils.scaleX(63);
	public static int itemHeight = DisplayUtils.scaleY(59);
	/**
	 * Uses scaleTextSize, a different DisplayUtils method from the one behind the stroke widths.
	 */
	public static float textSizeLarge = DisplayUtils.scaleTextSize(22.0f);
	public static int cardWidth = DisplayUtils.scaleX(85);
	public static int cardHeight = DisplayUtils.scaleY(85);
	public static int cardOffsetX = DisplayUtils.scaleX(-10);
	public static int cardOffsetY = DisplayUtils.scaleX(157);
	public static int popupWidth = DisplayUtils.scaleY(367);
	public static int popupHeight = DisplayUtils.scaleY(424);
	public static int popupMarginTop = DisplayUtils.scaleY(91);
	public static int dialogWidth = DisplayUtils.scaleX(200);
	public static int dialogHeight = DisplayUtils.scaleY(314);
	public static int dialogMarginX = DisplayUtils.scaleX(33);
	public static int dialogMarginY = DisplayUtils.scaleY(8);
	public static int bannerWidth = DisplayUtils.scaleX(628);
	public static int bannerMarginY = DisplayUtils.scaleY(27);
	public static int gridCellWidth = DisplayUtils.scaleX(150);
	public static int gridCellHeight = DisplayUtils.scaleY(385);
	public static int tableWidth = DisplayUtils.scaleX(240);
	public static int tableMarginY = DisplayUtils.scaleY(30);
	public static int tableMarginX = DisplayUtils.scaleX(12);
	/**
	 * This initializer runs first, and the static block below immediately replaces its result, so
	 * markerOffsetA starts as the scaled 10, not the scaled 30.
	 */
	public static int markerOffsetA = DisplayUtils.scaleX(30);

	static {
		// Runs after every field initializer above it and before those below it, in textual order.
		markerOffsetA = DisplayUtils.scaleX(10);
	}

	public static int markerOffsetC = DisplayUtils.scaleX(215);
	public static int markerOffsetD = DisplayUtils.scaleY(330);
	public static int avatarSize = DisplayUtils.scaleX(42);
	public static int avatarMargin = DisplayUtils.scale(40);
	public static int badgeOffset = DisplayUtils.scaleX(18);
	public static int seatOffsetX = DisplayUtils.scaleX(276);
	public static int seatOffsetY = DisplayUtils.scaleY(86);
	public static int seatWidth = DisplayUtils.scaleX(260);
	public static int seatHeight = DisplayUtils.scaleY(170);
	public static int infoWidth = DisplayUtils.scaleX(628);
	public static int infoHeight = DisplayUtils.scaleY(438);
	public static int chatWidth = DisplayUtils.scaleX(505);
	public static int chatHeight = DisplayUtils.scaleY(260);
	public static int chipWidth = DisplayUtils.scaleX(60);
	/**
	 * chipWidth and chipHeight come from the same call, scaleX(60), so they start equal.
	 */
	public static int chipHeight = DisplayUtils.scaleX(60);
	public static int chipMargin = DisplayUtils.scaleX(18);
	public static int sliderWidth = DisplayUtils.scaleX(272);
	public static int sliderHeight = DisplayUtils.scaleY(48);
	public static int scrollWidth = DisplayUtils.scaleX(219);
	public static int scrollHeight = DisplayUtils.scaleX(58);
	public static int scrollMargin = DisplayUtils.scaleY(56);
	public static int tipWidth = DisplayUtils.scaleX(180);
	public static int tipHeight = DisplayUtils.scaleY(34);
	public static int tipMargin = DisplayUtils.scaleX(4);
	public static int tipOffsetY = DisplayUtils.scaleY(40);
	public static int borderWidth = DisplayUtils.scaleX(5);
	public static int borderHeight = DisplayUtils.scaleY(5);
	public static int borderMargin = DisplayUtils.scaleY(4);
	public static int toggleWidth = DisplayUtils.scaleX(74);
	public static int toggleHeight = DisplayUtils.scaleY(46);
	public static int toggleMargin = DisplayUtils.scaleX(42);
	public static int toggleOffsetY = DisplayUtils.scaleY(36);
	public static int dotSize = DisplayUtils.scaleX(44);
	public static int dotOffsetY = DisplayUtils.scaleY(44);
	public static int stripWidth = DisplayUtils.scaleX(38);
	public static int stripHeight = DisplayUtils.scaleX(39);
	public static int stripMargin = DisplayUtils.scaleX(32);
	/**
	 * shadowOffsetY uses scale, not scaleY, for its base of 32.
	 */
	public static int shadowOffsetY = DisplayUtils.scale(32);
	public static int frameWidth = DisplayUtils.scaleX(164);
	public static int frameHeight = DisplayUtils.scaleY(36);
	public static int frameMargin = DisplayUtils.scaleX(35);
	public static int frameOffsetY = DisplayUtils.scaleY(16);
	public static int frameInnerMargin = DisplayUtils.scaleX(18);
	public static int frameInnerOffsetY = DisplayUtils.scaleY(17);
	public static int ribbonWidth = DisplayUtils.scaleX(18);
	public static int ribbonHeight = DisplayUtils.scaleX(16);
	public static int ribbonOffsetY = DisplayUtils.scaleY(16);
	public static int pinSize = DisplayUtils.scaleX(22);
	public static int pinOffsetY = DisplayUtils.scaleY(22);
	public static int footerWidth = DisplayUtils.scaleX(210);
	/**
	 * No initializer, so both spare fields hold 0 until some code assigns them.
	 */
	public static int spareSlotA;
	public static int spareSlotB;
}
