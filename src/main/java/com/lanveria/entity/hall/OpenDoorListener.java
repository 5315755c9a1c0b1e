/*
 * Callback interface for the end of the hall door-opening animation.
 */
package com.lanveria.entity.hall;

public interface OpenDoorListener {
	
	/** 打开大厅门口时的动画完成后会回调该方法 */
	public void onAnimationFinished();

}
