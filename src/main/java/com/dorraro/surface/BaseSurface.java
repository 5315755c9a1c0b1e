/*
 * Shared base for room surfaces: a running flag per instance, a static capture flag, and the init,
 * stop and clearAll lifecycle each surface implements.
 */
package com.dorraro.surface;

/**
 * 状态管理监听
 *
 */
public abstract class BaseSurface {

	/**
	 * Static, so setting it through any one instance changes it for every surface.
	 */
	private static boolean captureEnabled = false;

	public static boolean isCaptureEnabled() {
		return captureEnabled;
	}

	public void setCaptureEnabled(boolean captureEnabled) {
		BaseSurface.captureEnabled = captureEnabled;
	}

	private boolean running = false;

	public void setRunning(boolean r) {
		running = r;
	}

	public boolean isRunning() {
		return running;
	}

	public abstract void clearAll();

	public abstract void init();

	public abstract void stop();

}
