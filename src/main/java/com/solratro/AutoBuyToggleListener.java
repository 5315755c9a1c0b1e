package com.solratro;

import android.view.View;

import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.PrefCache;
import com.dorraro.message.RoomStateManager;
import com.lanveria.simpletexascn.tv.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Clicking toggles one of two flags, chosen by popup.tag. Tag 0 flips the popup's auto-buy flag
 * and saves it under "autobuychip". Any other tag flips RoomStateManager's refreshing flag. Icon
 * R.drawable.buy_chips_checkbox_focus marks on and R.drawable.buy_chips_checkbox_unfocus marks off.
 */
class AutoBuyToggleListener implements View.OnClickListener {
	final BuyChipPopWindow popup;

	AutoBuyToggleListener(BuyChipPopWindow popup) {
		this.popup = popup;
	}

	public void onClick(View v) {
		if (popup.tag == 0) {
			EventBuffer.addEvent(14016, false);
			if (popup.autoBuyEnabled == 0) {
				popup.autoBuyEnabled = 1;
				popup.autoBuyIcon.setImageResource(R.drawable.buy_chips_checkbox_focus);
				PrefCache.putBoolean("autobuychip", true);
				MobclickAgent.onEvent(popup.roomActivity, "game_autobuy_yes", "选中自动买入");
			} else {
				popup.autoBuyEnabled = 0;
				PrefCache.putBoolean("autobuychip", false);
				popup.autoBuyIcon.setImageResource(R.drawable.buy_chips_checkbox_unfocus);
				MobclickAgent.onEvent(popup.roomActivity, "game_autobuy_no", "取消自动买入");
			}
		} else {
			EventBuffer.addEvent(14015, false);
			// Here the state lives in the RoomStateManager singleton, not in the popup, so the
			// icon follows the shared flag.
			if (RoomStateManager.getInstance().isRefreshing()) {
				RoomStateManager.getInstance().setRefreshing(false);
				popup.autoBuyIcon.setImageResource(R.drawable.buy_chips_checkbox_unfocus);
			} else {
				RoomStateManager.getInstance().setRefreshing(true);
				popup.autoBuyIcon.setImageResource(R.drawable.buy_chips_checkbox_focus);
			}
		}
	}
}
