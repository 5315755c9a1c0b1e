/*
 * Seat visitor that, on finding the seat whose player name equals UserInfo's mnick, writes the
 * column 5 default position into the owning FlipAnimation's selfX and selfY. It does this
 * whichever seat index matches. It returns false on that match and true for every other seat.
 */
package com.dorraro.animation;

import com.lanveria.message.UserInfo;
import com.dorraro.config.land.LandColumnConfig;
import com.dorraro.message.PlayerInfo;
import com.dorraro.message.SeatVisitor;

class SeatMatchListener implements SeatVisitor {
    final FlipAnimation owner;

    SeatMatchListener(FlipAnimation instance) {
        owner = instance;
    }

    @Override
    public boolean visit(int seatIndex, PlayerInfo player) {
        if (player != null) {
            synchronized (player) {
                // The name is read under the player's lock; a null name would make equals throw
                // here.
                if (player.getName().equals(UserInfo.getInstance().getMnick())) {
                    owner.selfX = LandColumnConfig.getDefaultX(5);
                    owner.selfY = LandColumnConfig.getDefaultY(5);
                    return false;
                }
            }
        }
        return true;
    }
}
