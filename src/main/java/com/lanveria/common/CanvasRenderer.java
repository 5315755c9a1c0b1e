/*
 * Callbacks used by the render thread: resize when the size changes, and draw once per frame.
 */
package com.lanveria.common;

import android.graphics.Canvas;

public interface CanvasRenderer {

    void draw(Canvas canvas, int lastWidth, int lastHeight, long lastPauseTime);
    
    void resize(int w, int h);
    
}
