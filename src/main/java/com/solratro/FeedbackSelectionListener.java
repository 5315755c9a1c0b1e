package com.solratro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Keeps one highlighted row by swapping its icon background between two drawables.
 */
class FeedbackSelectionListener implements AdapterView.OnItemSelectedListener {
    final FeedbackPopwindow popup;

    FeedbackSelectionListener(FeedbackPopwindow feedbackpopwindow) {
        this.popup = feedbackpopwindow;
        selectedView = null;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // Acts only in mode 0 and skips the position one past the last question title. Reselecting
        // the same view changes nothing.
        if (this.popup.mode == 0 && i != this.popup.questionTitles.size())
            if (this.selectedView == null) {
                this.selectedView = view;
                ((ImageView) this.selectedView.findViewById(0x7f0a00a0)).setBackgroundResource(0x7f020147);
            } else if (!this.selectedView.equals(view)) {
                ((ImageView) this.selectedView.findViewById(0x7f0a00a0)).setBackgroundResource(0x7f020146);
                this.selectedView = view;
                ((ImageView) this.selectedView.findViewById(0x7f0a00a0)).setBackgroundResource(0x7f020147);
            }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }

    private View selectedView;
}
