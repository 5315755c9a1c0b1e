/*
 * Adapts runner callbacks to LoadTask: onTaskRun casts the payload and runs execute on the runner
 * thread, and onTaskFinish runs onPostExecute when the delivery arrives. A payload of any other
 * type fails the cast.
 */
package com.lanveria.concurrent.loader;

import com.lanveria.concurrent.TaskListener;

class DispatchCallback implements TaskListener {
	final DispatchLoader owner;

	DispatchCallback(DispatchLoader owner) {
		this.owner = owner;
	}

	public void runTask(LoadTask task) {
		task.execute();
	}

	public void finishTask(LoadTask task) {
		task.onPostExecute();
	}

	@Override
	public void onTaskRun(Object payload) {
		this.runTask((LoadTask) payload);
	}

	@Override
	public void onTaskFinish(Object payload) {
		this.finishTask((LoadTask) payload);
	}
}
