package com.lanveria.common;

/**
 * 屏幕开关监听: ScreenReceiver passes screen on/off and unlock to the listener.
 */
public class ScreenObserver {

	public ScreenStateListener listener;

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}
}
