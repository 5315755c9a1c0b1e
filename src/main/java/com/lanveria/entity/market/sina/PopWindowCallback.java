/*
 * Status callback for the market pop window. Its only action is in onStart, which refreshes the
 * window's money text from the user's mmoney, formatted with commas and prefixed by a dollar sign.
 * Every other event is ignored.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.StatusCallback;
import com.lanveria.common.CommonConfig;
import com.lanveria.message.UserInfo;

class PopWindowCallback implements StatusCallback {

	final NewMarketPopWindow popWindow;

	PopWindowCallback(NewMarketPopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onStatus(int param, String string) {
		
	}

	@Override
	public void onMessage(String string) {
	}

	@Override
	public void onStart() {
		popWindow.moneyText.setText("$"+CommonConfig.formatNumberWithCommas(UserInfo.getInstance().getMmoney()));
	}

	@Override
	public void onError(String string) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onWarning(String string) {
	}
}
