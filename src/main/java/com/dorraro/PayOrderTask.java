/*
 * Creates a payment order in the background. When an order id comes back, it hands the order to
 * RoomService.submitPayOrder, which writes the final status into this task's result. The callback
 * fires only if the activity is not finishing.
 */
package com.dorraro;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.DeviceIdHelper;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpApi;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

import org.json.JSONObject;

class PayOrderTask extends BackgroundTask {
	private final int id;
	private final int count;
	private final String name;
	private final StatusCallback callback;
	PhpResponse result;
	final RoomService manager;

	PayOrderTask(RoomService manager, int id, int count, String name,
			StatusCallback callback) {
		this.result = new PhpResponse();
		this.manager = manager;
		this.id = id;
		this.count = count;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public void runInBackground() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sitemid", UserInfo.getInstance().getSitemid());
		params.put("id", Integer.valueOf(id));
		// sign is the MD5 of sitemid, id and count joined to a fixed key. submitPayOrder builds
		// the same string, so the two must change together.
		params.put(
				"sign",
				DeviceIdHelper.md5(LanveriaApp.getInstance().getSitemid() + "" + id + count
						+ "PAY_SIGN_KEY_PLACEHOLDER"));

		String response = PhpApi.createPaymentOrderWithoutRequestTo(params, id
				+ "");
		if (result.code != 0) {
			result.code = -1;
			return;
		}
		// Set to -2 up front, so a null response, a non-zero RET or an empty ORDER all end as -2.
		// Only submitPayOrder can replace this code.
		result.code = -2;
		if (response != null) {
			JSONObject resProto = JsonHelper.parseObject(response);

			int ret = JsonHelper.getInt(resProto, "RET", 0);
			if (ret == 0) {
				String order = JsonHelper.getString(resProto, "ORDER", "");
				if (!order.equals("")) {
					UserInfo.getInstance().setOrder(order);
					manager.submitPayOrder(id, name, count, order, result);
				}
			}
		}

	}

	@Override
	public void onFinished() {
		if (!manager.activity.isFinishing())
			result.notifyCallback(this.callback);
	}

	@Override
	public void onCancelled() {
	}
}
