/*
 * Reads the user's money field from the server in the background and stores it in UserInfo, then
 * asks a HallActivity to redraw its money. No callback is told of a failure, and onFinished runs
 * the redraw whatever the reply was.
 */
package com.dorraro.bankrupt;

import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

class RefreshMoneyTask extends BackgroundTask {

	final BankruptManager manager;
	PhpResponse request = new PhpResponse();

	RefreshMoneyTask(BankruptManager manager) {
		this.manager = manager;
	}

	@Override
	public void runInBackground() {
		TreeMap map = new TreeMap();
		map.put("uid", UserInfo.getInstance().getMid());
		map.put("fields", 4);
		PhpRequest sender = new PhpRequest();
		sender.setMode(0);
		sender.execute(this.request, "Misc.getUserField", map, PHPCMDConstants.Misc_getUserField_TIMEOUT);
		if (this.request.code == 0) {
			JSONObject json = JsonHelper.getObject(this.request.json,
					"ret");
			// "result" is compared as text and defaults to "0", so a missing field counts as
			// failure.
			if ((json != null) && (JsonHelper.getString(json, "result", "0").equals("1"))) {
				String temp = JsonHelper.getString(json, "mmoney", "");
				if (temp != null) {
					Long money = DisplayUtils.getLong(temp);
					// A zero amount is not stored, so the previous money is kept.
					if (money != 0) {
						UserInfo.getInstance().setMoney(money);
					}
				}
			}
		}
	}

	@Override
	public void onFinished() {
		if ((this.manager.activity instanceof HallActivity))
			((HallActivity) this.manager.activity).refreshMoney();
	}

	@Override
	public void onCancelled() {
	}
}
