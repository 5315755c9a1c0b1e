/*
 * Loops until kill clears its volatile flag, each round sleeping five seconds, recording a
 * snapshot and re-registering the recorder; an interrupt only cuts a sleep short.
 */
package com.lanveria.common;

class MemoryProfilerThread extends Thread {
    private volatile boolean running;
    final MemoryProfiler owner;

    MemoryProfilerThread(MemoryProfiler owner) {
        this.running = true;
        this.owner = owner;
    }

    public void sleepInterval() {
          try {
              Thread.sleep(5000);
          } catch (InterruptedException ie) {
          }
    }

    public void kill() {
        this.running = false;
    }

    @Override
    public void run() {
        while (running) {
            sleepInterval();
            owner.recordSnapshot();
            owner.registerListener();
        }
    }
}
