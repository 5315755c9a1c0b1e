/*
 * Status callback for the feedback popup's list load. onStart chooses the list adapter from
 * helpManager.feedbackTitles. onError, onMessage and onStop each show the network connection error
 * message, and onStatus and onWarning do nothing.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.widget.ArrayAdapter;

import com.lanveria.StatusCallback;
import com.lanveria.common.LanveriaApp;

import java.util.List;

public class FeedbackCallback implements StatusCallback {
    final FeedbackPopwindow popup;

    public FeedbackCallback(FeedbackPopwindow popup) {
        this.popup = popup;
    }

    @Override
    public void onError(String s) {
        LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(R.string.network_connect_error));
    }

    @Override
    public void onMessage(String s) {
        LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(R.string.network_connect_error));
    }

    @Override
    public void onStart() {
        List list = popup.helpManager.feedbackTitles;
        // With no titles, the list falls back to a plain ArrayAdapter over the popup's tabNames.
        // Otherwise the titles are given to the history adapter before it is attached, so it
        // renders them on first layout.
        if (list.size() == 0)
            popup.listView.setAdapter(new ArrayAdapter(popup, R.layout.feedback_type_item, popup.tabNames));
        else {
            popup.historyAdapter.list = list;
            popup.listView.setAdapter(popup.historyAdapter);
        }
    }

    @Override
    public void onStatus(int i, String s) {
    }

    @Override
    public void onStop() {
        LanveriaApp.getInstance().showMessage(LanveriaApp.getInstance().getString(R.string.network_connect_error));
    }

    @Override
    public void onWarning(String s) {
    }
}
