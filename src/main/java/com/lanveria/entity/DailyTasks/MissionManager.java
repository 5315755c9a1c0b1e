/*
 * Holds the parsed mission list, the last server errno and a URL-keyed icon cache, and starts the
 * background tasks that fill them through TaskExecutor. MissionByIdTask feeds parseMissions,
 * MissionFinishTask feeds handleFinishResponse, and ImageLoadTask writes into iconCache. Each
 * parser reads the "ret" object of the reply and records failures on the PhpResponse as error
 * messages instead of throwing.
 */
package com.lanveria.entity.DailyTasks;

import android.content.Context;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CrashHandler;
import com.lanveria.common.TaskExecutor;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpResponse;
import com.lanveria.simpletexascn.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissionManager {
    /**
     * Holds one HashMap per mission, rebuilt by parseMissions, with keys such as mission, status,
     * progress, "$"-prefixed reward, icon, and for non-zero statuses buttonImage and buttonText.
     */
    public ArrayList missions;
    /**
     * Set to -1 until a reply is read; handleFinishResponse stores 0 or the server's non-zero
     * code.
     */
    public int errno;
    /**
     * Maps icon URL to the Bitmap that ImageLoadTask downloaded.
     */
    public Map iconCache;

    public MissionManager() {
	missions = new ArrayList();
	errno = -1;
	iconCache = new HashMap();
    }

    final void handleFinishResponse(PhpResponse phpresponse, String s) {
	JSONObject jsonobject = JsonHelper.getObject(phpresponse.json, "ret");
	if (jsonobject == null) {
	    phpresponse.setErrorMessage("null ret");
	    return;
	}
	// A missing errno reads as the non-zero default 2147483642, so it is stored and reported as an
	// error.
	int i = JsonHelper.getInt(jsonobject, "errno", 2147483642);
	switch (i) {
	case 0:
	    errno = 0;
	    return;

	default:
	    errno = i;
	    phpresponse.setErrorMessage("error errno");
	    break;
	}
    }

    /**
     * Accepts a reward only when ret.result is 1; any other result sets code 1 with no message. An
     * mmoney equal to its default counts as missing and is an error. Otherwise it becomes the
     * user's money, and a positive money value also sets errno to 0 and the every-day amount.
     */
    private void handleRewardResponse(PhpResponse phpresponse) {
	JSONObject jsonobject = JsonHelper.getObject(phpresponse.json, "ret");
	if (jsonobject == null) {
	    phpresponse.setErrorMessage((new StringBuilder(String
		    .valueOf(CrashHandler.getCallerLocation()))).append(
		    " null ret").toString());
	    return;
	}
	if (1 != JsonHelper.getInt(jsonobject, "result", 0)) {
	    phpresponse.code = 1;
	    return;
	}
	long l = JsonHelper.getLong(jsonobject, "mmoney", 9223372036854775802L);
	if (l == 9223372036854775802L) {
	    phpresponse.setErrorMessage((new StringBuilder(String
		    .valueOf(CrashHandler.getCallerLocation())))
		    .append(" null money").toString());
	    return;
	}
	UserInfo.getInstance().setMoney(l);
	long l1 = JsonHelper.getLong(jsonobject, "money", 0L);
	if (l1 - 0 > 0) {
	    errno = 0;
	    UserInfo.getInstance().setEveryDayAcca((int) l1);
	}
    }

    /**
     * Shows the listgetting text while MissionByIdTask runs; that task calls parseMissions on this
     * manager before the listener is notified.
     */
    public void loadMissionById(LanveriaActivity boyaaactivity,
	    StatusCallback statuscallback, int i) {
	TaskExecutor.runSyncTask(
		boyaaactivity,
		boyaaactivity.getString(R.string.listgetting),
		true,
		new MissionByIdTask(this, i, boyaaactivity,
			statuscallback));
    }

    public void downloadIcon(LanveriaActivity boyaaactivity,
	    StatusCallback statuscallback, String s) {
	// Runs with an empty message string; the bitmap lands in iconCache under the same URL.
	TaskExecutor.runSyncTask(boyaaactivity, "", false, new ImageLoadTask(
		this, s, statuscallback));
    }

    public void finishMission(LanveriaActivity boyaaactivity, String s,
	    StatusCallback statuscallback) {
	// The reset comes before the task starts, so errno stays -1 unless handleFinishResponse reads
	// a reply.
	errno = -1;
	TaskExecutor.runSyncTask(boyaaactivity, boyaaactivity
		.getString(R.string.awardgetting), false, new MissionFinishTask(this, s,
		statuscallback));
    }

    public void parseMissions(PhpResponse phpresponse) {
	// The list is cleared first, so after an error below it is empty or holds only the entries
	// parsed before the failing one.
	missions.clear();
	Context context = LanveriaApp.getInstance().getApplicationContext();
	JSONObject jsonobject = JsonHelper.getObject(phpresponse.json, "ret");
	if (jsonobject == null) {
	    phpresponse.setErrorMessage((new StringBuilder(String
		    .valueOf(CrashHandler.getCallerLocation())))
		    .append(" null ret").toString());
	    return;
	}
	JSONArray jsonarray = JsonHelper.getJsonArray(jsonobject, "missions");
	if (jsonarray == null) {
	    phpresponse.setErrorMessage((new StringBuilder(String
		    .valueOf(CrashHandler.getCallerLocation())))
		    .append(" null missions").toString());
	    return;
	}
	try {
	    int i = jsonarray.length();
	    for (int j = 0; j < i; j++) {
		HashMap hashmap = new HashMap();
		JSONObject jsonobject1 = jsonarray.getJSONObject(j);
		// getString throws JSONException if any of these eight keys is missing, which ends the
		// loop and keeps the earlier entries.
		String s = jsonobject1.getString("name");
		String s1 = jsonobject1.getString("status");
		String s2 = jsonobject1.getString("mission");
		String s3 = jsonobject1.getString("desc");
		String s4 = jsonobject1.getString("reward");
		String s5 = jsonobject1.getString("icon");
		String s6 = jsonobject1.getString("sortOrder");
		String s7 = jsonobject1.getString("progress");
		hashmap.put("type", "0");
		hashmap.put("mission", s2);
		hashmap.put("name", s);
		hashmap.put("desc",
			(new StringBuilder(String.valueOf(context
				.getString(R.string.progressin)))).append(":").append(
				s3).toString());
		hashmap.put("progress", s7);
		// MissionComparator strips this first character again before parsing the amount.
		hashmap.put("reward",
			(new StringBuilder("$")).append(s4).toString());
		hashmap.put("status", s1);
		hashmap.put("icon", s5);
		hashmap.put("sortOrder", s6);
		hashmap.put("title",
			(new StringBuilder(String.valueOf(context
				.getString(R.string.describe)))).append(":").append(
				s).toString());
		// status "0" gets no button; "1" and any other status get their own
		if (!s1.equals("0")) {
		    if (s1.equals("1")) {
			hashmap.put("buttonImage", Integer.valueOf(R.drawable.function_button_green_down));
			hashmap.put("buttonText", context
				.getString(R.string.getable));
		    } else {
			hashmap.put("buttonImage", Integer.valueOf(R.drawable.market_num_frame));
			hashmap.put("buttonText", context
				.getString(R.string.complete));
		    }
		}
		(new StringBuilder(String.valueOf(context
			.getString(R.string.progressin)))).append(":").toString();
		missions.add(hashmap);
	    }

	} catch (JSONException jsonexception) {
	    AppLogger.logErrorException(this, jsonexception);
	    phpresponse.setErrorMessage((new StringBuilder(String
		    .valueOf(CrashHandler.getCallerLocation())))
		    .append(" parse missions").toString());
	}
    }


}
