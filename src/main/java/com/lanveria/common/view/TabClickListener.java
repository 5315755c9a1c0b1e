/*
 * Click listener for tabs that ignores clicks ClickFilter flags as repeated. Otherwise it reads
 * the tab index from the clicked view's tag and selects that tab only when the callback approves.
 */
package com.lanveria.common.view;

import android.view.View;

import com.lanveria.common.AppLogger;
import com.lanveria.common.ClickFilter;

class TabClickListener implements View.OnClickListener {
	final TabView tabView;

	TabClickListener(TabView tabView) {
		super();
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		if (ClickFilter.isRepeatedClick()) {
			AppLogger.logInfoMessage(this, "multi click back");
		} else {
			// Unboxing requires each tab view's tag to be a non-null Integer.
			int index = (Integer) v.getTag();
			TabClickCallback listener = tabView.getListener();
			// With no callback set, a click selects nothing.
			if (null != listener && listener.onTabClick(v, index)) {
				tabView.selectTab(index);
			}
		}
	}
}
