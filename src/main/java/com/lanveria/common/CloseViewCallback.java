package com.lanveria.common;

/**
 * Closes the popup with the given id when its display time is over.
 */
class CloseViewCallback extends DelayedTask {
	final LanveriaActivity activity;
	private final int dialogId;

	CloseViewCallback(LanveriaActivity activity, int what, Object obj, int dialogId) {
		super(what, obj);
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public void onExecute(int what, Object obj) {
		activity.closeDialog(dialogId);
	}
}
