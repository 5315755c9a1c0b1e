/*
 * Per-view click settings that BasePopupWindow stores under the view's id.
 */
package com.lanveria.common;

public class ClickBinding {
    public int id;
    public boolean dismissOnClick;
    final BasePopupWindow owner;

    public ClickBinding(BasePopupWindow owner) {
        this.owner = owner;
    }
}
