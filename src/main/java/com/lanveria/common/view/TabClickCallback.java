/*
 * Asked on each tab click; returning true lets TabClickListener select the tab.
 */
package com.lanveria.common.view;

import android.view.View;

public interface TabClickCallback {
	/**
	 * 回调，是否进行选中
	 */
	boolean onTabClick(View v, int index);
}
