package com.lanveria.common;

/**
 * Called when the user cancels a LanveriaProgressDialog.
 */
public interface CancelListener {
	void onCancel();
}
