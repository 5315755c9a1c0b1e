/*
 * Handles a tap on a hall list row: it records the activity's mode and a task count in UserInfo,
 * reads the table id from the row's count text, stores it and asks the activity to enter the room.
 */
package com.lanveria.entity.halllist;

import com.lanveria.simpletexascn.tv.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanveria.common.AppLogger;
import com.lanveria.common.ClickFilter;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.message.UserInfo;

class HallListItemClickListener implements AdapterView.OnItemClickListener {

	final HallListActivity activity;

	HallListItemClickListener(HallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View v, int position,
			long l) {
		// Taps are dropped until the activity window has focus, and whenever ClickFilter reports a
		// repeated click.
		if (activity.windowFocused && !ClickFilter.isRepeatedClick()) {

			TextView playerCount = (TextView) v
					.findViewById(R.id.hall_t1);
			UserInfo.getInstance().setChargeCount(activity.mode);
			UserInfo.getInstance().setDailyTaskCount(1);
			v.setBackgroundColor(0xff248cef);

			String str = playerCount.getText().toString();
			// Uses the trimmed text before the first slash, e.g. "12 / 50" passes "12" to
			// DisplayUtils.getInt.
			int tableId = DisplayUtils.getInt(str.split("/")[0].trim());

			// Loading is marked not done before the new table id is stored and the room entered.
			UserInfo.getInstance().setLoadingDone(false);
			UserInfo.getInstance().setTableId(tableId);
			AppLogger.logInfoMessage(this, "LoginCallBack onFailed:" + tableId);

			activity.enterRoom();
		}
	}
}
