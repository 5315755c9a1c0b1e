/*
 * Orders TableSnapshot rooms by one of four keys chosen by sortMode: room id (getTid), minimum
 * blind, minimum buy-in or player count. Each key is compared as second minus first, which puts
 * larger values first, and the sign flips when ascending is false. Any other sortMode makes every
 * pair compare equal.
 */
package com.lanveria.entity.halllist;

import com.lanveria.db.TableSnapshot;

import java.util.Comparator;

class RoomComparator implements Comparator {

    final RoomListManager manager;

    private final boolean ascending;
    private final int sortMode;

    RoomComparator(RoomListManager manager, int sortMode, boolean ascending) {
        this.manager = manager;
        this.sortMode = sortMode;
        this.ascending = ascending;
    }

    @Override
    public int compare(Object o1, Object o2) {
        TableSnapshot r1 = (TableSnapshot) o1;
        TableSnapshot r2 = (TableSnapshot) o2;
        int result = 0;
        if (sortMode == 1) // 房间ID
        {
            result = r2.getTid() - r1.getTid();
        } else if (sortMode == 2) { // 最小盲注
            result = r2.getTblindmin() - r1.getTblindmin();
        } else if (sortMode == 3) { // 最小携带
            result = (int) (r2.getTbuymin() - r1.getTbuymin());
        } else if (sortMode == 4) { // 玩家数量
            result = r2.getPlay() - r1.getPlay();
            // In the flipped order an empty room still sorts last. For example, r1 with 0 players
            // and r2 with 5 gives 5, which is clamped to -1 and then negated to 1, so r1 goes
            // after r2.
            if (!ascending && (r2.getPlay() == 0 || r1.getPlay() == 0)) {
                if (result > 0) {
                    result = -1;
                } else if (result < 0) {
                    result = 1;
                }
            }
            // 两个房间都无人时，按照最小盲注排序
            if (r2.getPlay() == 0 && r1.getPlay() == 0) {
                result = r2.getTblindmin() - r1.getTblindmin();
            }
        }

        if (!ascending) {
            return -result;
        } else {
            return result;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return true;
    }

}
