/*
 * Gesture listener that reports a scroll as handled only when its horizontal movement is larger
 * than its vertical movement.
 */
package com.lanveria.entity.halllist;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Equal distances count as vertical: distanceX 5 and distanceY 5 return false.
        return !(Math.abs(distanceY) >= Math.abs(distanceX));
    }
}
