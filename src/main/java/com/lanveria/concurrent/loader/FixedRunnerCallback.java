/*
 * Runs each payload as a LoadTask: execute on the runner thread, then onPostExecute when
 * DeliveryHandler delivers it. Any other payload type fails the cast.
 */
package com.lanveria.concurrent.loader;

import com.lanveria.concurrent.TaskListener;

class FixedRunnerCallback implements TaskListener {
	final FixedRunnerLoader owner;

	FixedRunnerCallback(FixedRunnerLoader owner) {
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
