/*
 * Refreshes the room, then shows the hand-rank popup and the room notice popup. It reaches
 * RoomActivity through the scheduling ChipCheckTask's handler. The rank comes from
 * PokerHands.computeHandRank over PlayerInfo.getSelf's cards, so a self player must exist when
 * this runs.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.PokerHands;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.simpletexascn.tv.R;
import com.solratro.RankPopupWindow;
import com.solratro.RoomNoticePopupWindow;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.message.PlayerInfo;

class ShowBuyChipDialogTask extends DelayedTask {
	final ChipCheckTask chipCheck;

	ShowBuyChipDialogTask(ChipCheckTask chipCheck, int what, Object obj) {
		super(what, obj);
		this.chipCheck = chipCheck;
	}

	@Override
	public void onExecute(int what, Object obj) {
		chipCheck.manager.roomActivity.onRoomRefresh();
		// 根据自己的牌显示提示浮窗
        RankPopupWindow rankWindow = new RankPopupWindow(chipCheck.manager.roomActivity);
        PlayerInfo self = PlayerInfo.getSelf();
        rankWindow.setRank(PokerHands.getInstance().computeHandRank(self.cards));
        chipCheck.manager.roomActivity.showDialogAtPosition(880, rankWindow, 0, 0, 0, 
        		false, R.style.CardTypePopAni);
        // 显示房间通知浮窗
        chipCheck.manager.roomActivity.showDialogAfterCheck(144,
        		new RoomNoticePopupWindow(chipCheck.manager.roomActivity, 0), 0,
        		LandColumnConfig.getAltX(5) + DisplayUtils.dpToPx(100),
        		LandColumnConfig.getAltY(5), true);
	}
	
}
