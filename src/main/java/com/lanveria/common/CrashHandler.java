/*
 * Registers a process-wide default uncaught-exception handler and provides helpers that turn stack
 * traces into strings. install creates one shared instance on its first call and registers that
 * instance's UncaughtHandler, which uses stackTraceToString to report and log the crash.
 */
package com.lanveria.common;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕捉异常类，捕捉UI线程没有捕捉的异常
 */
public class CrashHandler {
	
	public static String stackTraceToString(Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		String stack = stringWriter.toString();
		printWriter.close();
		return stack;
	}

	public static String getCallerLocation() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		// Index 0 is this method itself, so index 1 is the method that called getCallerLocation.
		StackTraceElement filename = stack[1];
		return filename.toString();
	}
	
	public static void install() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		// Calling install again registers the same handler again.
		instance.setAsDefaultHandler();
	}

	public void setAsDefaultHandler() {
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}
	
	public static CrashHandler instance = null;
	
	public UncaughtHandler handler = new UncaughtHandler(this);
}
