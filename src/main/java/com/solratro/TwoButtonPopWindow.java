/*
 * Generic dialog with a title and two buttons. The four constructors differ in whether the caller
 * reacts through an OnButtonClickListener or an OnKeyHandler, both handed to BasePopupWindow, and
 * in whether custom button texts are given. createPopup inflates two_button_popup and sizes the
 * window from the messagebg child's layout params. It binds confirm as index 0 and cancel as index
 * 1 through bindClickButton, then fills in the texts, using the submit and cancel strings when a
 * custom text is null or empty.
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
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.OnButtonClickListener;
import com.lanveria.common.OnKeyHandler;
import com.lanveria.simpletexascn.tv.R;

/**
 * 两按钮的提示框
 *
 */
public class TwoButtonPopWindow extends BasePopupWindow {

    private TextView titleView; // 标题
    private Button confirmButton; // 确定
    private Button cancelButton; // 取消

    private String title; // 标题
    /**
     * Null when built with the two shorter constructors, which makes createPopup use the default
     * texts.
     */
    private String confirmText;// 确定按钮
    private String cancelText;// 取消按钮

    private LanveriaActivity activity;

    public TwoButtonPopWindow(LanveriaActivity activity, String title,
                              OnButtonClickListener buttonListener) {
        super(activity, buttonListener);
        this.title = title;
        this.activity = activity;
    }

    public TwoButtonPopWindow(LanveriaActivity activity, String title,
                              OnKeyHandler keyHandler) {
        super(activity, keyHandler);
        this.title = title;
        this.activity = activity;
    }

    public TwoButtonPopWindow(LanveriaActivity activity, String title,
                              String confirmText, String cancelText,
                              OnButtonClickListener buttonListener) {
        super(activity, buttonListener);
        this.title = title;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.activity = activity;
    }

    public TwoButtonPopWindow(LanveriaActivity activity, String title,
                              String confirmText, String cancelText, OnKeyHandler keyHandler) {
        super(activity, keyHandler);
        this.title = title;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.activity = activity;
    }

    @Override
    public PopupWindow createPopup() {

        // 导入布局
        LayoutInflater layoutInflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view = layoutInflater.inflate(R.layout.two_button_popup, null, false);
        view.setFocusableInTouchMode(true);
        View child = view.findViewById(R.id.messagebg);

        // The window takes the width and height set on messagebg in the layout; a match_parent or
        // wrap_content setting there would be passed through as the negative MATCH_PARENT or
        // WRAP_CONTENT constant.
        int h = child.getLayoutParams().height;
        int w = child.getLayoutParams().width;

        // The window is not focusable; key input is wired separately through bindKeyListener on
        // the root view.
        final PopupWindow popup = new PopupWindow(view, w, h, false);
        popup.update();
        // 确定按钮
        confirmButton = (Button) view.findViewById(R.id.BtnOK);
        // 取消按钮
        cancelButton = (Button) view.findViewById(R.id.BtnCancel);

        // 点击响应
        bindClickButton(confirmButton, true, 0);
        bindClickButton(cancelButton, true, 1);

        // 键盘监听
        bindKeyListener(view);
        view.setFocusableInTouchMode(true);
     	/*
		 * 标题
		 */
        titleView = (TextView) view.findViewById(R.id.textTest);
        titleView.setText(this.title);

        // An empty string counts as unset, so passing "" or null for confirmText shows the submit
        // string and a blank label cannot be forced.
        if (confirmText != null && !"".equals(confirmText)) {
            confirmButton.setText(this.confirmText);
        } else {
            confirmButton.setText(LanveriaApp.getInstance().getString(R.string.submit));
        }
        if (cancelText != null && !"".equals(cancelText)) {
            cancelButton.setText(this.cancelText);
        } else {
            cancelButton.setText(LanveriaApp.getInstance().getString(R.string.cancel));
        }
        return popup;
    }

    @Override
    public void setupPopup() {
    }

}
