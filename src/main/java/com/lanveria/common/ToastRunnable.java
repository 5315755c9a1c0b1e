package com.lanveria.common;

/**
 * Shows a toast on the main thread for LanveriaApp.showToast.
 */
class ToastRunnable implements Runnable {
	final LanveriaApp app;
	private final String message;

	ToastRunnable(LanveriaApp app, String message) {
		this.app = app;
		this.message = message;
	}

	@Override
	public void run() {
		app.makeToast(message);
	}
}
