/*
 * Requests Tables.getGameZoneTables for one ttype, then passes the reply to processJsonResponse on
 * the owning RoomListManager. A processing failure sets the response code to -2, and onFinished
 * then decides whether the caller hears about the result.
 */
package com.lanveria.entity.halllist;

import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.constants.PHPCMDConstants;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;

import java.util.TreeMap;

 /**
  * Loads one room type over JSON in the background. onFinished and onCancelled clear the owner's busy
  * flag so the type can be fetched again.
  */
 class RoomLoadTask extends BackgroundTask {
	 final  RoomListManager owner;
	private final int roomType;
	/**
	 * When true, the callback is notified only on success, which keeps loadAll fetches quiet on
	 * failure.
	 */
	private final boolean onlyOnSuccess;
	private final StatusCallback callback;
	/**
	 * Written in the background, then read in onFinished.
	 */
	PhpResponse request = new PhpResponse();
	PhpRequest client = new PhpRequest();

	 RoomLoadTask(RoomListManager roomListManager, int roomType, boolean onlyOnSuccess, StatusCallback callback) {
		super();
		this.owner = roomListManager;
		this.roomType = roomType;
		this.onlyOnSuccess = onlyOnSuccess;
		this.callback = callback;
	}
	@Override
	public void runInBackground() {
		TreeMap map = new TreeMap();
		map.put("ttype", roomType);
		client.setMode(0);
		client.execute(request, "Tables.getGameZoneTables", map, PHPCMDConstants.Tables_getGameZoneTables_TIMEOUT);
		// A failed request keeps its own nonzero code, so onFinished sees the failure.
		if (request.code != 0) {
			return;
		}
			
		if (!owner.processJsonResponse(request, roomType)) {
			request.code = -2;
		}
	}

	@Override
	public void onFinished() {
		switch (roomType) {
		case RoomListManager.TYPE_BEGINNER:
			owner.loadingBeginner = false;
			break;
		case RoomListManager.TYPE_INTERMEDIATE:
			owner.loadingIntermediate = false;
			break;
		case RoomListManager.TYPE_ADVANCED:
			owner.loadingAdvanced = false;
			break;
		case RoomListManager.TYPE_EXPERT:
			owner.loadingExpert = false;
			break;
		default:
			break;
		}
		if (!onlyOnSuccess || request.code == 0) {
			request.notifyCallback(callback);
		}
	}

	@Override
	public void onCancelled() {
		switch (roomType) {
		case RoomListManager.TYPE_BEGINNER:
			owner.loadingBeginner = false;
			break;
		case RoomListManager.TYPE_INTERMEDIATE:
			owner.loadingIntermediate = false;
			break;
		case RoomListManager.TYPE_ADVANCED:
			owner.loadingAdvanced = false;
			break;
		case RoomListManager.TYPE_EXPERT:
			owner.loadingExpert = false;
			break;
		default:
			break;
		}
		// Aborts the request in flight; callback must be non-null, since it always receives an
		// empty warning.
		if (client != null) {
			client.abort();
		}
		callback.onWarning("");
	}
}
