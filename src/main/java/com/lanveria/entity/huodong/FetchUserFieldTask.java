/*
 * Refreshes the signed-in user's money in the background. runInBackground asks Misc.getUserField
 * about the current uid, and only when the reply's ret.result is "1" and mmoney parses to a
 * nonzero long does it store that value in the UserInfo singleton. A nonzero response code or a
 * missing ret leaves the balance as it was. onFinished then has the owner's activity redraw the
 * money display, but only when that activity is a HallActivity.
 */
package com.lanveria.entity.huodong;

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

class FetchUserFieldTask extends BackgroundTask {
	final HuodongManager owner;

	PhpResponse response = new PhpResponse();

	FetchUserFieldTask(HuodongManager owner) {
		this.owner = owner;
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("uid", UserInfo.getInstance().getMid());
		parameters.put("fields", 4259844);

		PhpRequest requester = new PhpRequest();
		requester.setMode(0);
		requester.execute(response, "Misc.getUserField", parameters, PHPCMDConstants.Misc_getUserField_TIMEOUT);
		if (response.code != 0) {
			return;
		}

		JSONObject ret = JsonHelper
				.getObject(response.json, "ret");
		if (ret == null) {
			return;
		}

		String fetchResult = JsonHelper.getString(ret, "result", "0");
		if (fetchResult.equals("1")) {
			String mmoney = JsonHelper.getString(ret, "mmoney", "");
			if (mmoney != null) {
				Long moneyTotal = DisplayUtils.getLong(mmoney);
				// A parsed 0 is never written, so a zero balance from the server keeps the
				// previous value.
				if (moneyTotal != 0) {
					UserInfo.getInstance().setMoney(moneyTotal);
				}
			}
		}
	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onFinished() {
		// Nothing here checks whether the fetch succeeded, so the display is redrawn from whatever
		// balance UserInfo holds.
		if (owner.activity instanceof HallActivity) {
			((HallActivity) owner.activity).refreshMoney();
		}
	}
}
