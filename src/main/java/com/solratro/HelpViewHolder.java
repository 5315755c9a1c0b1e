/*
 * Caches a help menu row's title, icon and layout views so that HelpMenuAdapter can rebind a
 * recycled row without looking them up again.
 */
package com.solratro;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HelpViewHolder
{
	TextView titleText;

	ImageView iconView;

	RelativeLayout itemLayout;

	final HelpMenuAdapter adapter;

	HelpViewHolder(HelpMenuAdapter adapter) {

		this.adapter = adapter;
	}
}
