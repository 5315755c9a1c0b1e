/*
 * Delayed task that clicks the GameMenuPopup item for the mode passed as its object: 0 close, 1
 * return to hall, 2 stand, 3 market; other values do nothing.
 */
package com.solratro;

import com.lanveria.common.DelayedTask;

class MenuItemClicker extends DelayedTask {

	final GameMenuPopup menu;

	MenuItemClicker(GameMenuPopup menu, int id, Object object) {
		super(id, object);
		this.menu = menu;
	}

	@Override
	public void onExecute(int what, Object object) {
		switch ((Integer) object) {
		case GameMenuPopup.MODE_0:
			menu.closeLayout.performClick();
			break;
		case GameMenuPopup.MODE_1:
			menu.returnHallLayout.performClick();
			break;
		case GameMenuPopup.MODE_2:
			menu.standLayout.performClick();
			break;
		case GameMenuPopup.MODE_3:
			menu.marketLayout.performClick();
			break;
		default:
			break;
		}
	}
}
