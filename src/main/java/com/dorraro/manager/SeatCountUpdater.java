/*
 * Seat visitor that records a finished hand: the seat whose uid matches gets one more win, and
 * every other occupied seat gets one more loss.
 */
package com.dorraro.manager;

import com.dorraro.message.PlayerInfo;
import com.dorraro.message.SeatVisitor;

class SeatCountUpdater implements SeatVisitor {

    final RoomMessageHandler manager;
    private final int uid;

    SeatCountUpdater(RoomMessageHandler handler, int i) {
        manager = handler;
        uid = i;
    }

    @Override
    public boolean visit(int i, PlayerInfo playerinfo) {
        // Empty seats are skipped, each update runs under that PlayerInfo's lock, and every seat
        // returns true. With uid 42 and three players, the seat with uid 42 gains a win and the
        // other two each gain a loss.
        if(playerinfo!=null){
            synchronized(playerinfo){
                if (playerinfo.getUid() == uid) {
                    playerinfo.setRecord(playerinfo.getWinTimes() + 1, playerinfo.getLoseTimes());
                } else {
                    playerinfo.setRecord(playerinfo.getWinTimes(), playerinfo.getLoseTimes() + 1);
                }
            }
        }
        return true;
    }
}
