/*
 * List adapter for feedback history. It reads a flat list where even positions are the user's
 * question titles and odd positions are the replies, matching FeedbackManager.feedbackTitles. Each
 * row is inflated from feedback_item once, and its views are kept in a HistoryViewHolder stored as
 * the row tag, so recycled rows skip the lookups.
 */
package com.lanveria.entity.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import com.lanveria.simpletexascn.tv.R;

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    public List list;

    private ImageView iv_icon;
    private ImageView iv_tag;
    private TextView tv_feedback;
    private TextView tv_content;
    private View v;

    public HistoryAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final HistoryViewHolder holder;

        // A new row gets its holder attached with setTag; a recycled row must already carry one,
        // which every row built here does.
        if (convertView == null) {

             holder = new HistoryViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_item, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.feedback_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.feedback_item_tv);

            convertView.setTag(holder);

        } else {
            holder =(HistoryViewHolder) convertView.getTag();
        }

        // Even rows get the question icon and bold text; odd rows get the reply icon, and the hint
        // string is shown when the reply is empty.
        if (position % 2 == 0) {

            holder.icon.setBackgroundResource(R.drawable.help_ask_icon);
            holder.title.setText(list.get(position) + "");
            holder.title.getPaint().setFakeBoldText(true);
        } else {
            holder.icon.setBackgroundResource(R.drawable.kefu_icon);
            // Concatenation turns null into "null", so only an actual empty string shows the hint.
            if ((list.get(position) + "").equals("")) {
                holder.title.setText(context.getString(R.string.help_question_hint));
            } else {
                holder.title.setText(list.get(position) + "");
            }
        }
        return convertView;
    }
}
