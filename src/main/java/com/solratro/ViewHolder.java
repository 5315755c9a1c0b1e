/*
 * Holds the icon and label views for one FeedbackTypeAdapter row, together with the adapter that
 * owns it.
 */
package com.solratro;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView label;
    final FeedbackTypeAdapter owner;

    ViewHolder(FeedbackTypeAdapter feedbacktypeadapter) {
        super();
        owner = feedbacktypeadapter;
    }
}
