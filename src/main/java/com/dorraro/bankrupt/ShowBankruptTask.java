/*
 * Fetches the bankruptcy offer list in the background from Bankrupt.show, storing the reply's
 * status on the dialog handler and its items in the manager. onFinished then passes the response
 * to the handler, whose onStart reads that status, so the status must be set here before dispatch.
 */
package com.dorraro.bankrupt;

import com.lanveria.common.BackgroundTask;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.dorraro.message.RoomStateManager;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ShowBankruptTask extends BackgroundTask {

	final BankruptManager manager;
	private final boolean withBlind;
	PhpResponse request = new PhpResponse();
	PhpRequest sender = new PhpRequest();
	private final BankruptDialogHandler listener;

	ShowBankruptTask(BankruptManager manager, boolean withBlind,BankruptDialogHandler listener) {
		this.manager = manager;
		this.withBlind = withBlind;
		this.listener=listener;
	}

	@Override
	public void runInBackground() {
		TreeMap map = new TreeMap();
		// blind is sent only when asked and the small blind is positive.
		int blind = RoomStateManager.getInstance().getSmallBlind();
		if (withBlind && blind > 0) {
			// 如果是在房间里，传入当前的场次号
			map.put("blind", blind);
		}
		sender.setMode(0);
		sender.execute(request, "Bankrupt.show", map, 10000);
		if (request.code == 0) {
			JSONObject json = JsonHelper.getObject(JsonHelper.parseObject(request.body), "ret");
			// A body with no "ret" object becomes code -3 without touching the status or items, so
			// the handler keeps whatever status it already held.
			if (json == null) {
				request.code = -3;
				return;
			}
			if (listener!=null)
				this.listener.setStatus(json.optInt("status"));
			JSONArray data = JsonHelper.getJsonArray(json, "data");
			this.manager.parseItems(data);
		} else {
			request.code = -3;
		}
	}

	@Override
	public void onFinished() {
		if (!this.manager.activity.isFinishing()) {
			if (listener!=null)
				this.request.notifyCallback(listener);
		}
	}

	@Override
	public void onCancelled() {
	}
}
