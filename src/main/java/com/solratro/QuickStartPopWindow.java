/*
 * Builds the full-screen quick-start popup, which shows the user's nickname and an enter-room
 * button. A QuickStartClickListener handles the button's click, and the listener reaches
 * hallActivity through this popup to start the room. No key listener is bound here, so only the
 * button's click leads anywhere.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.OnButtonClickListener;
import com.lanveria.common.PressFeedbackTouchListener;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.message.UserInfo;

/**
 * 快速开始弹窗
 */
public class QuickStartPopWindow extends BasePopupWindow {

	/** 上下文 */
	HallActivity hallActivity;

	private Button enterRoomButton;
	private TextView nickText;

	public QuickStartPopWindow(HallActivity activity, OnButtonClickListener listener) {
		super(activity, listener);
		hallActivity = activity;
	}

	@Override
	public PopupWindow createPopup() {
		View quickstartLayout = LayoutInflater.from(hallActivity).inflate(
				R.layout.quickstart_dialog, null);
		// The popup fills the screen in both directions and is not focusable.
		PopupWindow quickStartPopupWindow = new PopupWindow(quickstartLayout,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

		nickText = (TextView) quickstartLayout.findViewById(R.id.nick_text);
		enterRoomButton = (Button) quickstartLayout.findViewById(R.id.enter_room_btn);
		PressFeedbackTouchListener pressListenerWrapper = new PressFeedbackTouchListener();
		// The nickname is read once when the popup is created. Later changes to it are not shown.
		nickText.setText(UserInfo.getInstance().getMnick());
		enterRoomButton.setOnTouchListener(pressListenerWrapper);
		// The listener keeps this popup to reach hallActivity for starting the room.
		enterRoomButton.setOnClickListener(new QuickStartClickListener(this));

		return quickStartPopupWindow;
	}

	@Override
	public void setupPopup() {
	}
}
