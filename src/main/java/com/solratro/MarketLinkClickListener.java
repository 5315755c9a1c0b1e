/*
 * Opens the market from the buy-chip popup: a non-repeated click closes the popup, logs event
 * 14040 only for tag 1, and starts NewMarketPopWindow as an activity from the room activity.
 */
package com.solratro;

import android.content.Intent;
import android.view.View;

import com.lanveria.common.ClickFilter;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.entity.market.sina.NewMarketPopWindow;

class MarketLinkClickListener implements View.OnClickListener {
	final BuyChipPopWindow popup;

	MarketLinkClickListener(BuyChipPopWindow popup) {
		this.popup = popup;
	}

	public void onClick(View v) {
		if (!ClickFilter.isRepeatedClick()) {
			popup.close();
			if (popup.tag == 1) {
				EventBuffer.addEvent(14040, false);
			}
			Intent intent = new Intent(popup.roomActivity, NewMarketPopWindow.class);
			popup.roomActivity.startActivity(intent);
		}
	}
}
