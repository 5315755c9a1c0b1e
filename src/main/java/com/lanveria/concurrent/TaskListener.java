package com.lanveria.concurrent;

/**
 * onTaskRun runs the payload on the runner's worker thread; onTaskFinish gets it back on the
 * main looper.
 */
public interface TaskListener {
	void onTaskRun(Object payload);

	void onTaskFinish(Object payload);
}
