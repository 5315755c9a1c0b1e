/*
 * Carries one server reply: result code, dole amount, message and optional tool.
 */
package com.dorraro.bankrupt;

public class BankruptResult {

    public int resultCode = 0; // 结果代码

    public long money = 0;// 救济金数量

    public String message = ""; // 提示消息

    public BankruptItem tool; // 使用道具后返回的道具信息

}
