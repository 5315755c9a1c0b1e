/*
 * Claims the play or online reward from the server and applies it to the user and room state.
 * runInBackground calls Members.playReward with no parameters and stores ret and its result code.
 * onFinished returns early if the activity is finishing. Otherwise, for any non-zero code it adds
 * the card and gold, restarts the room countdown from the server's time, clears the saved and bet
 * state, and may show a toast. variant only picks the wording: 1 uses the online-reward text, any
 * other value the save-money text.
 */
package com.dorraro;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.BackgroundTask;
import com.lanveria.common.LanveriaApp;
import com.lanveria.message.UserInfo;
import com.lanveria.php.JsonHelper;
import com.lanveria.php.PhpRequest;
import com.lanveria.php.PhpResponse;
import com.dorraro.message.RoomStateManager;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

//领取奖励
class PlayRewardTask extends BackgroundTask {

	PhpResponse result = new PhpResponse();
	
	final ShowRewardDialogTask parent;
	
	private final StatusCallback callback;
	
	private final int variant;

	/**
	 * Set only when the response code is 0; onFinished reads it only when resultCode is non-zero,
	 * which needs that same path.
	 */
	JSONObject ret;

	String method = "Members.playReward";
	
	String message = "";
	
	/**
	 * Stays 0 unless the server returned a result; with 0, onFinished only records an error
	 * message.
	 */
	int resultCode = 0;
	
	PlayRewardTask(ShowRewardDialogTask parent, int form, StatusCallback callback) 
	{
		this.parent = parent;
		variant = form;
		this.callback = callback;
	}

	@Override
	public void runInBackground() 
	{
		TreeMap<String, Object> params = new TreeMap<String, Object>();

		PhpRequest request = new PhpRequest();
		request.setMode(0);
		request.execute(result, method, params, 15 * 1000);

		// When the code is 0 but ret is absent, an error message is set and resultCode stays 0.
		if(result.code == 0)
		{
			ret = JsonHelper.getObject(result.json, "ret");
			if (ret != null) 
			{
				resultCode = JsonHelper.getInt(ret, "result", 0);
			} 
			else
			{
				result.setErrorMessage("ret is null");

			}
		}
	}

	@Override
	public void onFinished()
	{
		// A closing activity gets no toast, timer or state change.
		if(parent.activity.isFinishing())
		{
			return;
		}

		// Only the error text is set here, and no toast follows.
		if (resultCode == 0) 
		{
			result.setErrorMessage("result is 0");

		} 
		else 
		{
			int money = JsonHelper.getInt(ret, "money", 0);
			int cardId = JsonHelper.getInt(ret, "ddcard", 0);
			String cardName = "";
			// A card id of 0 means no card. Id 10053 raises the mp amount by one. Any other id
			// adds one to its count in the product map, keyed by the id as a string, starting at 1
			// when absent. A null map leaves counts unchanged.
			if (cardId != 0) 
			{
				cardName = JsonHelper.getString(ret, "ddname", "");
				Map<String, Integer> propMap = UserInfo.getInstance().getProductCounts();

				if (cardId == 10053) 
				{
					UserInfo.getInstance().setMpAmount(UserInfo.getInstance().getMpamount() + 1);
				} 
				else if (propMap != null && propMap.containsKey(cardId + "")) 
				{
					int cardNums = propMap.get(cardId + "");
					cardNums++;
					propMap.put(cardId + "", cardNums);
				} 
				else if (propMap != null && !propMap.containsKey(cardId + "")) 
				{
					propMap.put(cardId + "", 1);
				} 
			}
			long time = 0;
			// Result 1 is a granted reward: nextTime is read and the money added. Result 2 only
			// supplies remainTime. Any other non-zero code keeps time at 0.
			if (resultCode == 1) 
			{
				time = JsonHelper.getLong(ret, "nextTime", 0L);
				// The message names the card when a card name came back, otherwise the gold
				// amount, e.g. the notice text, then 500, then the gold text.
				if (money >= 0) 
				{
					UserInfo.getInstance().setMoney(UserInfo.getInstance().getMmoney() + money);
					if (variant == 1) 
					{
						if (cardName == null || "".equals(cardName)) 
						{
							message = LanveriaApp.getInstance().getString(R.string.onlineRewardNotice);
							message += money;
							message += LanveriaApp.getInstance().getString(R.string.someGoldNotice);
						}
						else
						{
							message = LanveriaApp.getInstance().getString(R.string.onlineRewardNotice);
							message += cardName;
							message += LanveriaApp.getInstance().getString(R.string.someProductNotice);
						}
					}
					else
					{
						if (cardName == null || "".equals(cardName)) 
						{
							message = LanveriaApp.getInstance().getString(R.string.saveMoneyNotice);
							message += money;
							message += LanveriaApp.getInstance().getString(R.string.someGoldNotice);
						} 
						else
						{
							message = LanveriaApp.getInstance().getString(R.string.saveMoneyNotice);
							message += cardName;
							message += LanveriaApp.getInstance().getString(R.string.someProductNotice);
						}
					}
				}
			} 
			else if (resultCode == 2) 
			{
				time = JsonHelper.getLong(ret, "remainTime", 0L);
			}

			// time is in seconds, so 90 gives 90000 ms. No timer starts when time is 0 or less.
			long mills = time * 1000;
			if (time > 0) 
			{
				// Cancels any running countdown before replacing it, so only one timer updates the
				// status text.
				if (parent.activity.roomHelper != null)
				{
					parent.activity.roomHelper.cancel();
					parent.activity.roomHelper = null;
				}
				// Ticks every 1000 ms. The heartbeat starts at the full duration, and the status
				// text shows 00 00 until the first tick.
				parent.activity.roomHelper = new RoomCountdownTimer(parent.activity, mills, 1000);
				parent.activity.roomHelper.start();
				RoomStateManager.getInstance().setLastHeartbeat(mills);
				RoomStateManager.getInstance().setStatusText("00 00");
				if(callback != null)
				{
					callback.onStart();
				}
			}
			// Cleared for every non-zero result, with or without a new timer.
			RoomStateManager.getInstance().setSaved(false);
			RoomStateManager.getInstance().setBetCount(0);
			if (result.code != 0)
			{
				switch (variant) 
				{
				case 1:
					// 奖励
					message = LanveriaApp.getInstance().getString(R.string.network_unavailable);
					break;

				default:
					if (LanveriaApp.getInstance().isLoggedIn())
					{
						message = LanveriaApp.getInstance().getString(R.string.logindoushencode);
					}
					break;
				}
			}
			else
			{
				// On success, the socket client is refreshed when one exists.
				if(parent.activity.socketClient != null)
				{
					parent.activity.socketClient.refresh();
				}
			}
			// An empty message, as with result 2 or negative money, shows no toast.
			if (!message.equals(""))
			{
				LanveriaApp.getInstance().showToast(message);
			}
		}
	}


	@Override
	public void onCancelled() 
	{
		
	}

}
