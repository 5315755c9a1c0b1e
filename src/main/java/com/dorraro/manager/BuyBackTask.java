/*
 * Tops a player's chips up to the room buy-in when the delayed task fires, using the money value
 * captured at construction.
 */
package com.dorraro.manager;

import com.lanveria.common.AppLogger;
import com.lanveria.common.DelayedTask;
import com.dorraro.message.RoomStateManager;

class BuyBackTask extends DelayedTask {

    final RoomMessageHandler manager;
    private final long userMoney;

    BuyBackTask(RoomMessageHandler handler, int i, Object obj, long l) {
        super(i, obj);
        manager = handler;
        userMoney = l;
    }

    @Override
    public void onExecute(int i, Object obj) {
        long buyInAmount = RoomStateManager.getInstance().getBuyInAmount();
        // Nothing is sent unless RoomStateManager is visible and userMoney is strictly below the
        // buy-in. For buy-in 10000 and userMoney 6000, the logged and sent amount is 4000; equal
        // values send nothing.
        if (RoomStateManager.getInstance().isVisible()
                && userMoney < buyInAmount) {
            AppLogger.enqueueInfo("good",
                    (new StringBuilder()).append("赢钱了：").append("buy").append(buyInAmount)
                            .append("userMoney:")
                            .append(userMoney).append("buy-userMoney:")
                            .append(buyInAmount - userMoney)
                            .toString());
            manager.roomActivity.getSocketClient().sendBuyIn(buyInAmount - userMoney);
            // After sending, visible takes the value of isRefreshing.
            if (RoomStateManager.getInstance().isRefreshing()) {
                RoomStateManager.getInstance().setVisible(true);
            } else {
                RoomStateManager.getInstance().setVisible(false);
            }
        }
    }
}
