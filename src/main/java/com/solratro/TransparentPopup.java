/*
 * Covers the screen with a fully transparent, full-size view whose only handled key is back: on
 * its key-down, onKey calls the room activity's back method and then closes the popup. The window
 * is created not focusable, and onKey returns false for every key, so none is reported as
 * consumed.
 */
package com.solratro;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanveria.common.BasePopupWindow;
import com.dorraro.RoomActivity;

public class TransparentPopup extends BasePopupWindow {

	private RoomActivity roomActivity;

	public TransparentPopup(RoomActivity activity) {
		super(activity);
		this.roomActivity = activity;
	}

	@Override
	public PopupWindow createPopup() {
		View view = new View(roomActivity);
		view.setBackgroundColor(0);
		view.setFocusableInTouchMode(true);

		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, false);

		bindKeyListener(view);

		return popup;
	}

	@Override
	public void setupPopup() {
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				roomActivity.back();
				close();
				break;
			}
		}
		return false;
	}

}
