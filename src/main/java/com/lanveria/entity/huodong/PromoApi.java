/*
 * Client for a promotion service whose requests all carry one JSON object built by
 * buildSignedParams. That object holds the device hash from getMacOrCuidHash, the client version,
 * the request fields and an MD5 sig made by signParams. checkPromo, uploadUserInfo and
 * fetchPromoList post it through postRequest as the single form field api. buildPromoUrl puts it
 * in a query string instead. promoAward signs the fields, reads them back into a map with
 * parseParams and sends that map through PhpRequest under Act.promoAward. The type field selects
 * the operation: 1 list, 2 URL, 3 check, 4 award, 5 user info.
 */
package com.lanveria.entity.huodong;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanveria.common.ApnUtil;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.common.DeviceIdHelper;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpRequestHelper;
import com.lanveria.php.PhpResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 推广接口：参数以 JSON 字符串的形式放在 api 参数中提交
public class PromoApi {

	public static final String URL = "http://promo.example/api/api.php";

	public static final String PROMO_AWARD_ACT = "Act.promoAward";

	public static final String BASE_URL = PHPCMDConstants.CURRENT_URL;

	/**
	 * Defaults that the static block may replace. appKey reaches requests only inside the
	 * signature. Methods that take an appId parameter use the caller's value instead of this
	 * field; uploadUserInfo and fetchPromoList use this field.
	 */
	public static String appId = "YOUR_APP_ID";
	public static String appKey = "YOUR_APP_KEY";

