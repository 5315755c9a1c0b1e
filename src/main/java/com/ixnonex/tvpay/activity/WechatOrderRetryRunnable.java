/*
 * Makes the delayed second attempt at showing the WeChat payment QR. It dismisses the order task's
 * loading dialog if that dialog is still showing, then calls showPayQr with the stored order
 * without checking the view's size again.
 */
package com.ixnonex.tvpay.activity;

import com.ixnonex.tvpay.models.OrderHolder;

class WechatOrderRetryRunnable implements Runnable {

    final WechatOrderTask orderTask;
    private final OrderHolder order;

    WechatOrderRetryRunnable(WechatOrderTask orderTask, OrderHolder order) {
        this.orderTask = orderTask;
        this.order = order;
    }

    @Override
    public void run() {
        if (this.orderTask.progressDialog != null && this.orderTask.progressDialog.isShowing()) {
            this.orderTask.progressDialog.dismiss();
        }

        orderTask.wechatPayActivity.showPayQr(order);
    }
}
