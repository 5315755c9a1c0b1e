/*
 * Callback; each call receives one animation and its list index.
 */
package com.dorraro.message;

import com.dorraro.animation.CanvasAnimation;

/**
 * 逐个访问动画列表，返回 false 时停止
 */
public interface AnimationFilter {

	boolean accept(int index, CanvasAnimation animation);
}
