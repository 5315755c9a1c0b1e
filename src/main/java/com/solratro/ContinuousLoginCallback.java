/*
 * Handles the outcome of the continuous-login reward request for ContinuousLoginPopWindow. onStart
 * checks the popup's resultCode. On 1 it marks the reward as claimed, adds the reward to the
 * user's money, refreshes the hall's money text and locks the receive button. Every other callback
 * shows a fixed or server-supplied message and changes no state.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.utils.ViewBackgroundHelper;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.message.UserInfo;

/**
 * 连续登录奖励回调
 */
class ContinuousLoginCallback implements StatusCallback {

	/** 连续登录奖励弹窗上下文对象 */
	final ContinuousLoginPopWindow popup;

	ContinuousLoginCallback(ContinuousLoginPopWindow popwindow) {
		popup = popwindow;
	}

	@Override
	public void onStart() {
		// resultCode was written by ContinuousLoginPopWindow.parseResult during the request. Any
		// value other than 1 shows the retry message.
		if (popup.resultCode == 1) {
			//设置服务器登录奖励领取状态
			UserInfo.getInstance().setExpLevel(1);
			// The rule text is split on '#' and the reward is put between the first two pieces.
			// For example, "Got #coins" and "200" give "Got 200coins". The text must contain a
			// '#'.
			String as[] = popup.hallActivity.getResources().getString(R.string.continuous_reward_rule)
					.split("#");
			LanveriaApp.getInstance().showAnimatedToast(as[0] + popup.rewardAmount + as[1]);
			// The amount is parsed with DisplayUtils.getInt. For example, a balance of 500 with
			// rewardAmount "200" becomes 700.
			UserInfo.getInstance().setMoney(
					UserInfo.getInstance().getMmoney() + DisplayUtils.getInt(popup.rewardAmount));
			popup.hallActivity.setMoneyText(UserInfo.getInstance().getMmoney());

			popup.receiveButton.setBackgroundResource(R.drawable.btn_signin_pressed);
			ViewBackgroundHelper.getInstance().apply(popup.receiveButton, null);
			// Making the button unclickable also stops onKey from clicking it through ENTER or
			// DPAD_CENTER.
			popup.receiveButton.setClickable(false);
			popup.showClaimedState();
		} else {
			LanveriaApp.getInstance().showMessage(
					LanveriaApp.getInstance().getString(R.string.reward_failed_retry));
		}
	}

	@Override
	public void onError(String str) {
		// The server's text is shown only while the network is up. Otherwise a generic network
		// message replaces it.
		if (LanveriaApp.getInstance().isNetworkAvailable()) {
			LanveriaApp.getInstance().showMessage(str);
		} else {
			LanveriaApp.getInstance().showMessage(
					LanveriaApp.getInstance().getString(R.string.network_exception));
		}
	}

	@Override
	public void onWarning(String str) {
	}

	@Override
	public void onStop() {
		LanveriaApp.getInstance().showMessage(
				LanveriaApp.getInstance().getString(R.string.hadget_loginbonus));
	}

	@Override
	public void onMessage(String phpMessage) {
		LanveriaApp.getInstance().showMessage(
				LanveriaApp.getInstance().getString(R.string.be_first_loginbonus));
	}

	@Override
	public void onStatus(int i, String str) {
		LanveriaApp.getInstance().showMessage(
				LanveriaApp.getInstance().getString(R.string.network_exception));
	}
}
