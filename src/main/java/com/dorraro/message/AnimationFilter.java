package com.dorraro.message;

import com.dorraro.animation.Animation2;

/**
 * 逐个访问动画列表，返回 false 时停止
 */
public interface AnimationFilter {

	boolean accept(int index, Animation2 animation);
}
