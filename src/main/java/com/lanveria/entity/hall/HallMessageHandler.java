/*
 * Runs the hall's UI messages. What 1 shows a message to everyone built from msg.obj, what 3 shows
 * at most one startup popup, and other codes are ignored.
 */
package com.lanveria.entity.hall;

import com.lanveria.simpletexascn.tv.R;
import android.os.Handler;
import android.os.Message;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.message.UserInfo;
import com.solratro.ImagePopup;

/**
 * 消息处理
 */
class HallMessageHandler extends Handler {
	
	final HallActivity activity;
	
	HallMessageHandler(HallActivity activity) {
		this.activity = activity;	
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			LanveriaApp.getInstance().showMessage(
					activity.getString(R.string.str_msg_to_everyone) + "["
							+ msg.obj + "]");
			break;

		case 3:
			// isFirstFocus is static and is cleared before the checks, so this popup path runs
			// only once until something sets the flag back.
			if (HallActivity.isFirstFocus) {// 是否是第一次获得焦点

				// 当大厅正确弹框时
				HallActivity.isFirstFocus = false;
				// Event 10098 is recorded whenever this condition holds, even if neither popup
				// ends up shown.
				if (activity.hallController != null && activity.hallController.lastCode != -1
						&& UserInfo.getInstance().getIsFirstLogin() != 1) {
					// 展示弹框
					LanveriaApp.noticeTitle = activity.hallController.noticeTitle;
					LanveriaApp.tipText = activity.hallController.tipText;
					String url = activity.hallController.activityUrl;
					// A non-empty activityUrl wins and shows an image popup in slot 141; otherwise
					// a confirm dialog appears only if noticeTitle is non-empty.
					if (url != null && url.length() != 0) {

						/* 活动弹框 **/
						activity.showDialogAt(141,
								new ImagePopup(activity,
										url));

					} else {

						if (LanveriaApp.noticeTitle != null && !LanveriaApp.noticeTitle.equals("")) {
							// 更新弹框
							activity.showConfirmDialog(LanveriaApp.tipText,
									activity.hallController.lastCode,
									activity.hallController.noticeTitle);

						}
					}

					// 有弹框时上报事件
					EventBuffer.addEvent(10098, false);

				}
			}
			break;

		default:
			break;
		}
	}
}
