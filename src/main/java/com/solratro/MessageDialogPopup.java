/*
 * Builds a two-button message popup whose size is read from the layout params of the background
 * image in the inflated layout. Four constructors pair either a button listener or a key handler,
 * handed to the base class, with optional custom button labels. createPopup delegates to
 * createMessageWindow, which binds the buttons as indexes 0 and 1, attaches the key listener and
 * sets the labels, falling back to the continue_watch and back_to_halllist strings when a label is
 * null or empty.
 */
package com.solratro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.OnButtonClickListener;
import com.lanveria.common.OnKeyHandler;
import com.lanveria.common.BasePopupWindow;
import com.lanveria.simpletexascn.tv.R;

public class MessageDialogPopup extends BasePopupWindow {
	private LanveriaActivity activity;
	private Button positiveButton, negativeButton;
	private TextView messageView;
	private String message;
	private String positiveText, negativeText;

	public MessageDialogPopup(LanveriaActivity activity, String message,
			OnButtonClickListener listener) {
		super(activity, listener);
		this.activity = activity;
		this.message = message;
	}

	public MessageDialogPopup(LanveriaActivity activity, String message,
			OnKeyHandler keyHandler) {
		super(activity, keyHandler);
		this.message = message;
		this.activity = activity;
	}

	public MessageDialogPopup(LanveriaActivity activity, String message,
			String positiveText, String negativeText,
			OnButtonClickListener listener) {
		super(activity, listener);
		this.message = message;
		this.activity = activity;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
	}

	public MessageDialogPopup(LanveriaActivity activity, String message,
			String positiveText, String negativeText, OnKeyHandler keyHandler) {
		super(activity, keyHandler);
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.activity = activity;
	}

	@Override
	public PopupWindow createPopup() {
		return createMessageWindow();
	}

	@Override
	public void setupPopup() {

	}

	public PopupWindow createMessageWindow() {
		LayoutInflater inflate = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflate.inflate(R.layout.message_dialog_popup, null,
				false);
		ImageView backgroundView = (ImageView) view
				.findViewById(R.id.messagebg);
		// Width and height are copied straight from the background's layout params, so if the
		// layout declares MATCH_PARENT or WRAP_CONTENT there, those constants are passed on
		// instead of pixel sizes.
		ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
		int message_width = params.width;
		int message_height = params.height;

		PopupWindow popup = new PopupWindow(view, message_width,
				message_height, false);

		positiveButton = (Button) view.findViewById(R.id.BtnOK);
		negativeButton = (Button) view.findViewById(R.id.BtnCancel);

		bindClickButton(positiveButton, true, 0);
		bindClickButton(negativeButton, true, 1);

		// Focus in touch mode lets the view take focus and so receive key events through the
		// listener bound next.
		view.setFocusableInTouchMode(true);
		bindKeyListener(view);

		messageView = (TextView) view.findViewById(R.id.textTest);
		messageView.setText(message);

		// Unlike ConfirmDialogPopup, the default labels are applied only in the else branches,
		// taken from the application's strings.
		if (positiveText != null && !"".equals(positiveText)) {
			positiveButton.setText(positiveText);
		} else {
			positiveButton.setText(LanveriaApp.getInstance().getString(R.string.continue_watch));
		}

		if (negativeText != null && !"".equals(negativeText)) {
			negativeButton.setText(negativeText);
		} else {
			negativeButton.setText(LanveriaApp.getInstance().getString(R.string.back_to_halllist));
		}

		return popup;
	}
}
