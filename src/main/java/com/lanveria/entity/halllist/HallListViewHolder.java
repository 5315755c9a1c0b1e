/*
 * Holds one hall list row's text, image and layout views, its layout params and the owning
 * adapter; it has no behaviour, the constructor sets only the adapter, and every view field starts
 * null.
 */
package com.lanveria.entity.halllist;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class HallListViewHolder {

	final HallListAdapter adapter;
	TextView titleView;
	TextView subtitleView;
	TextView countView;
	TextView statusView;
	ImageView iconView;
	ImageView arrowView;
	RelativeLayout tagLayout;
	RelativeLayout badgeLayout;
	RelativeLayout actionLayout;
	RelativeLayout itemLayout;
	RelativeLayout dividerLayout;
	ViewGroup.LayoutParams layoutParams;

	public HallListViewHolder(HallListAdapter adapter1) {
		this.adapter = adapter1;
	}
}
