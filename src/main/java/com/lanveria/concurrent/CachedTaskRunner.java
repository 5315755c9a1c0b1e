/*
 * TaskRunner that feeds its own loop from a private linked list instead of a BoundedTaskQueue.
 * enqueue blocks while the list holds getCapacity() items, and take blocks while it is empty; each
 * side calls notify after changing the size, under one shared lock. finish sets finished so that a
 * take on an empty list returns null, which ends the run loop.
 */
package com.lanveria.concurrent;

import java.util.LinkedList;

public class CachedTaskRunner extends TaskRunner{
	public final static int MAX_QUEUE_SIZE=5;	
	private byte[] lock=new byte[0];
	/**
	 * 队列的最大容量
	 */
	private int maxSize;
	private LinkedList queue;
	private boolean finished;
	
	public CachedTaskRunner(){
		queue=new LinkedList();
		maxSize=MAX_QUEUE_SIZE;
	}

	public CachedTaskRunner(int maxSize){
		this();
		this.setMaxSize(maxSize);
	}
	
	public CachedTaskRunner(int maxSize,TaskListener listener){
		this(maxSize);
		this.setListener(listener); 
	}
	
	public void setMaxSize(int maxSize){
		this.maxSize=maxSize;
	}

	public void enqueue(Object payload){
		synchronized (lock) {
			// The capacity is min(maxSize, 5), so setMaxSize(8) still blocks at 5 items, while
			// setMaxSize(3) blocks at 3.
			while(queue.size()==getCapacity()){
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			queue.add(payload);
			// notify wakes a single waiter, which may be a producer or a consumer, since both wait
			// on this lock.
			lock.notify();
		}
	}
	@Override
	protected Object take(){
		synchronized (lock) {
			while(queue.size()==0){
				// finished is only checked when the list is empty, so queued payloads are handed
				// out before take returns null.
				if(finished) return null;
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Object obj=queue.removeFirst();
			// Frees one slot and wakes a producer that may be blocked in enqueue.
			lock.notify();
			return obj;
		}
	}
	@Override
	public void finish() {
		// As TaskRunner.finish, without its taskQueue, which this runner leaves null. Then wakes
		// one thread waiting on the queue lock.
		stopLoop();
		// With the listener cleared, the run loop skips onTaskRun and posts no delivery, and
		// DeliveryHandler drops messages already posted.
		listener = null;
		synchronized (lock) {
			finished=true;
			try{
				lock.notify();
			}catch(IllegalMonitorStateException exception){
				
			}
		}
	}

	public int getCapacity() {
		// Upper bound used by enqueue; it can never exceed MAX_QUEUE_SIZE.
		return Math.min(maxSize, MAX_QUEUE_SIZE);
	}
}
