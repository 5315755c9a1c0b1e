package com.lanveria.common;

/**
 * 新浪登录状态: marks that the first Sina login has been handled.
 */
public class SinaHelper {
	private boolean firstLoginDone = false;

	public void setFirstLoginDone(boolean firstLoginDone) {
		this.firstLoginDone = firstLoginDone;
	}
}
