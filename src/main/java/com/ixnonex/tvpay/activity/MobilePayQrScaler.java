package com.ixnonex.tvpay.activity;

import android.graphics.Matrix;
import android.widget.ImageView;

import com.ixnonex.tvpay.R;

class MobilePayQrScaler implements Runnable {

    final MobilePayActivity mobilePayActivity;

    MobilePayQrScaler(MobilePayActivity mobilePayActivity) {
        this.mobilePayActivity = mobilePayActivity;
    }

    /**
     * Each run multiplies the current image matrix by 1.3, so two runs give 1.69x. The pivot is
     * half of the ixnonex_wechat_pay_item_size dimension, not half of the view's width.
     */
    @Override
    public void run() {
        Matrix matrix = new Matrix();
        matrix.set(mobilePayActivity.qrImageView.getImageMatrix());

        float size = mobilePayActivity.getResources().getDimension(R.dimen.ixnonex_wechat_pay_item_size);
        float width = mobilePayActivity.qrImageView.getWidth();
        float factor = 1.3f;

        matrix.postScale(factor, factor, size / 2, size / 2);

        mobilePayActivity.qrImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mobilePayActivity.qrImageView.setImageMatrix(matrix);
    }
}
