package com.lanveria.common.upload;

/**
 * Writes the buffered events to the database each time EventBuffer notifies it. A daemon, so it
 * never keeps the process alive.
 */
class FlushThread extends Thread {

	FlushThread() {
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			try {
				synchronized (this) {
					wait();
				}
			} catch (InterruptedException e) {
				return;
			}
			EventBuffer.flushToDb();
		}
	}
}
