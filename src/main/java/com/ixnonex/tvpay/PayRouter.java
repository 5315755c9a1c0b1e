/*
 * Channel choice is fixed: the default is always WECHAT, and getChannelHandler switches on it to
 * pick a PaymentChannel.
 */
package com.ixnonex.tvpay;

public class PayRouter {

    public static final Constants.PayChannel getDefaultChannel() {
        return Constants.PayChannel.WECHAT;
    }

    /**
     * IxnoNexCommon calls login, register and release directly on the result, so a case added here
     * has to assign pc.
     */
    public static final PaymentChannel getChannelHandler() {
        Constants.PayChannel channel = getDefaultChannel();
        PaymentChannel pc = null;

        // No channel provides a handler, so every case leaves pc null
        switch (channel) {
            case WECHAT:
            case ALIPAY:
            case LETV:
            case XIAOMI:
            case ALIPAYSDK:
            case DOMY:
            case AIYOUXI:
            case SAFA:
            case KUKAI:
            case OTHER:
            default:
                break;
        }

        return pc;
    }
}
