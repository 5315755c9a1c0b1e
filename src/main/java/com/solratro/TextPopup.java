/*
 * Shows a popup of up to three text lines. The constructor picks lineCount, 0 to 3, and stores the
 * strings. createPopup must build the window first so the TextView fields exist, then setupContent
 * fills only as many lines as lineCount says, then the empty onWindowCreated hook runs for
 * subclasses. The line setters are public so a subclass can change how text is laid out.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.DrawTools;
import com.lanveria.common.OnButtonClickListener;

public class TextPopup extends BasePopupWindow {

	private TextView line1Text, line2Text, line3Text, line3Placeholder;
	private String text1, text2, text3;
	/**
	 * Chooses the branch in setupContent; 0, from the first constructor, leaves every line showing
	 * the layout's own text.
	 */
	private int lineCount;

	public TextPopup(LanveriaActivity activity, OnButtonClickListener listener) {
		super(activity, listener);
		lineCount = 0;
	}

	public TextPopup(LanveriaActivity activity, String text1,
			OnButtonClickListener listener) {
		super(activity, listener);
		this.text1 = text1;
		lineCount = 1;
	}

	public TextPopup(LanveriaActivity activity, String text1, String text2,
			OnButtonClickListener listener) {
		super(activity, listener);
		this.text1 = text1;
		this.text2 = text2;
		lineCount = 2;
	}

	public TextPopup(LanveriaActivity activity, String text1, String text2,
			String text3, OnButtonClickListener listener) {
		super(activity, listener);
		this.text1 = text1;
		this.text2 = text2;
		this.text3 = text3;
		lineCount = 3;
	}

	@Override
	public PopupWindow createPopup() {
		PopupWindow popup = createWindow();
				
		setupContent();
		onWindowCreated();
		return popup;
	}

	@Override
	public void setupPopup() {
		return;
	}

	public PopupWindow createWindow() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(
				R.layout.dlg_timeout_text, null, false);

		View mainPanel = popupView.findViewById(R.id.dlg_timeout_base_panel);
		// Size is read from the inner panel's layout params, so it follows the layout XML instead
		// of dimension resources.
		int width = mainPanel.getLayoutParams().width;
        int height = mainPanel.getLayoutParams().height;

        // Non-focusable here, unlike popups built with a true flag; key input depends on the
        // focusable-in-touch-mode root and bindKeyListener.
        PopupWindow popup = new PopupWindow(popupView, width, height, false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popupView.setFocusableInTouchMode(true);
        bindKeyListener(popupView);
        
        line1Text = (TextView) popupView.findViewById(R.id.dlg_timeout_line_1);
        line2Text = (TextView) popupView.findViewById(R.id.dlg_timeout_line_2);
        line3Text = (TextView) popupView.findViewById(R.id.dlg_timeout_line_3);
        line3Placeholder = (TextView) popupView.findViewById(R.id.dlg_timeout_line_3_placeholder);
        return popup;
	}

	public void setupContent() {
		switch (lineCount) {
		case 1:
			setOneLine();
			break;
		case 2:
			setTwoLines();
			break;
		case 3:
			setThreeLines();
			break;
		default:
			break;
		}
	}

	/**
	 * Empty hook, called after content is set, for subclasses that need extra setup on the built
	 * window.
	 */
	public void onWindowCreated() {
		return;
	}

	public void setOneLine() {
		DrawTools.setFakeBold(line1Text);
		line1Text.setText(text1);
	}

	public void setTwoLines() {
		DrawTools.setFakeBold(line1Text);
		DrawTools.setFakeBold(line2Text);
		line1Text.setText(text1);
		line2Text.setText(text2);
	}

	public void setThreeLines() {
		DrawTools.setFakeBold(line1Text);
		DrawTools.setFakeBold(line2Text);
		DrawTools.setFakeBold(line3Text);
		line1Text.setText(text1);
		line2Text.setText(text2);
		// Only an exact empty string also clears the placeholder line; a null text3 leaves the
		// placeholder text as it is.
		if("".equals(text3)) {
			line3Placeholder.setText("");
		}
		line3Text.setText(text3);
	}

}
