package com.lanveria.entity.billboard;

import android.view.View;

/**
 * Adapter contract PinedListView relies on. Its adapter must implement this as well as
 * ExpandableListAdapter.
 */
public interface GroupHeaderAdapter {

	public static final int STATE_NONE = 0;
	public static final int STATE_COLLAPSED = 1;
	public static final int STATE_EXPANDED = 2;

	/**
	 * Returns one of the STATE_ values.
	 */
	public int getGroupState(int groupPosition);

	/**
	 * 设置展开
	 * 
	 * @param groupPosition
	 * @param state
	 */
	public void setGroupState(int groupPosition, int state);

	/**
	 * 设置整个header的显示效果
	 * 
	 * @param headerView
	 * @param groupPosition
	 * @param childPosition
	 * @param alpha
	 */
	public void configureHeader(View headerView, int groupPosition, int childPosition, int alpha);

	/**
	 * 获取分组的状态
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 */
	public int getHeaderState(int groupPosition, int childPosition);
}
