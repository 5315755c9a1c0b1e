/*
 * FIFO queue shared between threads and guarded by one lock object. offer appends and, when full,
 * drops and returns the oldest entry, while take blocks until an entry exists or the queue is
 * closed. close wakes every waiter; after closing, take still drains the remaining entries and
 * then returns null.
 */
package com.lanveria.concurrent;

import java.util.LinkedList;

/**
 * 指定最大容量的定长队列。当超出最大容量时，旧记录会被移除
 * 
 */
public class BoundedTaskQueue {
	/**
	 * 容量
	 */
	public static final int DEFAULT_CAPACITY = 10;
	/**
	 * 定长链表
	 */
	private LinkedList items;
	/**
	 * 实际容量
	 */
	private int capacity;
	/**
	 * 是否关闭
	 */
	private boolean closed;
	/**
	 * Zero-length array used only as the monitor for wait and notify.
	 */
	private byte[] lock = new byte[0];

	public BoundedTaskQueue() {
		this(DEFAULT_CAPACITY);
	}

	public BoundedTaskQueue(int capacity) {
		super();
		this.setCapacity(capacity);
		this.items = new LinkedList();
		this.closed = false;
	}

	public void setCapacity(int capacity) {
		// Capacity is never below DEFAULT_CAPACITY: 5 becomes 10, while 20 stays 20.
		if (capacity <= DEFAULT_CAPACITY) {
			capacity = DEFAULT_CAPACITY;
		}
		this.capacity = capacity;
	}

	/**
	 * 出队
	 */
	public Object take() {
		synchronized (lock) {
			while (true) {
				// Entries are checked before the closed flag, so items left after close are still
				// returned one by one.
				Object obj = items.poll();
				if (obj != null || closed) {
					return obj;
				}
				try {
					// An interrupt is printed and the loop waits again, so take does not return
					// because of it.
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 关闭队列
	 */
	public void close() {
		closed = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * 入队
	 */
	public Object offer(Object obj) {
		synchronized (lock) {
			Object ret = null;
			int size = items.size();

			// 队列为空时唤醒等待的线程
			if (0 == size) {
				// Waking the waiters before the add is harmless, since they cannot run until this
				// block releases the lock; only the empty-to-non-empty step wakes them.
				lock.notifyAll();
			}

			// 检查移除过时数据
			if (size >= capacity) {
				// Example at capacity 10 holding 10 entries: the oldest is removed and returned,
				// and size stays 10.
				ret = items.removeFirst();
			}
			items.add(obj);

			return ret;
		}
	}

	/**
	 * 有空时可以加载
	 */
	public boolean isAvailable() {
		synchronized (lock) {
			return items.size() < capacity;
		}
	}
}
