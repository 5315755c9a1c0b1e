/*
 * Key handler for the nickname EditText of a ProfilePopWindow, reaching into its package-private
 * fields to leave edit mode from the remote. Back closes the profile and reopens the hall menu.
 * D-pad down, or enough D-pad left presses, copies the trimmed text to the label, hands focus back
 * to the content view, hides the keyboard, moves the highlight and submits the nickname. Returning
 * false lets the EditText still process every key.
 */
package com.solratro;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.lanveria.simpletexascn.tv.R;

class EditKeyListener implements View.OnKeyListener {
    final ProfilePopWindow popWindow;
    EditKeyListener(ProfilePopWindow popWindow){this.popWindow=popWindow;}


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(event.getAction()==KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Mirrors ProfilePopWindow.onKey for Back, which only runs while the content view,
                // not this field, holds focus.
                case KeyEvent.KEYCODE_BACK:
                    popWindow.close();
                    popWindow.hallActivity.showDialogWithOffsetAndDelay(107,
                            new HallMenuPopWindow(popWindow.hallActivity, 2), 0, 0, 0, R.style.PopupAnimation_td);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (popWindow.editingNick) {
                        popWindow.cursorPos=0;
                        popWindow.nickView.setVisibility(View.VISIBLE);
                        // The label must get the text before submitNick(0), because while
                        // editingNick is set submitNick reads the label rather than the field;
                        // focusing the content view hands later D-pad keys to
                        // ProfilePopWindow.onKey.
                        popWindow.nickView.setText(popWindow.nickEdit.getText().toString().trim());
                        popWindow.nickEdit.clearFocus();
                        popWindow.contentView.setFocusable(true);
                        popWindow.contentView.setFocusableInTouchMode(true);
                        popWindow.contentView.requestFocus();
                        // 隐藏系统键盘
                        InputMethodManager imm = (InputMethodManager) popWindow.hallActivity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(popWindow.nickEdit.getWindowToken(),
                                InputMethodManager.RESULT_UNCHANGED_SHOWN);
                        popWindow.highlightMode(ProfilePopWindow.MODE_GENDER);
                        popWindow.submitNick(0);
                        popWindow.nickEdit.setVisibility(View.GONE);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // cursorPos is a counter kept in the popup, not read from the field's
                    // selection; right lowers it and left raises it.
                    popWindow.cursorPos--;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    popWindow.cursorPos++;
                    // Leaves the field once the count passes the text length: with "abc" and
                    // cursorPos at 0, the fourth left press makes it 4 > 3, resets it to 0 and
                    // moves the highlight to the avatar row.
                    if(popWindow.cursorPos>popWindow.nickEdit.getText().toString().length()){
                        popWindow.cursorPos=0;
                        popWindow.nickView.setVisibility(View.VISIBLE);
                        popWindow.nickView.setText(popWindow.nickEdit.getText().toString().trim());
                        popWindow.nickEdit.clearFocus();
                        popWindow.contentView.setFocusable(true);
                        popWindow.contentView.setFocusableInTouchMode(true);
                        popWindow.contentView.requestFocus();
                        // 隐藏系统键盘
                        InputMethodManager imm = (InputMethodManager) popWindow.hallActivity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(popWindow.nickEdit.getWindowToken(),
                                InputMethodManager.RESULT_UNCHANGED_SHOWN);
                        popWindow.highlightMode(ProfilePopWindow.MODE_AVATAR);
                        popWindow.submitNick(0);
                        popWindow.nickEdit.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        return false;
    }

}
