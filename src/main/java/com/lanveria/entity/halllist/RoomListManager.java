/*
 * Loads and keeps the hall's table list for four room types. Each load fetches one zone's table
 * list from the server, as JSON or protobuf, and matches it against table details that GameDataDao
 * already holds. It then requests details only for the tables that are still missing, stores them,
 * and caches the list text per type in PrefCache. Both load paths build the shared tableMap and
 * end in copyToCache, which moves it into cachedTables under a lock on that map; readers get
 * copies through copyCachedTables. The fetch methods guard each type with a loading flag and hand
 * the work to background tasks, while the remaining public methods sort or filter caller-owned
 * lists of TableSnapshot in place.
 */
package com.lanveria.entity.halllist;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CrashHandler;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.db.GameDataDao;
import com.lanveria.db.TableSnapshot;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequestHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.lanveria.protobuf.Common;
import com.lanveria.protobuf.GetGameZoneTables;
import com.lanveria.protobuf.GetTablesInfo;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lanveria.simpletexascn.tv.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomListManager {

	/**
	 * Last list that loaded successfully, mapping an Integer tid to a TableSnapshot. copyToCache
	 * replaces its whole content and copyCachedTables reads it, and both lock on this map.
	 */
	private LinkedHashMap cachedTables;
	public static final int TYPE_BEGINNER = 0;
	public static final int TYPE_INTERMEDIATE = 1;
	public static final int TYPE_ADVANCED = 2;
	public static final int TYPE_EXPERT = 3;

	private HallListActivity activity;
	/**
	 * Working map for the current load. copyToCache empties it after copying, so between loads it
	 * holds nothing.
	 */
	private LinkedHashMap tableMap;
	/**
	 * Maps an icon key to a LinkedList of Integer table ids; parseRoomFlags rebuilds it.
	 */
	private HashMap iconTables = new HashMap();
	/**
	 * List text built by parseTableList on the protobuf path; that path saves it as the type's
	 * list cache.
	 */
	private String tableIdsJson = null;

	/**
	 * Per-type busy flags: while a flag is set, the fetch methods return without starting a task.
	 * RoomLoadTask clears its flag when it finishes or is cancelled.
	 */
	boolean loadingBeginner = false;
	boolean loadingIntermediate = false;
	boolean loadingAdvanced = false;
	boolean loadingExpert = false;

	public RoomListManager() {
		cachedTables = new LinkedHashMap();

		String roomFlagVer = PrefCache.getString("room_flag_ver", "0");
		String roomFlagData = PrefCache.getString("room_flag_data", "");
		// Cached flags are applied only when a version other than "0" and some data are stored,
		// and only while the static showHotTag is false. parseRoomFlags resets that flag to false,
		// so setting it to true afterwards makes later instances skip this step.
		if (!roomFlagVer.equals("0") && !roomFlagData.equals("") && !HallListActivity.showHotTag) {
			parseRoomFlags(roomFlagData, false);
			HallListActivity.showHotTag = true;
		}
	}

	/**
	 * Protobuf load of one room type. It returns 0 on success and -3 on any failure. The
	 * getTablesInfo call blocks until bytes come back or the call fails.
	 */
	int processProtobufResponse(GetGameZoneTables.getGameZoneTablesResponse response, int roomType) {
		GetGameZoneTables.getGameZoneTablesResponse.results ret = response.getRet();
		if (ret == null) {
			AppLogger.enqueueError("DEBUG", "getGameZoneTables ret is null");
			return -3;
		}
		Common.systemInfo sys = response.getSys();
		if (sys == null) {
			return -3;
		}
		String version = sys.getVersion();

		// Only the first 10 characters of the version are parsed as an int, so "12345678901234"
		// becomes "1234567890".
		if (version.length() > 10)
			version = version.substring(0, 10);
		int serverVersion = DisplayUtils.getInt(version);

		int localVersion = PrefCache.getInt("sqldatatime", 0);
		GameDataDao gameDataDao = new GameDataDao();

		// A server data version that differs from the one stored under "sqldatatime" clears every
		// stored table row and all four per-type list caches, then records the new version.
		if (serverVersion != localVersion) {
			// 清空数据库信息
			gameDataDao.clearGameTables();
			PrefCache.putString("xinshouchang", "");
			PrefCache.putString("chujichang", "");
			PrefCache.putString("zhongjichang", "");
			PrefCache.putString("gaojichang", "");
			PrefCache.putInt("sqldatatime", serverVersion);
		}
		// 获取房间列表
		List tableInfos = ret.getListList();
		if (tableInfos == null || tableInfos.size() <= 0) {
			return -3;
		}
		if (tableMap != null) {
			tableMap.clear();
		}

		// Besides returning the snapshots, parseTableList sets tableIdsJson, which saveListCache
		// writes below.
		tableMap = parseTableList(tableInfos);

		if (tableMap == null || tableMap.size() == 0) {
			return -3;
		}

		// This local hides the cachedTables field: it holds the rows GameDataDao returns for the
		// listed tables, not the hall cache.
		LinkedHashMap cachedTables = gameDataDao.refreshGameTables(tableMap);
		ArrayList needUpdate = new ArrayList();
		Iterator iterator = tableMap.keySet().iterator();

		// Putting a new value under a key the map already has is not a structural change, so this
		// keySet iterator stays valid. Example: listed 101, 102, 103 with 101 and 103 stored gives
		// needUpdate [102], and tableMap takes the stored snapshots for 101 and 103.
		while (iterator.hasNext()) {
			int tid = ((Integer) iterator.next()).intValue();

			if (!cachedTables.containsKey(Integer.valueOf(tid)))
				needUpdate.add(Integer.valueOf(tid));
			else {
				tableMap.put(Integer.valueOf(tid), cachedTables.get(Integer.valueOf(tid)));
			}
		}

		// When every table is already stored, no second request is sent.
		if (needUpdate.size() == 0) {
			saveListCache(tableIdsJson, roomType);
			copyToCache(tableMap);
			return 0;
		}

		int[] tableIds = new int[needUpdate.size()];
		for (int n = 0; n < tableIds.length; ++n) {
			tableIds[n] = ((Integer) needUpdate.get(n)).intValue();
		}

		// 获取房间信息
		TreeMap params = new TreeMap();
		// Keys are positions and values are ids, so [102, 205] becomes {"0":"102","1":"205"}. This
		// map feeds only the request header.
		TreeMap idMap = new TreeMap();
		for (int index = 0; index < tableIds.length; ++index) {
			idMap.put("" + index, "" + tableIds[index]);
		}
		params.put("tableIds", idMap);

		GetTablesInfo.getTablesInfoRequest.Builder requestBuilder = GetTablesInfo.getTablesInfoRequest.newBuilder();
		requestBuilder.setHeader(PhpRequestHelper.getInstance().buildRequestHeader(params, "Tables.getTablesInfo"));
		GetTablesInfo.getTablesInfoRequest.parameter.Builder parameterBuilder = GetTablesInfo.getTablesInfoRequest.parameter.newBuilder();
		parameterBuilder.addAllTableIds(needUpdate);
		requestBuilder.setParam(parameterBuilder.build());
		if (LanveriaApp.getInstance().isDebugMode()) {
			AppLogger.enqueueError("DEBUG", "getTablesInfoRequest=" + requestBuilder.build());
		}

		PhpRequest phpRequest = new PhpRequest();
		phpRequest.setMode(0);
		// Mode 0 with a timeout of 10000. A null result means no usable reply came back.
		byte[] data = phpRequest.sendProtobuf(requestBuilder.build(), "Tables.getTablesInfo", 10000, false);
		if (data == null) {
			return -3;
		}

		GetTablesInfo.getTablesInfoResponse tablesResponse;
		try {
			tablesResponse = GetTablesInfo.getTablesInfoResponse.parseFrom(data);
			if (tablesResponse == null) {
				return -3;
			}
		} catch (InvalidProtocolBufferException e) {
			return -3;
		}
		if (LanveriaApp.getInstance().isDebugMode()) {
			AppLogger.enqueueError("DEBUG", "getTablesInfoResponse=" + tablesResponse.toString());
		}

		// On failure tableMap may already be partly filled, but it is neither saved nor copied
		// into cachedTables.
		if (!applyTablesResponse(tablesResponse, gameDataDao, needUpdate)) {
			return -3;
		}

		saveListCache(tableIdsJson, roomType);
		copyToCache(tableMap);
		return 0;
	}

	/**
	 * Builds one row for insertGameTables with every value as a String. The URL-decoded name goes
	 * under "tname" and the seat total under "tplayermax".
	 */
	private HashMap tableInfoToMap(GetTablesInfo.getTablesInfoResponse.tableInfo tableInfo) {
		if (tableInfo == null)
			return null;

		HashMap result = new HashMap();
		result.put("tid", "" + tableInfo.getTid());
		result.put("tname", URLDecoder.decode(tableInfo.getName()));
		result.put("tplayermax", "" + tableInfo.getTotalSeats());
		result.put("tbuymin", "" + tableInfo.getTbuymin());
		result.put("tbuymax", "" + tableInfo.getTbuymax());
		result.put("ttype", "" + tableInfo.getTtype());

		return result;
	}

	/**
	 * Reads positions 0, 5, 6, 7, 8 and 9 of one table array. If any read throws, the exception is
	 * logged and null is returned, so the caller skips the row.
	 */
	private HashMap tableArrayToMap(JSONArray tableData) {
		HashMap result = new HashMap();

		try {
			result.put("tid", tableData.getString(0));
			result.put("tname", URLDecoder.decode(tableData.getString(5)));
			result.put("tplayermax", tableData.getString(6));
			result.put("tbuymin", tableData.getString(7));
			result.put("tbuymax", tableData.getString(8));
			result.put("ttype", tableData.getString(9));
		} catch (JSONException e) {
			AppLogger.logErrorException(this, e);
			return null;
		}

		return result;
	}

	/**
	 * JSON counterpart of processProtobufResponse. It returns false with an error message set on
	 * request. The same request object later carries the getTablesInfo reply.
	 */
	boolean processJsonResponse(PhpResponse request, int roomType) {
		// :查看json
		JSONObject ret = JsonHelper.getObject(request.json, "ret");
		// 查看返回的对不对
		if (ret == null) {
			request.setErrorMessage(CrashHandler.getCallerLocation() + " null ret");
			return false;
		}
		// :查看json
		JSONArray sys = JsonHelper.getJsonArray(request.json, "sys");
		if (sys == null) {
			request.setErrorMessage(CrashHandler.getCallerLocation() + " null sys");
			return false;
		}
		// The version is sys[0], defaulting to "-1" when absent.
		String version = JsonHelper.getString(sys, 0, "-1");

		if (version.length() > 10)
			version = version.substring(0, 10);
		int serverVersion = DisplayUtils.getInt(version);

		int localVersion = PrefCache.getInt("sqldatatime", 0);
		GameDataDao gameDataDao = new GameDataDao();

		if (serverVersion != localVersion) {
			// 清空数据库信息
			gameDataDao.clearGameTables();
			PrefCache.putString("xinshouchang", "");
			PrefCache.putString("chujichang", "");
			PrefCache.putString("zhongjichang", "");
			PrefCache.putString("gaojichang", "");
			PrefCache.putInt("sqldatatime", serverVersion);
		}
		// 获取房间列表
		String roomListJson = JsonHelper.getString(ret, "list", "");

		if (roomListJson.trim().equals("")) {
			request.setErrorMessage(CrashHandler.getCallerLocation() + " empty list");
			return false;
		}
		// List text shorter than 5 characters is rejected as well.
		if (roomListJson.length() < 5) {
			request.setErrorMessage(CrashHandler.getCallerLocation() + " room number less than 5");
			return false;
		}
		if (tableMap != null) {
			tableMap.clear();
		}

		tableMap = gameDataDao.parseGameTableMap(roomListJson);

		if (tableMap == null || tableMap.size() == 0) {
			request.setErrorMessage(CrashHandler.getCallerLocation() + " null processTableResult");
			return false;
		}

		// Entries the same list text yields here replace tableMap's values, and ids it lacks go to
		// needUpdate.
		LinkedHashMap cachedTables = gameDataDao.loadGameTablesFromString(roomListJson);
		ArrayList needUpdate = new ArrayList();
		Iterator iterator = tableMap.keySet().iterator();

		int iTid;
		int n;
		while (iterator.hasNext()) {
			iTid = ((Integer) iterator.next()).intValue();

			if (!cachedTables.containsKey(Integer.valueOf(iTid)))
				needUpdate.add(Integer.valueOf(iTid));
			else {
				tableMap.put(Integer.valueOf(iTid), cachedTables.get(Integer.valueOf(iTid)));
			}

		}

		if (needUpdate.size() == 0) {
			saveListCache(roomListJson, roomType);
			copyToCache(tableMap);
			return true;
		}

		int[] tableIds = new int[needUpdate.size()];
		for (n = 0; n < tableIds.length; ++n) {
			tableIds[n] = ((Integer) needUpdate.get(n)).intValue();
		}

		// 获取房间信息

		String tableIds_json = "";
		// Joins the ids with commas, so [102, 205] gives "102,205".
		for (int index = 0; index < tableIds.length; ++index) {
			if (index == 0)
				tableIds_json = tableIds_json + tableIds[index];
			else {
				tableIds_json = tableIds_json + "," + tableIds[index];
			}
		}

		TreeMap params = new TreeMap();

		params.put("tableIds", tableIds_json);

		PhpRequest phpRequest = new PhpRequest();
		phpRequest.setMode(0);
		// execute writes into the same request, so request.json now holds the getTablesInfo reply,
		// which applyTablesJson reads.
		phpRequest.execute(request, "Tables.getTablesInfo", params, PHPCMDConstants.Tables_getTablesInfo_TIMEOUT);
		if (request.code != 0) {
			return false;
		}
		if (!applyTablesJson(request, gameDataDao, needUpdate)) {
			return false;
		}

		// This path caches the raw list text, whereas the protobuf path caches the text rebuilt by
		// parseTableList.
		saveListCache(roomListJson, roomType);
		copyToCache(tableMap);
		return true;
	}

	/**
	 * Requires a nonzero ret.result and a non-empty aTables in which every entry is an array of
	 * exactly 15 elements; one bad entry fails the whole batch. Only ids that are in needUpdate
	 * and also in tableMap are applied. It returns false when no row was built, and otherwise
	 * inserts the rows.
	 */
	private boolean applyTablesJson(PhpResponse request, GameDataDao gameDataDao, ArrayList needUpdate) {
		JSONObject ret = JsonHelper.getObject(request.json, "ret");

		if (ret == null) {
			request.setErrorMessage(CrashHandler.getCallerLocation() + " null ret{}");
			return false;
		}

		int result = JsonHelper.getInt(ret, "result", 0);

		if (result == 0) {
			request.setErrorMessage(CrashHandler.getCallerLocation() + " 0 int result");
			return false;
		}

		JSONArray tables = JsonHelper.getJsonArray(ret, "aTables");

		if (tables == null || tables.length() == 0) {
			request.setErrorMessage(CrashHandler.getCallerLocation() + " null or 0 aTables");
			return false;
		}

		int count = tables.length();

		ArrayList hashMaps = new ArrayList();

		for (int index = 0; index < count; ++index) {

			JSONArray tableArray = JsonHelper.getJsonArray(tables, index);

			if (tableArray == null) {
				request.setErrorMessage(CrashHandler.getCallerLocation() + " null tableArray");
				return false;
			}
			if (tableArray.length() != 15) {
				request.setErrorMessage(CrashHandler.getCallerLocation() + " 15!=tableArray");
				return false;
			}

			// The id is -1 when position 0 is not a readable int.
			int tableId = JsonHelper.getInt(tableArray, 0, -1);

			if (!needUpdate.contains(Integer.valueOf(tableId)))
				continue;

			TableSnapshot tableSnapshot = (TableSnapshot) tableMap
					.get(Integer.valueOf(tableId));

			if (tableSnapshot == null) {
				continue;
			}
			try {

				// Position 6 goes into Tblindmax here and into "tplayermax" in the stored row;
				// removeFullRooms compares against this value. If a read fails, the exception is
				// logged and the row is still tried below.
				tableSnapshot.setTableName(URLDecoder.decode(
						tableArray.getString(5)));
				tableSnapshot.setTblindmax(tableArray.getInt(6));
				tableSnapshot.setTbuymin(tableArray
						.getLong(7));
				tableSnapshot.setTbuymax(tableArray
						.getLong(8));

				tableSnapshot.setTtype(tableArray.getInt(9));
			} catch (JSONException exception) {
				AppLogger.logErrorException(this, exception);
			}
			HashMap tableData = tableArrayToMap(tableArray);

			if (tableData != null) {
				hashMaps.add(tableData);
			}

		}

		// hashMaps is never null here, so this is false only when no entry matched needUpdate.
		if ((hashMaps == null) || (hashMaps.size() <= 0)) {
			return false;
		}

		gameDataDao.insertGameTables(hashMaps);
		return true;
	}

	/**
	 * Protobuf counterpart of applyTablesJson. A null entry fails the batch, and getTotalSeats
	 * fills Tblindmax.
	 */
	private boolean applyTablesResponse(GetTablesInfo.getTablesInfoResponse response, GameDataDao gameDataDao, ArrayList needUpdate) {
		GetTablesInfo.getTablesInfoResponse.results results = response.getRet();

		if (results == null) {
			return false;
		}

		if (results.getResult() == 0) {
			return false;
		}

		List tablesInfoList = results.getATablesList();

		if (tablesInfoList == null || tablesInfoList.size() == 0) {
			return false;
		}

		int count = tablesInfoList.size();

		ArrayList hashMaps = new ArrayList();

		for (int index = 0; index < count; ++index) {
			GetTablesInfo.getTablesInfoResponse.tableInfo tableInfo = (GetTablesInfo.getTablesInfoResponse.tableInfo) tablesInfoList.get(index);

			if (tableInfo == null) {
				return false;
			}

			int tableId = tableInfo.getTid();

			if (!needUpdate.contains(Integer.valueOf(tableId)))
				continue;

			TableSnapshot tableSnapshot = (TableSnapshot) tableMap.get(Integer.valueOf(tableId));

			if (tableSnapshot == null) {
				continue;
			}

			tableSnapshot.setTableName(URLDecoder.decode(tableInfo.getName()));
			tableSnapshot.setTblindmax(tableInfo.getTotalSeats());
			tableSnapshot.setTbuymin(tableInfo.getTbuymin());
			tableSnapshot.setTbuymax(tableInfo.getTbuymax());

			tableSnapshot.setTtype(tableInfo.getTtype());

			HashMap tableMap2 = tableInfoToMap(tableInfo);

			if (tableMap2 != null) {
				hashMaps.add(tableMap2);
			}

		}

		if (hashMaps == null || hashMaps.size() <= 0) {
			return false;
		}

		gameDataDao.insertGameTables(hashMaps);
		return true;
	}

	/**
	 * Expects {"ret":{"ver":…,"data":[{"icon":…,"tables":[ids]}]}}. Entries with an empty icon or
	 * no ids are skipped. Any exception, such as bad JSON, a non-object entry or a missing
	 * "tables", is swallowed, and iconTables keeps whatever was added before it.
	 */
	void parseRoomFlags(String json, boolean cacheResult) {
		try {
			JSONObject root = new JSONObject(json);
			JSONObject ret = JsonHelper.getObject(root, "ret");
			if (ret == null)
				return;

			JSONArray data = JsonHelper.getJsonArray(ret, "data");
			String ver = JsonHelper.getString(ret, "ver", "0");
			HallListActivity.showHotTag = false;

			if (data != null && data.length() > 0) {
				iconTables.clear();

				int i = 0;
				for (i = 0; i < data.length(); ++i) {
					JSONObject flagObject = (JSONObject) data.get(i);
					String iconKey = flagObject.optString("icon");

					JSONArray roomIds = flagObject.getJSONArray("tables");

					if (roomIds == null || roomIds.length() <= 0 || iconKey.equals(""))
						continue;
					LinkedList ids = new LinkedList();

					for (int m = 0; m < roomIds.length(); ++m) {
						ids.add(Integer.valueOf(roomIds.getInt(m)));
					}

					if (ids == null || ids.size() <= 0)
						continue;
					iconTables.put(iconKey, ids);
				}

				// Only a non-empty data array is persisted, together with its version.
				if (cacheResult) {
					PrefCache.putString("room_flag_ver", ver);
					PrefCache.putString("room_flag_data", json);
				}
				return;
			}
			// If data is empty or absent, the stored flag text is parsed instead; because
			// cacheResult is false there, this recursion goes at most one level deep.
			if (cacheResult)
				parseRoomFlags(PrefCache.getString("room_flag_data", ""), false);
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces the content of cachedTables with new TableSnapshot objects filled through copyFrom
	 * and skips null values. It then clears source, which empties tableMap or the caller's
	 * restored map. A null or empty source leaves the cache empty.
	 */
	private void copyToCache(LinkedHashMap source) {
		if (cachedTables == null) {
			return;
		}

		synchronized (cachedTables) {
			cachedTables.clear();

			if (source == null || source.size() == 0)
				return;

			Iterator iterator = source.keySet().iterator();

			while (iterator.hasNext()) {
				int tableId = ((Integer) iterator.next()).intValue();

				if (source.get(Integer.valueOf(tableId)) != null) {
					TableSnapshot snapshot = new TableSnapshot();

					snapshot.copyFrom((TableSnapshot) source.get(Integer.valueOf(tableId)));
					cachedTables.put(Integer.valueOf(tableId), snapshot);

				}

			}

			source.clear();
		}
	}

	/**
	 * Types 0 to 3 each have their own preference key, and any other value writes type 0's key.
	 */
	private void saveListCache(String cache, int roomType) {
		switch (roomType) {
		case 0:
			PrefCache.putString("xinshouchang", cache);
			break;
		case 1:
			PrefCache.putString("chujichang", cache);
			break;
		case 2:
			PrefCache.putString("zhongjichang", cache);
			break;
		case 3:
			PrefCache.putString("gaojichang", cache);
			break;
		default:
			PrefCache.putString("xinshouchang", cache);
			break;

		}
	}

	// 解析房间列表，并把每桌的 tid、tplayernow、tviewers、tblindmin、emptySeats 记为 JSON 字符串
	private LinkedHashMap parseTableList(
			List<GetGameZoneTables.getGameZoneTablesResponse.tableInfo> tableInfos) {
		// Returns null for a missing or empty list. Example: tables (101,3,1,10,6) and
		// (102,0,0,20,9) build "[[101,3,1,10,6],[102,0,0,20,9]]". emptySeats goes only into the
		// text, not into the snapshot.
		if (tableInfos == null || tableInfos.size() <= 0) {
			return null;
		}

		LinkedHashMap result = new LinkedHashMap();

		StringBuilder jsonBuilder = new StringBuilder("[");

		Iterator it = tableInfos.iterator();

		while (it.hasNext()) {

			GetGameZoneTables.getGameZoneTablesResponse.tableInfo tableInfo = (GetGameZoneTables.getGameZoneTablesResponse.tableInfo) it.next();

			jsonBuilder.append("[");

			TableSnapshot tableSnapshot = new TableSnapshot();

			int tableId = tableInfo.getTid();
			tableSnapshot.setTid(tableId);
			jsonBuilder.append(tableId + ",");

			int play = tableInfo.getTplayernow();
			tableSnapshot.setPlay(play);
			jsonBuilder.append(play + ",");

			int ready = tableInfo.getTviewers();
			tableSnapshot.setReady(ready);
			jsonBuilder.append(ready + ",");

			int tblindmin = tableInfo.getTblindmin();
			tableSnapshot.setTblindmin(tblindmin);
			jsonBuilder.append(tblindmin + ",");

			int emptySeats = tableInfo.getEmptySeats();
			jsonBuilder.append(emptySeats + "],");

			result.put(tableId, tableSnapshot);

		}

		// The last comma is the one after the final inner array, and replacing it with ']' closes
		// the outer array.
		jsonBuilder.setCharAt(jsonBuilder.lastIndexOf(","), ']');
		tableIdsJson = jsonBuilder.toString();
		return result;

	}

	/**
	 * Uses the activity stored by the most recent fetch call.
	 */
	public void refreshRoomList(int roomType, StatusCallback statusCallback) {
		TaskExecutor.runSyncTask(activity, LanveriaApp
				.getInstance().getString(R.string.update_room), true,
				new ServersInfoTask(this, roomType, statusCallback));
	}

	/**
	 * Starts the JSON load (RoomLoadTask) unless this type is already loading; an unknown type
	 * uses the beginner flag. With loadAll the progress message is empty.
	 */
	public void fetchGameZoneTables(HallListActivity activity,
			StatusCallback statusCallback, int roomType, boolean loadAll) {
		String msg;
		switch (roomType) {
		case 0:
			if (!loadingBeginner) {
				loadingBeginner = true;
			} else {
				return;
			}
			break;
		case 1:
			if (!loadingIntermediate) {
				loadingIntermediate = true;
			} else {
				return;
			}
			break;
		case 2:
			if (!loadingAdvanced) {
				loadingAdvanced = true;
			} else {
				return;
			}
			break;
		case 3:
			if (!loadingExpert) {
				loadingExpert = true;
			} else {
				return;
			}
			break;
		default:
			if (!loadingBeginner) {
				loadingBeginner = true;
			} else {
				return;
			}
		}

		this.activity = activity;

		if (!loadAll) {
			msg = LanveriaApp.getInstance().getString(R.string.get_tablelist);
		} else {
			msg = "";
		}

		TaskExecutor.runSyncTask(this.activity, msg, true, new RoomLoadTask(this, roomType, loadAll, statusCallback));
	}

	/**
	 * Protobuf counterpart of fetchGameZoneTables. It uses the same flag guard and marks two
	 * EventBuffer events before running GameZoneTablesTask.
	 */
	public void fetchTablesWithUpload(HallListActivity activity,
			StatusCallback statusCallback, int roomType, boolean loadAll) {
		String msg;
		switch (roomType) {
		case 0:
			if (!loadingBeginner) {
				loadingBeginner = true;
			} else {
				return;
			}
			break;
		case 1:
			if (!loadingIntermediate) {
				loadingIntermediate = true;
			} else {
				return;
			}
			break;
		case 2:
			if (!loadingAdvanced) {
				loadingAdvanced = true;
			} else {
				return;
			}
			break;
		case 3:
			if (!loadingExpert) {
				loadingExpert = true;
			} else {
				return;
			}
			break;
		default:
			if (!loadingBeginner) {
				loadingBeginner = true;
			} else {
				return;
			}
		}

		this.activity = activity;

		if (!loadAll) {
			msg = LanveriaApp.getInstance().getString(R.string.get_tablelist);
		} else {
			msg = "";
		}
		EventBuffer.markStart(10017);
		EventBuffer.markStart(10018);

		TaskExecutor.runSyncTask(this.activity, msg, true, new GameZoneTablesTask(this, roomType, loadAll, statusCallback));
	}

	/**
	 * Returns the live map, which the next successful parseRoomFlags call rebuilds.
	 */
	public HashMap getIconTables() {
		return iconTables;
	}

	/**
	 * Copies every non-null entry under the lock, so callers may sort or filter the result without
	 * touching the cache. It returns an empty map when nothing is cached.
	 */
	public LinkedHashMap copyCachedTables() {
		LinkedHashMap result = new LinkedHashMap();

		if (cachedTables != null) {
			synchronized (cachedTables) {
				Iterator it = cachedTables.keySet().iterator();

				while (it.hasNext()) {
					int key = ((Integer) it.next()).intValue();

					if (cachedTables.get(Integer.valueOf(key)) != null) {
						TableSnapshot table = new TableSnapshot();

						table.copyFrom((TableSnapshot) cachedTables.get(Integer
								.valueOf(key)));
						result.put(Integer.valueOf(key), table);

					}

				}

			}

		}

		return result;
	}

	/**
	 * tableCache must be non-null; blank text or text shorter than 5 characters returns false. On
	 * success the parsed tables replace cachedTables.
	 */
	public boolean restoreTableCache(String tableCache) {
		if (tableCache.trim().equals("") || tableCache.length() < 5)
			return false;

		LinkedHashMap tables = new LinkedHashMap();
		;

		GameDataDao gameDataDao = new GameDataDao();
		tables = gameDataDao.loadGameTablesFromString(tableCache);

		if ((tables == null) || (tables.size() == 0)) {
			return false;
		}
		copyToCache(tables);
		return true;
	}

	/**
	 * A sortMode of 0 leaves the list unchanged.
	 */
	public void sortRooms(ArrayList<TableSnapshot> roomList, int sortMode,
			boolean descending) {
		if (roomList == null || roomList.size() == 0 || sortMode == 0) {
			return;
		}

		// Sets the process-wide property that selects the legacy merge sort before sorting.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

		Collections.sort(roomList, new RoomComparator(this, sortMode,
				descending));
	}

	/**
	 * With inclusive set, only rooms of the given ttype stay; otherwise those rooms are removed.
	 * For example, inclusive=false with ttype=2 drops every type-2 room.
	 */
	public void filterRoomsByType(ArrayList<TableSnapshot> allRooms,
			boolean inclusive, int ttype) {
		if (allRooms == null || allRooms.size() == 0)
			return;

		for (Iterator iter = allRooms.iterator(); iter.hasNext();) {
			TableSnapshot currentRoom = (TableSnapshot) iter.next();

			if (inclusive && currentRoom.getTtype() == ttype || !inclusive
					&& currentRoom.getTtype() != ttype) {
				continue;
			}
			iter.remove();
		}
	}

	/**
	 * Runs ImageCacheTask with msg on the stored activity, with no progress text.
	 */
	public void showRoomMessage(StatusCallback statusCallback, String msg) {
		TaskExecutor.runSyncTask(activity, "", false, new ImageCacheTask(this,
				msg));
	}

	/**
	 * A room counts as full when its player count equals Tblindmax, which the load paths fill from
	 * the seat total.
	 */
	public void removeFullRooms(List<TableSnapshot> rooms) {
		if (rooms == null || rooms.size() == 0) {
			return;
		}

		Iterator it = rooms.iterator();

		while (it.hasNext()) {
			TableSnapshot room = (TableSnapshot) it.next();

			if (room.getPlay() == room.getTblindmax()) {
				it.remove();
			}

		}
	}

	/**
	 * Removes rooms whose player count is 0.
	 */
	public void removeEmptyRooms(List<TableSnapshot> rooms) {
		if (rooms == null || rooms.size() == 0) {
			return;
		}

		Iterator it = rooms.iterator();

		while (it.hasNext()) {
			TableSnapshot room = (TableSnapshot) it.next();

			if (room.getPlay() == 0) {
				it.remove();
			}

		}
	}

	/**
	 * Keeps only rooms whose Tblindmax, the seat total set by the load paths, is 5.
	 */
	public void retainType5Rooms(List<TableSnapshot> rooms) {
		if (rooms == null || rooms.size() == 0) {
			return;
		}

		Iterator it = rooms.iterator();

		while (it.hasNext()) {
			TableSnapshot room = (TableSnapshot) it.next();

			if (room.getTblindmax() != 5) {
				it.remove();
			}

		}
	}

	/**
	 * Removes the rooms that retainType5Rooms would keep.
	 */
	public void removeType5Rooms(List<TableSnapshot> rooms) {
		if (rooms == null || rooms.size() == 0) {
			return;
		}

		Iterator it = rooms.iterator();

		while (it.hasNext()) {
			TableSnapshot room = (TableSnapshot) it.next();

			if (room.getTblindmax() == 5) {
				it.remove();
			}

		}
	}

}
