/*
 * Builds a fixed-size confirmation popup showing a message and two buttons, both wired through the
 * base class to the OnButtonClickListener given at construction. The constructors only store the
 * message and optional labels, and createPopup inflates the layout and applies them, so the texts
 * are fixed when the window is built. Each button first gets a label from string resources and is
 * relabelled only when a non-null, non-empty custom text was passed.
 */
package com.solratro;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.OnButtonClickListener;
import com.lanveria.common.utils.DimensionUtils;
import com.lanveria.simpletexascn.tv.R;

public class ConfirmDialogPopup extends BasePopupWindow {

	private String positiveText;
	private String negativeText;

	private String message;

	private Button positiveButton;
	private Button negativeButton;

	private LanveriaActivity activity;
	private TextView messageText;

	/**
	 * Leaves both custom labels null, so createPopup keeps the resource labels on the two buttons.
	 */
	public ConfirmDialogPopup(LanveriaActivity activity, String message,
			OnButtonClickListener listener) {
		super(activity,listener);
		this.message = message;
		this.activity = activity;
	}

	public ConfirmDialogPopup(LanveriaActivity activity, String message,
			String positiveText, String negativeText,
			OnButtonClickListener listener) {
		super(activity,listener);
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.activity = activity;
	}

	@Override
	public PopupWindow createPopup() {
		LayoutInflater inflate = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflate.inflate(R.layout.confirm_dialog_popup,
				null, false);
		view.setFocusableInTouchMode(true);
		
		PopupWindow popup = new PopupWindow(view, DimensionUtils.getDimenPx(R.dimen.confirm_popup_width),
				DimensionUtils.getDimenPx(R.dimen.confirm_popup_height), false);

		// A non-null background drawable is set because older PopupWindow versions only dismiss on
		// an outside touch or the back key when one is present.
		popup.setBackgroundDrawable(new BitmapDrawable());
		
		positiveButton = (Button)view.findViewById(R.id.BtnOK);
		positiveButton.setText(R.string.room_less_money_to_market);
		negativeButton = (Button)view.findViewById(R.id.BtnCancel);
		negativeButton.setText(R.string.back_to_hall);
		
		// Index 0 marks the positive button and 1 the negative, so any listener that switches on
		// the index depends on this order.
		bindClickButton(positiveButton, true, 0);
		bindClickButton(negativeButton, true, 1);
		
		messageText = (TextView)view.findViewById(R.id.textTest);
		messageText.setText(message);
		
		// 未指定按钮文字时保留默认文字
		if (positiveText != null
				&& !"".equals(positiveText)) {
			positiveButton.setText(positiveText);
		}

		if (negativeText != null
				&& !"".equals(negativeText)) {
			negativeButton.setText(negativeText);
		}
		
		return popup;
	}

	@Override
	public void setupPopup() {
	}

}
