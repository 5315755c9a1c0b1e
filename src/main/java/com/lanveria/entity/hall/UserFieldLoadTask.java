/*
 * Refreshes the user's details in the background through Misc.getUserField for the current mid,
 * writing the balance, mail flag, mp amount and skill experience into UserInfo. The response goes
 * to the callback when finished.
 */
package com.lanveria.entity.hall;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

/** 获得用户详情 */
class UserFieldLoadTask extends BackgroundTask {
	final HallDataManager owner;
	
	PhpResponse request = new PhpResponse();
	private final StatusCallback callback;
	
	UserFieldLoadTask(HallDataManager owner, StatusCallback cb) {
		this.owner = owner;
		this.callback = cb;
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> l = new TreeMap<String, Object>();
		l.put("uid", UserInfo.getInstance().getMid());
		l.put("fields", 134222852);
		PhpRequest h = new PhpRequest();
		h.setRetries(0);
		h.execute(request, "Misc.getUserField", l, PHPCMDConstants.Misc_getUserField_TIMEOUT);

		// Fields are applied only when the request code is 0 and ret.result is the string "1";
		// otherwise UserInfo is untouched, but the callback is still notified.
		if (request.code == 0) { // 请求数据成功，更新数据
			JSONObject r = JsonHelper.getObject(request.json, "ret");
			if (r != null && JsonHelper.getString(r, "result", "0").equals("1")){
				String money = JsonHelper.getString(r, "mmoney", "");
				if (money != null) {
					Long m = DisplayUtils.getLong(money);
					// A zero balance is skipped and never overwrites the stored money. The first
					// non-zero balance while initialMoneyFlag is 0 is also kept once as the chips
					// total.
					if (m != 0) {
						UserInfo.getInstance().setMoney(m);
						if (LanveriaApp.getInstance().initialMoneyFlag == 0) { // 尚未记录初始金币时记录
							UserInfo.getInstance().setChipsTotal(m);
							LanveriaApp.getInstance().initialMoneyFlag = 1;
						}
					}
					// These fields are set inside the money check, so they update only under the
					// same success conditions.
					boolean b = JsonHelper.getBoolean(r, "mpay", false);
					UserInfo.getInstance().setHasMail(b);
					String babyFace = JsonHelper.getString(r, "babyFace", "0");
					UserInfo.getInstance().setMpAmount(DisplayUtils.getInt(babyFace));
					int userSkillExp = JsonHelper.getInt(r, "userSkillExp", 0); 
					UserInfo.getInstance().setUserSkillExp(userSkillExp);
				}
			}
		}
	}

	@Override
	public void onFinished() {
		request.notifyCallback(callback);
	}

	@Override
	public void onCancelled() {
	}
}
