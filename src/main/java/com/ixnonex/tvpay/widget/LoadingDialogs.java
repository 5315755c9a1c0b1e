/*
 * Builds and shows progress dialogs that block the screen, returning each already shown so the
 * caller must dismiss it.
 */
package com.ixnonex.tvpay.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载窗口
 */
public class LoadingDialogs {
	/**
	 * 带消息的加载窗口,不可取消
	 * @param context	上下文
	 * @param message	进行消息
	 * @return 已显示的对话框
	 */
	public static ProgressDialog showLoadingDialog(Context context,String message) {
		ProgressDialog waitDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		// Must come before show(), because window features cannot be requested once the content
		// has been set.
		waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back key and outside taps will not close it; only dismiss() will.
		waitDialog.setCancelable(false);
		waitDialog.setMessage(message);
		waitDialog.show();
		return waitDialog;
	}
	/**
	 * 加载或载入窗口,单纯加载滚动动画
	 * @param context	上下文
	 * @return 已显示的对话框
	 */
	public static ProgressDialog showSpinnerDialog(Context context) {
		ProgressDialog waitDialog = ProgressDialog.show(context, null,null);
		// Called after show() so the bare spinner replaces the dialog's own message layout.
		waitDialog.setContentView(new ProgressBar(context));
		return waitDialog;
	}
}
