/*
 * Dialog button listener that clears SoundDownloadManager.showDownloadPrompt on any click, then
 * dismisses the dialog when one is given.
 */
package com.lanveria.entity.sound;

import android.content.DialogInterface;

class PromptDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final SoundUpdateHandler handler;

	PromptDismissListener(SoundUpdateHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is cleared before the null check, so it resets even without a dialog.
		SoundDownloadManager.showDownloadPrompt = false;
		if (dialog == null)
			return;
		dialog.dismiss();
	}
}
