/*
 * Marks the selected row of the feedback list while the popup is in mode 0. It swaps the row image
 * between the chosen and unchosen drawables so that only the most recently selected row shows as
 * chosen.
 */
package com.solratro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import com.lanveria.simpletexascn.tv.R;

class FeedbackSelectionListener implements AdapterView.OnItemSelectedListener {
    final FeedbackPopwindow popup;

    FeedbackSelectionListener(FeedbackPopwindow feedbackpopwindow) {
        this.popup = feedbackpopwindow;
        selectedView = null;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // The row at index questionTitles.size() is skipped. For example, with 3 titles, selecting
        // position 3 leaves the marks as they were.
        if (this.popup.mode == 0 && i != this.popup.questionTitles.size())
            if (this.selectedView == null) {
                this.selectedView = view;
                ((ImageView) this.selectedView.findViewById(R.id.feedback_item_img)).setBackgroundResource(R.drawable.user_info_sex_choose_yes);
            } else if (!this.selectedView.equals(view)) {
                ((ImageView) this.selectedView.findViewById(R.id.feedback_item_img)).setBackgroundResource(R.drawable.user_info_sex_choose_no);
                this.selectedView = view;
                ((ImageView) this.selectedView.findViewById(R.id.feedback_item_img)).setBackgroundResource(R.drawable.user_info_sex_choose_yes);
            }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }

    /**
     * Last row marked as chosen; null until the first qualifying selection.
     */
    private View selectedView;
}
