/*
 * Caches the icon and title views of one feedback row so that HistoryAdapter can reuse them
 * through the row tag.
 */
package com.lanveria.entity.help;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 意见反馈的viewholder
 */
class HistoryViewHolder {

    final HistoryAdapter adapter;

    ImageView icon;
    TextView title;

    HistoryViewHolder(HistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
