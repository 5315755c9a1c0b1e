/*
 * Dismissal callback installed by BasePopupWindow: it always runs the owner's onPopupDismissed,
 * then, while the activity is not finishing, clears click bindings and removes the popup by
 * popupId.
 */
package com.lanveria.common;

import android.widget.PopupWindow;

class PopupDismissListener
        implements PopupWindow.OnDismissListener {
    final BasePopupWindow owner;

    PopupDismissListener(BasePopupWindow paramBasePopupWindow) {
        this.owner = paramBasePopupWindow;
    }

    @Override
    public void onDismiss() {
        this.owner.onPopupDismissed();
        if (!this.owner.activity.isFinishing()) {
            this.owner.clickBindings.clear();
            this.owner.activity.removePopup(this.owner.popupId);
        }
    }
}
