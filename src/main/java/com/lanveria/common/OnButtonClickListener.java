/*
 * Gets popupId and the bound button id after a bound view's click.
 */
package com.lanveria.common;

/**
 * 公用界面按钮触发Listener
 */
public abstract interface OnButtonClickListener {
	public abstract void onButtonClick(int popupId, int buttonId);
}
