/*
 * Delayed task that shows one of the popup's four status labels with a string resource and hides
 * the other three. labelType 0 to 3 picks statusText0 to statusText3, and any other value changes
 * nothing.
 */
package com.solratro;

import android.view.View;

import com.lanveria.common.DelayedTask;

class StatusLabelUpdater extends DelayedTask {
	final RoomCountdownPopup owner;
	
	private final int labelType;
	/**
	 * Despite the name, this holds a string resource id, which setText(int) resolves.
	 */
	private final int amount;

	StatusLabelUpdater(RoomCountdownPopup owner, int key, Object self, int type, int resId) {
		super(key, self);
		this.owner = owner;
		labelType = type;
		amount = resId;
	}
	
	@Override
	public void onExecute(int key, Object self) {
		// Runs after the delay set by showStatusLabelDelayed, which is 500 ms in
		// RoomCountdownPopup.
		switch (labelType) {
		case 0:
			this.owner.statusText0.setVisibility(View.VISIBLE);
			this.owner.statusText0.setText(amount);
			this.owner.statusText1.setVisibility(View.GONE);
			this.owner.statusText2.setVisibility(View.GONE);
			this.owner.statusText3.setVisibility(View.GONE);

			break;
		case 1:
			this.owner.statusText0.setVisibility(View.GONE);
			this.owner.statusText1.setVisibility(View.VISIBLE);
			this.owner.statusText1.setText(amount);
			this.owner.statusText2.setVisibility(View.GONE);
			this.owner.statusText3.setVisibility(View.GONE);

			break;
		case 2:
			this.owner.statusText0.setVisibility(View.GONE);
			this.owner.statusText1.setVisibility(View.GONE);

			this.owner.statusText2.setVisibility(View.VISIBLE);
			this.owner.statusText2.setText(amount);
			this.owner.statusText3.setVisibility(View.GONE);

			break;
		case  3:
			this.owner.statusText0.setVisibility(View.GONE);
			this.owner.statusText1.setVisibility(View.GONE);

			this.owner.statusText2.setVisibility(View.GONE);
			this.owner.statusText3.setVisibility(View.VISIBLE);
			this.owner.statusText3.setText(amount);
			break;
		}
	}
}
