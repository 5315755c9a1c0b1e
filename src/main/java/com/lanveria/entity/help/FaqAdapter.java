/*
 * List adapter for the help center's frequently asked questions. It is fed a flat list in which
 * even positions hold question titles and odd positions hold their answers, as
 * FeedbackManager.parseFaqJson builds it. getView reuses or inflates a faq_item row, looks up its
 * views on every call and styles the row by whether its position is even or odd.
 */
package com.lanveria.entity.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.common.utils.StringDecoder;
import com.lanveria.simpletexascn.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题 适配器
 */
public class FaqAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list read directly by getCount, getItem and getView; because it is public, it can be
     * filled or replaced from outside.
     */
    public List list;
    private ImageView iv_tag_first, iv_tag_second;
    private TextView tv_title, tv_content;
    /**
     * Views are kept in fields rather than in a holder, so they point only at the row built most
     * recently.
     */
    private View v;

    public FaqAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList();
    }

    public FaqAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        // Uses the caller's list object itself, so that list is exactly what the adapter shows.
        this.list = arrayList;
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

        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.faq_item, null);
        } else {
            v = convertView;
        }

        iv_tag_first = (ImageView) v.findViewById(R.id.headeranswer);
        iv_tag_second = (ImageView) v.findViewById(R.id.headerquestion);
        tv_title = (TextView) v.findViewById(R.id.faq_context);
        tv_content = (TextView) v.findViewById(R.id.emp_context);

        // Even rows are questions: the question icon is shown, the title is bold and the content
        // view is hidden. Odd rows are answers: no icons, a plain white title and a visible
        // content view.
        if (position % 2 == 0) {

            iv_tag_second.setVisibility(View.VISIBLE);
            iv_tag_first.setVisibility(View.GONE);

            tv_title.setTextColor(0xf07cabff);
            // Concatenating with "" turns any element into a string, and a null element into
            // "null", before it is decoded.
            tv_title.setText(StringDecoder.decode("" + list.get(position)));
            tv_title.getPaint().setFakeBoldText(true);
            tv_content.setVisibility(View.GONE);

        } else {
            iv_tag_first.setVisibility(View.GONE);
            iv_tag_second.setVisibility(View.GONE);

            tv_title.setTextColor(0xf0ffffff);
            tv_title.setText(StringDecoder.decode("" + list.get(position)));
            tv_title.getPaint().setFakeBoldText(false);
            tv_content.setVisibility(View.VISIBLE);
        }

        return v;
    }
}
