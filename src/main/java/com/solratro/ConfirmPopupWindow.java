/*
 * Shows a popup with a message and a single confirm button, built from an inflated layout.
 * createPopup builds the window, then fills in the text and wires the button, in that order,
 * because both bind steps use the view fields that buildPopupWindow assigns. The message is kept
 * from construction until bindMessage puts it into the text view.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.OnButtonClickListener;

public class ConfirmPopupWindow extends BasePopupWindow
{

	private String message;
	private Button confirmButton;
	private TextView messageText;

	/**
	 * 控件的构造方法
	 * 
	 * @param _activity
	 *            上下文
	 */
	public ConfirmPopupWindow(LanveriaActivity _activity, String message,
			OnButtonClickListener listener) {
		super(_activity, listener);
		this.message = message;
	}

	@Override
	public PopupWindow createPopup() {
		PopupWindow confirmPopupWindow = buildPopupWindow();
		bindMessage();
		bindConfirmButton();
		return confirmPopupWindow;
	}

	@Override
	public void setupPopup() {
	}

	/**
	 * 创建peer view
	 */
	public PopupWindow buildPopupWindow() {
		LayoutInflater factory = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = factory.inflate(R.layout.community_confirm_window, null,
				false);

		ImageView imageView = (ImageView) layout
				.findViewById(R.id.confirm_bg_image);

		// The window takes the width and height declared on the background image's layout params,
		// so its size follows that image's size in the layout.
		int width = imageView.getLayoutParams().width;
		int height = imageView.getLayoutParams().height;

		PopupWindow pw = new PopupWindow(layout, width, height, false);

		confirmButton = (Button) layout.findViewById(R.id.confirm_btn);
		messageText = (TextView) layout.findViewById(R.id.confirm_text);

		// Lets the root view hold focus, which key events need in order to reach the listener that
		// bindKeyListener attaches next.
		layout.setFocusableInTouchMode(true);
		bindKeyListener(layout);

		return pw;
	}

	/**
	 * 绑定要显示的内容
	 */
	public void bindMessage() {
		messageText.setText(message);
	}

	/**
	 * 绑定确定按钮
	 */
	public void bindConfirmButton() {
		bindClickButton(confirmButton, true, 0);
	}
}
