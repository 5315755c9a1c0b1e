/*
 * Static click debouncing and a simple stopwatch, all sharing process-wide static fields.
 * isRepeatedClick and isRepeatedClickWithin compare the current time with the last click and
 * always update it, so a steady series of clicks, each one too close to the last, keeps being
 * reported as repeated. startTimer starts the stopwatch; isTimeElapsed measures from that start
 * and stores the result, which getSpeed reads.
 */
package com.lanveria.common;

public class ClickFilter {
	private static long lastClickTimeMs = 0; 
    private static final long CLICK_INTERVAL_MS = 250;
    private static long startTimeMs;
    private static long elapsedMs;
	
	
	/**
	 * 重置点击间隔时间
	 */
	public static void resetClickTime() {
	    lastClickTimeMs = 0;
	}
	/**
	 * 返回当前时间离上次点击时间的时间间隔是否在250毫秒到
	 */
	public static boolean isRepeatedClick() {
	    long timeCurrent = System.currentTimeMillis(); 
	    long interval = timeCurrent - lastClickTimeMs;
	    boolean result;
	    // Example: clicks at 1000 ms and 1200 ms give an interval of 200, which is at most 250, so
	    // the second click counts as repeated. After resetClickTime the interval is the whole
	    // current time, so the next click passes.
	    if (interval > CLICK_INTERVAL_MS) {
	        lastClickTimeMs = timeCurrent;
	        result = false;
	    } else {
	        AppLogger.enqueueVerbose("ClickFilter", "you click multiple");
	        lastClickTimeMs = timeCurrent;
	        result = true;
	    }
        return result; 
	}
	
	public static void startTimer() {
	    startTimeMs = System.currentTimeMillis();
	}
	
	public static float getSpeed() {
	    AppLogger.enqueueInfo("good", "加速度：" + (elapsedMs / 1000));
        // elapsedMs / 1000 is integer division done before the value becomes a float, so 1999 ms
        // gives 1.0.
        return elapsedMs / 1000;
	}
	
	/***
	 * 返回当前时间离上次点击时间的时间间隔是否在指定的to毫秒到
	 * 
	 * @param to 间隔毫秒数
	 */
	public static boolean isRepeatedClickWithin(long to) {
	    long timeCurrent = System.currentTimeMillis(); 
	    long interval = timeCurrent - lastClickTimeMs;
	    boolean result;
	    if (interval > to) {
	        lastClickTimeMs = timeCurrent;
	        result = false;
	    } else {
	        AppLogger.enqueueVerbose("ClickFilter", "you click multiple");
	        lastClickTimeMs = timeCurrent;
            result = true;
	    }
	    return result;
	}
	
	/**
	 * 设置所花费的时间
	 * @param time
	 */
	public static void setElapsedMs(long time) {
	    elapsedMs = time;
	}
	/**
	 * 上次的时间跟当前的时间，是否达到time的值
	 * @param time
	 */
	public static boolean isTimeElapsed(long time) {
	    // Needs a startTimer call first; otherwise startTimeMs is 0 and the result is the whole
	    // current epoch time.
	    elapsedMs = System.currentTimeMillis() - startTimeMs;
	    if (elapsedMs >= time) {
	        return true;
	    }
	    AppLogger.enqueueInfo("good", "sumTimes:" + elapsedMs);
	    return false;
	}
	
}
