/*
 * TaskLoader that adds runners until there are runnerCount in total, counting the main runner, all
 * sharing one queue. It binds no listener itself.
 */
package com.lanveria.concurrent.loader;

import com.lanveria.concurrent.TaskRunner;

/**
 * 附加分发线程数加载
 * 
 */
public class ExtraRunnerLoader extends TaskLoader {
	private static final int DEFAULT_RUNNER_COUNT = 3;

	/**
	 * 分发线程数量
	 */
	private int runnerCount;

	public ExtraRunnerLoader() {
		this(DEFAULT_RUNNER_COUNT);
	}

	public ExtraRunnerLoader(int capacity) {
		this(capacity, DEFAULT_RUNNER_COUNT);
	}

	public ExtraRunnerLoader(int capacity, int runnerCount) {
		super(capacity);
		this.setRunnerCount(runnerCount);
		this.createRunners();
	}

	private void setRunnerCount(int runnerCount) {
		// A count outside 1 to 9 falls back to 3.
		if (runnerCount <= 0 || runnerCount >= 10) {
			runnerCount = DEFAULT_RUNNER_COUNT;
		}
		this.runnerCount = runnerCount;
	}

	private void createRunners() {
		// Starts at 1 because Runner-0 already exists; with runnerCount 4 it adds Runner-1 to
		// Runner-3, four runners in total.
		for (int i = 1; i < this.runnerCount; i++) {
			this.addRunner("Runner-" + i, new TaskRunner());
		}
	}
}
