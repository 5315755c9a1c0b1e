/*
 * A seat visitor that SeatFlyAnimation.finish uses to write every seat's final hole cards. The
 * seat whose id equals the current turn gets the animation's two target values. Other seats that
 * were in the deal list get 0 for both cards, and seats that were not get -1. It returns true for
 * every seat, including null ones.
 */
package com.dorraro.animation;

import com.dorraro.message.PlayerInfo;
import com.dorraro.message.RoomStateManager;
import com.dorraro.message.SeatVisitor;

class SeatUpdateListener implements SeatVisitor
{

    final SeatFlyAnimation owner;

    SeatUpdateListener(SeatFlyAnimation seatflyanimation)
    {
        owner = seatflyanimation;
    }

    @Override
    public boolean visit(int offset, PlayerInfo seat)
    {
        if (seat != null)
        {
            // Reads and writes happen under the seat's lock, as the other animations do.
            synchronized (seat)
            {
                if (seat.getSeatId() != RoomStateManager.getInstance().getTurn())
                {
                    // The int is autoboxed, and contains compares with equals, so it matches the
                    // Integer ids stored in pendingSeats.
                    if(owner.pendingSeats.contains(seat.getSeatId()))
                    {
                        seat.setHoleCard1(0);
                        seat.setHoleCard2(0);
                    }
                    else
                    {
                        seat.setHoleCard1(-1);
                        seat.setHoleCard2(-1);
                    }
                }
                else
                {
                    seat.setHoleCard1(owner.targetSeats[0]);
                    seat.setHoleCard2(owner.targetSeats[1]);
                }

            }
        }
        return true;
    }

}
