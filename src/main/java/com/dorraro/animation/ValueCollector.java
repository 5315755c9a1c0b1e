/*
 * A seat visitor for MultiSeatEffectAnimation that moves each seat's bet into the owner's effects
 * map under the visitor's offset, then zeroes the bet inside the same locked block. A later pass
 * replaces each entry with whatever bet the seat holds by then, which is 0 if none was placed in
 * between.
 */
package com.dorraro.animation;

import com.dorraro.message.PlayerInfo;
import com.dorraro.message.SeatVisitor;

class ValueCollector implements SeatVisitor
{

    final MultiSeatEffectAnimation owner;

    ValueCollector(MultiSeatEffectAnimation multiseateffectanimation)
    {
        owner = multiseateffectanimation;
    }

    @Override
    public boolean visit(int offset, PlayerInfo seat)
    {
        if (seat != null)
        {
            synchronized (seat)
            {
                this.owner.effects.put(offset, Long.valueOf(seat.getBet()));
                seat.setBet(0);
            }
        }
        return true;
    }

}
