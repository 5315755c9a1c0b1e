/*
 * Shows the wheel operation-guide dialog with an OK button and a cancel button. OK stores
 * "operate_pan_guide_is_show" as true in PrefCache and closes the dialog. Cancel only closes it,
 * so the flag stays unset. The BACK key clicks cancel, and ENTER or DPAD_CENTER clicks OK, so keys
 * follow the same two paths as touches.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.utils.DisplayUtils;

/**
 * 转盘操作指引弹框
 */
public class OperateGuidePopWindow extends BasePopupWindow {

	private Button okButton;
	private Button cancelButton;
	private LanveriaActivity activity;

	public OperateGuidePopWindow(LanveriaActivity boyaaactivity) {
		super(boyaaactivity);
		activity = boyaaactivity;
	}

	@Override
	public PopupWindow createPopup() {
		LayoutInflater layoutinflater = (LayoutInflater) getActivity().getSystemService(
				"layout_inflater");

		View view = layoutinflater.inflate(R.layout.operate_guide_dialog, null, false);
		// The window below is not focusable, so the view takes focus itself for bindKeyListener's
		// key events.
		view.setFocusableInTouchMode(true);
		// The size is 838x526 scaled through DisplayUtils. The window is created non-focusable.
		PopupWindow popupwindow = new PopupWindow(view, DisplayUtils.scaleWidth(838), DisplayUtils.scaleHeight(526), false);

		// The buttons are looked up before bindKeyListener, because onKey clicks them through
		// these fields.
		okButton = (Button) view.findViewById(R.id.ok_btn);
		cancelButton = (Button) view.findViewById(R.id.cancel_btn);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		bindKeyListener(view);
		return popupwindow;
	}

	@Override
	public void setupPopup() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ok_btn:
			PrefCache.putBoolean("operate_pan_guide_is_show", true);
			close();
			break;
		// This case has no break, but it is the last case, so nothing falls through.
		case R.id.cancel_btn:
			close();
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		//按键按下时处理
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				cancelButton.performClick();
				break;
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				okButton.performClick();
				break;
			}
		}
		return false;
	}
}
