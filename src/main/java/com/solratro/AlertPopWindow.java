/*
 * Shows a one-button alert popup of fixed scaled size whose only action is to close itself.
 * createPopup inflates the layout and wires the OK button to this class for click and touch
 * feedback. onClick and onKey both end in close; the key path gets there by simulating a click, so
 * both inputs share one outcome.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.PressFeedbackTouchListener;
import com.lanveria.common.utils.DisplayUtils;

public class AlertPopWindow extends BasePopupWindow {
	
	private Button confirmButton;

	public AlertPopWindow(LanveriaActivity a) {
		super(a);
	}

	@Override
	public PopupWindow createPopup() {
		View contentView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.alert_popup, null, false);
		contentView.setFocusableInTouchMode(true);
		// Size comes from DisplayUtils scaling of 603 by 348, and the false argument keeps the
		// PopupWindow itself non-focusable; key handling is attached to the content view by
		// bindKeyListener.
		PopupWindow window = new PopupWindow(contentView, DisplayUtils.scaleWidth(603), DisplayUtils.scaleHeight(348), false);
        confirmButton = (Button) contentView.findViewById(R.id.button_ok);
        confirmButton.setOnTouchListener(PressFeedbackTouchListener.getInstance());
		confirmButton.setOnClickListener(this);
        bindKeyListener(contentView);
		contentView.setFocusableInTouchMode(true);
		return window;
	}

	@Override
	public void setupPopup() {

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.button_ok:
				close();
				break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down events act: ENTER and D-pad centre press OK, every key-down still reaches
		// the base handler, and key-up or other actions return false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        switch(keyCode){
	        case KeyEvent.KEYCODE_ENTER:
	        case KeyEvent.KEYCODE_DPAD_CENTER:
	        	confirmButton.performClick();
	        	break;
	        }
			return super.onKey(v, keyCode, event);
		}
		return false;
	}	

}
