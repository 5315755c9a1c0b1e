/*
 * Handler that eases a scroll view's content back toward offset 0 by stepping releaseOffset by
 * returnStep every 10 ms. It stops once the offset reaches 0 or bouncing is cleared.
 */
package com.lanveria.common.view;

import android.os.Handler;
import android.os.Message;

class StretchScrollHandler extends Handler {
	final StretchScrollView view;
	StretchScrollHandler(StretchScrollView view) {
		super();
		this.view = view;
	}
	@Override
	public void handleMessage(Message msg) {
		if(1 == msg.what){
			// 回弹移动
			if (0 != view.releaseOffset && view.bouncing) {
				// Example with offset 25 and step 10: the offset becomes 15, then 5, then -5,
				// which is clamped to 0 so it never overshoots.
				view.releaseOffset -= view.returnStep;

				// 纠正误差
				if (view.returnStep < 0 && view.releaseOffset > 0
						|| view.returnStep > 0 && view.releaseOffset < 0) {
					view.releaseOffset = 0;
				}

				view.contentView.scrollTo(0, view.releaseOffset);
				// Reposts itself even after reaching 0; that next message sees offset 0 and ends
				// the loop.
				sendEmptyMessageDelayed(1, 10L);
			}
		}
		
	}
}
