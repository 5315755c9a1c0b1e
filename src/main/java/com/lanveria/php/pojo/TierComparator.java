/*
 * Orders GoodsItem objects so that an item whose quantity equals a level-dependent target sorts
 * first, with roomOrder ascending deciding every other case.
 */
package com.lanveria.php.pojo;

import java.util.Comparator;

public class TierComparator implements Comparator {
    private int level;

    public TierComparator(int level) {
        this.level = level;
    }

    /**
     * ret is -1 if only goods1 hits the target and 1 if only goods2 does. If both or neither hit
     * it, ret is 0 and roomOrder decides.
     */
    private int compareByTarget(GoodsItem goods1, GoodsItem goods2, long target) {
        int ret = 0;
        if (goods1.quantity == target)
            ret = -1;

        if (goods2.quantity == target)
            ret += 1;

        if (ret == 0)
            ret = goods1.roomOrder - goods2.roomOrder;

        return ret;
    }

    /**
     * The target is 10000 for levels 0–24, 30000 for 25–50, 200000 for 51–500, 1200000 for
     * 501–2000 and 4000000 for 2001–10000. Negative levels and levels above 10000 use 17800000.
     */
    public int compareByLevel(GoodsItem good1, GoodsItem goods2) {
        if (level >= 0 && level < 25) {
            return compareByTarget(good1, goods2, 10000L);
        } else if (level >= 25 && level <= 50) {
            return compareByTarget(good1, goods2, 30000L);
        } else if (level > 50 && level <= 500) {
            return compareByTarget(good1, goods2, 200000L);
        } else if (level > 500 && level <= 2000) {
            return compareByTarget(good1, goods2, 1200000L);
        } else if (level > 2000 && level <= 10000) {
            return compareByTarget(good1, goods2, 4000000L);
        } else {
            return compareByTarget(good1, goods2, 17800000L);
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByLevel((GoodsItem) o1, (GoodsItem) o2);
    }
}
