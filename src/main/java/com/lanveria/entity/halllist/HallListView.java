/*
 * ListView for the hall list that only intercepts a touch when both the normal ListView logic and
 * a gesture detector built on HorizontalScrollListener claim it. Long-press detection is turned
 * off.
 */
package com.lanveria.entity.halllist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class HallListView extends ListView {

	private GestureDetector gestureDetector;
	View.OnTouchListener touchListener;

	public HallListView(Context paramContext) {
		super(paramContext);
	}

	public HallListView(final Context paramContext,
			final AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);

		// Create the gesture detector
		gestureDetector = new GestureDetector(new HorizontalScrollListener());
		gestureDetector.setIsLongpressEnabled(false);
	}

	public HallListView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean flag = false;
		try {
			// Because of &&, the detector sees an event only after the ListView itself wants to
			// intercept it.
			if (super.onInterceptTouchEvent(event) == true
					&& gestureDetector.onTouchEvent(event) == true) {
				flag = true;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return flag;
	}

}
