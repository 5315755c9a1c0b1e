package com.solratro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.lanveria.simpletexascn.tv.R;

// 列表适配器
class FeedbackTypeAdapter extends BaseAdapter {
	/**
	 * The FeedbackPopwindow owner supplies both the inflation context and the questionTitles list
	 * the rows are drawn from.
	 */
	final FeedbackPopwindow popup;

	public FeedbackTypeAdapter(FeedbackPopwindow popup) {
		this.popup = popup;
	}

	public int getCount() {
		return popup.questionTitles.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every row, so callers must look rows up in
	 * questionTitles by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views cached in a ViewHolder tag only when no old row is
		// given; only the label is set for each position, so the icon shows whatever the layout
		// provides.
		if (convertView == null) { // 创建布局
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(popup).inflate(R.layout.feedback_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.feedback_item_img);
			holder.label = (TextView) convertView.findViewById(R.id.feedback_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(popup.questionTitles.get(position));
		return convertView;
	}
}
