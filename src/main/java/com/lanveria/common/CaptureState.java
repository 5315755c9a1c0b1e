package com.lanveria.common;

/**
 * 截屏请求: the room surface draws a frame into its capture bitmap while requested.
 */
public class CaptureState {
	private boolean requested = false;

	public boolean isRequested() {
		return requested;
	}
}
