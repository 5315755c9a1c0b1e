/*
 * TaskLoader that keeps just its main runner and binds a DispatchCallback, so payloads are run as
 * LoadTask objects.
 */
package com.lanveria.concurrent.loader;

/**
 * 调度
 * 
 */
public class DispatchLoader extends TaskLoader {
	public DispatchLoader() {
		this.bindListener();
	}

	public DispatchLoader(int capacity) {
		super(capacity);
		this.bindListener();
	}

	private void bindListener() {
		// The main runner already exists, and setListener pushes the callback to it.
		super.setListener(new DispatchCallback(this));
	}
}
