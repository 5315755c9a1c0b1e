/*
 * Lets the first child be pulled past the top or bottom of the scroll range. While the ScrollView
 * itself sits at an edge, finger moves scroll the child's own content by 0.4 of the move, within
 * ±400 px. On release, the handler scrolls the child back to 0 in tenths, one message per step.
 * lastY is seeded in onInterceptTouchEvent and updated in handleTouch.
 */
package com.lanveria.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class StretchScrollView extends ScrollView {
	private static final int OVER_SCROLL_NEVER = 2;
	
	View contentView;
	/** 是否正在回弹 */
	boolean bouncing = false;
	/** 最后一次触碰的Y坐标 */
	private float lastY;
	/** 松手时的回滚坐标 */
	int releaseOffset = 0;
	/** 回弹时移动的位移 */
	int returnStep = 0;
	/**
	 * When drag out of the view, the offset is much to much. Here it take 1/n
	 * of the offset to move
	 */
	private static final float DRAG_RATIO = 0.4f;
	private static final int MSG_RETURN = 1;

	/** 拉伸幅度的限制 */
	private static final int STRETCH_LIMIT = 400;
	/**
	 * Bound to the thread that builds the view. Each MSG_RETURN undoes one step and re-posts
	 * itself until the child is back at 0.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RETURN:

				if (releaseOffset > 0) {
					int scrolly = contentView.getScrollY();

					if (scrolly <= 0) {
						contentView.scrollBy(0, -scrolly);
						bouncing = false;
						return;
					}

					// A release at 100 gives step 10. Each message moves back 10 and lowers
					// releaseOffset; at 10, the else branch removes the last 10 and clears
					// bouncing.
					if (returnStep != 0 && releaseOffset > returnStep && scrolly > returnStep) {
						contentView.scrollBy(0, -Math.min(scrolly, returnStep));
						releaseOffset -= returnStep;
						mHandler.sendEmptyMessage(MSG_RETURN);
					} else {
						contentView.scrollBy(0, -Math.min(scrolly, releaseOffset));
						bouncing = false;
					}
				} else {
					int scrolly = contentView.getScrollY();
					if (scrolly >= 0) {
						contentView.scrollBy(0, -scrolly);
						bouncing = false;
						return;
					}
					// Mirror case for a pull the other way: a release of -100 with step -10 moves
					// by 10 per message down to -10, then the else branch closes the rest.
					if (returnStep != 0 && releaseOffset < returnStep && scrolly < returnStep) {
						contentView.scrollBy(0, -Math.max(scrolly, returnStep));
						releaseOffset -= returnStep;
						mHandler.sendEmptyMessage(MSG_RETURN);
					} else {
						contentView.scrollBy(0, -Math.max(scrolly, releaseOffset));
						bouncing = false;
					}

				}

				break;

			default:
				break;
			}
		}

	};

	public StretchScrollView(Context context) {
		super(context);
		init();
	}

	public StretchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StretchScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int eventAction = ev.getAction();
		if (eventAction == MotionEvent.ACTION_DOWN) {
			// Seeding here keeps the first MOVE delta relative to the press point, even when the
			// DOWN went to a child.
			lastY = ev.getY();
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView != null) {
			handleTouch(ev);
		}
		
		return super.onTouchEvent(ev);
	}
	
	private void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			
			releaseOffset = contentView.getScrollY();
			// An offset of 0 means there is nothing to undo. Offsets under 10 give returnStep 0,
			// so the handler finishes in a single message.
			if (0 == releaseOffset) {
				break;
			}

			bouncing = true;
			returnStep = (int) (releaseOffset/10f);
			mHandler.sendEmptyMessage(MSG_RETURN);
			break;

		case MotionEvent.ACTION_MOVE:
			float disY = ev.getY();
			// Positive when the finger moves up; a 50 px move scrolls the child 20 px.
			int delta = (int) (lastY - disY);

			lastY = disY;

			if (isAtEdge()) {
				int scrollY=contentView.getScrollY();
				// The limit is checked before the move, so one move can pass ±400 slightly; after
				// that, moves no longer stretch.
				if (scrollY<STRETCH_LIMIT&&scrollY> -STRETCH_LIMIT ) { 
					contentView.scrollBy(0, (int) (delta * DRAG_RATIO));
					bouncing = false;
				}
			}
			break;

		}
	}
	
	/**
	 * 只有在最上或者最下的位置时才启动拉伸.
	 */
	private boolean isAtEdge() {
		// Content shorter than the view gives a negative scrollHeight, so only scrollY 0 counts as
		// an edge.
		int scrollHeight = this.contentView.getMeasuredHeight() - this.getHeight();
		int scrollY = this.getScrollY();
		return (scrollY == 0 || scrollY == scrollHeight);
	}
	
}
