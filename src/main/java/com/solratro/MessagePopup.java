/*
 * Confirmation popup showing a title, an optional detail line and one OK button. The many
 * constructors all fill the same fields. They differ only in whether the base popup gets an
 * OnButtonClickListener, an OnKeyHandler or neither, with textSize 0 and an empty detail as
 * defaults. createPopup builds the window, then fills the text, then wires the button. That order
 * matters because bindText and bindButton use views that buildWindow looks up. The window size
 * comes from the confirm popup dimension resources.
 */
package com.solratro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.OnButtonClickListener;
import com.lanveria.common.OnKeyHandler;
import com.lanveria.common.utils.DimensionUtils;
import com.lanveria.simpletexascn.tv.R;

public class MessagePopup extends BasePopupWindow {
	private Button okButton;
	private TextView titleView, messageView;
	
	private LanveriaActivity lanveriaActivity;
	private String titleText;
	/**
	 * Title size in pixels given to the title's Paint; 0 or below keeps the size from the layout.
	 */
	private int textSize = 0;
	/**
	 * A null or empty value leaves the second text view with whatever text the layout gives it.
	 */
	private String detailText = "";
	
	public MessagePopup(LanveriaActivity lanveriaActivity,String title) {
		this(lanveriaActivity,title,0,"");
	}
	
	public MessagePopup(LanveriaActivity lanveriaActivity,String title,OnKeyHandler handler) {
		this(lanveriaActivity,title,0,"",handler);
	}
	
	public MessagePopup(LanveriaActivity lanveriaActivity,String title,String detailText,OnButtonClickListener okButtonClickListener) {
		this(lanveriaActivity,title,0,detailText,okButtonClickListener);
	}

	public MessagePopup(LanveriaActivity lanveriaActivity,String title,String detailText,OnKeyHandler handler) {
		this(lanveriaActivity,title,0,detailText,handler);
	}
	
	public MessagePopup(LanveriaActivity lanveriaActivity,String title,OnButtonClickListener okButtonClickListener) {
		this(lanveriaActivity,title,0,"",okButtonClickListener);
	}

	public MessagePopup(LanveriaActivity lanveriaActivity,String title,int textSize,OnButtonClickListener okButtonClickListener) {
		this(lanveriaActivity,title,textSize,"",okButtonClickListener);
	}
	
	public MessagePopup(LanveriaActivity lanveriaActivity,String title,int textSize,OnKeyHandler handler) {
		this(lanveriaActivity,title,textSize,"",handler);
	}
	
	/**
	 * Reached only from the title-only constructor, so the base popup gets neither a click
	 * listener nor a key handler.
	 */
	public MessagePopup(LanveriaActivity lanveriaActivity,String title,int textSize,String detailText) {
		super(lanveriaActivity);
		this.lanveriaActivity = lanveriaActivity;
		this.titleText = title;
		this.textSize = textSize;
		this.detailText = detailText;
	}
	
	/**
	 * Every constructor that takes an OnButtonClickListener ends here and hands it to the base
	 * class.
	 */
	public MessagePopup(LanveriaActivity lanveriaActivity,String title,int textSize,String detailText,OnButtonClickListener okButtonClickListener) {
		super(lanveriaActivity, okButtonClickListener);
		this.lanveriaActivity = lanveriaActivity;
		this.titleText = title;
		this.textSize = textSize;
		this.detailText = detailText;
	}
	
	/**
	 * Every constructor that takes an OnKeyHandler ends here and hands it to the base class.
	 */
	public MessagePopup(LanveriaActivity lanveriaActivity,String title,int textSize,String detailText,OnKeyHandler handler) {
		super(lanveriaActivity, handler);
		this.lanveriaActivity = lanveriaActivity;
		this.titleText = title;
		this.textSize = textSize;
		this.detailText = detailText;
	}
	
	public PopupWindow buildWindow() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater
				.inflate(R.layout.message_title_popup, null, false);
		PopupWindow popupWindow = new PopupWindow(layout,
				DimensionUtils.getDimenPx(R.dimen.confirm_popup_width), DimensionUtils.getDimenPx(R.dimen.confirm_popup_height), false);
		
		okButton = (Button) layout.findViewById(R.id.BtnOK);
		
		layout.setFocusableInTouchMode(true);
		// The layout was made focusable just above so that the base class key binding can receive
		// its events.
		bindKeyListener(layout);
		
		titleView  = (TextView) layout.findViewById(R.id.textTest);
		messageView = (TextView) layout.findViewById(R.id.textTest2);
		
		return popupWindow;
	}
	
	public void bindText() {
		titleView.setText(titleText);
		if (textSize > 0) {
			// Paint.setTextSize takes raw pixels, unlike TextView.setTextSize, which defaults to
			// scaled units.
			titleView.getPaint().setTextSize(textSize);
		}
		
		if (detailText != null && !detailText.equals("")) messageView.setText(detailText);
	}
	
	public void bindButton() {
		// The OK button is bound through the base class helper; true and 0 are passed unchanged.
		bindClickButton(okButton, true, 0);
	}
	
	@Override
	public PopupWindow createPopup() {
		PopupWindow popupWindow = buildWindow();
		bindText();
		bindButton();
		return popupWindow;
	}

	@Override
	public void setupPopup() {
		
	}

}
