/*
 * Handles any uncaught exception by reporting and logging its stack trace, stopping the guard
 * process when guarding is enabled, and then killing the current process, so the app does not go
 * on after a crash.
 */
package com.lanveria.common;

import com.lanveria.guard.uninstall.UninstallManager;

public class UncaughtHandler implements Thread.UncaughtExceptionHandler {
	final CrashHandler owner;
	
	public UncaughtHandler( CrashHandler crashHandler ) {
		owner = crashHandler;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		String stack = CrashHandler.stackTraceToString(exception);
		ErrorReporter.reportError(stack);
		AppLogger.logErrorWithStack(thread, stack);
		if (UninstallManager.guardEnabled) {
			UninstallManager.killGuardProcess();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
