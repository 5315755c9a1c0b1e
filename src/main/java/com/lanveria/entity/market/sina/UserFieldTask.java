/*
 * Fetches the current user's fields with Misc.getUserField and copies them into the UserInfo
 * singleton. On a zero code with result "1" in the ret object, it sets the mp amount, VIP level,
 * money, mail count, unused tools and last sync time, then rebuilds the user JSON from the stored
 * best cards text. The response body is queued as a debug log except when the result is not "1",
 * which returns early. onFinished and onCancelled do nothing.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.common.AppLogger;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class UserFieldTask extends BackgroundTask {

	final SinaMarketManager owner;
	
	PhpResponse response = new PhpResponse(); 
	
	UserFieldTask(SinaMarketManager owner) {
		this.owner = owner;
	}

	@Override
	public void runInBackground() {
		TreeMap<String , Object> args = new TreeMap<String, Object>();
		args.put("uid", UserInfo.getInstance().getMid());
		args.put("fields", 4298756);
		PhpRequest task = new PhpRequest();
		task.setMode(0);
		task.execute(response, "Misc.getUserField",
						args, PHPCMDConstants.Misc_getUserField_TIMEOUT);
		if(response.code==0)
		{
			try {
				JSONObject json=response.json.
						getJSONObject("ret");

				// A missing result defaults to "0", so nothing is updated and the method returns
				// before the debug log.
				if(JsonHelper.getString(json, "result", "0").equals("1"))
				{
					// getString throws JSONException when babyFace, mvip or mmoney is absent. The
					// catch logs it, and any fields set before the throw stay set.
					String mpAmount=json.getString("babyFace");
					UserInfo.getInstance().setMpAmount
					(Integer.valueOf(DisplayUtils.getInt(mpAmount)).intValue());
					
					String vipLevel=json.getString("mvip");
					UserInfo.getInstance().setVipLevel
					(Integer.valueOf(DisplayUtils.getInt(vipLevel)).intValue());
					
					Long moneyLong=DisplayUtils.getLong(json.getString("mmoney"));
					// A money value of 0 leaves the stored money unchanged, so zero is never
					// written here.
					if(moneyLong.longValue()!=0)
					{
						UserInfo.getInstance().setMoney(moneyLong.longValue());
					}
					
					// newYearFace defaults to "0" and toolUnused to an empty string, so these two
					// keys may be absent without an exception.
					String mailCount=JsonHelper.getString(json, "newYearFace","0");
					UserInfo.getInstance().setMailCount(DisplayUtils.getInt(mailCount));
					
					String unUserProducts=JsonHelper.getString(json, "toolUnused","");
					UserInfo.getInstance().setUnUserProducts(unUserProducts);
					
					String bestCardsText=UserInfo.getInstance().getBestCardsText();
					UserInfo.getInstance().buildUserJson(bestCardsText);

					long lastSyncTime=JsonHelper.getLong(json, "mviptime",0L);
					UserInfo.getInstance().setLastSyncTime(lastSyncTime);
				} else {
					return;
				}
				
			} catch (JSONException e) {
				
				AppLogger.logInfoException("LogManager", e);
			}
		}
		AppLogger.enqueueDebug("DEBUG", response.body.toString());
	}

	@Override
	public void onFinished() {
	
	}

	@Override
	public void onCancelled() {
	
	}
}