	static {
		// Runs once, when the class is first loaded, so a later change of login method does not
		// change these values. SINA and any unlisted method keep the default strings.
		switch (LanveriaApp.getLoginMethod()) {
		case QQ:
			appId = "YOUR_QQ_APP_ID";
			appKey = "YOUR_QQ_APP_KEY";
			break;
		case FANTI:
			appId = "YOUR_FANTI_APP_ID";
			appKey = "YOUR_FANTI_APP_KEY";
			break;
		case SINA:
			appId = "YOUR_APP_ID";
			appKey = "YOUR_APP_KEY";
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the reward from ret.money, or -200 when the call fails, the reply has no JSON, ret
	 * is missing, or ret has no usable money value.
	 */
	public static int promoAward(String actId, String appId, String toAppId,
			String mid) {
		int money = -200;
		TreeMap<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("appid", appId);
		parameters.put("toappid", toAppId);

		// type = 4 代表领取推广活动奖励
		parameters.put("type", "4");
		parameters.put("actid", actId);
		parameters.put("mid", mid);

		// The fields are signed into JSON and read back, so the map sent gains decrypt, version
		// and sig. parseParams fills any key the JSON lacks with an empty string.
		parameters = parseParams(buildSignedParams(parameters));
		PhpResponse response = new PhpResponse();
		PhpRequest requester = new PhpRequest();
		requester.setMode(0);
		requester.execute(response, PROMO_AWARD_ACT, parameters, 10000);
		if (response.code == 0 && response.json != null) {
			JSONObject result = JsonHelper.getObject(
					response.json, "ret");
			if (result != null) {
				money = result.optInt("money", -200);
			}
		}
		return money;
	}

	/**
	 * 请求一个URL
	 * 
	 * @param actionUrl
	 *            :请求URL
	 * @param params
	 *            :请求参数
	 * @return
	 */
	private static PhpResponse postRequest(String actionUrl, TreeMap params) {
		// The outcome is reported through ret.code: -1 when no HTTP response arrived, -2 when the
		// body does not parse as JSON, otherwise its initial value. Callers treat 0 as success.
		PhpResponse ret = new PhpResponse();
		BasicHttpParams httpParams = new BasicHttpParams();
		// Both the connect and the read timeout are 20 seconds.
		int timeoutConnection = 20000;
		int timeoutSocket = 20000;
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpConnectionParams.setTcpNoDelay(httpParams, false);
		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
		// A redirect reply is returned as it is, not followed, so its body is what gets parsed.
		HttpClientParams.setRedirecting(httpParams, false);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		applyProxy(httpClient);

		// 构造json字符串
		String jsonString = buildSignedParams(params);

		AppLogger.enqueueInfo("PHP", "请求URL：" + actionUrl);
		AppLogger.enqueueInfo("PHP", "请求参数：" + jsonString);

		HttpPost httpPost = new HttpPost(actionUrl);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The whole signed JSON travels as the value of one form field named api.
		nvps.add(new BasicNameValuePair("api", jsonString));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nvps));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpResponse response = null;
		try {
			response = httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (response == null) {
			ret.code = -1;
		} else {
			try {
				ret.body = EntityUtils.toString(response
						.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			AppLogger.enqueueInfo("PHP", "請求結果：" + ret.body);
			ret.json = JsonHelper.parseObject(ret.body);
			if (ret.json == null) {
				ret.code = -2;
			}
		}
		// Each call builds its own client, so its connection manager is shut down before returning
		// to release the sockets.
		httpClient.getConnectionManager().shutdown();
		return ret;
	}

	/**
	 * 构建一个url
	 * 
	 * @return
	 */
	public static String buildPromoUrl(String actId, String appId,
			String toAppId) {
		// Type 2 builds a link instead of sending a request. The signed JSON text is appended as
		// it is after ?api=.
		TreeMap<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("appid", appId);
		parameters.put("actid", actId);
		parameters.put("toappid", toAppId);
		parameters.put("type", "2");
		String url = URL + "?api=" + buildSignedParams(parameters);
		AppLogger.enqueueDebug("DEBUG", url);
		return url;
	}

	/**
	 * 根据参数构建json字符串
	 * 
	 * @param parameters
	 * @return
	 */
	private static String buildSignedParams(TreeMap parameters) {
		// 构建参数
		JSONObject json = new JSONObject();
		try {
			json.put("decrypt", PhpRequestHelper.getInstance()
					.getMacOrCuidHash());
		} catch (JSONException e2) {

			e2.printStackTrace();
		}
		try {
			json.put("version", PHPCMDConstants.VERSION);
		} catch (JSONException e1) {

			e1.printStackTrace();
		}

		// mid
		String mid = (String) parameters.get("mid");
		// actid
		String actId = (String) parameters.get("actid");
		// 本应用程序id
		String appid = (String) parameters.get("appid");
		// 目标id
		String toAppId = (String) parameters.get("toappid");
		// 参数类型
		String type = (String) parameters.get("type");

		String isTest = (String) parameters.get("isTest");

		// The sig covers only actid, appid, toappid, device hash, type and appKey, so mid,
		// userinfo and isTest can change without changing it.
		String signStr = signParams(actId, appid, toAppId, type);

		// userinfo
		String userinfo = (String) parameters.get("userinfo");
		if (userinfo != null) {
			try {
				json.put("userinfo", userinfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// isTest
		if (isTest != null) {
			try {
				json.put("isTest", isTest);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// mid
		if (mid != null) {
			try {
				json.put("mid", mid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// appid
		try {
			json.put("appid", appid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// type
		try {
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// actid
		if (actId != null) {
			try {
				json.put("actid", actId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// toappid
		if (toAppId != null) {
			try {
				json.put("toappid", toAppId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// sig
		try {
			json.put("sig", signStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * On a WAP APN, routes the client through the proxy host and port that ApnUtil reports.
	 * Otherwise it clears the default proxy so the client connects directly.
	 */
	private static void applyProxy(HttpClient httpClient) {
		LanveriaApp lanveriaApp = LanveriaApp.getInstance();
		if (ApnUtil.isWapNetwork(LanveriaApp.getInstance())) {
			String proxyAddress = ApnUtil.getProxy(lanveriaApp);
			int portnum = ApnUtil.getPortInt(lanveriaApp);
			HttpHost proxy = new HttpHost(proxyAddress, portnum);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
		} else {
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					null);
		}
	}

	/**
	 * Reads back exactly eight keys, so userinfo and isTest are dropped. A missing key becomes an
	 * empty string through optString. Malformed JSON prints the exception and yields an empty map.
	 */
	private static TreeMap parseParams(String jsonString) {
		TreeMap<String, Object> parameters = new TreeMap<String, Object>();
		try {
			JSONObject json = new JSONObject(jsonString);
			if (json != null) {
				parameters.put("decrypt", json.optString("decrypt"));
				parameters.put("version", json.optString("version"));
				parameters.put("mid", json.optString("mid"));
				parameters.put("actid", json.optString("actid"));
				parameters.put("appid", json.optString("appid"));
				parameters.put("toappid", json.optString("toappid"));
				parameters.put("type", json.optString("type"));
				parameters.put("sig", json.optString("sig"));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return parameters;
	}

	/**
	 * 判断 packagename 程序是否安装
	 */
	public static boolean isAppInstalled(String pkgName) {
		// True when PackageManager has info for the package. NameNotFoundException leaves pinfo
		// null and gives false.
		PackageManager pm = LanveriaApp.getInstance().getPackageManager();
		PackageInfo pinfo = null;
		try {
			pinfo = pm.getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pinfo != null)
			return true;

		return false;
	}

	/**
	 * 计算md5签名：md5(actid + appid + toappid + decrypt + type + appKey)，
	 * actid、toappid 为空时用 "0"
	 * 
	 * @param actId
	 *            : 活动编号
	 * @param appId
	 *            : 应用程序编号
	 * @param toAppId
	 *            : 目标程序编号
	 * @param type
	 *            : 请求类型
	 * @return
	 */
	private static String signParams(String actId, String appId,
			String toAppId, String type) {
		// Example: actId null, appId "a1", toAppId "b2", device hash "H", type "3" and appKey "K"
		// give md5("0a1b2H3K"). A null appId or type is appended as the text null, because
		// StringBuilder does that.
		StringBuilder signStr = new StringBuilder();
		// 活动编号
		if (actId == null) {
			signStr.append("0");
		} else {
			signStr.append(actId);
		}
		signStr.append(appId);
		if (toAppId != null) {
			signStr.append(toAppId);
		} else {
			signStr.append("0");
		}
		signStr.append(PhpRequestHelper.getInstance().getMacOrCuidHash());
		signStr.append(type);
		signStr.append(appKey);

		String result = DeviceIdHelper.md5(signStr.toString());
		AppLogger.enqueueDebug("DEBUG", "md5之后:" + result);
		return result;
	}

	/**
	 * 请求活动是否已经领取过
	 * 
	 * @param actId
	 *            : 活动编号
	 * @param appId
	 *            : 应用程序编号
	 * @param toAppId
	 *            : 目标程序编号
	 * @return
	 */
	public static boolean checkPromo(String actId, String appId, String toAppId) {
		// Type 3 check. It is true only when the reply's top-level res equals 1, unlike
		// promoAward, which reads under ret. Network or parse failures and any other res give
		// false.
		TreeMap<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("appid", appId);
		parameters.put("toappid", toAppId);
		parameters.put("type", "3");
		parameters.put("actid", actId);

		PhpResponse response = postRequest(URL, parameters);
		if (response.code == 0 && response.json != null) {
			return response.json.optInt("res") == 1;
		}

		return false;
	}

	/**
	 * 上传用户信息
	 */
	public static void uploadUserInfo() {
		String userinfo = "";
		String mvipInfo = "";
		String moneyInfo = "";
		String skillInfo = "";

		// The JSON text is built by hand. Example: product counts {a=2}, mvip 0, money 500, exp 10
		// and mid 7 give {"a":"2","money":"500","exp":"10","mid":"7"}. mid comes last without a
		// trailing comma, so the object closes correctly.
		if (!UserInfo.getInstance().getProductCounts().isEmpty()) {
			Iterator iter = UserInfo.getInstance().getProductCounts()
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				Object val = entry.getValue();
				userinfo += "\"" + key + "\":\"" + val + "\",";
			}
		}

		// With a nonzero mvip, the entry's key is the mvip number itself and its value is sngRank.
		// A zero mvip adds no entry.
		if (UserInfo.getInstance().getMvip() != 0) {
			mvipInfo += "\"" + UserInfo.getInstance().getMvip() + "\":\""
					+ UserInfo.getInstance().getSngRank() + "\",";
		}
		// 用户财富
		moneyInfo = "\"money\":\"" + UserInfo.getInstance().getMmoney() + "\",";
		// 牌技经验
		skillInfo = "\"exp\":\"" + UserInfo.getInstance().getUserSkillExp()
				+ "\",";
		// mid
		String Mid = "\"mid\":\"" + UserInfo.getInstance().getMid()
				+ "\"";

		userinfo = "{" + userinfo + mvipInfo + moneyInfo + skillInfo + Mid
				+ "}";
		TreeMap<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("appid", appId);
		parameters.put("type", "5");
		// userinfo goes through buildSignedParams as a string, so the built object appears inside
		// the api JSON as a quoted string, not as a nested object.
		parameters.put("userinfo", userinfo);
		PhpResponse response = postRequest(URL, parameters);
		if (response.code == 0) {
			JSONObject result = response.json;
		}

	}

	/**
	 * Returns a list of PromoActivity. It is empty when the reply has no list array, and null when
	 * the request or JSON parsing failed. Array entries that are not objects are skipped.
	 */
	public static List fetchPromoList() {
		TreeMap<String, Object> parameters = new TreeMap<String, Object>();
		parameters.put("appid", appId);
		parameters.put("type", "1");
		// isTest is added only in test mode, and it is not part of the signature.
		if (LanveriaApp.getInstance().isTestMode()) {
			parameters.put("isTest", "1");
		}
		PhpResponse response = postRequest(URL, parameters);
		if (response.code == 0 && response.json != null) {
			List list = new ArrayList();

			JSONArray jsonList = response.json.optJSONArray("list");
			if (jsonList != null) {
				int len = jsonList.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonItem = jsonList.optJSONObject(i);
					if (jsonItem != null) {
						PromoActivity item = new PromoActivity();
						item.actId = jsonItem.optString("actid");
						item.appId = jsonItem.optString("appid");
						item.toAppId = jsonItem.optString("to_appid");
						item.appName = jsonItem.optString("appname");
						// flag is -1 when the item has no usable flag, while a missing money
						// becomes 0.
						item.flag = jsonItem.optInt("flag", -1);
						item.icon = jsonItem.optString("icon");
						item.money = jsonItem.optInt("money");
						item.actDesc = jsonItem.optString("actdec");
						item.downUrl = jsonItem.optString("down_url");

						// run_url 中 # 之前的部分作为运行地址
						String runUrlValue = jsonItem.optString("run_url");
						// "a#b" gives runUrl "a", and "#b" gives "". A value with no '#' at all
						// gives "", even when run_url has text.
						String xy[] = runUrlValue.split("#");

						if (runUrlValue.indexOf("#") != -1) {
							item.runUrl = xy[0];
						} else {
							item.runUrl = "";
						}

						list.add(item);
					}
				}
			}
			return list;
		}

		return null;
	}

}
