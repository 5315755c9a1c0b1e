/*
 * Holds the login session for server calls in a lazily created singleton. Keys stored by
 * parseLoginResponse or the setters are read by buildRequestParams, which wraps each call's
 * parameters with them. Until a login reply is parsed, mid is 0 and the string fields hold the
 * GraphicsCache.getText() defaults. clear replaces the singleton with a new object, so a reference
 * kept from an earlier getInstance still sees the old values. showErrorToast maps the stored mid
 * to a login-failure message.
 */
package com.lanveria.message;

import android.content.Context;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.GraphicsCache;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.common.DeviceIdHelper;
import com.lanveria.login.LoginMethod;
import com.lanveria.php.JsonHelper;
import com.lanveria.simpletexascn.tv.R;

import java.util.Date;
import java.util.TreeMap;

import org.json.JSONObject;

public class ServerSession {
	/**
	 * 单例
	 */
	private static ServerSession instance = null;	
	/**
	 * 从sitemid拿到
	 */
	private String sitemid = GraphicsCache.getText();		
	private String mtkey = GraphicsCache.getText();	

	/**
	 * 登录成功后的值（存储用）
	 */
	private String vkey = GraphicsCache.getText();
	/**
	 * 登陆成功后的值（存储用）
	 */
	private String vmid = GraphicsCache.getText();	
	/**
	 * 登陆成功后的值（存储用）
	 */
	private int mid = 0;				
	/**
	 * 协议链
	 */
	private String api = GraphicsCache.getText();
	private String sig = GraphicsCache.getText();
	private String langType = "1";
	/**
	 * 默认为0
	 */
	private String channel = "0";		
	private String url = GraphicsCache.getText();
	private boolean flag = false;	
	/**
	 * Set only for QQ logins in parseLoginResponse.
	 */
	private int isUpload = 0;	

	private ServerSession() {
	}

	/**
	 * ダイアログヘ出力するエラーメッセージの選択
	 * @param context コンテキスト
	 */
	public void showErrorToast(Context context) {
		String mErrorMessage;//エラーメッセージを格納
		
		//midのエラーコードに該当するメッセージを表示
		switch(ServerSession.getInstance().getMid()) {
		case -8:
			mErrorMessage = context.getResources().getString(R.string.loginfail_8);
			break;
		case -7:
			mErrorMessage = context.getResources().getString(R.string.loginfail_7);
			break;
		case -6:
			mErrorMessage = context.getResources().getString(R.string.loginfail_6);
			break;
		case -5:
		case -4:
			mErrorMessage = context.getResources().getString(R.string.loginfail_4);
			break;
		case -3:
			mErrorMessage = context.getResources().getString(R.string.loginfail_3);
			break;
		case -2:
			mErrorMessage = context.getResources().getString(R.string.loginfail_2);
			break;
		case -1:
		case 0:
		default:
			mErrorMessage = context.getResources().getString(R.string.loginfail_0);
		break;	
		}
		LanveriaApp.getInstance().showMessage(mErrorMessage);
	}
	
	public void setMid(int mid) {
		this.mid = mid;
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}

	public static ServerSession getInstance() {
		if (instance == null) {
			instance = new ServerSession();
		}
		return instance;
	}

	public TreeMap buildRequestParams(TreeMap paramMap, String method) {

		// Keys sorted by CollationComparator give the built map the same key order on every call,
		// whatever order the entries are put in.
		TreeMap streeMap = new TreeMap(new CollationComparator(this));	

		streeMap.put("mtkey", "" + mtkey);
		// With a stored vkey, the value sent is DeviceIdHelper.md5 of vkey followed by "M"; for
		// example vkey "abc" sends md5("abcM"). An empty vkey is sent as an empty string.
		if (vkey.length() > 0){
			streeMap.put("vkey", DeviceIdHelper.md5(new StringBuilder(String.valueOf(vkey)).append("M").toString()));
		}else{
			streeMap.put("vkey", "");
		}
		streeMap.put("vmid",vmid);
		streeMap.put("mid", mid);
		streeMap.put("api", api);
		streeMap.put("unid", PHPCMDConstants.CURRENT_UNID);
		streeMap.put("sid", PHPCMDConstants.CURRENT_SID);
		streeMap.put("protocol", Integer.valueOf(1));

		// username is added only when url is set to this feedback API address.
		if(url.equals("http://feedback.example/api/api.php")) {
			streeMap.put("username", new StringBuilder(String.valueOf(UserInfo.getInstance().getMnick())).toString());
		}
		
		streeMap.put("langtype", langType);
		// Time in whole seconds; for example 12,345 ms since the epoch becomes 12.
		streeMap.put("time", Long.valueOf(new Date().getTime() / 1000));

		streeMap.put("version", PHPCMDConstants.VERSION);
		// The caller's parameters sit nested as one entry under param and are not merged into the
		// top level.
		streeMap.put("param", paramMap);
		streeMap.put("method", method);

		return streeMap;
	}
	
