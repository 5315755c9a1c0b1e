/*
 * Fetches a WeChat payment order in the background and shows its QR on the payment activity. A
 * spinner dialog appears before the work starts. The background step builds the order and then
 * requests the prepay QR data. Back on the UI thread, the result is displayed, retried once a
 * second later if the QR view has no size yet, or reported with a toast on failure.
 */
package com.ixnonex.tvpay.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.ixnonex.tvpay.helperclass.PrepayResult;
import com.ixnonex.tvpay.helperclass.WxPayHelper;
import com.ixnonex.tvpay.models.OrderHolder;
import com.ixnonex.tvpay.models.PayOrder;
import com.ixnonex.tvpay.widget.LoadingDialogs;

class WechatOrderTask extends AsyncTask {
    ProgressDialog progressDialog;

    final WechatPayActivity wechatPayActivity;

    WechatOrderTask(WechatPayActivity wechatPayActivity) {
        super();
        this.wechatPayActivity = wechatPayActivity;
    }

    protected OrderHolder buildOrder(Void... params) {
        PayOrder payOrder = WxPayHelper.buildOrder(this.wechatPayActivity, this.wechatPayActivity.product);
        // If either helper returns null, the task ends with null, and onOrderLoaded turns that
        // into the failure toast.
        if (payOrder == null) {
            return null;
        }

        PrepayResult prepayResult = WxPayHelper.generateQr(this.wechatPayActivity, this.wechatPayActivity.product, payOrder);

        if (prepayResult == null) {
            return null;
        }

        OrderHolder order = new OrderHolder();
        order.setOrder(payOrder);
        order.setChannelInfo(prepayResult);
        return order;
    }

    protected void onOrderLoaded(OrderHolder order) {
        boolean success = (order != null ? true : false);

        if (success) {
            int size = this.wechatPayActivity.qrImageView.getWidth();
            int height = this.wechatPayActivity.qrImageView.getHeight();

            // 二维码控件尚未完成布局时，稍后再显示
            if (size <= 0 || height <= 0) {
                // showPayQr scales the image around a pivot taken from the view's width and
                // height, so a zero size makes the task wait 1000 ms; the dialog stays up until
                // the retry runs.
                new Handler().postDelayed(new WechatOrderRetryRunnable(this, order), 1000);
                return;
            }
        }

        if (success) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            this.wechatPayActivity.showPayQr(order);
        } else {
            Toast.makeText(this.wechatPayActivity.getApplicationContext(), "对不起，获取订单失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object... voidParams) {
        // The (Void[]) cast succeeds because the activity executes this task with a Void[] array.
        return this.buildOrder((Void[])voidParams);
    }

    @Override
    protected void onPostExecute(Object obj) {
        this.onOrderLoaded((OrderHolder)obj);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = LoadingDialogs.showSpinnerDialog(wechatPayActivity);
    }
}
