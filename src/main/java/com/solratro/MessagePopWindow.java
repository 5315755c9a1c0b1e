/*
 * Message popup with a main text, an optional second text and one confirm button. All constructors
 * chain to the five-argument one, filling absent arguments with 0 or an empty string. createPopup
 * builds the view, where the text size is picked from the login method, and then bindText sets the
 * texts. Because bindText runs second, a positive size given to a constructor overrides the
 * login-based one.
 */
package com.solratro;

import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.OnButtonClickListener;
import com.dorraro.config.DimensionConfig;
import com.lanveria.simpletexascn.tv.R;

public class MessagePopWindow extends BasePopupWindow
{
    private TextView messageView;
    private TextView subMessageView;
    private String messageText;
    /**
     * Empty strings mean the layout's own text is kept.
     */
    private String subMessageText = "";
    private String confirmText = "";
    private Button confirmButton;
    /**
     * 0 keeps the size chosen from the login method.
     */
    private int textSize = 0;

    public MessagePopWindow(LanveriaActivity paramLanveriaActivity, String paramString, OnButtonClickListener paramOnButtonListener)
    {
        this(paramLanveriaActivity, paramString, 0, "", paramOnButtonListener);
    }

    public MessagePopWindow(LanveriaActivity paramLanveriaActivity, String paramString1, String paramString2, OnButtonClickListener paramOnButtonListener)
    {
        this(paramLanveriaActivity, paramString1, 0, paramString2, paramOnButtonListener);
    }

    public MessagePopWindow(LanveriaActivity paramLanveriaActivity, String paramString1, int paramInt, OnButtonClickListener paramOnButtonListener)
    {
        this(paramLanveriaActivity, paramString1, paramInt, "", paramOnButtonListener);
    }

    public MessagePopWindow(LanveriaActivity paramLanveriaActivity, String paramString1, int paramInt, String paramString2, OnButtonClickListener paramOnButtonListener)
    {
        super(paramLanveriaActivity, paramOnButtonListener);
        this.messageText = paramString1;
        this.textSize = paramInt;
        this.subMessageText = paramString2;
    }

    public MessagePopWindow(LanveriaActivity paramLanveriaActivity, String paramString1, String paramString2, String paramString3, OnButtonClickListener paramOnButtonListener)
    {
        this(paramLanveriaActivity, paramString1, 0, paramString2, paramOnButtonListener);
        // Set after chaining, since the chained constructor has no confirm-text parameter.
        this.confirmText = paramString3;
    }

    public PopupWindow createPopup()
    {
        PopupWindow localPopupWindow = createPopupView();
        bindText();
        return localPopupWindow;
    }

    public void setupPopup()
    {
    }
    
    public PopupWindow createPopupView()
    {
        View localView = ((LayoutInflater)getActivity().getSystemService("layout_inflater")).inflate(R.layout.message_popup, null, false);
        ImageView localImageView = (ImageView)localView.findViewById(R.id.alert_bg);
        int k = localImageView.getLayoutParams().width;
        int m = localImageView.getLayoutParams().height;
        // -1 is MATCH_PARENT, so the window fills the screen; it is created not focusable.
        PopupWindow localPopupWindow = new PopupWindow(localView, -1, -1, false);
        this.confirmButton = ((Button)localView.findViewById(R.id.BtnOK));
        this.messageView = ((TextView) localView.findViewById(R.id.textTest));
        this.subMessageView = ((TextView) localView.findViewById(R.id.textTest2));
        localView.setFocusableInTouchMode(true);
        bindKeyListener(localView);

        bindClickButton(this.confirmButton, true, 0);

        TextPaint localTextPaint = this.messageView.
                getPaint();
        // FB_DE and FB_FR get the medium size; every other login method gets the small one.
        switch (LanveriaApp.getLoginMethod())
        {
        default:
            localTextPaint.setTextSize(DimensionConfig.smallIconSize);
            break;
        case FB_DE:
            localTextPaint.setTextSize(DimensionConfig.mediumIconSize);
            break;
        case FB_FR:
            localTextPaint.setTextSize(DimensionConfig.mediumIconSize);
            break;
        }

        // An empty confirm text leaves the button label from the layout.
        if (!"".equals(this.confirmText))
        {
        	this.confirmButton.setText(this.confirmText);
        }
        return localPopupWindow;
    }

    public void bindText()
    {
    	this.messageView.setText(this.messageText);
        // Runs after createPopupView, so a positive size replaces the one chosen there.
        if (this.textSize > 0)
        {
        	this.messageView.getPaint().setTextSize(this.textSize);
        }
        // A null or empty second text leaves that view as the layout defines it.
        if ((this.subMessageText != null) && (!this.subMessageText.equals("")))
        {
        	this.subMessageView.setText(this.subMessageText);
        }
    }
}
