/*
 * Confirms the buy-chip popup when the click is not a repeat and the RoomActivity has a socket
 * client. Tag 0 sends a buy-chip request for the seat, amount and auto-buy flag, then records the
 * amount in CodeConstants.chosenBuyIn and RoomStateManager. Any other tag stores the amount in
 * RoomStateManager and shows a tip, unless the own stack already exceeds maxValue, which only
 * shows a toast.
 */
package com.solratro;

import android.util.Log;
import android.view.View;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.ClickFilter;
import com.lanveria.constants.CodeConstants;
import com.dorraro.RoomActivity;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;

class BuyChipClickListener implements View.OnClickListener {
	final BuyChipPopWindow popup;

	BuyChipClickListener(BuyChipPopWindow popup) {
		this.popup = popup;
	}

	public void onClick(View v) {
		if (!ClickFilter.isRepeatedClick() && ((RoomActivity) popup.getActivity()).getSocketClient() != null) {
			if (popup.tag == 0) {
				((RoomActivity) popup.getActivity()).getSocketClient().sendBuyChip(popup.seatIndex, popup.currentValue, popup.autoBuyEnabled);// 筹码
				CodeConstants.chosenBuyIn = popup.currentValue;
				RoomStateManager.getInstance().setRounds(popup.seatIndex);
				RoomStateManager.getInstance().setWins(2);
			} else if (RoomStateManager.getInstance().getOwnStack() > popup.maxValue) {
				LanveriaApp.getInstance().showToast(popup.roomActivity.getString(R.string.room_add_alreadyMax));
			} else {
				Log.i("good", "增加筹码%1$s游戏币：" + popup.currentValue);
				RoomStateManager.getInstance().setVisible(true);
				RoomStateManager.getInstance().setBuyInAmount(popup.currentValue);
				LanveriaApp.getInstance().showToast(popup.roomActivity.getString(R.string.room_add_tips));
			}
			// Closing sits inside the guard, so a filtered repeat click or a missing socket client
			// leaves the popup open.
			popup.close();
		}
	}
}
