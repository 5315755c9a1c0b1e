/*
 * ExpandableListView that pins a copy of the current group's header over the top of the list. The
 * adapter must also implement GroupHeaderAdapter. It decides for each position whether the header
 * is hidden, pinned or being pushed away, and it fills in the header view. onMeasure sizes the
 * header, onLayout and onScroll place it through updateHeader, and dispatchDraw paints it after
 * the rows. Taps on the pinned header and group clicks toggle groups and record the result in the
 * adapter's group state.
 */
package com.lanveria.entity.billboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.umeng.analytics.MobclickAgent;

public class PinedListView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	/**
	 * Fully opaque alpha passed to configureHeader.
	 */
	private static final int MAX_ALPHA = 255;

	private GroupHeaderAdapter adapter;
	private View headerView;
	private int headerWidth;
	private int headerHeight;
	private boolean headerVisible;

	private float downX;
	private float downY;

	/**
	 * Starts at -1, which no header state uses, so the first qualifying layout always resets the
	 * header position.
	 */
	private int lastState = -1;

	/**
	 * Only used to send analytics events from onGroupClick; may stay null.
	 */
	private Activity activity;

	public PinedListView(Context context) {
		super(context);
		initListeners();
	}

	public PinedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	public PinedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	/**
	 * Sets up listeners for scroll and click events.
	 */
	private void initListeners() {
		this.setOnScrollListener(this);
		this.setOnGroupClickListener(this);
	}

	/**
	 * Expands or collapses the group at the top of the view.
	 */
	private void toggleGroupAtPosition() {
		if (adapter != null) {
			// Acts on the group owning the first visible row, which is the group the pinned header
			// shows.
			int firstVisiblePosition = getFirstVisiblePosition();
			long expandableListPosition = getExpandableListPosition(firstVisiblePosition);
			int groupPosition = getPackedPositionGroup(expandableListPosition);
			// Here STATE_COLLAPSED is stored for a group that is currently expanded and STATE_NONE
			// for a collapsed one, the same convention onGroupClick uses.
			if (adapter.getGroupState(groupPosition) == GroupHeaderAdapter.STATE_COLLAPSED) {
				collapseGroup(groupPosition);
				adapter.setGroupState(groupPosition, GroupHeaderAdapter.STATE_NONE);
			} else {
				expandGroup(groupPosition);
				adapter.setGroupState(groupPosition, GroupHeaderAdapter.STATE_COLLAPSED);
			}
			// Scrolls the toggled group to the top.
			this.setSelectedGroup(groupPosition);
		}
	}

	/**
	 * 表头显示
	 * 
	 * @param view
	 *            the header View
	 */
	public void setHeaderView(View view) {
		headerView = view;
		// Width fills the list and height wraps content; onMeasure measures the header with these
		// params.
		headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		// Forces a measure and layout pass so headerWidth and headerHeight get computed.
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The header is drawn after the list rows so it overlays them.
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	/**
	 * Allows the header to receive touch events while it is being displayed.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (headerVisible) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// The header is hit-tested as the rectangle from the list origin to its measured
				// size. Down and move events inside it are consumed. Each move overwrites downX
				// and downY, so the release check measures distance from the last move.
				downX = event.getX();
				downY = event.getY();
				if (downX <= headerWidth && downY <= headerHeight) {
					return true;
				}
				break;

			case MotionEvent.ACTION_UP:
				float currentX = event.getX();
				float currentY = event.getY();
				float offsetX = Math.abs((currentX - downX));
				float offsetY = Math.abs((currentY - downY));
				// A release inside the header that moved no more than the header's size counts as
				// a tap and toggles the group; any other release falls through to the list.
				if (currentX <= headerWidth && currentY <= headerHeight && offsetX <= headerWidth && offsetY <= headerHeight) {
					if (headerView != null) {
						toggleGroupAtPosition();
					}
					return true;
				}
				break;

			default:
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Updates the header View so it reflects the state of the ExpandableListView (collapsed or expanded). This method also
	 * controls the animation that pushes the previous header View out of view and pulls the next one into view when a
	 * particular group is on the edge of the screen.
	 * 
	 * @param firstVisibleGroup
	 * @param firstVisibleChild
	 */
	public void updateHeader(int firstVisibleGroup, int firstVisibleChild) {
		// The cast assumes the GroupHeaderAdapter is also an ExpandableListAdapter, as setAdapter
		// requires.
		if (headerView != null && adapter != null && ((ExpandableListAdapter) adapter).getGroupCount() != 0) {
			int state = adapter.getHeaderState(firstVisibleGroup, firstVisibleChild);
			switch (state) {
			case GroupHeaderAdapter.STATE_NONE:
				headerVisible = false;
				break;
			case GroupHeaderAdapter.STATE_COLLAPSED:
				adapter.configureHeader(headerView, firstVisibleGroup, firstVisibleChild, MAX_ALPHA);
				// Lays the header out again only when it has moved away from the top, instead of
				// on every scroll.
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;
			case GroupHeaderAdapter.STATE_EXPANDED:
				// Example: header height 60 and first row bottom at 45 give visiablePos -15 and
				// alpha 255 * 45 / 60 = 191, so the header sits 15 pixels above the top and is
				// partly transparent; once the bottom reaches 60 it is pinned at 0 with full
				// alpha.
				int top = getChildAt(0).getBottom();
				int totalHeight = headerView.getHeight();
				int visiablePos = 0;
				int alpha = MAX_ALPHA;
				if (top < totalHeight) {
					visiablePos = top - totalHeight;
					alpha = MAX_ALPHA * (totalHeight + visiablePos) / totalHeight;
				}
				adapter.configureHeader(headerView, firstVisibleGroup, firstVisibleChild, alpha);
				if (headerView.getTop() != visiablePos) {
					headerView.layout(0, visiablePos, headerWidth, totalHeight + visiablePos);
				}
				headerVisible = true;
				break;
			}
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// 一级点击，总是展开
		if (adapter.getGroupState(groupPosition) == GroupHeaderAdapter.STATE_NONE) {
			// A collapsed group is expanded, marked STATE_COLLAPSED and scrolled to the top; for
			// groups 0 to 2 an analytics event is sent when an activity was set.
			adapter.setGroupState(groupPosition, GroupHeaderAdapter.STATE_COLLAPSED);
			parent.expandGroup(groupPosition);
			parent.setSelectedGroup(groupPosition);

			if (activity != null) {
				switch (groupPosition) {
				case 0:
					MobclickAgent.onEvent(activity, "btn_paixing_achievement", "展开牌型成就");
					break;
				case 1:
					MobclickAgent.onEvent(activity, "btn_property_achievement", "展开资产成就");
					break;
				case 2:
					MobclickAgent.onEvent(activity, "btn_zonghe_achievement", "展开综合成就");
					break;
				}
			}
		} else if (adapter.getGroupState(groupPosition) == GroupHeaderAdapter.STATE_COLLAPSED) {
			// A group marked STATE_COLLAPSED is collapsed again; any other state is left
			// untouched.
			adapter.setGroupState(groupPosition, GroupHeaderAdapter.STATE_NONE);
			parent.collapseGroup(groupPosition);
		}
		// Returning true consumes the click, so ExpandableListView does not also expand or
		// collapse the group by itself.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter != null) {
			int firstPos = getFirstVisiblePosition();
			// On layout the header is only updated when the first visible row is past position 0.
			if (firstPos >= 1) {
				long pos = getExpandableListPosition(firstPos);
				int groupPos = getPackedPositionGroup(pos);
				int childPos = getPackedPositionChild(pos);
				if (headerView != null && adapter != null) {
					int newState = adapter.getHeaderState(groupPos, childPos);
					// When the header state changes, the header is reset to the top at its
					// measured size before updateHeader positions it.
					if (newState != lastState) {
						lastState = newState;
						headerView.layout(0, 0, headerWidth, headerHeight);
					}
				}
				updateHeader(groupPos, childPos);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is not a real child, so it is measured here with the list's own specs;
			// its size bounds both drawing and touch hit-testing.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (adapter != null) {
			// Updates the header on every scroll callback for the group and child at the first
			// visible row.
			if (totalItemCount >= 1) {
				long pos = getExpandableListPosition(firstVisibleItem);
				int groupPos = getPackedPositionGroup(pos);
				int childPos = getPackedPositionChild(pos);
				updateHeader(groupPos, childPos);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Throws ClassCastException unless the adapter also implements GroupHeaderAdapter.
		this.adapter = (GroupHeaderAdapter) adapter;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
