/*
 * Receives the status of a help list load and reports it on the help window. onStart reads the
 * loaded list from helpManager; an empty list shows a no-help message, otherwise the list goes to
 * faqAdapter, which is then redrawn. onMessage, onError and onStop each show the same load-failure
 * string, and onStatus and onWarning do nothing.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;

import java.util.List;

public class HelpPopwindowCallback implements StatusCallback
{

	final HelpPopwindow helpWindow;

	public HelpPopwindowCallback(HelpPopwindow helpWindow) {
		this.helpWindow = helpWindow;
	}

	@Override
	public void onStatus(int aParamInt, String aParamString) {

	}

	@Override
	public void onMessage(String aParamString) {
		LanveriaApp.getInstance().showMessage(
				helpWindow.getString(R.string.kk_failure_load_data));
	}

	@Override
	public void onStart() {
		List list = helpWindow.helpManager.getList();
		if (list.size() == 0) {
			LanveriaApp
					.getInstance()
					.showMessage(
							helpWindow.getString(R.string.kk_no_help_bean));
		} else {
			helpWindow.faqAdapter.list = list;
			helpWindow.faqAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(String aParamString) {
		LanveriaApp.getInstance().showMessage(
				helpWindow.getString(R.string.kk_failure_load_data));
	}

	@Override
	public void onWarning(String aParamString) {
	}

	@Override
	public void onStop() {
		LanveriaApp.getInstance().showMessage(
				helpWindow.getString(R.string.kk_failure_load_data));
	}
};
