/*
 * Caches a message row's title and content views for MessageListAdapter's view reuse.
 */
package com.solratro;

import android.widget.TextView;

class MessageViewHolder
{

	TextView titleText;
	TextView contentText;

	final MessageListAdapter adapter;

	MessageViewHolder(MessageListAdapter adapter) {

		this.adapter = adapter;
	}
}