	/**
	 * 解析登录返回数据
	 */
	public boolean parseLoginResponse(JSONObject retObject) {
		
		// Stores sitemid and the sign-in days first, then accepts the login only when mid is
		// positive and both mtkey and vkey are non-empty. Fields are still overwritten on failing
		// paths: mid 5 with an empty mtkey leaves mid 5, vmid "5" and mtkey "" stored and returns
		// false. An absent sitemid sets this field to null but leaves UserInfo's value as it was.
		boolean parseSuccess = false;
		
		sitemid = JsonHelper.getString(retObject, "sitemid", null);
		if (sitemid != null) {
			UserInfo.getInstance().setSitemid(sitemid);
		}
		
		int havaPromo = JsonHelper.getInt(retObject, "havePromo", 0);
		UserInfo.getInstance().setSignInDays(havaPromo);
		
		mid = JsonHelper.getInt(retObject, "mid", 0);
		if (mid > 0) {
			vmid = new StringBuilder(String.valueOf(mid)).toString();
			mtkey = JsonHelper.getString(retObject, "mtkey", "");
			if (!mtkey.equals("")) {
				vkey = JsonHelper.getString(retObject, "vkey", "");
				if (vkey.equals("")) {
					return parseSuccess;
				}
			} else {
				return parseSuccess;
			}
			if (LanveriaApp.getLoginMethod() == LoginMethod.QQ) {
				isUpload = JsonHelper.getInt(retObject, "isUpload", 0);
				String changeTme = JsonHelper.getString(retObject, "changetime", "0");
				String oldChangetime = PrefCache.getString("shangchengchangetime", "");
				// Auto-refresh is on when changetime is "0" or differs from the stored
				// shangchengchangetime; stored "100" and received "100" turn it off. The received
				// value is not saved here.
				if (changeTme.equals("0")
						|| !changeTme.equals(oldChangetime)) {
					UserInfo.getInstance().setAutoRefresh(true);
				} else {
					UserInfo.getInstance().setAutoRefresh(false);
				}

				int gamevipLevel = JsonHelper.getInt(retObject, "gamevipLevel", 0);
				// Any positive gamevipLevel sets the flag, and 0 or a missing key clears it.
				if (gamevipLevel > 0) {
					UserInfo.getInstance().setMozhuanVip(true);
				} else {
					UserInfo.getInstance().setMozhuanVip(false);
				}
			}
			String bytkn =retObject.optString("bytkn","");
			// The key is suffixed with the has_poker_cache int, so each index keeps its own token;
			// index 2 writes bytkn2.
			PrefCache.putString("bytkn"+PrefCache.getInt("has_poker_cache", 0), bytkn);
			parseSuccess = true;
		}
		return parseSuccess;
	}
	
	public void setMtkey(String mtkey) {
		this.mtkey = mtkey;
	}

	public void setVkey(String vkey) {
		this.vkey = vkey;
	}

	public void setVmid(String vmid) {
		this.vmid = vmid;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public void setLangType(String langType) {
		if (this.langType != langType) {
			this.langType = langType;
		}
	}

	public void setSitemid(String sitemid) {
		this.sitemid = sitemid;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * 清除所有数据
	 */
	public void clear() {
		instance = new ServerSession();
	}
	
	
	public String getChannel() {
		return channel;
	}

	public int getMid() {
		return mid;
	}
	
	public String getMtkey() {
		return mtkey;
	}
	
	public String getSig() {
		return sig;
	}
	
	public String getSitemid() {
		return sitemid;
	}

	public String getVkey() {
		return vkey;
	}

	public int getIsUpload() {
		return isUpload;
	}

	public boolean isFlag() {
		return flag;
	}
	
	public String getVmid() {
		return vmid;
	}
	
	public String getApi() {
		return api;
	}
	
	public String getLangType() {
		return langType;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}
