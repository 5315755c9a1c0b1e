/*
 * Adapts the message center's messages to list rows and splits each entry into a title and a body
 * at its first '#'. getCount uses the list passed in, but getView reads rows from
 * messageWindow.messages. The two must therefore be the same list, and the callbacks that build
 * this adapter arrange that.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.login.LoginMethod;

import java.util.List;

class MessageListAdapter extends BaseAdapter
{

	private List messages = null;
	private LanveriaActivity activity;
	final MessageCenterPopupWindow messageWindow;

	public MessageListAdapter(MessageCenterPopupWindow messageWindow,
			LanveriaActivity _activity, List _messages) {
		this.messageWindow = messageWindow;
		this.activity = _activity;
		this.messages = _messages;
	}

	public String getMessageAt(int index) {
		return (String) messages.get(index);
	}

	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return getMessageAt(arg0);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		MessageViewHolder holder = null;

		if (null == arg1) {
			holder = new MessageViewHolder(this);

			LayoutInflater factory = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			arg1 = factory.inflate(R.layout.message_list_item, null, false);

			holder.titleText = (TextView) arg1.findViewById(R.id.message_center_item_date);
			holder.contentText = (TextView) arg1.findViewById(R.id.content);

			arg1.setTag(holder);
		} else {
			holder = (MessageViewHolder) arg1.getTag();
		}

		String msg = null;
		String title = null;
		String[] array = null;

		// a message is stored as "title#content"
		try {
			msg = (String) messageWindow.messages.get(arg0);
			// A limit of 2 splits only at the first '#', so "A#B#C" gives the title "A" and the
			// text "B#C".
			array = msg.split("#", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String text = null;

		// When there is no '#', the whole message is shown as the text with an empty title;
		// when the read failed, both are empty.
		if (array == null || array.length < 2) {
			text = msg != null ? msg : "";
			title = "";
		} else {
			title = array[0];
			text = array[1];
		}

		// Under the FB_AR login method the title view is left as it was, and the whole raw entry,
		// '#' included, goes into the content view.
		if (LanveriaApp.getLoginMethod() != LoginMethod.FB_AR) {
			holder.titleText.setText(title);
			holder.contentText.setText(text);
		} else {
			holder.contentText.setText((CharSequence) messageWindow.messages
					.get(arg0));
		}
		return arg1;

	}
}
