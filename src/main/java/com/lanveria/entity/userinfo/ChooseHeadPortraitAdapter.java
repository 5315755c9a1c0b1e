/*
 * List adapter that shows one image per entry of a drawable id array. getView inflates the row
 * layout once per new row and stores its ImageView as the row's tag. Recycled rows then reuse that
 * ImageView and only get a new image resource.
 */
package com.lanveria.entity.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.simpletexascn.tv.R;

public class ChooseHeadPortraitAdapter extends BaseAdapter {
	private LanveriaActivity activity;
	/**
	 * Each entry goes to setImageResource, so every entry must be a drawable id. The array length
	 * is the item count.
	 */
	private int[] headIds;
	private LayoutInflater inflater;
	private boolean enabled = true;

	public ChooseHeadPortraitAdapter(LanveriaActivity activity,
			int[] headIds) {
		this.activity = activity;
		this.headIds = headIds;
	}

	@Override
	public int getCount() {
		return this.headIds.length;
	}

	/**
	 * Every position gives a null item and id 0, so callers can't read an item or id from the
	 * adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView headView;
		if (convertView == null) {
			this.inflater = LayoutInflater.from(this.activity);
			convertView = this.inflater.inflate(R.layout.head_portrait_item, null);
			headView = (ImageView) convertView.findViewById(R.id.choose_headPortrait_item_img);
			// Keeping the ImageView as the tag lets recycled rows skip findViewById. The cast in
			// the else branch depends on this tag.
			convertView.setTag(headView);
		} else {
			headView = (ImageView) convertView.getTag();
		}
		int resId = this.headIds[position];
		headView.setImageResource(resId);
		return convertView;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
