/*
 * Reacts to focus changes on a view of the help window. It records whether focus is held in
 * pageShown and flips faqExpanded and the arrows' pressed state to match. It then redraws the menu
 * adapter and reselects pos, so the highlighted row follows the new focus state.
 */
package com.solratro;

import android.view.View;

import com.lanveria.common.AppLogger;

class HelpFocusListener implements View.OnFocusChangeListener
{

	final HelpPopwindow helpWindow;

	HelpFocusListener(HelpPopwindow helpWindow) {
		this.helpWindow = helpWindow;
	}

	@Override
	public void onFocusChange(View arg0, boolean flag) {
		helpWindow.pageShown = flag;
		AppLogger.enqueueInfo("good", "ListView:" + flag);

		if (flag) {
			helpWindow.leftArrow.setPressed(false);
			helpWindow.rightArrow.setPressed(false);

			helpWindow.webView.clearFocus();

			helpWindow.faqExpanded = true;
		} else {
			helpWindow.listExpanded = true;

			helpWindow.leftArrow.setPressed(true);
			helpWindow.rightArrow.setPressed(true);

			helpWindow.faqExpanded = false;
		}

		helpWindow.helpAdapter.notifyDataSetChanged();
		helpWindow.mainList.setSelection(helpWindow.pos);
	}

}
