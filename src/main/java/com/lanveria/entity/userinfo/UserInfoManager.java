/*
 * Entry point for user profile, photo, item and purchase work tied to one activity. Its public
 * methods wrap the work in task objects started through TaskExecutor. The tasks call back into the
 * package-level methods, which write reply data into the UserInfo singleton or into the shared
 * product list. That list is replaced by parseUnusableProps, appended to by parseUsableProps and
 * cleared by parsePaymentRecords. The parse methods set -3 on a response whose incoming code or
 * result shows failure, and -2 when its content can't be used.
 */
package com.lanveria.entity.userinfo;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.lanveria.simpletexascn.tv.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoManager {
	/**
	 * Used for string lookups, as the context for TaskExecutor, and for the finishing check in
	 * UpdateNicknameTask.
	 */
	LanveriaActivity activity;
	/**
	 * Set from ret.desc by handleUseItemResult. A missing desc stores "###".
	 */
	public String resultDesc;
	/**
	 * Holds one map per product, keyed by names such as productId and productName. productisuse is
	 * true for entries from the usable list, false for the unusable list, and absent for payment
	 * records.
	 */
	private List productList = new ArrayList();

	public UserInfoManager(LanveriaActivity activity) {
		this.activity = activity;
	}

	/**
	 * Makes the Misc.getUserField request inline and blocks until it returns; LoadUserInfoTask
	 * calls it from runInBackground.
	 */
	final void refreshUserInfo() {
		PhpRequest request = new PhpRequest();
		PhpResponse response = new PhpResponse();
		TreeMap params = new TreeMap();
		UserInfo userInfo = UserInfo.getInstance();
		String uid = String.valueOf(userInfo.getMid());
		params.put("uid", uid);
		Integer fields = Integer.valueOf(4304896);
		params.put("fields", fields);
		request.setMode(0);
		request.execute(response, "Misc.getUserField", params, PHPCMDConstants.Misc_getUserField_TIMEOUT);
		int code = response.code;
		if (code == 0) {
			try {
				JSONObject json = response.json;
				JSONObject ret = json.getJSONObject("ret");
				// babyFace is read with getString, which throws when the key is missing. The catch
				// then skips every later field, while those later fields fall back to defaults.
				String babyFace = ret.getString("babyFace");
				UserInfo.getInstance().setMpAmount(DisplayUtils.getInt(babyFace));
				String newYearFace = JsonHelper.getString(ret, "newYearFace",
						"0");
				UserInfo.getInstance().setMailCount(DisplayUtils.getInt(newYearFace));
				String toolUnused = JsonHelper.getString(ret, "toolUnused", "");
				UserInfo.getInstance().setUnUserProducts(toolUnused);
				long vipTime = JsonHelper.getLong(ret, "mviptime",
						0L);
				UserInfo.getInstance().setLastSyncTime(vipTime);
			} catch (JSONException e) {
				AppLogger.logInfoException("LogManager", e);
			}
		}
	}

	final void handleUseItemResult(PhpResponse response) {
		if (response == null)
			return;
		int code = response.code;
		// A failed transport code is logged with the body and replaced by -3.
		if (code != 0) {
			String message = "code:"
					+ response.code
					+ "  josn:"
					+ response.body;
			AppLogger.logErrorWithStack(this, message);
			response.code = -3;
			return;
		}
		JSONObject json = response.json;
		JSONObject ret = JsonHelper.getObject(json, "ret");
		if (ret == null) {
			response.code = -2;
			return;
		}
		// Only a positive mmoney updates the balance, so 0 or a missing value keeps the old one.
		long money = JsonHelper.getLong(ret, "mmoney", 0L);
		if (money > 0L) {
			UserInfo.getInstance().setMoney(money);
		}
		// A missing ddcard becomes the key "2147483647", which only changes a count if that key
		// exists.
		int cardId = JsonHelper.getInt(ret, "ddcard", Integer.MAX_VALUE);
		Map productCounts = UserInfo.getInstance().getProductCounts();
		String cardKey = cardId + "";
		// Counts are keyed by id strings and their values are cast to Integer. A count goes down
		// by one only while above 0, so "33" mapped to 2 becomes 1 and 0 stays 0.
		if ((productCounts != null) && (productCounts.containsKey(cardKey))) {
			int count = (Integer) productCounts.get(String.valueOf(cardId));
			if (count > 0) {
				String key = cardId + "";
				count--;
				productCounts.put(key, count);
			}
		}
		this.resultDesc = JsonHelper.getString(ret, "desc", "###");
		AppLogger.logInfoMessage(this,
				"解析*购买* 后使用道具vip的返回信息 result   desc:----------------->"
						+ this.resultDesc);
		// Any desc ending in "###", including the missing-desc default, marks the response -2 even
		// after money and counts were updated.
		if (this.resultDesc.endsWith("###"))
			response.code = -2;
	}

	public void updateUserInfo(String nickName, String gender,
			StatusCallback callback) {
		UpdateNicknameTask task = new UpdateNicknameTask(this,
				nickName, gender, callback);
		TaskExecutor.runSyncTask(this.activity, "", true, task);
	}

	public void uploadPhoto(String filePath, StatusCallback callback) {
		UploadPhotoTask task = new UploadPhotoTask(this, filePath, callback);
		TaskExecutor.runSyncTask(this.activity, "", false, task);
	}

	/**
	 * Returns null when the body isn't a JSON object or its result isn't 1. A result of 1 with no
	 * url gives "".
	 */
	protected String parseUploadUrl(String body) {
		String url = null;
		JSONObject json = JsonHelper.parseObject(body);
		if (json != null) {
			int result = JsonHelper.getInt(json, "result", 0);
			if (result == 1) {
				url = JsonHelper.getString(json, "url", "");
			}
		}

		return url;
	}

	/**
	 * True when the code is none of the listed strings. For example "33" gives false, while "4" or
	 * null gives true.
	 */
	public boolean isExcludedCode(String code) {
		return !"1".equals(code) && !"2".equals(code) && !"10".equals(code)
				&& !"5".equals(code) && !"3".equals(code) && !"12".equals(code)
				&& !"13".equals(code) && !"15".equals(code) && !"53".equals(code)
				&& !"54".equals(code) && !"55".equals(code) && !"37".equals(code)
				&& !"69".equals(code) && !"70".equals(code) && !"33".equals(code)
				&& !"10053".equals(code) && !"61".equals(code) && !"62".equals(code)
				&& !"63".equals(code);
	}

	/**
	 * Takes either a response or cached JSON; a response wins when both are given. The rows are
	 * appended without clearing the list, so callers run parseUnusableProps first. Each row must
	 * be an array with at least 15 entries, since index 14 is read. A shorter row throws, and the
	 * rows added before it stay in the list.
	 */
	public void parseUsableProps(PhpResponse response, String cachedJson) {
		if (response == null && cachedJson == null)
			return;
		if (response != null && response.code != 0) {
			AppLogger.logErrorWithStack(this, "code:" + response.code
					+ "  josn:" + response.body);
			response.code = -3;
			return;
		}
		try {
			// without a response the cached JSON is parsed
			JSONObject json;
			if (response != null) {
				json = new JSONObject(response.body);
			} else {
				json = new JSONObject(cachedJson);
			}
			AppLogger.logInfoMessage(this,
					"解析获取使用道具的返回信息 result----------------->"
							+ json.getString("ret"));
			JSONArray list = json.getJSONObject("ret").getJSONArray("list");
			AppLogger.logInfoMessage(this,
					"解析获取使用道具的返回信息 result------------------->"
							+ json.getString("ret"));
			for (int i = 0; i < list.length(); i++) {
				JSONArray item = list.getJSONArray(i);
				HashMap product = new HashMap();
				product.put("productId", item.getString(0));
				product.put("productName", item.getString(1));
				product.put("productTip", item.getString(3));
				product.put("productIcon", item.getString(14));
				product.put("productBj", item.getString(4));
				product.put("productYj", item.getString(5));
				product.put("productFs", item.getString(6));
				product.put("productSycs", item.getString(10));
				product.put("productisuse", true);
				this.productList.add(product);
			}
		} catch (JSONException e) {
			AppLogger.logErrorException(this, e);
			// With cached input there is no response to mark, so a parse failure is only logged.
			if (response != null)
				response.code = -2;
		}
	}

	/**
	 * Same inputs and failure handling as parseUsableProps.
	 */
	public void parseUnusableProps(PhpResponse response, String cachedJson) {
		if (response == null && cachedJson == null)
			return;
		if (response != null && response.code != 0) {
			AppLogger.logErrorWithStack(this, "code:" + response.code
					+ "  josn:" + response.body);
			response.code = -3;
			return;
		}
		try {
			// without a response the cached JSON is parsed
			JSONObject json;
			if (response != null) {
				json = new JSONObject(response.body);
			} else {
				json = new JSONObject(cachedJson);
			}
			AppLogger.logInfoMessage(this,
					"解析获取未使用道具的返回信息 result------------------->"
							+ json.getString("ret"));
			JSONArray list = json.getJSONObject("ret").getJSONArray("list");
			// The list is replaced only after ret.list was found, so a malformed reply keeps the
			// old list. A list obtained earlier from getProductList is no longer the current one
			// after this.
			this.productList = new ArrayList();
			for (int i = 0; i < list.length(); i++) {
				JSONArray item = list.getJSONArray(i);
				HashMap product = new HashMap();
				product.put("productId", item.getString(0));
				product.put("productName", item.getString(1));
				product.put("productNumj", item.getString(2));
				product.put("productTj", item.getString(3));
				product.put("productBj", item.getString(12));
				product.put("productIcon", item.getString(14));
				product.put("productisuse", false);
				this.productList.add(product);
			}
		} catch (JSONException e) {
			AppLogger.logErrorException(this, e);
			if (response != null)
				response.code = -2;
		}
	}

	public void loadUsedProps(StatusCallback callback,
			boolean onlyActive, boolean forceRefresh) {
		PrefCache.getString("user_pro_info_unuse", "");
		PrefCache.getString("user_pro_info_unuse", "");
		// The constructor takes forceRefresh before onlyActive, the reverse of this method's
		// parameter order.
		LoadPropsTask task = new LoadPropsTask(this, forceRefresh, onlyActive,
				callback);
		TaskExecutor.runSyncTaskCompat(this.activity, "", false, true,
				task);
	}

	public void useVipProp(StatusCallback callback, String fileUrl) {
		ImageCacheTask task = new ImageCacheTask(this, fileUrl, callback);
		TaskExecutor.runSyncTask(this.activity, "", false, task);
	}

	public void useItem(StatusCallback callback, int itemId) {
		// Item 33 is refused with a message when money exceeds CommonConfig.minBetLimit; otherwise
		// only item 33 also calls MobclickAgent.onEvent before the task runs.
		if ((itemId == 33)
				&& (UserInfo.getInstance().getMmoney() > CommonConfig.minBetLimit)) {
			LanveriaApp app = LanveriaApp.getInstance();
			String message = LanveriaApp.getInstance().getString(R.string.relieve_money);
			app.showMessage(message);
			return;
		}

		if (itemId == 33)
			MobclickAgent.onEvent(this.activity, "btn_jiuji_mything", "我的物品使用救济卡");
		UseItemTask task = new UseItemTask(this, itemId,
				callback);
		TaskExecutor.runSyncTask(this.activity, null, false,
				task);
	}

	/**
	 * Shows a localized loading text as the task message; the other entry points pass "" or null.
	 */
	public void loadPaymentRecords(StatusCallback callback) {
		String message = this.activity.getString(R.string.market_geting_data);
		LoadPaymentTask task = new LoadPaymentTask(this, callback);
		TaskExecutor.runSyncTask(this.activity, message, true,
				task);
	}

	/**
	 * Each call starts a new LoadUserInfoTask. Tasks call this from their background work and
	 * their finish step.
	 */
	public void loadUserInfo() {
		LoadUserInfoTask task = new LoadUserInfoTask(this);
		TaskExecutor.runSyncTask(this.activity, "", false,
				task);
	}

	/**
	 * Sets -3 when ret is missing, and again whenever the result read from ret is not 1. Only a
	 * ret.result of 1 leaves the code untouched.
	 */
	protected void checkResult(PhpResponse response) {
		JSONObject json = response.json;
		JSONObject ret = JsonHelper.getObject(json, "ret");
		if (ret == null)
			response.code = -3;
		int result = JsonHelper.getInt(ret, "result", 0);
		if (result == 1)
			return;
		response.code = -3;
	}

	/**
	 * Later parsePaymentRecords and parseUsableProps calls clear or add to the list passed in;
	 * parseUnusableProps swaps in a new one.
	 */
	public void setProductList(List list) {
		this.productList = list;
	}

	public void parsePaymentRecords(PhpResponse response) {
		// Cleared before any check, so a null, failed or malformed response leaves an empty list.
		this.productList.clear();
		if (response == null) {
			return;
		}
		int code = response.code;
		if (code != 0) {
			response.code = -3;
			return;
		}

		try {
			JSONObject json = new JSONObject(response.body);
			AppLogger.logInfoMessage(this,
					"解析用户的购买记录返回信息 result  ---------------->"
							+ json.getString("ret"));
			JSONObject ret = json.getJSONObject("ret");
			String result = ret.getString("result");
			AppLogger.logInfoMessage(this,
					"解析用户的购买记录返回信息   result----------------------->"
							+ json.getString("ret"));

			// Only a result of "1" fills the list. "-1" and "-2" are just logged, and any other
			// value does nothing.
			if (result.equals("-1")) {
				AppLogger.logInfoMessage(this,
						"解析用户的购买记录返回信息 验证错误  -->result" + result);
			} else if (result.equals("-2")) {
				AppLogger.logInfoMessage(this,
						"解析用户的购买记录返回信息 参数错误  -->result" + result);
			} else if (result.equals("1")) {
				JSONArray list = ret.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONArray item = list.getJSONArray(i);
					HashMap product = new HashMap();
					product.put("productId", item.getString(0));
					product.put("productName", item.getString(1));
					product.put("productNumj", item.getString(2));
					product.put("productTj", item.getString(3));
					// productBj comes from index 6 when the row has one that is not "0", and from
					// index 4 otherwise. For example, a row with "500" at 4 and "0" at 6 gives
					// "500".
					if (item.length() >= 7 && item.getString(6) != null
							&& !item.getString(6).equals("0")) {
						product.put("productBj", item.getString(6));
					} else {
						product.put("productBj", item.getString(4));
					}
					product.put("productIcon", item.getString(5));
					this.productList.add(product);
				}
			}

		} catch (JSONException e) {
			AppLogger.logErrorException(this, e);
			// Rows added before the JSON error stay in the list.
			response.code = -2;
		}

	}

	public List getProductList() {
		return this.productList;
	}

}
