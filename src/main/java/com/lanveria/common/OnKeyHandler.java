/*
 * Receives every key-down after BasePopupWindow's close keys; its return becomes onKey's result.
 */
package com.lanveria.common;

import android.view.KeyEvent;

/**
 * 调用方的按键触发回调接口<br>
 * 关闭键和确定键等默认会直接调用close关闭窗口
 */
public abstract interface OnKeyHandler {
	public abstract boolean onKey(int keyCode, KeyEvent event);
}
