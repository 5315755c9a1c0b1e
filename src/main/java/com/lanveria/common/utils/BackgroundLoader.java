package com.lanveria.common.utils;

/**
 * Called when a screen is destroyed. The backgrounds are freed by ViewBackgroundHelper, so
 * nothing is held here.
 */
public class BackgroundLoader {

	public static void release() {
	}
}
