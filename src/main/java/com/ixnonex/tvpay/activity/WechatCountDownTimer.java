/*
 * Counts down on the WeChat payment screen and writes the remaining seconds into its countDownView
 * on each tick, with part of the text highlighted. It closes the activity when the time runs out.
 * The one-argument constructor uses 120 s with 1 s ticks.
 */
package com.ixnonex.tvpay.activity;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

class WechatCountDownTimer extends CountDownTimer {
    private RelativeSizeSpan urgentSizeSpan;
    private ForegroundColorSpan urgentColorSpan;
    private SpannableStringBuilder countDownText;

    final WechatPayActivity wechatPayActivity;

    public WechatCountDownTimer(WechatPayActivity wechatPayActivity) {
        super(120000L, 1000L);
        this.wechatPayActivity = wechatPayActivity;
        init();
    }

    public WechatCountDownTimer(WechatPayActivity wechatPayActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.wechatPayActivity = wechatPayActivity;
        init();
    }

    void init() {
        this.urgentSizeSpan = new RelativeSizeSpan(1.5f);
        this.urgentColorSpan = new ForegroundColorSpan(0xffff0000);
        this.countDownText = new SpannableStringBuilder();
        // The activity starts countDownView as invisible; constructing a timer is what makes it
        // visible.
        this.wechatPayActivity.countDownView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        this.wechatPayActivity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countDownText.clear();
        // Seconds are truncated, so 45900 ms shows 45. With the activity's format, indexes 5 up to
        // 9 cover " 45 " for two digits but " 120" for three.
        String msg = String.format(wechatPayActivity.countDownFormat, millisUntilFinished / 1000);
        countDownText.append(msg);

        countDownText.setSpan(urgentColorSpan, 5, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        countDownText.setSpan(urgentSizeSpan, 5, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        wechatPayActivity.countDownView.setText(countDownText);
    }

}
