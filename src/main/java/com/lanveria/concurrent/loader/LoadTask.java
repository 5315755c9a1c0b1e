/*
 * execute runs on a runner thread; onPostExecute runs later through the delivery handler.
 */
package com.lanveria.concurrent.loader;

public interface LoadTask {
	void onPostExecute();
	void execute();
}
