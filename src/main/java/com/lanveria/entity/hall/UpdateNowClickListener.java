/*
 * Update-now button of the update dialog: logs an analytics event and event 10099, then opens the
 * download URL with an ACTION_VIEW intent and finishes the activity.
 */
package com.lanveria.entity.hall;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanveria.common.upload.EventBuffer;

class UpdateNowClickListener implements DialogInterface.OnClickListener {
	final HallActivity activity;
	private final String url;
	
	UpdateNowClickListener(HallActivity activity, String downURL) {
		this.activity = activity;
		this.url = downURL;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 点击事件
		com.umeng.analytics.MobclickAgent
		.onEvent(activity, "btn_update_now",
				"立即更新");
		
		// 添加数据上报
		EventBuffer.addEvent(
				10099,
				false);
		
		// Both events are recorded before this check, so a click with an empty URL is still
		// counted.
		if (url == null || url.equals(""))
			return;
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(url));
		activity.startActivity(intent);
		activity.finish();
	}
}
