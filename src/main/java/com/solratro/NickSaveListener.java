/*
 * Receives the result of a nickname and gender update sent by ProfilePopWindow.submitNick. onStart
 * is the success path: it copies the new gender into the shared UserInfo and refreshes the hall's
 * nickname label. The other five callbacks each show the failure message. Every path ends with
 * refreshView at the current mode, so the popup is redrawn from UserInfo and keeps its highlighted
 * row.
 */
package com.solratro;

import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;
import com.lanveria.simpletexascn.tv.R;

class NickSaveListener implements StatusCallback {
    NickSaveListener(ProfilePopWindow popWindow){
        this.popWindow=popWindow;
    }
    final ProfilePopWindow popWindow;
    @Override
    public void onStatus(int statusCode, String msg) {
        LanveriaApp.getInstance().showMessage(
                popWindow.hallActivity.getString(R.string.fail_modify_message));
        popWindow.refreshView(popWindow.mode);
    }

    @Override
    public void onMessage(String msg) {
        LanveriaApp.getInstance().showMessage(
                popWindow.hallActivity.getString(R.string.fail_modify_message));
        popWindow.refreshView(popWindow.mode);
    }

    @Override
    public void onStart() {
        // When the profile's share text equals either default avatar URL held by the popup, the
        // avatar is flagged as reset.
        if (popWindow.userModel.getShareText().equals(popWindow.femaleAvatarUrl)||
                popWindow.userModel.getShareText().equals(popWindow.maleAvatarUrl)) {
            popWindow.userModel.setAvatarReset(true);
        }
        // gender is the popup's value that submitNick sent with the request, e.g. "1" after
        // switching to the female icon.
        popWindow.userModel.setSexId(popWindow.gender);
        popWindow.hallActivity.nickText.setText(popWindow.userModel.getMnick());
        popWindow.refreshView(popWindow.mode);
    }

    @Override
    public void onError(String errorMsg) {
        LanveriaApp.getInstance().showMessage(
                popWindow.hallActivity.getString(R.string.fail_modify_message));
        popWindow.refreshView(popWindow.mode);
    }

    @Override
    public void onStop() {
        LanveriaApp.getInstance().showMessage(
                popWindow.hallActivity.getString(R.string.fail_modify_message));
        popWindow.refreshView(popWindow.mode);
    }

    @Override
    public void onWarning(String msg) {
        LanveriaApp.getInstance().showMessage(
                popWindow.hallActivity.getString(R.string.fail_modify_message));
        popWindow.refreshView(popWindow.mode);
    }
}
