/*
 * Plain holder for one bankruptcy entry; name and itemIds stay null unless the entry is type 4.
 */
package com.dorraro.bankrupt;

import android.util.SparseIntArray;

public class BankruptItem {

    public String imageUrl = ""; // 图片地址

    public String description = ""; // 详细说明

    public String buttonTitle = ""; // 按钮说明

    public int type = 0;// 类型

    public int itemId = 0;// 道具id，即使用道具后服务器需要获取的id

    public int buttonType = 0; // 点击后执行操作的类型

    public float price=0;

    public String name;

    public SparseIntArray itemIds;
}
