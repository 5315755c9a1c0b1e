/*
 * Mutable pair of a PrepayResult and a PayOrder. Both references start null until their setters
 * are called, and the getters return the stored objects as they are.
 */
package com.ixnonex.tvpay.models;

import com.ixnonex.tvpay.helperclass.PrepayResult;

//保存ChannelInfo,PayOrder信息
public class OrderHolder {
    private PrepayResult channelInfo;
    private PayOrder order;

    public void setChannelInfo(PrepayResult channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setOrder(PayOrder order) {
        this.order = order;
    }

    public PrepayResult getChannelInfo() {
        return channelInfo;
    }

    public PayOrder getOrder() {
        return order;
    }

}
