/*
 * Holds the room screen's server calls and seat helpers. Each fetch method, and requestPayOrder,
 * wraps a task and runs it through TaskExecutor.runSyncTask with the activity. Payment takes two
 * steps: PayOrderTask obtains an order, then submitPayOrder sends it and, on success, refreshMoney
 * reloads the coin balance into UserInfo. The class also picks an empty seat for the current table
 * layout. It keeps a cache file of room ids whose voice tip has already been given.
 */
package com.dorraro;

import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.simpletexascn.tv.R;
import android.content.Context;

import com.lanveria.StatusCallback;
import com.lanveria.common.AppLogger;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.DeviceIdHelper;
import com.lanveria.entity.sound.SoundDownloadManager;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.dorraro.message.MessageManager;
import com.dorraro.message.RoomStateManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomService {
	/**
	 * GameZoneTask and ServersInfoTask both run on this shared request and abort it when
	 * cancelled. SngZoneTask, submitPayOrder and refreshMoney each create their own request.
	 */
	public PhpRequest phpRequest;
	RoomActivity activity;

	public RoomService(RoomActivity ctx) {
		this.activity = ctx;
		phpRequest = new PhpRequest();
	}

	// 请求支付订单
	public void requestPayOrder(final int id, final String name,
			final int count, final StatusCallback callback) {
		// Only this call passes a progress message, the send-message string resource; the other
		// fetches pass null.
		TaskExecutor.runSyncTask(activity, LanveriaApp.getInstance().getString(
				R.string.lanveria_cm_sendmessage), false, new PayOrderTask(this,
				id, count, name, callback));
	}

	// 支付
	public void submitPayOrder(int id, String name, int count, String order,
			PhpResponse response) {
		// ORDER is read back from UserInfo, which PayOrderTask sets just before calling here, not
		// from the order parameter. The sign is built exactly as in PayOrderTask.
		String url = "https://pay.cardgame.example/pay_order.php?sitemid="
				+ LanveriaApp.getInstance().getSitemid() + "&token=" + LanveriaApp.getInstance().getToken()
				+ "&tokensecret=" + LanveriaApp.getInstance().getTokenSecret() + "&id=" + id
				+ "&count=" + count + "&PAMOUNT=1&ORDER="
				+ UserInfo.getInstance().getOrder() + "&sign="
				+ DeviceIdHelper.md5(LanveriaApp.getInstance().getSitemid() + "" + id + count + "PAY_SIGN_KEY_PLACEHOLDER");

		PhpRequest phpRequest = new PhpRequest();
		phpRequest.setUrl(url);
		phpRequest.requestUrl(response, url, 20000);
		// A failed request and any RET other than 1 both end as code -3. Only RET 1 goes on to
		// refresh the balance.
		if (response.code != 0) {
			response.code = -3;
			return;
		}
		JSONObject resProto = JsonHelper.parseObject(response.body.toString());
		int ret = JsonHelper.getInt(resProto, "RET", 0);
		if (ret != 1) {
			if (ret == -1)
				response.code = -3;
			else
				response.code = -3;
			return;
		}
		// refreshMoney reuses the same response object, so its outcome is the code the pay
		// callback finally sees.
		refreshMoney(response);
	}

	public void refreshMoney(PhpResponse response) {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("uid", UserInfo.getInstance().getMid());
		params.put("fields", 4);
		PhpRequest request = new PhpRequest();
		request.setMode(0);
		request.execute(response, "Misc.getUserField", params, PHPCMDConstants.Misc_getUserField_TIMEOUT);
		if (response.code != 0)
			return;
		try {
			JSONObject res = response.json.getJSONObject("ret");
			String result = JsonHelper.getString(res, "result", "0");
			// Money is stored only when result is "1" and mmoney is non-zero. optLong returns 0
			// for a missing key, so a missing or zero amount leaves the stored balance unchanged.
			// A JSON error is only logged, and response.code stays 0.
			if (result.equals("1")) {
				Long money = res.optLong("mmoney");
				if (money != 0) {
					UserInfo.getInstance().setMoney(money);
				}
			}
		} catch (JSONException e) {
			AppLogger.logInfoException("LogManager", e);
		}
	}

	// 按桌号获取服务器信息
	public void fetchServersInfo(final int tid, final StatusCallback callback) {
		TaskExecutor.runSyncTask(activity, null, false, new ServersInfoTask(
				this, tid, callback));
	}

	// 获取游戏场次
	public void fetchGameZone(final StatusCallback callback) {
		TaskExecutor.runSyncTask(activity, null, false, new GameZoneTask(this,
				callback));
	}

	// 获取SNG场次
	public void fetchSngZone(final StatusCallback callback, int tableMoney) {
		TaskExecutor.runSyncTask(activity, null, false, new SngZoneTask(this,
				tableMoney, callback));
	}

	public void fetchUserInfo(final StatusCallback callback) {
		TaskExecutor.runSyncTask(activity, null, false,
				new DailyTasksLoader(this, callback));
	}

	// 按桌子类型查找第一个空座位，没有则返回-1
	public int findEmptySeat() {
		// Each layout value from getSequence allows a fixed set of seats, and the method returns
		// the lowest free seat in that set. For example, layout 3 checks seats 2, 5 and 8; if 2 is
		// taken and 5 is free, it returns 5. Layout 5 uses seats 3 to 7.
		if (RoomStateManager.getInstance().getSequence() == 5) {
			for (int i = 3; i <= 7; i++) {
				if (MessageManager.getInstance().getSeat(i) == null)
					return i;
			}
			return -1;
		}

		if (RoomStateManager.getInstance().getSequence() != 0) {
			if (RoomStateManager.getInstance().getSequence() == 2) {
				for (int i = 1; i <= 9; i++) {
					if (i == 4 || i == 6) {
						if (MessageManager.getInstance().getSeat(i) == null)
							return i;
					}
				}
				return -1;
			}
			if (RoomStateManager.getInstance().getSequence() == 3) {
				for (int i = 1; i <= 9; i++) {
					if (i == 2 || i == 5 || i == 8) {
						if (MessageManager.getInstance().getSeat(i) == null)
							return i;
					}
				}
				return -1;
			}
			if (RoomStateManager.getInstance().getSequence() == 4) {
				for (int i = 1; i <= 9; i++) {
					if (i == 1 || i == 4 || i == 6 || i == 9) {
						if (MessageManager.getInstance().getSeat(i) == null)
							return i;
					}
				}
				return -1;
			}
			if (RoomStateManager.getInstance().getSequence() == 6) {
				for (int i = 1; i <= 9; i++) {
					if (i != 2 && i != 5 && i != 8) {
						if (MessageManager.getInstance().getSeat(i) == null)
							return i;
					}
				}
				return -1;
			}
			if (RoomStateManager.getInstance().getSequence() == 7) {
				for (int i = 1; i <= 9; i++) {
					if (i != 1 && i != 9) {
						if (MessageManager.getInstance().getSeat(i) == null)
							return i;
					}
				}
				return -1;
			}
			if (RoomStateManager.getInstance().getSequence() == 8) {
				for (int i = 1; i <= 9; i++) {
					if (i != 5) {
						if (MessageManager.getInstance().getSeat(i) == null)
							return i;
					}
				}
				return -1;
			}

			// Any other non-zero layout may use every seat from 1 to 9.
			for (int i = 1; i <= 9; i++) {
				if (MessageManager.getInstance().getSeat(i) == null)
					return i;
			}
		}
		// Reached for layout 0, or when the fallback loop finds all nine seats taken.
		return -1;
	}

	/** 检测房间语音广播 **/
	public boolean checkVoiceTip(Context ctx) {
		// The tip is given only when the small blind is below 100, and once per room id. Each tip
		// appends "tid," to the file, and later calls find the id in the list.
		boolean isNeedTip = false;
		int smallfeeMoney = RoomStateManager.getInstance().getSmallBlind();
		AppLogger.enqueueDebug("tip", "smallfeeMoney = " + smallfeeMoney);
		if (smallfeeMoney >= 100)
			AppLogger.enqueueDebug("tip", "not tip");
		else {
			String tid = String.valueOf(UserInfo.getInstance().getTid());
			AppLogger.enqueueDebug("tip", "roomId = " + tid);
			String path = ctx.getCacheDir() + "yuyin.txt";
			AppLogger.enqueueDebug("tip", "path = " + path);
			String str = readFile(path);
			if ((str == null) || str.equals("")) {
				appendToFile(path, tid + ",");
				AppLogger.enqueueDebug("tip", "saveDataToSdcard");
				isNeedTip = true;
			} else {
				AppLogger.enqueueDebug("tip", "str = " + str);
				// A file holding "12,34," splits to 12 and 34. tid 34 gives no tip; tid 56 is
				// appended and returns true.
				String[] arrayStr = str.split(",");
				if (!containsId(tid, arrayStr)) {
					appendToFile(path, tid + ",");
					AppLogger.enqueueDebug("tip", "saveDataToSdcard");
					isNeedTip = true;
				} else
					AppLogger.enqueueDebug("tip", "roomId in arrayStr");
			}
		}
		return isNeedTip;
	}

	/** 读取文件内容 */
	public String readFile(String path) {
		// Returns null when the file is missing or a read fails. Lines are joined without
		// separators.
		String str = null;
		File file = new File(path);
		if (file.exists()) {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						new FileInputStream(file), "UTF-8"));
				String line;
				StringBuffer temp = new StringBuffer();
				while ((line = in.readLine()) != null)
					temp.append(line);
				in.close();
				str = temp.toString();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	/** 判断array中是否包含id */
	public boolean containsId(String id, String[] array) {
		boolean flag = false;
		// A null or empty id, or a null or empty array, gives false. Matching uses exact string
		// equality.
		if ((id == null) || id.equals("") || (array == null)
				|| array.equals("") || (array.length == 0)) {
			return flag;
		}
		for (int i = 0; i < array.length; i++) {
			if (id.equals(array[i])) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/** 追加文件 */
	public boolean appendToFile(String path, String content) {
		// Both branches write the same way in append mode, so earlier ids are kept. The only
		// difference is the createNewFile call. Any IOException makes the method return false.
		boolean flag = true;
		File file = new File(path);
		if (!file.exists()) {
			try {
				file.createNewFile();
				FileOutputStream out = new FileOutputStream(path, true);
				OutputStreamWriter bw = new OutputStreamWriter(out, "UTF-8");
				try {
					bw.write(content);
					bw.flush();
				} finally {
					bw.close();
				}
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				flag = false;
			}
		} else {
			try {
				FileOutputStream out = new FileOutputStream(path, true);
				OutputStreamWriter bw = new OutputStreamWriter(out, "UTF-8");
				try {
					bw.write(content);
					bw.flush();
				} finally {
					bw.close();
				}
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				flag = false;
			}
		}
		return flag;
	}

	public void playSound(int id) {
		SoundDownloadManager.getInstance().prepareSound(activity, 0, id);
	}

	/**
	 * 任务模式停止游戏：设置状态后离开房间
	 */
	public void stopGame(int status) {
		// Does nothing without a socket client. Otherwise the status is set before the exit is
		// requested.
		if (activity.socketClient != null) {
			activity.socketClient.setStatus(status);
			activity.requestExit();
		}
	}
}
