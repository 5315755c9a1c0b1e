/*
 * Carries five card values and a best-card type. When the delayed task fires, it passes them to a
 * SetColsRequestTask run through TaskExecutor with the room activity.
 */
package com.dorraro.manager;

import com.lanveria.common.DelayedTask;
import com.lanveria.common.TaskExecutor;

class BestCardTask extends DelayedTask {
    final RoomMessageHandler manager;
    /**
     * card1 to card5 are sent in this order, and SetColsRequestTask joins them into
     * "[card1,...,card5]".
     */
    private final int card1;
    private final int card2;
    private final int card3;
    private final int card4;
    private final int card5;
    private final int bestCardType;

    BestCardTask(RoomMessageHandler roomMessageHandler, int userId, Object faceId, int i, int i2, int i3, int i4, int i5, int i6) {
        super(userId, faceId);
        this.manager = roomMessageHandler;
        this.card1 = i;
        this.card2 = i2;
        this.card3 = i3;
        this.card4 = i4;
        this.card5 = i5;
        this.bestCardType = i6;
    }
    
    @Override
    public void onExecute(int what, Object obj) {
		TaskExecutor.runSyncTask(manager.roomActivity, null, false, new SetColsRequestTask(this,card1, card2, card3, card4, card5, bestCardType));
    }
}
