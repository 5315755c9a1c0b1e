/*
 * Focus listener for the nickname field that toggles the soft keyboard each time the field gains
 * focus, and does nothing when it loses focus. toggleSoftInput shows the keyboard when it is
 * hidden and hides it when it is shown.
 */
package com.solratro;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanveria.common.LanveriaApp;

class EditFocusListener implements View.OnFocusChangeListener {
    final ProfilePopWindow popWindow;
    EditFocusListener(ProfilePopWindow popWindow){this.popWindow=popWindow;}


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) { // 此处为得焦点时的处理内容
            InputMethodManager imm = (InputMethodManager) LanveriaApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
