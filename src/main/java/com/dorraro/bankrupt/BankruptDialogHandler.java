/*
 * Reacts to the outcome of a bankruptcy request by showing a toast or a BankruptPopWindow on the
 * room activity. The status is stored through setStatus before the outcome is dispatched, and
 * onStart chooses its reaction from it. setManager must have been called before a popup is shown,
 * because the popup receives the manager. The error callbacks all show the same generic error
 * text, and warnings are ignored.
 */
package com.dorraro.bankrupt;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.solratro.BankruptPopWindow;
import com.dorraro.RoomActivity;

/**
 * 处理从服务器获取的数据
 */
public class BankruptDialogHandler implements StatusCallback {

	private BankruptManager bankrupt;
	private RoomActivity activity;
	private final int idleState = 0;
	private final int readyState = 1;
	private int status;
	private int tag;

	public BankruptDialogHandler(RoomActivity activity, int tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onStatus(int arg0, String desc) {
		LanveriaApp.getInstance().showToast(LanveriaApp.getInstance().getString(R.string.str_error_discription));
	}

	public void setManager(BankruptManager bankrupt) {
		this.bankrupt = bankrupt;
	}

	@Override
	public void onMessage(String arg0) {
		LanveriaApp.getInstance().showToast(LanveriaApp.getInstance().getString(R.string.str_error_discription));

	}

	@Override
	public void onStart() {
		// status starts at 0, so onStart shows the ready toast if setStatus was never called. A
		// status of 1 opens the popup with false as its last argument, and -1 or -2 open it with
		// true.
		if (status == idleState) {
			LanveriaApp.getInstance().showToast(LanveriaApp.getInstance().getString(R.string.str_bankruptcy_ready));
		} else if (status == readyState) {
			activity.showDialogAt(332, new BankruptPopWindow(activity, null, bankrupt, false));
		} else if (status == -1 || status == -2) {
			activity.showDialogAt(332, new BankruptPopWindow(activity, null, bankrupt, true));
		} else if (status == -3) {
			LanveriaApp.getInstance().showToast(LanveriaApp.getInstance().getString(R.string.str_no_bankrupt));
		} else {
			//其他状态
			LanveriaApp.getInstance().showToast(LanveriaApp.getInstance().getString(R.string.str_error_discription));
		}
	}

	@Override
	public void onError(String arg0) {
		LanveriaApp.getInstance().showToast(LanveriaApp.getInstance().getString(R.string.str_error_discription));

	}

	@Override
	public void onStop() {
		LanveriaApp.getInstance().showToast(LanveriaApp.getInstance().getString(R.string.str_error_discription));
	}


	@Override
	public void onWarning(String arg0) {

	}
	public void setStatus(int status) {
		this.status = status;
	}



}
