/*
 * Builds and shows a progress dialog in one call through create. Each cancel is forwarded to a
 * listener that may be set afterwards.
 */
package com.lanveria.common;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 进度框
 * Shown by create; a cancel (Back on a cancelable dialog) is passed to the CancelListener.
 */
public class LanveriaProgressDialog extends ProgressDialog {

	private CancelListener cancelListener;

	public LanveriaProgressDialog(Activity activity) {
		super(activity);
	}

	public static LanveriaProgressDialog create(Activity activity, String message, boolean cancelable) {
		LanveriaProgressDialog dialog = new LanveriaProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		// A touch outside never dismisses it, even when the dialog is cancelable.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	public void cancel() {
		// The platform cancel runs first, so the dialog is already closing when the listener hears
		// of it.
		super.cancel();
		if (cancelListener != null) {
			cancelListener.onCancel();
		}
	}
}
