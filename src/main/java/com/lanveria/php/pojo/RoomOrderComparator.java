/*
 * Orders GoodsItem objects by roomOrder ascending, returning the difference of the two values;
 * parseGoods uses it to sort each group.
 */
package com.lanveria.php.pojo;

import java.util.Comparator;

public class RoomOrderComparator implements Comparator
{

    public RoomOrderComparator()
    {
    }

    public int compareByRoomOrder(GoodsItem goods1, GoodsItem goods2)
    {
        return goods1.roomOrder - goods2.roomOrder;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareByRoomOrder((GoodsItem)o1, (GoodsItem)o2);
    }
}
