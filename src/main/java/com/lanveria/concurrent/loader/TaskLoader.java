/*
 * Owns one BoundedTaskQueue and a map from names to runners, and attaches each runner to that
 * queue and to the current listener. offer enqueues payloads, dropping the oldest when full, and
 * start starts every runner thread. finish removes and finishes each runner. The constructor
 * always creates the main runner under MAIN_RUNNER_NAME, and runners added after start are not
 * started by this class.
 */
package com.lanveria.concurrent.loader;

import com.lanveria.concurrent.BoundedTaskQueue;
import com.lanveria.concurrent.TaskListener;
import com.lanveria.concurrent.TaskRunner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 加载调度器。内部所有的runner共享一个队列。实现类似异步加载。
 * 
 */
public class TaskLoader {
	/**
	 * 默认的主线程名称
	 */
	public static final String MAIN_RUNNER_NAME = "Runner-0";

	/**
	 * 队列
	 */
	private BoundedTaskQueue taskQueue = null;
	/**
	 * 分发线程
	 */
	private HashMap runners;
	private TaskListener listener = null;

	public TaskLoader() {
		this(BoundedTaskQueue.DEFAULT_CAPACITY);
	}

	public TaskLoader(int capacity) {
		// BoundedTaskQueue raises any capacity of 10 or less to 10.
		taskQueue = new BoundedTaskQueue(capacity);
		runners = new HashMap();

		// 生成主线程
		this.addRunner(MAIN_RUNNER_NAME, new TaskRunner());
	}

	public void removeRunner(String name) {
		TaskRunner runner = (TaskRunner) runners.remove(name);
		if (null != runner) {
			// finish closes the shared queue, so removing one runner also makes every other runner
			// stop once the queue is drained.
			runner.finish();
		}
	}

	public TaskRunner getRunner(String name) {
		return (TaskRunner) runners.get(name);
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
		Set keys = runners.keySet();
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			String name = (String) iterator.next();
			// Replaces the listener on every runner now in the map.
			this.getRunner(name).setListener(listener);
		}
	}

	public void addRunner(String name, TaskRunner runner) {
		this.attachRunner(runner);
		// Attaching happens before insertion; an existing name is overwritten in the map without
		// finishing the old runner.
		runners.put(name, runner);
	}

	public void attachRunner(TaskRunner runner) {
		// 设置队列
		runner.setTaskQueue(taskQueue);

		// 监听
		if (null != listener) {
			// A null loader listener is not copied, so the runner keeps whatever listener it
			// already had.
			runner.setListener(listener);
		}
	}

	public HashMap getRunners() {
		return runners;
	}

	public TaskRunner getMainRunner() {
		return this.getRunner(MAIN_RUNNER_NAME);
	}

	public BoundedTaskQueue getTaskQueue() {
		return taskQueue;
	}

	public Object offer(Object payload) {
		// Returns the payload dropped to make room, or null if the queue was not full.
		return taskQueue.offer(payload);
	}

	/**
	 * 结束后，所有都需要将自己关闭。
	 */
	public void finish() {
		// Keys are copied to an array because removeRunner changes the map while the loop runs.
		Object[] keys = runners.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			this.removeRunner(String.valueOf(keys[i]));
		}
	}

	public void start() {
		Set keys = runners.keySet();
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			String name = (String) iterator.next();
			// A Thread can start only once, so calling start twice throws
			// IllegalThreadStateException.
			this.getRunner(name).start();
		}
	}
}
