package com.ixnonex.tvpay.models;

import com.ixnonex.tvpay.helperclass.ChannelInfo;

//保存ChannelInfo,PayOrder信息
public class OrderHolder {
    private ChannelInfo channelInfo;
    private PayOrder order;

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setOrder(PayOrder order) {
        this.order = order;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public PayOrder getOrder() {
        return order;
    }

}
