/*
 * Holds pixel sizes produced by passing base values through DisplayUtils.scaleSize. Each is
 * computed once, when the class is first used, and never changes afterwards.
 */
package com.dorraro.config;

import com.lanveria.common.utils.DisplayUtils;

public class DimensionConfig {

	public static final int smallIconSize = DisplayUtils.scaleSize(28);
	public static final int mediumIconSize = DisplayUtils.scaleSize(24);
	public static final int tinyPadding = DisplayUtils.scaleSize(20);
	public static final int largeIconSize = DisplayUtils.scaleSize(42);
	public static final int compactPadding = DisplayUtils.scaleSize(18);
	public static final int wideButtonWidth = DisplayUtils.scaleSize(80);
	public static final int buttonHeight = DisplayUtils.scaleSize(60);
	public static final int panelWidth = DisplayUtils.scaleSize(120);
	public static final int panelHeight = DisplayUtils.scaleSize(120);
}
