/*
 * Draws the animation layer of a frame from state held by the MessageManager singleton. It plays
 * any pending sound, drops finished animations and draws every regular animation. It then draws at
 * most one queued notice and one overlay, each over what came before, so the overlay ends up on
 * top.
 */
package com.dorraro.surface;

import android.graphics.Canvas;

import com.lanveria.common.LanveriaApp;
import com.dorraro.animation.CanvasAnimation;
import com.dorraro.message.MessageManager;

public class AnimationSurface {

	public void draw(Canvas canvas) {

		/*
		 * 获取动画多媒体资源
		 */
		LanveriaApp.getInstance().playSoundIfEnabled(
				MessageManager.getInstance().pollPending());

		/*
		 * 清空已结束动画
		 */
		MessageManager.getInstance().removeFinishedAnimations();

		/*
		 * 正常动画
		 */
		MessageManager.getInstance().forEachAnimation(
				new CanvasDrawListener(this, canvas));

		/*
		 * 通知动画
		 */
		MessageManager.getInstance().removeDoneQueued();
		// Done notices are removed just before this peek, and only the head is drawn, so queued
		// notices appear one at a time.
		CanvasAnimation noticeAnimation = MessageManager.getInstance().peekQueued();
		if (noticeAnimation != null && !noticeAnimation.finished) {
			noticeAnimation.render(canvas);
		}

		/*
		 * 覆盖动画
		 */

		MessageManager.getInstance().removeDoneOverlay();
		CanvasAnimation overlayAnimation = MessageManager.getInstance()
				.peekOverlay();
		if (overlayAnimation != null && !overlayAnimation.finished) {
			overlayAnimation.render(canvas);
		}
	}
}
