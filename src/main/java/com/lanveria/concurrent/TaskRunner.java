/*
 * Worker thread that loops: take a payload, call onTaskRun on this thread, then post a message so
 * onTaskFinish runs on the delivery handler's looper thread. It stops when take returns null or
 * running is cleared. take reads a BoundedTaskQueue that may be shared with other runners, and
 * subclasses can override it.
 */
package com.lanveria.concurrent;

/**
 * 经典生产者-消费者模式
 * 
 */
public class TaskRunner extends Thread {
	/**
	 * 标志传递消息
	 */
	private static final int MSG_DELIVER = 1;
	/**
	 * Static and shared by every runner; the no-argument Handler binds to the Looper of the thread
	 * that initialises this class.
	 */
	private final static DeliveryHandler deliveryHandler = new DeliveryHandler();
	private BoundedTaskQueue taskQueue = null;
	private boolean running;
	TaskListener listener = null;

	public TaskRunner() {
		running = true;
	}

	public TaskRunner(BoundedTaskQueue taskQueue) {
		this();
		this.setTaskQueue(taskQueue);
	}

	public TaskRunner(BoundedTaskQueue taskQueue, TaskListener listener) {
		this(taskQueue);
		this.setListener(listener);
	}

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	public void setTaskQueue(BoundedTaskQueue taskQueue) {
		this.taskQueue = taskQueue;
	}

	protected Object take() {
		return taskQueue.take();
	}

	public void stopLoop() {
		running = false;
	}

	public void finish() {
		stopLoop();
		listener = null;
		// Closing the queue also reaches every other runner sharing it, whose take returns null
		// once it is drained.
		taskQueue.close();
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		// running is only checked between items, so a runner blocked in take keeps waiting until
		// an item arrives or the queue closes.
		while (this.isRunning()) {
			Object payload = take();

			// 没有任务时终止线程
			if (null == payload) {
				stopLoop();
				break;
			}

			// 执行任务（同步）
			TaskListener currentListener = listener;
			if (null != currentListener) {
				// 单独事件
				currentListener.onTaskRun(payload);
			}

			// 传递消息回调
			if (null != listener) {
				// The field is checked again, so if finish ran during onTaskRun, no delivery is
				// posted.
				deliveryHandler.obtainMessage(MSG_DELIVER, new DeliveryMessage(
						this, payload)).sendToTarget();
			}
		}
	}
}
