/*
 * TaskLoader that adds runners up to runnerCount in total, counting the main runner, and binds a
 * FixedRunnerCallback to all of them. Every runner shares the loader's queue, and payloads are run
 * as LoadTask objects.
 */
package com.lanveria.concurrent.loader;

import com.lanveria.concurrent.TaskRunner;

/**
 * 指定线程数加载
 * 
 */
public class FixedRunnerLoader extends TaskLoader {
	private static final int DEFAULT_RUNNER_COUNT = 3;

	/**
	 * 分发线程数量
	 */
	private int runnerCount;

	public FixedRunnerLoader() {
		this(DEFAULT_RUNNER_COUNT);
	}

	public FixedRunnerLoader(int capacity) {
		this(capacity, DEFAULT_RUNNER_COUNT);
	}

	public FixedRunnerLoader(int capacity, int runnerCount) {
		super(capacity);
		this.setRunnerCount(runnerCount);
		this.createRunners();
		// setListener pushes the callback to every runner added so far, and attachRunner copies it
		// to any runner added later.
		this.bindListener();
	}

	private void setRunnerCount(int runnerCount) {
		// A count outside 1 to 9 falls back to 3.
		if (runnerCount <= 0 || runnerCount >= 10) {
			runnerCount = DEFAULT_RUNNER_COUNT;
		}
		this.runnerCount = runnerCount;
	}

	private void createRunners() {
		// Runner-0 is made by TaskLoader, so with runnerCount 3 this adds Runner-1 and Runner-2.
		for (int i = 1; i < this.runnerCount; i++) {
			this.addRunner("Runner-" + i, new TaskRunner());
		}
	}

	private void bindListener() {
		super.setListener(new FixedRunnerCallback(this));
	}
}
