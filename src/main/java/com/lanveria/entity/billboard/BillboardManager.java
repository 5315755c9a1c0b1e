/*
 * Loads leaderboard data for an activity and keeps the parsed results. loadBoard and loadSummary
 * start BoardTask or SummaryTask through TaskExecutor. Those tasks fetch JSON in the background
 * and call back parseBoard or parseTopThree, which fill rankList, moreList and topThree for
 * screens to read through the getters. Parse failures are reported by rewriting the PhpResponse
 * code, and isActivityInvalid lets the tasks skip callbacks once the activity is gone.
 * getCardLabel is a standalone helper that turns a card value into its rank label.
 */
package com.lanveria.entity.billboard;

import android.app.Activity;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.PhpResponse;
import com.lanveria.simpletexascn.tv.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillboardManager {

	public static final String USERINFO_TREND_KEY = "userinfoTrend";
	public static final String USERINFO_RANK_KEY = "userinfoRank";
	/**
	 * Largest entry count reported by the server, capped at 999 in parseBoard; being static it is
	 * shared by every manager instance.
	 */
	public static int maxCount = 999;
	private Activity activity = null;
	/**
	 * Raw lists: topThree holds TopPlayer objects, while rankList and moreList hold BoardRow
	 * objects, all filled by the parse methods.
	 */
	private List topThree = null;
	private List rankList = null;
	private List moreList = null;

	public BillboardManager(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 获取牌标
	 * 
	 * @param card
	 * @return
	 */
	public static String getCardLabel(int card) {
		// Only the remainder modulo 0x100 selects the label; for example 0x10C % 0x100 is 12,
		// giving "Q", and any remainder outside 2..14 yields "0".
		switch (card % 0x100) {
		case 2:
			return "2";
		case 3:
			return "3";
		case 4:
			return "4";
		case 5:
			return "5";
		case 6:
			return "6";
		case 7:
			return "7";
		case 8:
			return "8";
		case 9:
			return "9";
		case 10:
			return "10";
		case 11:
			return "J";
		case 12:
			return "Q";
		case 13:
			return "K";
		case 14:
			return "A";
		}
		return "0";
	}

	final void parseTopThree(PhpResponse result) {
		// A fresh list replaces the old one on every call, so a null result or a failed parse
		// leaves getTopThree returning an empty or partly filled list.
		topThree = new ArrayList();
		if (result == null) {
			return;
		}
		// A non-zero server code is logged and replaced with -3; SummaryTask only calls this when
		// the code is 0.
		if (result.code != 0) {
			AppLogger.logErrorWithStack(this, "code:" + result.code + "  josn:" + result.json);
			result.code = -3;
		} else {

			try {
				JSONObject json = new JSONObject(result.body);
				JSONObject ret = json.getJSONObject("ret");
				// Expects ret.top1, ret.top2 and ret.top3; a missing key or missing "ico" throws
				// JSONException, which ends the loop with the earlier players already added.
				for (int i = 1; i <= 3; i++) {
					JSONObject temp = ret.getJSONObject("top" + i);
					TopPlayer player = new TopPlayer();
					player.iconUrl = temp.getString("ico");
					// Missing or non-numeric counts default to 0 instead of aborting the whole
					// parse.
					try {
						player.totalCount = temp.getInt("all");
					} catch (Exception e) {
						player.totalCount = 0;
					}
					try {
						player.friendCount = temp.getInt("frd");
					} catch (Exception e) {
						player.friendCount = 0;
					}
					topThree.add(player);
				}
			} catch (JSONException e) {
				AppLogger.logErrorException(this, e);
				// -2 marks a JSON parse failure for the callback that the task notifies
				// afterwards.
				result.code = -2;
			}

		}
	}

	final void parseBoard(PhpResponse result) {
		AppLogger.enqueueDebug("Jwn", Thread.currentThread().getName() + "Into BillboardManager.decodeBoardFromPhpResult");
		// rankList is cleared in place rather than replaced, so a reference already handed out by
		// getRankList sees the new rows, while moreList gets a new list each call.
		if (rankList == null) {
			rankList = new ArrayList();
		} else {
			rankList.clear();
		}
		moreList = new ArrayList();
		if (result != null) {
			if (result.code != 0) {
				AppLogger.logErrorWithStack(this, "code:" + result.code + "  josn:" + result.json);
				result.code = -3;
			} else {

				try {
					BoardRow myInfo = new BoardRow();
					JSONObject json = new JSONObject(result.body);
					JSONObject ret = json.getJSONObject("ret");

					// 解析我的
					JSONArray my = ret.getJSONArray("my");
					myInfo = new BoardRow();
					// Each row is an array read by position as rank, score, rankValue, trend; the
					// user's own trend and rankValue are also saved in PrefCache under the two
					// keys above.
					myInfo.rank = my.getInt(0);
					myInfo.score = my.getLong(1);
					myInfo.rankValue = my.getInt(2);
					myInfo.trend = my.getInt(3);
					PrefCache.putInt(USERINFO_TREND_KEY, myInfo.trend);
					PrefCache.putInt(USERINFO_RANK_KEY, myInfo.rankValue);

					// 解析榜单数量
					maxCount = ret.getInt("max");
					// Caps the count, e.g. a server max of 1500 becomes 999.
					if (maxCount > 999) {
						maxCount = 999;
					}

					// 解析榜单
					JSONArray array = ret.getJSONArray("list");
					int size = array.length();
					JSONArray subArray = null;
					BoardRow item = null;
					// Rows from "list" fill rankList in server order; no sorting happens here.
					for (int i = 0; i < size; i++) {
						subArray = array.getJSONArray(i);
						item = new BoardRow();
						item.rank = subArray.getInt(0);
						item.score = subArray.getLong(1);
						item.rankValue = subArray.getInt(2);
						item.trend = subArray.getInt(3);
						rankList.add(item);
					}

					// 解析附近
					JSONArray more = ret.getJSONArray("more"); 
					int numMore = more.length();
					JSONArray moreArray = null;
					BoardRow moreItem = null;
					// Rows from "more" use the same four-element layout and go to moreList.
					for (int i = 0; i < numMore; i++) {
						moreArray = more.getJSONArray(i);
						moreItem = new BoardRow();
						moreItem.rank = moreArray.getInt(0);
						moreItem.score = moreArray.getLong(1);
						moreItem.rankValue = moreArray.getInt(2);
						moreItem.trend = moreArray.getInt(3);
						moreList.add(moreItem);
					}

				} catch (JSONException e) {
					AppLogger.logErrorException(this, e);
					// On a parse error the lists keep whatever rows were added before the failure.
					result.code = -2;
				}

			}
		}
		AppLogger.enqueueDebug("Jwn", Thread.currentThread().getName() + "Outa BillboardManager.decodeBoardFromPhpResult");
	}

	public void loadBoard(int tag, int start, int limit, StatusCallback callback) {
		// Clearing before the task starts means readers see an empty rankList while the request is
		// in flight. tag, start and limit go to BoardTask, which sends them as type1, type2 and
		// type3.
		if (rankList == null) {
			rankList = new ArrayList();
		} else {
			rankList.clear();
		}
		TaskExecutor.runSyncTask(activity, "", true, new BoardTask(this, tag, start, limit, callback));
	}

	public void loadSummary(StatusCallback callback) {
		// Shows the fetching_billboards string while SummaryTask fetches the top three.
		TaskExecutor.runSyncTask(activity, activity.getString(R.string.fetching_billboards), true, new SummaryTask(this, callback));
	}

	public void downloadIcon(StatusCallback callback, String url) {
		// IconDownloadTask stores the bitmap in PrefCache under url and calls callback.onStart
		// when done.
		TaskExecutor.runSyncTask(activity, "", false, new IconDownloadTask(this, url, callback));
	}

	public void notifyLoaded(StatusCallback callback) {
	}

	public List getTopThree() {
		// Before any summary load an empty list is returned but not stored.
		if (topThree == null) {
			return new ArrayList();
		}
		return topThree;
	}

	public List getRankList() {
		// Lazily creates and keeps the list, so callers get the same instance that parseBoard
		// later refills.
		if (rankList == null) {
			rankList = new ArrayList();
		}
		return rankList;
	}

	public List getMoreList() {
		// Null until parseBoard has run at least once.
		return moreList;
	}

	public boolean isActivityInvalid() {
		// True when there is no activity or it is finishing; BoardTask and SummaryTask check this
		// before notifying callbacks.
		if (activity != null) {
			if (!activity.isFinishing()) {
				return false;
			}
		}
		return true;
	}

}
