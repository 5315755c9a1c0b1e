/*
 * Turns the buy-chip popup's 0–100 slider into an amount between minValue and maxValue, stores it
 * in popup.currentValue and shows it with a dollar sign in priceView. For tag 1 the own stack from
 * RoomStateManager acts as a floor: whenever the amount is at or below it, the slider is set back
 * to the stack's share of maxValue, both while dragging and when the drag ends.
 */
package com.solratro;

import android.widget.SeekBar;

import com.dorraro.config.GameTextUtil;
import com.dorraro.message.RoomStateManager;

class AmountSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final BuyChipPopWindow popup;

	AmountSeekBarListener(BuyChipPopWindow popup) {
		this.popup = popup;
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Each step is one hundredth of the range, truncated by the cast; with minValue 1000 and
		// maxValue 11000, progress 25 gives 100 * 25 + 1000 = 3500.
		final float unit = (popup.maxValue - popup.minValue) / 100.F;
		popup.currentValue = (long) (unit * progress) + popup.minValue;
		if (popup.tag == 0) {
			popup.priceView.setText("$" + GameTextUtil.formatCount(popup.currentValue));
		} else {
			long historyMaxValue = RoomStateManager.getInstance().getOwnStack();
			int progress1 = Long.valueOf(100 * historyMaxValue / popup.maxValue).intValue();
			if (popup.currentValue <= historyMaxValue) {
				popup.valueSeekBar.setProgress(progress1);
			}
			popup.priceView.setText("$" + GameTextUtil.formatCount(popup.currentValue));
		}
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		if (popup.tag == 1) {
			long historyMaxValue = RoomStateManager.getInstance().getOwnStack();
			int progress1 = Long.valueOf(100 * historyMaxValue / popup.maxValue).intValue();
			if (popup.currentValue <= historyMaxValue) {
				popup.valueSeekBar.setProgress(progress1);
			}
			popup.priceView.setText("$" + GameTextUtil.formatCount(popup.currentValue));
		}
	}
}
