/*
 * Handles a tap in mode 0 only. It stores the position and labels rows 0 to 3 with play_question3
 * and other rows with payment_question1, then opens FeedbackSubmitPopWindow with the row title as
 * content and that label as contact.
 */
package com.solratro;

import android.view.View;
import android.widget.AdapterView;
import com.lanveria.simpletexascn.tv.R;

class FeedbackTypeItemClickListener implements AdapterView.OnItemClickListener {
	final FeedbackPopwindow popup;

	FeedbackTypeItemClickListener(FeedbackPopwindow popup) {
		this.popup = popup;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (popup.mode == 0) { // 反馈首页
			popup.pos = position;
			if (popup.pos >= 0 && popup.pos <= 3) { // 游戏提供相关反馈
				popup.label = popup.getString(R.string.play_question3); // 游戏反馈标签
			} else { // 其他相关反馈
				popup.label = popup.getString(R.string.payment_question1); // 其他反馈标签
			}
			popup.showDialogAt(688, new FeedbackSubmitPopWindow(popup, popup.questionTitles.get(position), popup.label));
		}
	}
}
