/*
 * Loads and keeps the activity list, and the activity currently in focus, for an Android screen.
 * Public load methods only hand a background task to TaskExecutor. The tasks call back into the
 * parse methods here, which fill list, current and some UserInfo fields. They rewrite the response
 * code to -2 when ret is missing or empty, and to -1 when an award result is not 1. current is
 * shared state: parseContent leaves it at the last parsed item, and createFreeEntry and
 * parseAward's type-1 branch replace it. Most getters dereference it, so they need an earlier
 * successful parse.
 */
package com.lanveria.entity.huodong;

import android.graphics.Bitmap;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.TaskExecutor;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpResponse;
import com.lanveria.simpletexascn.tv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuodongManager {
	private boolean loaded = false;
	JSONObject rawObject;
	HuodongItem current;
	List list;
	/**
	 * Bitmap cache keyed by image URL; LoadTabImageTask adds each tab image here and getImageMap
	 * returns it.
	 */
	Map map = new HashMap();
	LanveriaActivity activity;

	public HuodongManager(LanveriaActivity activity) {
		this.activity = activity;
	}

	/**
	 * Replaces current with a fixed entry whose actId and tabImgUrl are both "mianfei" and whose
	 * isLottery is -1; InitHuodongTask appends it to the list.
	 */
	final HuodongItem createFreeEntry() {

		current = null;
		current = new HuodongItem();
		current.actId = "mianfei";
		current.isLottery = -1;
		current.tabImgUrl = "mianfei";
		return current;
	}

	public void receiveAward(StatusCallback callback, String actId,
			int num, int awardMode) {
		String progressMessage = null;
		// A num of 1 passes a null progress message; any other value shows the reward-wait text.
		if (num != 1)
			progressMessage = activity.getString(R.string.huodong_reward_wait);
		TaskExecutor.runSyncTask(activity,progressMessage, false,
				new GetAwardWithArgsTask(this,actId,num,awardMode, callback));
	}

	/**
	 * flag false shows the loading text from the app's resources and flag true passes an empty
	 * message; the flag is also handed to AwardInfoTask.
	 */
	public void loadList(StatusCallback callback, boolean flag) {
		String progressMessage = null;
		if (!flag) {
			progressMessage = LanveriaApp.getInstance().getString(R.string.php_loading_zhuanpan);
		}
		else {
			progressMessage = "";
		}
		TaskExecutor.runSyncTask(activity,progressMessage, true,
				new AwardInfoTask(this, flag, callback));
	}


	/**
	 * num is the award type from GetAwardWithArgsTask. Type 1 starts a fresh current item and
	 * copies the reply into it and into the UserInfo singleton. Any other type updates the
	 * existing current, so one must already be set, and mode 3 reads only result and dec. For
	 * example, ret {"result":0} with type 1 leaves code -1.
	 */
	public void parseAward(PhpResponse result, int num, int awardMode) {
		JSONObject obj = JsonHelper.getObject(result.json, "ret");
		AppLogger.logDebugMessage(this, "explainhuodongGetRewardData ret:" + obj);
		if (obj == null) {
			result.code = -2;
		} else if (obj.length() == 0) {
			result.code = -2;
		} else if (num == 1) {
			this.current = null;
			this.current = new HuodongItem();
			this.current.gift = JsonHelper.getString(obj, "thisGift", "");
			this.current.showSubmit = JsonHelper.getInt(obj, "isShowSubmit", 0);
			// Mirrored into UserInfo because getShowSubmit reads it from there rather than from
			// current.
			UserInfo.getInstance().showSubmit = this.current.showSubmit;
			this.current.result = JsonHelper.getInt(obj, "result", 0);
			UserInfo.getInstance().lotteryTimes = JsonHelper.getInt(obj, "lotteryTimes", 0);
			UserInfo.getInstance().clientType = JsonHelper.getInt(obj, "getUserInfo", 0);
			UserInfo.getInstance().sessionToken = JsonHelper.getString(obj, "dec", "");
			UserInfo.getInstance().clientKey = obj.optString("hallDec", "");
			AppLogger.logDebugMessage(this, "huodong.result:" + this.current.result);
			if (this.current.result != 1) {
				result.code = -1;
			}
		} else {
			if (awardMode == 3) {
				this.current.result = JsonHelper.getInt(obj, "result", 0);
				this.current.rewardDesc = JsonHelper.getString(obj, "dec", "");
				AppLogger.logDebugMessage(this, "huodong.result:" + this.current.result);
				if (this.current.result != 1) {
					result.code = -1;
				}
			} else {
				this.current.showSubmit = JsonHelper.getInt(obj, "isShowSubmit", 0);
				this.current.rewardDesc = JsonHelper.getString(obj, "dec", "");
				this.current.money = JsonHelper.getLong(obj, "money", 0L);
				this.current.jump = JsonHelper.getInt(obj, "jump", 0);
				this.current.jumpExt = JsonHelper.getJsonArray(obj, "jumpExt");
				this.current.userInfoFlag = JsonHelper.getInt(obj, "getUserInfo", 0);
			}
		}
	}

	/**
	 * Fills the caller's map, not this manager's map, with each key and string value under
	 * ret.lotteryInfo.list. A JSONException on one key is printed and the loop moves on to the
	 * next key.
	 */
	public void parseLotteryList(PhpResponse result, Map map) {
		JSONObject obj = JsonHelper.getObject(result.json, "ret");
		if (obj == null) {
			result.code = -2;
		} else {
			JSONObject lotteryObj = JsonHelper.getObject(JsonHelper.getObject(obj,
					"lotteryInfo"), "list");
			AppLogger.logDebugMessage(this, "explainhuodongZhuanpanData:" + lotteryObj);
			Iterator it = lotteryObj.keys();
			while (it.hasNext()) {
				try {
					String key = (String) it.next();
					map.put(key, lotteryObj.getString(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs SaveUserInfoTask with the given values and no progress message or callback.
	 */
	public void loadExtra(String gift, String currentId, String version,
			String signField, String networkToken) {
		TaskExecutor.runSyncTask(activity, null, false,
				new SaveUserInfoTask(this, gift, currentId, version, signField, networkToken));
	}


	/**
	 * Replaces the map that getImageMap returns and that LoadTabImageTask writes to.
	 */
	public void setMap(Map map)
	{
		this.map = map;
	}


	public void loadMainImage(StatusCallback callback, String imageUrl)
	{
		TaskExecutor.runSyncTask(activity, "", false, new LoadMainImageTask(this, imageUrl, callback));
	}


	public void loadTabImage(StatusCallback callback, String tabImgUrl)
	{
		TaskExecutor.runSyncTask(activity, "", false, new LoadTabImageTask(this, tabImgUrl, callback));
	}


	public void loadRewardImage(StatusCallback callback, String imageUrl)
	{
		TaskExecutor.runSyncTask(activity, "", false, new LoadRewardImageTask(this,imageUrl, callback));
	}

	public String getPeriod()
	{
		return current.period;
	}


	public String getDescription()
	{
		return current.description;
	}


	public String getRewardMessage()
	{
		return current.rewardDesc;
	}

	/**
	 * Starts FetchUserFieldTask without a progress message or callback.
	 */
	public void loadHallList()
	{
		TaskExecutor.runSyncTask(activity,null, false,
				new FetchUserFieldTask(this));
	}


	public void loadSubmitInfo(StatusCallback callback, String currentId)
	{
		TaskExecutor.runSyncTask(activity, LanveriaApp.getInstance().getString(R.string.loading_chongzhi), false, new SaveNumberTask(this, currentId, callback));
	}

	public String getTitle()
	{
		return current.title;
	}


	public Bitmap getImage()
	{
		return current.image;
	}


	public int getStatus()
	{
		return current.status;
	}


	public long getRewardMoney()
	{
		return current.money;
	}


	/**
	 * Returns the value last mirrored into UserInfo by parseAward or parseRewardData, not a field
	 * of current.
	 */
	public int getShowSubmit()
	{
		return UserInfo.getInstance().showSubmit;
	}


	public String getImgUrl()
	{
		return current.imgUrl;
	}


	public Bitmap getTabImage()
	{
		return current.tabImage;
	}


	public Bitmap getRewardImage()
	{
		return current.rewardImage;
	}


	public String getRewardText()
	{
		return current.rewardText;
	}


	public List getList()
	{
		return this.list;
	}


	public List getItems()
	{
		return this.current.items;
	}


	public boolean isLoaded()
	{
		return this.loaded;
	}


	public String getGift()
	{
		return this.current.gift;
	}


	public Map getImageMap()
	{
		return this.map;
	}


	public LinkedHashMap getExtraInfo()
	{
		return this.current.extraInfo;
	}


	public int getRewardType()
	{
		return this.current.jump;
	}


	public int getUserInfoFlag()
	{
		return this.current.userInfoFlag;
	}


	public int getResult()
	{
		return this.current.result;
	}


	public void initHuodong(StatusCallback callback)
	{
		TaskExecutor.runSyncTask(activity,activity.getString(R.string.huodong_content_wait), true, new InitHuodongTask(this, callback));
	}

	/**
	 * 解析详细的内容协议
	 * */
	public void parseContent(PhpResponse result) {
		// The list is replaced before any checks, so a failed parse leaves getList empty rather
		// than holding the previous activities.
		this.list = new ArrayList();
		AppLogger.logDebugMessage(this, "explainhuodongContent phpResult:" + result.json);
		JSONArray obj = JsonHelper.getJsonArray(result.json, "ret");
		AppLogger.logDebugMessage(this, "ret:" + obj);
		if (obj == null) {
			result.code = -2;
		} else if (obj.length() == 0) {
			result.code = -2;
		} else {
			// loaded turns true on the first non-empty reply and is never reset.
			this.loaded = true;
			if ((obj != null) && (obj.length() > 0)) {
				for (int i = 0; i < obj.length(); i++) {
					this.current = null;
					// Each pass builds a fresh item. After the loop, current refers to the last
					// item read, which sorting may move away from the end of the list.
					this.current = new HuodongItem();
					this.rawObject = JsonHelper.getObject(obj, i);
					long startsAt = JsonHelper.getLong(this.rawObject, "startTime", 0L);
					long endsAt = JsonHelper.getLong(this.rawObject, "endTime", 0L);
					StringBuffer datetime = new StringBuffer();
					SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
					// Seconds times 1000 give milliseconds, so startTime 86400 becomes 86,400,000
					// ms. Both ends are written as yyyy/MM/dd and joined by a hyphen.
					String period = datetime.append(format.format(new Date(startsAt * 1000))).append("-").append(format.format(new Date(endsAt * 1000))).toString();
					if (!period.equals("null")) {
						this.current.period = period;
					}
					// The literal text "null" is treated as absent. Other descriptions have each #
					// turned into a line break, so "a#b" becomes two lines.
					if (JsonHelper.getString(this.rawObject, "description", "").equals("null")) {
						this.current.description = "";
					} else {
						String description = JsonHelper.getString(this.rawObject, "description", "").replaceAll("#", "\n");
						this.current.description = description;
					}
					if (JsonHelper.getString(this.rawObject, "title", "").equals("null")) {
						this.current.title = "";
					} else {
						this.current.title = JsonHelper.getString(this.rawObject, "title", "");
					}
					// The literal text "null" is replaced by the immediate_get string resource.
					if (JsonHelper.getString(this.rawObject, "submitInfo", "").equals("null")) {
						this.current.submitInfo = activity.getString(R.string.immediate_get);
					} else {
						this.current.submitInfo = JsonHelper.getString(this.rawObject, "submitInfo", "");
					}
					// A missing or "null" image URL becomes the placeholder "img", and the tab
					// image below becomes "tag", so both fields are non-null after parsing.
					if (JsonHelper.getString(this.rawObject, "imgurl", null) == null) {
						this.current.imgUrl = "img";
					} else if (JsonHelper.getString(this.rawObject, "imgurl", null).equals("null")) {
						this.current.imgUrl = "img";
					} else {
						this.current.imgUrl = JsonHelper.getString(this.rawObject, "imgurl", null);
					}
					if (JsonHelper.getString(this.rawObject, "tabImg", null) == null) {
						this.current.tabImgUrl = "tag";
					} else if (JsonHelper.getString(this.rawObject, "tabImg", null).equals("null")) {
						this.current.tabImgUrl = "tag";
					} else {
						this.current.tabImgUrl = JsonHelper.getString(this.rawObject, "tabImg", null);
					}
					this.current.sort = JsonHelper.getInt(this.rawObject, "sort", 0);
					this.current.actId = JsonHelper.getString(this.rawObject, "actID", null);
					this.current.lotteryInfo = JsonHelper.getObject(this.rawObject, "lotteryInfo");
					this.current.lotteryImg = JsonHelper.getString(this.current.lotteryInfo, "img", null);
					this.current.isLottery = JsonHelper.getInt(this.rawObject, "isLottery", 0);
					this.current.actType = JsonHelper.getInt(this.rawObject, "actType", 0);
					JSONObject extra = JsonHelper.getObject(this.rawObject, "extraInfo");
					String extraOrder = JsonHelper.getString(this.rawObject, "extraOrder", "");
					String[] tmp = null;
					// extraOrder lists extraInfo keys separated by |, for example "b|a", and sets
					// the order of the LinkedHashMap. Without it, the order is whatever keys()
					// yields.
					if ((extraOrder != null) && (!extraOrder.equals("")))
						tmp = extraOrder.split("\\|");
					if ((extra != null) && (extra.length() > 0)) {
						this.current.extraInfo = new LinkedHashMap();
						String key;
						String value;
						if (tmp != null) {
							// Keys named in extraOrder are added even when extraInfo lacks them,
							// with "" passed as the fallback value.
							for (int j = 0; j < tmp.length; j++) {
								key = tmp[j];
								value = JsonHelper.getString(extra, key, "");
								this.current.extraInfo.put(key, value);
							}
						} else {
							Iterator it = extra.keys();
							while (it.hasNext()) {
								key = (String) it.next();
								value = JsonHelper.getString(extra, key, "");
								this.current.extraInfo.put(key, value);
							}
						}
					}
					this.current.version = JsonHelper.getString(this.rawObject, "version", null);
					this.list.add(this.current);
				}
				// EntryOrderComparator decides the ordering; InitHuodongTask later asks for the
				// award of whichever item ends up first.
				Collections.sort(this.list, new EntryOrderComparator(this));
			}
		}
	}

	/**
	 * Needs a non-null current, which parseContent provides. rewardText is cleared first so that a
	 * failed reply does not leave earlier text visible through getRewardText.
	 */
	public void parseRewardData(PhpResponse result) {
		this.current.rewardText = null;
		JSONObject obj = JsonHelper.getObject(result.json, "ret");
		AppLogger.logDebugMessage(this, "explainhuodongRewardData ret:" + obj);
		if ((obj == null) || (obj.length() == 0)) {
			result.code = -2;
		} else {
			this.current.showSubmit = JsonHelper.getInt(obj, "isShowSubmit", 0);
			UserInfo.getInstance().showSubmit = this.current.showSubmit;
			// A non-empty dec becomes rewardText and is also shown as a toast.
			if ((JsonHelper.getString(obj, "dec", "") != null) && (!JsonHelper.getString(obj, "dec", "").equals(""))) {
				this.current.rewardText = JsonHelper.getString(obj, "dec", "");
				if ((this.current.rewardText != null) && (!this.current.rewardText.equals("")))
					LanveriaApp.getInstance().showToast(this.current.rewardText);
			}
		}
	}

}
