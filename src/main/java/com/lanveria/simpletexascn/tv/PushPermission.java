/*
 * One string constant holding a permission name scoped under this app's package.
 */
package com.lanveria.simpletexascn.tv;

public final class PushPermission {

	/**
	 * 推送消息权限
	 */
	public static final String C2D_MESSAGE_PERMISSION = "com.lanveria.simpletexascn.tv.permission.C2D_MESSAGE";
}
