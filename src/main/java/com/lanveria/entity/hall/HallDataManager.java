/*
 * Turns server replies for the hall screen into state on HallActivity, UserInfo, SessionState and
 * PrefCache, and starts the background tasks that fetch those replies. Each request method hands a
 * task to TaskExecutor.runSyncTask; ContinuousConfTask, for one, calls parseEverydayReward from
 * runInBackground. Parse methods read the "ret" object of a PhpResponse and mostly report problems
 * by setting its code or error message, so the task can forward the outcome to a StatusCallback.
 * The activity passed to the constructor is the one whose fields the parsers write.
 */
package com.lanveria.entity.hall;

import com.lanveria.simpletexascn.tv.R;
import android.widget.ImageView;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.CrashHandler;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.utils.IntArrayParser;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.SessionState;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HallDataManager {
	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;
	public String activityUrl;
	public String dailyRewardJson;
	boolean enabled = true;

	public int lastCode = -1;
	public String noticeTitle = "";
	int pendingCount = 0;
	private final String separator = "+";
	public String tipText = "";
	HallActivity activity;
	public int roomType;

	public HallDataManager(HallActivity activity) {
		this.activityUrl = null;
		this.pendingCount = 0;
		this.dailyRewardJson = null;
		this.activity = activity;
	}

	/**
	 * Appends one display entry to activity.itemList from element 1 of the array at key: for key
	 * "3" mapped to [x, 500], the entry is "+500". A missing array adds nothing and records an
	 * error, while an unreadable element still adds "+0".
	 */
	private void addDayChip(PhpResponse response, JSONObject json, String key) {
		JSONArray chipInfo = JsonHelper.getJsonArray(json, key);
		if (chipInfo == null) {
			response.setErrorMessage(CrashHandler.getCallerLocation() + " null daychip");
		} else {
			int chips = 0;
			try {
				chips = Integer.valueOf(chipInfo.getInt(1));
			} catch (JSONException e) {
				AppLogger.logErrorException(this, e);
				response.setErrorMessage(CrashHandler.getCallerLocation()
						+ " parse daychipinfo");
			}
			activity.itemList.add("+" + chips);
		}
	}

	/**
	 * Takes the JSON text of a notice array, stores the count in activity.gameState (0 when it
	 * does not parse) and the first notice's content in lastMessage, and returns true only when at
	 * least one notice exists.
	 */
	private boolean applyNotice(String noticeJson) {
		JSONArray notices = JsonHelper.parseArray(noticeJson);
		activity.gameState = notices == null ? 0 : notices.length();
		if (notices != null && notices.length() > 0) {
			if (notices.length() > 0) {
				JSONObject notice = JsonHelper.getObject(notices, 0);
				if (notice != null) {
					activity.lastMessage = JsonHelper.getString(notice, "content",
							"");
				}
			}
			return true;
		}
		return false;
	}

	final void updateMoney(PhpResponse response) {
		JSONObject ret = JsonHelper.getObject(response.json, "ret");
		if (ret == null) {
			response.setErrorMessage(CrashHandler.getCallerLocation() + " null ret");
		} else {
			// A result other than 1 sets code 1 and leaves the balance unchanged.
			if (1 != JsonHelper.getInt(ret, "result", 0)) {
				response.code = 1;
			} else {
				// The default handed to getLong also serves as the absent-value marker, so a
				// server value equal to it is treated as missing.
				long money = JsonHelper.getLong(ret, "mmoney", 9223372036854775802L);
				if (money == 9223372036854775802L) {
					response.setErrorMessage(CrashHandler.getCallerLocation() + " null money");
				} else {
					UserInfo.getInstance().setMoney(money);
				}
			}
		}
	}

	/**
	 * Builds the daily reward list in activity.itemList from ret. For todayContinue 0, ret is
	 * cached under everyday_reward_buffer and up to six chip entries (keys 1 to 5, then "more")
	 * are added, followed by continuouDays. For todayContinue 1 with no regGiftList in ret, the
	 * list is rebuilt from that cache with the same entries plus mission desc, reward and status,
	 * ten in all. Other values add nothing.
	 */
	void parseEverydayReward(PhpResponse param) {
		JSONObject ret = JsonHelper.getObject(param.json, "ret");
		if (ret == null) {
			param.setErrorMessage(CrashHandler.getCallerLocation() + " null ret");
		} else {
			int todayContinue;
			try {
				todayContinue = (Integer) ret.get("todayContinue");
			} catch (JSONException e) {
				AppLogger.logErrorException(this, e);
				param.setErrorMessage(CrashHandler.getCallerLocation() + " parse ret");
				// A todayContinue that cannot be read falls back to 1, the path that reuses the
				// cached config.
				todayContinue = 1;
			}
			// Both branches share this as the chip key counter, starting at day 1.
			int i = 1;
			activity.currentIndex = ret.optInt("continuouDays", 0);
			// Default values when absent: continuouDays gives 0 and firstin gives 800.
			activity.scrollDelayMs = ret.optInt("firstin", 800);
			JSONObject regGiftList = JsonHelper.getObject(ret, "regGiftList");
			if (todayContinue == 1) {
				// Always passes 1 in this branch, since todayContinue is 1 here.
				UserInfo.getInstance().setExpLevel(todayContinue);
				String buffer = PrefCache.getString(
						"everyday_reward_buffer", "");
				if (buffer != null) {
					if (!buffer.equals("")) {
						if (regGiftList == null) {
							try {
								JSONObject json = new JSONObject(buffer);
								JSONObject thisConf = JsonHelper.getObject(json,
										"thisConf");
								JSONObject mission = JsonHelper.getObject(json,
										"mission");
								if (thisConf == null) {
									param.setErrorMessage(CrashHandler
											.getCallerLocation()
											+ " null daycount");
									return;
								} else if (mission == null) {
									param.setErrorMessage(CrashHandler
											.getCallerLocation()
											+ " null daycount");
									return;
								} else {
									for (; i <= 5; i++) {
										this.addDayChip(param, thisConf, String
												.valueOf(i));
									}

									this.addDayChip(param, thisConf,
											"more");
									// The cached copy is the ret of an earlier todayContinue 0
									// reply, so continuouDays and tips come from that reply rather
									// than the current one.
									int prominentlyKey = (Integer) json
											.get("continuouDays");
									activity.pendingText = JsonHelper
											.getString(json, "tips",
													"");
									activity.itemList
											.add(prominentlyKey + "");
									activity.itemList.add(mission
											.optString("desc", ""));
									activity.itemList.add(mission
											.optString(
													"reward", ""));
									// status falls back to "1" when missing, while desc and reward
									// fall back to empty.
									activity.itemList.add(mission
											.optString(
													"status", "1"));
								}
							} catch (JSONException e2) {
								e2.printStackTrace();
								param.setErrorMessage(CrashHandler.getCallerLocation()
										+ " parse daycount");
							}
						}
					}
				}
			} else {
				if (todayContinue == 0) {
					// Saved before thisConf is checked, so even a reply without thisConf replaces
					// the cache.
					PrefCache.putString(
							"everyday_reward_buffer", ret
									.toString());
					JSONObject thisConf = JsonHelper.getObject(
							ret, "thisConf");
					if (thisConf == null) {
						param.setErrorMessage(CrashHandler.getCallerLocation()
								+ " null daycount");
						return;
					} else {
						try {
							for (; i <= 5; i++) {
								this.addDayChip(param, thisConf,
										String.valueOf(i));
							}
							this.addDayChip(param, thisConf, "more");
							int continuousDays = (Integer) ret.get("continuouDays");
							activity.pendingText = JsonHelper.getString(ret,
									"tips", "");
							activity.itemList.add(continuousDays + "");
						} catch (JSONException e3) {
							AppLogger.logErrorException(this, e3);
							param.setErrorMessage(CrashHandler.getCallerLocation()
									+ " parse daycount");
						}
					}
				}
			}
			// The early returns above for a missing thisConf or mission leave targetPage unset.
			activity.targetPage = todayContinue;
		}
	}

	/**
	 * Requires result == 1; otherwise only an error message is set and UserInfo is untouched.
	 * noticeNum goes to setGradeLevel and userMessageNum to setTipCount.
	 */
	void parseNoticeAndMessageNum(PhpResponse response) {
		JSONObject ret = JsonHelper.getObject(response.json, "ret");
		if (ret == null) {
			response.setErrorMessage(CrashHandler.getCallerLocation() + " null ret");
		} else {
			int success = 1;
			if (success != JsonHelper.getInt(ret, "result", 0)) {
				response.setErrorMessage(CrashHandler.getCallerLocation()
						+ " 0 int result");
			} else {
				int noticeNum = JsonHelper.getInt(ret, "noticeNum", 0);
				int messageNum = JsonHelper.getInt(ret, "userMessageNum", 0);
				UserInfo userInfo = UserInfo.getInstance();
				userInfo.setGradeLevel(noticeNum);
				userInfo.setTipCount(messageNum);
			}
		}
	}

	void parseMessageCount(PhpResponse response) {
		JSONObject ret = JsonHelper.getObject(response.json, "ret");
		if (ret == null) {
			response.setErrorMessage(CrashHandler.getCallerLocation() + " null ret");
		} else {
			// A missing errno counts as 0, which is success; a nonzero value is appended to the
			// error text.
			int errno = JsonHelper.getInt(ret, "errno", 0);
			if (errno != 0) {
				response.setErrorMessage(CrashHandler.getCallerLocation() + errno
						+ " int errno");
			} else {
				int count = JsonHelper.getInt(ret, "count", 0);
				UserInfo.getInstance().setCardBackId(count);
			}
		}
	}

	/**
	 * 解析游戏战绩
	 */
	void parseGameStats(PhpResponse response) {
		JSONObject jsonRet = JsonHelper.getObject(response.json, "ret");
		if(jsonRet == null) {
			response.setErrorMessage(CrashHandler.getCallerLocation() + "null ret");
		}
		
		if(JsonHelper.getInt(jsonRet, "result", 0) != 1) {
			// A result other than 1 marks the response with code -3.
			response.code = -3;
			response.setErrorMessage(CrashHandler.getCallerLocation() + "result != 1");
		}
		
		JSONObject info = JsonHelper.getObject(jsonRet, "info");
		if(info == null) {
			response.setErrorMessage(CrashHandler.getCallerLocation() + "null info");
		}
		
		int win = JsonHelper.getInt(info, "winCount", 0);
		int lose = JsonHelper.getInt(info, "loseCount", 0);
		int skillExpMax = JsonHelper.getInt(info, "userSkillExp", 0);
		int goldFrame = JsonHelper.getInt(info, "goldFrame", 0);
		int winSum = win + lose;
		// Stats are stored only when there is at least one game: 3 wins and 2 losses set a game
		// count of 5, while 0 and 0 leave UserInfo unchanged.
		if (winSum > 0) {
			UserInfo userInfo = UserInfo.getInstance();
			userInfo.setWinCount(win);
			userInfo.setLoseCount(lose);
			userInfo.setUserSkillExp(skillExpMax);
			userInfo.setGameCount(win + lose);
			userInfo.setGoldFrame(goldFrame);
		}
	}

	/**
	 * A positive number sets isGuest and stores the number as nick text; zero, a negative value or
	 * a missing field clears isGuest. displayRoomShop, false when absent, goes to setPaused.
	 * Nothing changes when ret is missing.
	 */
	void parseShopDisplay(PhpResponse response) {
		JSONObject ret = JsonHelper.getObject(response.json, "ret");
		if (ret != null) {
			UserInfo userInfo = UserInfo.getInstance();
			int number = JsonHelper.getInt(ret, "number", 0);
			if (number > 0) {
				UserInfo.getInstance().isGuest = true;
				userInfo.setNickText(String.valueOf(number));
			} else {
				UserInfo.getInstance().isGuest = false;
			}
			userInfo.setPaused(ret.optBoolean("displayRoomShop", false));
		}
	}

	void parseBlindConfig(PhpResponse response) {
		JSONObject ret = JsonHelper.getObject(response.json, "ret");
		JSONObject handCardConf = JsonHelper.getObject(ret, "handCardConf");
		JSONObject bankrupt = JsonHelper.getObject(ret, "bankrupt");
		JSONArray blindPlay = JsonHelper.getJsonArray(ret, "blindPlay");
		JSONObject tuhaoConfig = JsonHelper.getObject(ret, "tuhaoConfig");
		JSONArray tuhaoLevel = JsonHelper.getJsonArray(tuhaoConfig, "1");
		// Always exactly two slots: blindPlay [7, 9, 11] gives {7, 9}, [7] gives {7, 0}, and a
		// missing array leaves {0, 0}, which is still stored below.
		int[] slotIds = new int[2];
		if (blindPlay != null && blindPlay.length() != 0) {
			for (int i = 0; i < blindPlay.length() && i < slotIds.length; i++) {
				try {
					slotIds[i] = blindPlay.getInt(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// The level is element 1 of tuhaoConfig["1"], so a one-element array sets the flag but
		// fails the level read.
		if (tuhaoConfig != null && tuhaoLevel != null && tuhaoLevel.length() != 0) {
			SessionState.getInstance().setFlag(
					tuhaoConfig.optInt("switch", 0));
			try {
				SessionState.getInstance().setLevel(tuhaoLevel.getInt(1));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		SessionState.getInstance().setSlotIds(slotIds);

		// Defaults when fields are missing: blindSound "[]", handCardConf.min 200, bankrupt.chips
		// CommonConfig.smallLimit, and 1 for both closeAi and closeSmallGame.
		String blindSound = JsonHelper.getString(ret, "blindSound", "[]");
		int code = handCardConf == null ? 200 : handCardConf.optInt("min", 200);
		long timestamp = bankrupt == null ? CommonConfig.smallLimit : bankrupt.optLong("chips",
				CommonConfig.smallLimit);

		int sceneId = JsonHelper.getInt(ret, "closeAi", 1);
		int closeSmallGame = JsonHelper.getInt(ret, "closeSmallGame", 1);
		SessionState.getInstance().setStageId(closeSmallGame);
		SessionState.getInstance().setSceneId(sceneId);
		SessionState.getInstance().setCode(code);
		SessionState.getInstance().setTimestamp(timestamp);
		SessionState.getInstance().setExtraIds(
				IntArrayParser.getInstance().parseIntArray(blindSound));
	}

	/**
	 * A result other than 1 sets code 1, and a missing json or ret sets -2. Code 0 is set only
	 * when noticeList has at least one entry, which also stores the current mid under usermid and
	 * the list text under sys_message. An empty or missing list leaves the code as it was.
	 */
	final void parseNoticeList(PhpResponse response) {
		JSONObject json = response.json;
		if (json != null) {
			JSONObject jsonTmp = JsonHelper.getObject(json, "ret");
			if (jsonTmp != null) {
				if (JsonHelper.getInt(jsonTmp, "result", 0) != 1) {
					response.code = 1;
					response.setErrorMessage(CrashHandler.getCallerLocation()
							+ "result != 1");
				} else {
					JSONArray noticeArray = JsonHelper
							.getJsonArray(jsonTmp, "noticeList");
					activity.gameState = noticeArray == null ? 0 : noticeArray.length();
					if (noticeArray != null && noticeArray.length() > 0) {
						// Only element 0 is read; the loop exits at i == 1.
						for (int i = 0; i < noticeArray.length(); i++) {
							if (i == 0) {
								JSONObject content = JsonHelper.getObject(
										noticeArray, i);
								if (content != null) {
									activity.lastMessage = JsonHelper.getString(
											content, "content", "");
								}
							} else {
								break;
							}
						}
						PrefCache.putInt("usermid", UserInfo.getInstance()
								.getMid());
						PrefCache.putString("sys_message",
								noticeArray.toString());
						response.code = 0;
					}
				}
			} else {
				response.code = -2;
			}
		} else {
			response.code = -2;
		}
	}

	/**
	 * Each request method below hands one task to TaskExecutor.runSyncTask; the task holds this
	 * manager and, where one is given, the listener that receives its result.
	 */
	public void loadAvatar(ImageView iconView) {
		TaskExecutor.runSyncTask(activity, "", true, new MobileNumTask(this));
	}

	public void loadHallData(HallActivity activity, StatusCallback listener) {
		TaskExecutor.runSyncTask(activity, null, true, new PreloginUpdateTask(
				this, listener));
	}

	public void requestByAction(String action) {
		TaskExecutor.runSyncTask(activity, "", false, new PhotoUploadTask(this,
				action));
	}

	/**
	 * Returns the url field only when result == 1 (empty when url is absent), and null otherwise.
	 */
	protected String parseUrl(String resString) {
		JSONObject json = JsonHelper.parseObject(resString);
		if (json != null && JsonHelper.getInt(json, "result", 0) == 1) {
			return JsonHelper.getString(json, "url", "");
		}
		return null;
	}

	public void requestContinuousConf(StatusCallback listener) {
		TaskExecutor.runSyncTask(activity, "", true, new ContinuousConfTask(
				this, listener));
	}

	public void requestDailyReward(StatusCallback listener) {
		TaskExecutor.runSyncTask(activity, LanveriaApp.getInstance().getString(
				R.string.hall_polling_exception), true, new GameZoneTask(this,
				listener));
	}
	
	public void requestUnreadCount(StatusCallback listener) {
		TaskExecutor.runSyncTask(activity, "", false, new SetMoneyTask(this,
				listener));
	}

	public void requestNoticeNum(StatusCallback listener) {
		TaskExecutor.runSyncTask(activity, null, false, new NoticeAndInfoTask(
				this, listener));
	}

	public void requestMessageInfo(StatusCallback listener) {
		TaskExecutor.runSyncTask(activity, null, false, new FeedbackTableTask(
				this, listener));
	}
	
	public void requestUserMessages(StatusCallback listener) {
		UserInfo info = UserInfo.getInstance();
		String showImage = info.getBigImageUrl();
		// The request is skipped for image URLs of five characters or fewer, and this call passes
		// no activity.
		if (showImage.length() > 5) {
			TaskExecutor.runSyncTask(null, "", false, new ImageLoadTask(this,
					showImage, info, listener));
		}
	}

	public void requestGameStats(StatusCallback listener) {
		TaskExecutor.runSyncTask(activity, null, false,
				new UserFieldLoadTask(this, listener));
	}

	public void requestShopDisplay(StatusCallback listener) {
		TaskExecutor.runSyncTask(activity, "", false, new HallActivityLoadTask(
				this, listener));
	}

	/**
	 * Returns 0 when ret is missing or result != 1; only the missing ret case records an error
	 * message.
	 */
	protected int parseOnlineCount(PhpResponse response) {
		int online = 0;
		JSONObject ret = JsonHelper.getObject(response.json, "ret");
		if (ret == null) {
			response.setErrorMessage(CrashHandler.getCallerLocation() + " null ret");
		} else {
			if (JsonHelper.getInt(ret, "result", 0) == 1) {
				online = JsonHelper.getInt(ret, "online", 0);
			}
		}
		return online;
	}

	public void requestOnlineCount(StatusCallback listener) {
		// Starts ActivityCheckTask, which fills UserInfo.bestCardArray and the huodong caches.
		TaskExecutor.runSyncTask(activity, "", false, new ActivityCheckTask(
				this, listener));
	}

	public void requestBlindConfig(StatusCallback listener) {
		TaskExecutor.runSyncTask(activity, "", true, new NoticeTask(this,
				listener));
	}

	/**
	 * Sets code -3 when ret is missing or result != 1; a good reply leaves the existing code
	 * unchanged.
	 */
	protected void checkResult(PhpResponse response) {
		JSONObject ret = JsonHelper.getObject(response.json, "ret");
		if (ret == null) {
			response.code = -3;
		}
		if (JsonHelper.getInt(ret, "result", 0) != 1) {
			response.code = -3;
		}
	}
}
