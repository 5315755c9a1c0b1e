/*
 * Holds one goods entry that GoodsListResponse.parseGoods fills in field by field; pidByType maps
 * each numeric type key to a product id, and owner points back to the response that created it.
 */
package com.lanveria.php.pojo;

import android.util.SparseIntArray;

public class GoodsItem {

    public String name;
    public String description;
    public long quantity;
    public float price;
    public int order;
    public String imgUrl;
    public int status;
    public SparseIntArray pidByType;
    public int pcardId;
    public int pcardType;
    public String logoUrl;
    public String descImgUrl;
    public int productId;
    public int roomOrder; //房间排序
    final GoodsListResponse owner;

    public GoodsItem(GoodsListResponse response) {
        super();
        owner = response;
    }


}
