/*
 * Loads two kinds of message lists, system notices and per-user win messages, either from a cached
 * JSON string in PrefCache or through a background request task. loadSysMessages and
 * loadUserMessages decide whether the cache can be used. If it cannot, they start SysMessageTask
 * or UserMessageTask, which call back into parseSysMessages or parseUserMessages on the worker
 * thread. Every parse path writes the shared messages field, either replacing it with a new list
 * or setting it to null, and getMessageList returns whatever was last stored there.
 */
package com.lanveria.entity.message;

import com.lanveria.simpletexascn.tv.R;
import android.app.Activity;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.CrashHandler;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageManager {

	/**
	 * Serves as the context for the loading task and for its string resources, so it must be
	 * non-null before either load method runs.
	 */
	private Activity activity = null;
	/**
	 * Holds strings of the form time#rest. It is null when nothing was found or parsed.
	 */
	private List messages = null;

	public MessageManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * UserMessageTask calls this only after the request reported code 0. A non-empty ret.list
	 * rebuilds messages, caches the raw array under user_message with the current mid, and keeps
	 * code 0. A missing or empty level sets code -2 and clears messages.
	 */
	final void parseUserMessages(PhpResponse rsp) {
		JSONObject json = rsp.json;

		if (json != null) {

			final JSONObject obj = JsonHelper.getObject(json, "ret");
			if (obj != null) {

				JSONArray list = JsonHelper.getJsonArray(obj, "list");
				AppLogger.enqueueDebug("llll", "length=" + (list != null ? list.length() : 0));
				if (list != null && list.length() > 0) {
					messages = new ArrayList();
					for (int i = 0; i < list.length(); ++i) {
						String msg = JsonHelper.getString(list, i, "error");
						// replaceFirst treats "-" as a regex, which here matches a literal hyphen.
						// Only the first one becomes '#', so "a-b-c" turns into "a#b-c", matching
						// the time#... separator that the system parser builds.
						msg = msg.replaceFirst("-", "#");
						messages.add(msg);
					}

					// Records whose messages are cached, so the load methods can detect a
					// different user and refetch.
					PrefCache.putInt("usermid", UserInfo.getInstance()
							.getMid());
					PrefCache.putString("user_message", list.toString());

					rsp.code = 0;
				} else {
					messages = null;
					rsp.code = -2;
				}
			} else {
				messages = null;
				rsp.code = -2;
			}
		} else {
			messages = null;
			rsp.code = -2;
		}
	}

	/**
	 * Rebuilds messages from the cached sys_message array and skips entries that are not objects.
	 * When the string yields no items it nulls messages and returns false, which makes
	 * loadSysMessages fetch from the network.
	 */
	private boolean parseSysMessageString(final String str) {

		final JSONArray list = JsonHelper.parseArray(str);
		if (list != null && list.length() > 0) {
			messages = new ArrayList();
			for (int i = 0; i < list.length(); ++i) {

				final JSONObject item = JsonHelper.getObject(list, i);
				if (item != null) {

					// A missing time falls back to the current date text, so every entry still has
					// a part before '#'.
					final String time = JsonHelper.getString(item, "time", new Date()
							.toString());
					final String title = JsonHelper.getString(item, "title", "");
					final String content = JsonHelper
							.getString(item, "content", "");

					final String msg = time + "#" + title + ":" + content;
					AppLogger.enqueueDebug("DEBUG", msg);
					messages.add(msg);
				}
			}
		} else {
			messages = null;
			return false;
		}

		return true;
	}

	/**
	 * Cache counterpart of parseUserMessages, with the same hyphen-to-'#' rewrite but without
	 * writing to PrefCache.
	 */
	private boolean parseUserMessageString(final String str) {

		final JSONArray list = JsonHelper.parseArray(str);
		if (list != null && list.length() > 0) {
			messages = new ArrayList();
			for (int i = 0; i < list.length(); ++i) {
				String msg = JsonHelper.getString(list, i, "error");
				msg = msg.replaceFirst("-", "#");
				messages.add(msg);
			}
		} else {
			messages = null;
			return false;
		}

		return true;
	}

	/**
	 * SysMessageTask calls this after a code-0 response. ret.result must equal 1; otherwise code
	 * becomes 1, an error message is set and messages is left untouched.
	 */
	final void parseSysMessages(PhpResponse rsp) {
		JSONObject json = rsp.json;

		if (json != null) {

			final JSONObject obj = JsonHelper.getObject(json, "ret");
			if (obj != null) {
				final int ret = JsonHelper.getInt(obj, "result", 0);
				if (ret != 1) {
					rsp.code = 1;
					rsp.setErrorMessage(CrashHandler.getCallerLocation()
							+ "result != 1");
					return;
				}

				final JSONArray list = JsonHelper.getJsonArray(obj, "noticeList");
				if (list != null && list.length() > 0) {
					messages = new ArrayList();
					for (int i = 0; i < list.length(); ++i) {
						final JSONObject item = JsonHelper.getObject(list, i);
						if (item != null) {
							final String time = JsonHelper.getString(item, "time",
									new Date().toString());
							final String title = JsonHelper.getString(item, "title", "");
							final String content = JsonHelper.getString(item, "content",
									"");

							final String msg = time + "#" + title + ":"
									+ content;
							AppLogger.enqueueDebug("DEBUG", msg);
							messages.add(msg);
						}
					}

					PrefCache.putInt("usermid", UserInfo.getInstance()
							.getMid());
					PrefCache.putString("sys_message", list.toString());

					rsp.code = 0;
				} else {
					// An empty noticeList clears messages but leaves rsp.code as it was, which is
					// 0 when SysMessageTask calls this.
					messages = null;
				}
			} else {
				messages = null;
				rsp.code = -2;
			}
		} else {
			messages = null;
			rsp.code = -2;
		}
	}

	public List getMessageList() {
		return messages;
	}

	/**
	 * Because of short-circuit evaluation, the cache is parsed only when the stored mid matches
	 * the user and needReload is false. A successful parse has already filled messages, so
	 * cb.onStart runs without a request.
	 */
	public void loadSysMessages(StatusCallback cb) {
		final UserInfo user = UserInfo.getInstance();
		final String sysMsg = PrefCache.getString("sys_message", "");
		// Any grade level above 0 forces a network fetch, whatever the cache holds.
		final boolean needReload = UserInfo.getInstance().getGradeLevel() > 0;
		if ((PrefCache.getInt("usermid", -1) != user.getMid() 
				|| needReload)
				|| !parseSysMessageString(sysMsg)) {

			TaskExecutor.runSyncTask(activity, activity.getResources()
					.getString(R.string.loading), true, new SysMessageTask(
					this, cb));
		} else {
			cb.onStart();
		}
	}

	public void loadUserMessages(StatusCallback cb) {
		final UserInfo user = UserInfo.getInstance();
		final String sysMsg = PrefCache.getString("user_message", "");
		final boolean hasTips = UserInfo.getInstance().getTipCount() > 0;
		// A positive tip count forces a refetch, as does a changed user or a user_message cache
		// that parses to nothing.
		if ((PrefCache.getInt("usermid", -1) != user.getMid() || hasTips)
				|| !parseUserMessageString(sysMsg)) {

			TaskExecutor.runSyncTask(activity, activity.getResources()
					.getString(R.string.loading2), true, new UserMessageTask(this,
					cb));
		} else {
			cb.onStart();
		}
	}

	public void setMessageList(List messages) {
		this.messages = messages;
	}
}
