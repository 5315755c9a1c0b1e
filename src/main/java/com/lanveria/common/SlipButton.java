/*
 * Draws a sliding on/off switch from three bitmaps and handles its own touches. onTouch tracks a
 * drag and, on release, sets checked by which half of the background the finger ended over,
 * notifying the ToggleListener only when the value changes. onDraw renders either the drag
 * position or the resting on or off position. setChecked changes the state from code under the
 * same notify-on-change rule.
 */
package com.lanveria.common;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 声音开启/关闭自定义按钮
 *
 */
public class SlipButton extends View implements View.OnTouchListener {
    private boolean checked = false;

    /**
     * Holds the value from before the latest change, so the listener is called only when checked
     * actually flips.
     */
    private boolean previousChecked = checked;

    private boolean dragging = false;

    private float currentX;
    private float downX;

    private Bitmap onBackground;

    private Bitmap offBackground;

    private Bitmap thumb;

    private ToggleListener listener;

    /**
     * Set once a listener is registered; until then toggles notify no one.
     */
    private boolean hasListener = false;

    private Rect onThumbRect;

    private Rect offThumbRect;

    public SlipButton(Context context, AttributeSet attrs) {

        super(context, attrs);

        init();

    }

    public SlipButton(Context context) {

        super(context);

        init();
    }

    private void init() {
        onBackground = BitmapFactory.decodeResource(getResources(),
                R.drawable.btn_on);

        offBackground = BitmapFactory.decodeResource(getResources(),
                R.drawable.btn_off);

        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.btn_bg);
        offThumbRect = new Rect(0, 0, thumb.getWidth(), thumb.getHeight());
        // The on rest position puts the thumb's right edge at the background's right edge; for a
        // 100 px background and a 40 px thumb, its left is 60.
        onThumbRect = new Rect(offBackground.getWidth() - thumb.getWidth(), 0,
                offBackground.getWidth(), thumb.getHeight());
        setOnTouchListener(this);
    }

    public void setOnCheckedChangeListener(ToggleListener listener) {
        hasListener = true;
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float x = 0;
        if (dragging) {
            if (currentX >= onBackground.getWidth()) {
                // While dragging, the thumb is centered under the finger. With the 100 and 40
                // example, a finger at 30 gives x = 10 over the off background, and a finger at
                // 120 gives 80, which the clamp below cuts to 60.
                x = onBackground.getWidth() - thumb.getWidth() / 2;
            } else {
                x = currentX - thumb.getWidth() / 2;
            }

            // The background switches at half the width, the same midpoint onTouch uses to decide
            // the final state on release.
            if (currentX < onBackground.getWidth() / 2) {
                canvas.drawBitmap(offBackground, 0, 0, null);
            } else {
                canvas.drawBitmap(onBackground, 0, 0, null);
            }
        } else {
            if (checked) {
                x = onThumbRect.left;
                canvas.drawBitmap(onBackground, 0, 0, null);
            } else {
                x = offThumbRect.left;
                canvas.drawBitmap(offBackground, 0, 0, null);
            }
        }

        // The clamp keeps the thumb within the background whether it is dragging or resting.
        if (x < 0) {
            x = 0;
        } else if (x > onBackground.getWidth() - thumb.getWidth()) {
            x = onBackground.getWidth() - thumb.getWidth();
        }

        canvas.drawBitmap(thumb, x, 0, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches starting outside the background bitmap return false, so the rest of that
                // gesture is not delivered here.
                if (event.getX() > onBackground.getWidth()
                        || event.getY() > onBackground.getHeight()) {
                    return false;
                }
                dragging = true;
                downX = event.getX();
                currentX = downX;
                break;

            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                break;

            case MotionEvent.ACTION_CANCEL:
            // A cancel is treated like a release, so the state is decided from the last reported x
            // even when the gesture is aborted.
            case MotionEvent.ACTION_UP:
                dragging = false;
                previousChecked = checked;
                // Only the release x decides the state: with a 100 px background, 50 or more means
                // on and below 50 means off, wherever the drag began.
                if (event.getX() >= onBackground.getWidth() / 2) {
                    checked = true;
                } else {
                    checked = false;
                }
                if (hasListener && previousChecked != checked) {
                    listener.onToggle(checked);
                }

                break;
            default:

        }

        invalidate();
        // Returning true keeps the move and up events of this gesture coming here.
        return true;

    }

    /**
     * This notifies the listener just as a touch toggle does, so setting the initial state after
     * registering a listener triggers onToggle.
     */
    public void setChecked(boolean checked) {
        previousChecked = this.checked;
        this.checked = checked;
        if (hasListener && previousChecked != this.checked) {
            listener.onToggle(this.checked);
        }

        invalidate();
    }

}
