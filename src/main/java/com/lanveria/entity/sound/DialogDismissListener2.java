package com.lanveria.entity.sound;

import android.content.DialogInterface;

class DialogDismissListener2 implements
		android.content.DialogInterface.OnClickListener {
	final SoundUpdateHandler handler;

	DialogDismissListener2(SoundUpdateHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clears the prompt flag before the null check, so it is reset even when no dialog is
		// passed.
		SoundDownloadManager.showDownloadPrompt = false;
		if (dialog == null)
			return;
		dialog.dismiss();
	}
}
