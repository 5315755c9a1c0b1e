/*
 * Starts a quick game from the quick-start popup. It reports the click, resets the user and room
 * state for quick entry, launches RoomActivity and finishes the hall activity. Every flag is
 * written before startActivity, and finish comes last, after the popup's hallActivity has been
 * used.
 */
package com.solratro;

import android.content.Intent;
import android.view.View;

import com.lanveria.common.LanveriaApp;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.message.SessionState;
import com.lanveria.message.UserInfo;
import com.dorraro.RoomActivity;
import com.dorraro.message.RoomStateManager;

class QuickStartClickListener implements android.view.View.OnClickListener {

	/** 快速开始弹窗上下文对象 */
	final QuickStartPopWindow popup;

    QuickStartClickListener(QuickStartPopWindow popwindow) {
        popup = popwindow;
    }

    @Override
    public void onClick(View view) {
    	//上报“快速开始”点击
        EventBuffer.addEvent(14074, false);
        //是否是快速开始状态(是)
        UserInfo.getInstance().setRoomEntering(true);
        // The entry source, the first-login flag and the room level are all reset to 0 for
        // quick-start entry.
        LanveriaApp.entrySource = 0;
        UserInfo.getInstance().setIsFirstLogin(0);
        RoomStateManager.getInstance().setLevel(0);
        //为房间引导标记
        PrefCache.putBoolean("hall_quick_start_game_guide", true);
        UserInfo.getInstance().hasRedDot = true;
        //当前场景页面
        SessionState.getInstance().setSceneId(1);
        Intent intent = new Intent(popup.hallActivity, RoomActivity.class);
        popup.hallActivity.startActivity(intent);
        popup.hallActivity.finish();
    }
}
