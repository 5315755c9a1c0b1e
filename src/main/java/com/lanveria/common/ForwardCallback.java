package com.lanveria.common;

/**
 * Shows a deferred popup: the popup is looked up again by id when the delay has passed, so a
 * popup closed in the meantime is not shown.
 */
class ForwardCallback extends DelayedTask {
	final LanveriaActivity activity;
	private final int dialogId;
	private final int location;
	private final int x;
	private final int y;
	private final boolean touchable;

	ForwardCallback(LanveriaActivity activity, int what, Object obj, int dialogId, int location,
			int x, int y, boolean touchable) {
		super(what, obj);
		this.activity = activity;
		this.dialogId = dialogId;
		this.location = location;
		this.x = x;
		this.y = y;
		this.touchable = touchable;
	}

	@Override
	public void onExecute(int what, Object obj) {
		BasePopupWindow dialog = activity.getDialog(dialogId);
		if (dialog != null) {
			dialog.showAt(location, x, y, touchable);
		}
	}
}
