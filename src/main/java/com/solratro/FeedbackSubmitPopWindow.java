/*
 * Confirmation dialog shown before a feedback question is sent: it shows the question under a tips
 * title. Confirm passes the content and contact to a FeedbackManager together with a
 * FeedbackSubmitCallback that reports the result, and cancel closes the dialog. The views are
 * created in createPopup, so the button fields are null until it has run. onKey maps the remote's
 * OK and Enter keys to confirm and Back to cancel by clicking those buttons, so key and touch
 * input share the onClick path.
 */
package com.solratro;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.PressFeedbackTouchListener;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.entity.help.FeedbackManager;
import com.lanveria.simpletexascn.tv.R;

public class FeedbackSubmitPopWindow extends BasePopupWindow {
	/**
	 * Package-visible so FeedbackSubmitCallback can read the feedback id after sending.
	 */
	FeedbackManager feedbackHelper;
	LanveriaActivity activity;
	private TextView titleView;
	private Button confirmButton;
	private Button cancelButton;
	private TextView contentView;
	private String content;
	private String contact;

	public FeedbackSubmitPopWindow(LanveriaActivity activity, String content, String contact) {
		super(activity);
		this.activity = activity;
		this.content = content;
		this.contact = contact;
		feedbackHelper = new FeedbackManager(activity);
	}

	@Override
	public PopupWindow createPopup() {
		/*
		 * 弹出板创建
		 */
		// 导入布局
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.feedback_submit_popup, null, false);
		view.setFocusableInTouchMode(true);
		// The window is not focusable and is sized by DisplayUtils scaling of a 656 by 436 base
		// size.
		final PopupWindow popup = new PopupWindow(view, DisplayUtils.scaleWidth(656), DisplayUtils.scaleHeight(436), false);
		popup.update();
		// 确定按钮
		confirmButton = (Button) view.findViewById(R.id.feedback_confirm_popwindow_ok);
		// 取消按钮
		cancelButton = (Button) view.findViewById(R.id.feedback_confirm_popwindow_cancel);
		// 标题
		titleView = (TextView) view.findViewById(R.id.feedback_confirm_popwindow_tips);
		// 内容
		contentView = (TextView) view.findViewById(R.id.feedback_confirm_popwindow_question);
		// 按下效果
		confirmButton.setOnTouchListener(PressFeedbackTouchListener.getInstance());
		cancelButton.setOnTouchListener(PressFeedbackTouchListener.getInstance());
		// 点击响应
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// 键盘监听
		bindKeyListener(view);
		view.setFocusableInTouchMode(true);
		// 设置
		titleView.setText(activity.getString(R.string.feedback_submit_tips));
		// The question text is appended straight after the label string, with no separator added
		// here.
		contentView.setText(activity.getString(R.string.feedback_your_question) + content);
		return popup;
	}

	/**
	 * 键盘监听
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER: // OK键
				case KeyEvent.KEYCODE_ENTER:
					confirmButton.performClick();
					break;
				case KeyEvent.KEYCODE_BACK: // 返回键
					cancelButton.performClick();
					break;
			}
			// Only key-down events reach the base handler; key-up returns false so other listeners
			// can handle it.
			return super.onKey(v, keyCode, event);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.feedback_confirm_popwindow_ok:
				// 提交反馈
				feedbackHelper.sendFeedback(new FeedbackSubmitCallback(this), content, null, contact);
				break;
			case R.id.feedback_confirm_popwindow_cancel:
				close();
				break;
		}
	}

	@Override
	public void setupPopup() {
	}
}
